/*
 * Robolectric tests for booking a doctor's service from the doctor page, picking or adding the
 * person to book for, paying from the balance, and then listing, cancelling and deleting the
 * order. A new user is logged in before each test, and most tests build their order through
 * book(), which walks doctor fd1's page to the pay screen. Server replies are awaited with
 * AppHost.waitFor or with settle(). The order's state on the server is checked with lastOrder from
 * BookingOrphansJobsTest.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.ui.account.FamilyContactInfoActivity;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.listView;
import static com.lorriza.lorriza.AppHost.payByBalance;
import static com.lorriza.lorriza.AppHost.rows;
import static com.lorriza.lorriza.AppHost.text;
import static com.lorriza.lorriza.AppHost.type;
import static com.lorriza.lorriza.ui.appointment.BookingOrphansJobsTest.lastOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-28: book a doctor's service, pay it from the balance, list my orders, read / cancel / delete one. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        // Runs before every test, so each test books with a user logged in fresh through
        // loginNew("1371000") rather than one left over from the previous test.
        AppHost.loginNew("1371000");
    }

    /**
     * Accepts the most recently shown AlertDialog; it throws a NullPointerException if no alert
     * has been shown.
     */
    private static void confirmLatestDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** From the doctor's home page (as the home tile opens it) through the booking screen to the pay screen. */
    private static AppointmentPayActivity book() throws Exception {
        final DoctorIndexActivity doctor = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd1"));
        // The page is ready only when it shows fd1's name and its services have loaded; the
        // appoint button is not pressed before then.
        assertTrue(AppHost.waitFor(() -> "王建国".equals(text(doctor, R.id.name)) && AppHost.servicesLoaded(doctor)));
        click(doctor.findViewById(R.id.appoint));
        AppointmentActivity booking = (AppointmentActivity) AppHost.follow();
        assertTrue(text(booking, R.id.service_price).contains("300"));
        click(booking.findViewById(R.id.submit));
        // Submitting asks for confirmation first, and only the accepted dialog closes the booking
        // screen and opens the pay screen.
        confirmLatestDialog();
        assertTrue(AppHost.waitFor(() -> booking.isFinishing()));
        return (AppointmentPayActivity) AppHost.follow();
    }

    /** Lets the server's replies come back (about a second). */
    private static void settle() throws Exception {
        final int[] n = {0};
        // The condition first turns true on its 21st evaluation, so settle lasts as long as
        // waitFor takes to poll 21 times; its result is ignored.
        AppHost.waitFor(() -> ++n[0] > 20);
    }

    @Test
    public void job25_bookFromDoctorPageCreatesUnpaidOrder() throws Exception {
        AppointmentPayActivity pay = book();
        assertTrue(text(pay, R.id.pay_money).contains("300"));
        AppHost.show(pay);
    }

    @Test
    public void job25_nonMemberAddsOrPicksTheContactToBookFor() throws Exception {
        final AppointmentActivity booking = AppHost.launch(AppointmentActivity.class,
                AppointmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fs2"));
        assertTrue(AppHost.waitFor(() -> text(booking, R.id.service_price).contains("160")));
        // The name shown on arrival is kept so that the same person can be found again in the
        // contact list at the end.
        final String me = text(booking, R.id.customer_name);
        // the customer row opens the contact dialog; its add row opens the contact form
        AppHost.tap(booking, booking.findViewById(R.id.customer_info_layout));
        AppHost.tap(booking, ShadowDialog.getLatestDialog().findViewById(R.id.add_contact));
        // The add row starts the contact form for a result. The captured intent and request code
        // let the test launch that form itself and later return its result to the booking screen.
        ShadowActivity.IntentForResult add = shadowOf(booking).getNextStartedActivityForResult();
        assertEquals(AppConstants.REQUEST_CODE_FAMILYCONTACTINFO, add.requestCode);
        final FamilyContactInfoActivity info = AppHost.launch(FamilyContactInfoActivity.class, add.intent);
        type(info, R.id.et_name, "陈静");
        type(info, R.id.et_phone, "13911112222");
        click(info.findViewById(R.id.ll_sex));
        AppHost.pass(100);
        AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
        click(sex.findViewById(R.id.female));
        click(sex.findViewById(R.id.button2));
        click(info.findViewById(R.id.ll_age));
        AppHost.pass(100);
        confirmLatestDialog();
        AppHost.pass(100);
        click(info.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(info::isFinishing));
        // The result intent of the finished form is delivered by hand; the booking screen must
        // then show the new contact's name and phone.
        shadowOf(booking).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("陈静", text(booking, R.id.customer_name));
        assertEquals("13911112222", text(booking, R.id.customer_phone));
        // a stored contact is picked from the dialog's list
        AppHost.tap(booking, booking.findViewById(R.id.customer_info_layout));
        ListView contacts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.contact_listview);
        int row = 0;
        while (!me.equals(((Contact) contacts.getAdapter().getItem(row)).getName())) row++;
        AppHost.tapRow(booking, contacts, row);
        assertEquals(me, text(booking, R.id.customer_name));
    }

    @Test
    public void job26_payByBalanceThenDetailShowsPaid() throws Exception {
        final AppointmentPayActivity pay = book();
        payByBalance(pay, "123456");
        assertTrue(AppHost.waitFor(() -> pay.isFinishing()));
        final AppointmentDetailActivity detail = (AppointmentDetailActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "已支付".equals(text(detail, R.id.status))));
        assertEquals("已支付", text(detail, R.id.status));
        // A paid order must offer cancelling, so the cancel button has to be visible on the detail
        // screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_order).getVisibility());
        AppHost.show(detail);
    }

    /**
     * Native graphics mode gives real text measurement and layout, so the widths and window
     * positions compared below are meaningful.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job27_paidRowShowsPriceBesideContactBroker() throws Exception {
        final AppointmentPayActivity pay = book();
        payByBalance(pay, "123456");
        assertTrue(AppHost.waitFor(() -> pay.isFinishing()));
        final MyAppointmentActivity list = AppHost.open(MyAppointmentActivity.class);
        final ListView lv = listView(list);
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        // The first data row sits after the list's header views, so its position is the header
        // count.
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
        // "654321" differs from the "123456" that job26 pays with, so the payment must be refused
        // with a shown alert, and the order stays at step 10.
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
        // A booked but unpaid order shows the unpaid status. Cancelling must change it to the
        // cancelled status, and only then is it deleted, which closes the detail screen.
        assertTrue(AppHost.waitFor(() -> "待支付".equals(text(detail, R.id.status))));
        click(detail.findViewById(R.id.cancel_order));
        confirmLatestDialog();
        assertTrue(AppHost.waitFor(() -> "已取消".equals(text(detail, R.id.status))));
        click(detail.findViewById(R.id.deleteorder));
        confirmLatestDialog();
        assertTrue(AppHost.waitFor(() -> detail.isFinishing()));
        final MyAppointmentActivity again = AppHost.launch(MyAppointmentActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), MyAppointmentActivity.class));
        // A fixed settle is used instead of waiting on the row count, since a count of zero could
        // also hold before the list has loaded.
        settle();
        assertEquals(0, rows(listView(again)));
    }
}
