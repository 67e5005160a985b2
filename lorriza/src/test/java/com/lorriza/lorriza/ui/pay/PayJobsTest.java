package com.lorriza.lorriza.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentDetailActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26, the pay paths besides the balance: Alipay (cancelled, then paid), WeChat (not installed). */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    private static int sPhone = 0;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.login("1376000" + String.format("%04d", ++sPhone), "123456");
    }

    @After
    public void unpaid() {
        PayTask.resultStatus = "6001";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Books doctor fd1's signed service from his home page and reaches the pay screen. */
    private static AppointmentPayActivity book() throws Exception {
        final DoctorIndexActivity doctor = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd1"));
        assertTrue(AppHost.waitFor(() -> "王建国".equals(text(doctor, R.id.name))));
        final int[] n = {0};
        AppHost.waitFor(() -> ++n[0] > 20);
        click(doctor.findViewById(R.id.appoint));
        final AppointmentActivity booking = (AppointmentActivity) AppHost.follow();
        click(booking.findViewById(R.id.submit));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(() -> booking.isFinishing()));
        return (AppointmentPayActivity) AppHost.follow();
    }

    @Test
    public void alipayCancelledAndWeChatMissingLeaveOrderUnpaidThenAlipayPays() throws Exception {
        final AppointmentPayActivity pay = book();
        ShadowToast.reset();
        click(pay.findViewById(R.id.alipay));
        assertTrue(AppHost.waitFor(() -> pay.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast())));
        click(pay.findViewById(R.id.wx_pay));
        assertTrue(AppHost.waitFor(() -> pay.getString(R.string.wx_uninstalled).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!pay.isFinishing());
        PayTask.resultStatus = "9000";
        click(pay.findViewById(R.id.alipay));
        assertTrue(AppHost.waitFor(() -> pay.isFinishing()));
        assertEquals(AppointmentDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
