package com.lorriza.lorriza.ui.appointment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.listView;
import static com.lorriza.lorriza.AppHost.payByBalance;
import static com.lorriza.lorriza.AppHost.rows;
import static com.lorriza.lorriza.AppHost.text;
import static com.lorriza.lorriza.ui.appointment.BookingOrphansJobsTest.lastOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 25-28: book a doctor's service, pay it from the balance, list my orders, read / cancel / delete one. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.loginNew("1371000");
    }

    private static void confirmLatestDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** From the doctor's home page (as the home tile opens it) through the booking screen to the pay screen. */
    private static AppointmentPayActivity book() throws Exception {
        final DoctorIndexActivity doctor = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd1"));
        assertTrue(AppHost.waitFor(() -> "王建国".equals(text(doctor, R.id.name)) && AppHost.servicesLoaded(doctor)));
        click(doctor.findViewById(R.id.appoint));
        AppointmentActivity booking = (AppointmentActivity) AppHost.follow();
        assertTrue(text(booking, R.id.service_price).contains("300"));
        click(booking.findViewById(R.id.submit));
        confirmLatestDialog();
        assertTrue(AppHost.waitFor(() -> booking.isFinishing()));
        return (AppointmentPayActivity) AppHost.follow();
    }

    /** Lets the server's replies come back (about a second). */
    private static void settle() throws Exception {
        final int[] n = {0};
        AppHost.waitFor(() -> ++n[0] > 20);
    }

    @Test
    public void job25_bookFromDoctorPageCreatesUnpaidOrder() throws Exception {
        AppointmentPayActivity pay = book();
        assertTrue(text(pay, R.id.pay_money).contains("300"));
        AppHost.show(pay);
    }

    @Test
    public void job26_payByBalanceThenDetailShowsPaid() throws Exception {
        final AppointmentPayActivity pay = book();
        payByBalance(pay, "123456");
        assertTrue(AppHost.waitFor(() -> pay.isFinishing()));
        final AppointmentDetailActivity detail = (AppointmentDetailActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "已支付".equals(text(detail, R.id.status))));
        assertEquals("已支付", text(detail, R.id.status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_order).getVisibility());
        AppHost.show(detail);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job27_paidRowShowsPriceBesideContactBroker() throws Exception {
        final AppointmentPayActivity pay = book();
        payByBalance(pay, "123456");
        assertTrue(AppHost.waitFor(() -> pay.isFinishing()));
        final MyAppointmentActivity list = AppHost.open(MyAppointmentActivity.class);
        final ListView lv = listView(list);
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        View row = AppHost.shownRow(lv, lv.getHeaderViewsCount());
        TextView price = (TextView) row.findViewById(R.id.price);
        View todo = row.findViewById(R.id.todo);
        assertEquals("\u00a5300", price.getText().toString());
        int[] p = new int[2], t = new int[2];
        price.getLocationInWindow(p);
        todo.getLocationInWindow(t);
        // the price is drawn whole, beside the contact-broker button
        assertTrue(price.getWidth() >= price.getPaint().measureText("\u00a5300") && p[0] + price.getWidth() <= t[0]);
        click(todo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payRefusesWrongPasswordAndUnpaidStandInsLeaveOrderUnpaid() throws Exception {
        final AppointmentPayActivity pay = book();
        payByBalance(pay, "654321");
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        assertTrue(!pay.isFinishing());
        assertEquals(10, lastOrder().getStep());
        // UnionPay: the stand-in answers "cancel", the order stays unpaid
        ShadowToast.reset();
        click(pay.findViewById(R.id.up_pay));
        settle();
        assertTrue(!pay.isFinishing());
        assertEquals(10, lastOrder().getStep());
    }

    @Test
    public void job27_28_myOrdersDetailCancelDelete() throws Exception {
        book();
        final MyAppointmentActivity list = AppHost.launch(MyAppointmentActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MyAppointmentActivity.class));
        final ListView lv = listView(list);
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        AppHost.show(list);
        AppHost.tapRow(list, lv, lv.getHeaderViewsCount());
        final AppointmentDetailActivity detail = (AppointmentDetailActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "待支付".equals(text(detail, R.id.status))));
        click(detail.findViewById(R.id.cancel_order));
        confirmLatestDialog();
        assertTrue(AppHost.waitFor(() -> "已取消".equals(text(detail, R.id.status))));
        click(detail.findViewById(R.id.deleteorder));
        confirmLatestDialog();
        assertTrue(AppHost.waitFor(() -> detail.isFinishing()));
        final MyAppointmentActivity again = AppHost.launch(MyAppointmentActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MyAppointmentActivity.class));
        settle();
        assertEquals(0, rows(listView(again)));
    }
}
