/*
 * Drives the appointment pay screen through its pay paths other than the balance, against the stub
 * server under Robolectric. Each test logs in with a new phone number, books doctor fd1's signed
 * service through book(), and then works the pay buttons. The Alipay outcome is steered by the
 * static PayTask.resultStatus, which @After resets so that a status set by one test does not leak
 * into the next. The card test drives the card screen itself, reads the SMS code the stub server
 * recorded for the logged-in phone, and hands the card screen's result back to the pay screen by
 * hand.
 */
package com.lorriza.lorriza.ui.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentDetailActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;
import com.lorriza.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26, the pay paths besides the balance: Alipay (cancelled, then paid), WeChat (not installed), card with SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * The pre-increment in login() makes the first suffix "0001", so no two tests in one run share
     * a number.
     */
    private static int sPhone = 0;
    /**
     * Kept because the card test asks StubServer for the SMS code sent to exactly this number.
     */
    private String mPhone;

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        mPhone = "1376000" + String.format("%04d", ++sPhone);
        AppHost.login(mPhone, "123456");
    }

    @After
    public void unpaid() {
        // Restores the status under which an Alipay click ends in the pay_cancel toast, which the
        // first click of the Alipay test relies on.
        PayTask.resultStatus = "6001";
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A message dialog shown since "before" (not a progress dialog, which shows while a request runs). */
    private static boolean newDialog(AlertDialog before) {
        // dialog() is read afresh on each call; identity with before is what tells a new dialog
        // from one left over from earlier steps.
        return dialog() != before && !(dialog() instanceof ProgressDialog) && dialog().isShowing();
    }

    /** Books doctor fd1's signed service from his home page and reaches the pay screen. */
    private static AppointmentPayActivity book() throws Exception {
        final DoctorIndexActivity doctor = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd1"));
        assertTrue(AppHost.waitFor(() -> "王建国".equals(text(doctor, R.id.name))));
        // The appoint button is clicked only after both the profile and the services list have
        // loaded.
        assertTrue(AppHost.waitFor(() -> AppHost.servicesLoaded(doctor)));
        click(doctor.findViewById(R.id.appoint));
        final AppointmentActivity booking = (AppointmentActivity) AppHost.follow();
        click(booking.findViewById(R.id.submit));
        // Submitting is expected to show a confirmation dialog at once; its positive button sends
        // the order.
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> booking.isFinishing()));
        return (AppointmentPayActivity) AppHost.follow();
    }

    @Test
    public void alipayCancelledAndWeChatMissingLeaveOrderUnpaidThenAlipayPays() throws Exception {
        final AppointmentPayActivity pay = book();
        // Clears toasts left by book(), so only the Alipay reply can meet the wait below.
        ShadowToast.reset();
        click(pay.findViewById(R.id.alipay));
        assertTrue(AppHost.waitFor(() -> pay.getString(R.string.pay_cancel).equals(ShadowToast.getTextOfLatestToast())));
        click(pay.findViewById(R.id.wx_pay));
        assertTrue(AppHost.waitFor(() -> pay.getString(R.string.wx_uninstalled).equals(ShadowToast.getTextOfLatestToast())));
        // Neither failed attempt closes the pay screen, so the order can still be paid below.
        assertTrue(!pay.isFinishing());
        PayTask.resultStatus = "9000";
        click(pay.findViewById(R.id.alipay));
        assertTrue(AppHost.waitFor(() -> pay.isFinishing()));
        assertEquals(AppointmentDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardPaysWithSmsCodeThenDetailShowsPaid() throws Exception {
        final AppointmentPayActivity pay = book();
        click(pay.findViewById(R.id.card));
        // the started-activity list holds every start of the test (last first): wait until the pay screen has answered with the card screen
        assertTrue(AppHost.waitFor(() -> PayByCardActivity.class.getName().equals(
                shadowOf(pay).peekNextStartedActivityForResult().intent.getComponent().getClassName())));
        // Taking the request both consumes it and keeps the exact intent, which is needed again to
        // deliver the result.
        Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
        final PayByCardActivity card = AppHost.launch(PayByCardActivity.class, request);
        ((TextView) card.findViewById(R.id.card_num)).setText("8800001234");
        ((TextView) card.findViewById(R.id.card_pwd)).setText("123456");
        final AlertDialog before = dialog();
        click(card.findViewById(R.id.get_authcode));
        assertTrue(AppHost.waitFor(() -> newDialog(before)));
        final AlertDialog sent = dialog();
        ((TextView) card.findViewById(R.id.code)).setText(StubServer.smsCode(mPhone));
        click(card.findViewById(R.id.submit));
        assertTrue(AppHost.waitFor(() -> newDialog(sent)));
        // The dialog's message is the assertion text, so a failure dialog shows its reason in the
        // report.
        assertEquals(String.valueOf(shadowOf(dialog()).getMessage()), card.getString(R.string.pay_card_success_title),
                String.valueOf(shadowOf(dialog()).getTitle()));
        // the card's 2000 less the order's 300 is what the card still holds
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()).endsWith(card.getString(R.string.pay_card_success_card_money, "1700")));
        // The negative button closes the success dialog and finishes the card screen.
        click(dialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(card.isFinishing());
        // Robolectric does not route the card screen's result back by itself, so RESULT_OK is fed
        // to the pay screen with the original request.
        shadowOf(pay).receiveResult(request, Activity.RESULT_OK, null);
        final AppointmentDetailActivity detail = (AppointmentDetailActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "已支付".equals(text(detail, R.id.status))));
    }
}
