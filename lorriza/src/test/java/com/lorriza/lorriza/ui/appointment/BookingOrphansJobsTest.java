/*
 * Robolectric tests for the older booking screen AppointmentComfirmAcitivity and for
 * AppointmentCustomerInfoActivity, both launched directly by intent. Doctor and service data are
 * fetched through DoctorTask and ServiceTask with the into() listener, and the screen is built
 * from them. The order's step and pay type are then read back from the server through lastOrder,
 * which AppointmentJobsTest also uses. A new user is logged in before each test.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.ui.wallet.MyWalletActivity;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.task.ServiceTask;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.text;
import static com.lorriza.lorriza.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the older booking screen (AppointmentComfirmAcitivity) and the customer-info screen, both started directly. */
@RunWith(RobolectricTestRunner.class)
public class BookingOrphansJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.loginNew("1378000");
    }

    /**
     * Wraps an AtomicReference in a listener that stores the success bean and turns a failure into
     * an AssertionError carrying the server's message, so callers only need to poll the reference
     * for non-null.
     */
    private static <T> AsyncTaskListener<T> into(final AtomicReference<T> out) {
        return new AsyncTaskListener<T>() {
            public void onStart() {
            }

            public void onSuccess(T bean) {
                out.set(bean);
            }

            public void onFailure(FailureBean bean) {
                throw new AssertionError(bean.getMsg());
            }

            public void onFinish() {
            }
        };
    }

    /** My newest order as the server holds it (asked through OrderTask.getSpuOrder). */
    static Order lastOrder() throws Exception {
        final AtomicReference<List<Order>> orders = new AtomicReference<>();
        // Asks for orders with the arguments 0 and 20 and waits for the list. get(0) throws if the
        // user has no orders yet.
        OrderTask.getSpuOrder(RuntimeEnvironment.getApplication(), 0, 20, into(orders));
        assertTrue(AppHost.waitFor(() -> orders.get() != null));
        return orders.get().get(0);
    }

    /** The older booking screen for doctor fd1's escort service fs2 (200). */
    private static AppointmentComfirmAcitivity confirmScreen() throws Exception {
        final AtomicReference<Doctor> doctor = new AtomicReference<>();
        final AtomicReference<ServiceBean> service = new AtomicReference<>();
        // Both requests run at once, and the screen is launched only after both beans have
        // arrived, because getStartIntent takes the doctor and the service themselves.
        DoctorTask.getSpuDoctorInfo(RuntimeEnvironment.getApplication(), "fd1", "", into(doctor));
        ServiceTask.getIndividualServiceDetail(RuntimeEnvironment.getApplication(), "fs2", into(service));
        assertTrue(AppHost.waitFor(() -> doctor.get() != null && service.get() != null));
        return AppHost.launch(AppointmentComfirmAcitivity.class,
                AppointmentComfirmAcitivity.getStartIntent(RuntimeEnvironment.getApplication(), doctor.get(), service.get()));
    }

    @Test
    public void job30_bookAndPayFromBalanceWithPayPassword() throws Exception {
        AppointmentComfirmAcitivity confirm = confirmScreen();
        type(confirm, R.id.name, "李雷");
        click(confirm.findViewById(R.id.remainder));
        // Typing the six-digit password into the dialog's pwd field is enough to pay; no button is
        // clicked before the screen is expected to close.
        AppHost.find(ShadowDialog.getLatestDialog().findViewById(R.id.pwd)).setText("123456");
        assertTrue(AppHost.waitFor(() -> confirm.isFinishing()));
        // A balance payment leaves the order at step 20 with pay type 3. The wallet must then read
        // 800.00, polled because it loads asynchronously.
        assertEquals(20, lastOrder().getStep());
        assertEquals(3, lastOrder().getPayType());
        MyWalletActivity wallet = AppHost.open(MyWalletActivity.class);
        assertTrue(AppHost.waitFor(() -> "800.00".equals(text(wallet, R.id.wallet_money))));
    }

    @Test
    public void job30_bookOfflineFromConfirmScreenThenCustomerInfoKeepsIt() throws Exception {
        final AppointmentComfirmAcitivity confirm = confirmScreen();
        assertTrue(text(confirm, R.id.price).contains("200"));
        // The phone field is prefilled with the logged-in user's number, and the name field starts
        // empty.
        assertEquals(UserManager.getInstance().getUserPhoneNum(), text(confirm, R.id.phone));
        click(confirm.findViewById(R.id.offline));
        // The checks run in order. An empty name gives tips_name_null first. A name with the phone
        // "12345" gives phone_format_wrong. Only a valid name and phone reach the confirmation
        // alert.
        assertEquals(confirm.getString(R.string.tips_name_null), ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.name, "李雷");
        type(confirm, R.id.phone, "12345");
        click(confirm.findViewById(R.id.offline));
        assertEquals(confirm.getString(R.string.phone_format_wrong), ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.phone, "13912340000");
        click(confirm.findViewById(R.id.offline));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> confirm.isFinishing()));
        final AppointmentDetailActivity detail = (AppointmentDetailActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "待支付".equals(text(detail, R.id.status))));
        assertTrue(text(detail, R.id.customer_name).contains("李雷"));
        // An offline booking is stored with pay type 1 and stays unpaid on the detail screen.
        assertEquals(1, lastOrder().getPayType());

        AppointmentCustomerInfoActivity info = AppHost.launch(AppointmentCustomerInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentCustomerInfoActivity.class));
        // The customer-info screen opens with the name and phone last entered on the confirm
        // screen, which shows those entries are kept after booking.
        assertEquals("李雷", text(info, R.id.name_et));
        assertEquals("13912340000", text(info, R.id.phone_et));
        // The same two checks apply here. An empty name is refused, and then "139" is refused as a
        // bad phone while the screen stays open.
        type(info, R.id.name_et, "");
        click(info.findViewById(R.id.top_right_btn));
        assertEquals(info.getString(R.string.tips_name_null), ShadowToast.getTextOfLatestToast());
        type(info, R.id.name_et, "韩梅梅");
        type(info, R.id.phone_et, "139");
        click(info.findViewById(R.id.top_right_btn));
        assertEquals(info.getString(R.string.phone_format_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(!info.isFinishing());
        type(info, R.id.phone_et, "13912340001");
        click(info.findViewById(R.id.top_right_btn));
        // Saving here closes the screen at once with RESULT_OK, checked straight after the click
        // with no wait.
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // A new confirm screen must pick up the saved name and phone instead of the user's own
        // number.
        AppointmentComfirmAcitivity again = confirmScreen();
        assertEquals("韩梅梅", text(again, R.id.name));
        assertEquals("13912340001", text(again, R.id.phone));
    }
}
