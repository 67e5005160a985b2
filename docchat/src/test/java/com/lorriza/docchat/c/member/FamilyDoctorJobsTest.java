/*
 * Robolectric tests for family-doctor bookings against the server started once per class, using
 * three seeded accounts. The tests book a doctor and pay through the Alipay SDK class; cancel a
 * free booking and then refund a paid one to an Alipay account after an SMS code; and check
 * refusals for a full slot, an unsigned doctor, a past booking, a mismatched account and a wrong
 * code. Shared helpers walk view trees: rowWith finds a list row by its text, cancelRow opens the
 * cancel popup, cancelled polls for the cancelled state, visitDays opens a doctor's booking days,
 * and toast polls the latest toast.
 */
package com.lorriza.docchat.c.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.member.activity.AppointmentDetailActivity;
import com.lorriza.docchat.c.member.activity.AppointmentDoctorActivity;
import com.lorriza.docchat.c.member.activity.DoctorHomeActivity;
import com.lorriza.docchat.c.member.activity.GetCashActivity;
import com.lorriza.docchat.c.member.activity.GetCashSuccessActivity;
import com.lorriza.docchat.c.member.activity.MemberServiceActivity;
import com.lorriza.docchat.c.member.activity.MyAppointmentActivity;
import com.lorriza.docchat.c.member.activity.MyDoctorActivity;
import com.lorriza.docchat.c.ui.money.MoneyJobsTest;
import com.lorriza.stubs.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25-26: book a family doctor and pay; cancel a booking, free or with a refund (seeded users 13900009005, 13900009006, 13900009007). */
@RunWith(RobolectricTestRunner.class)
public class FamilyDoctorJobsTest {
    /**
     * Each test signs in one of these accounts and relies on that account's seeded bookings;
     * cancellations and refunds change the server data for CANCELLER.
     */
    private static final String PHONE = "13900009005";
    private static final String OTHER = "13900009006";
    private static final String CANCELLER = "13900009007";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.login(PHONE);
        // Clears recorded toasts so that toast() cannot match a message left over from an earlier
        // test.
        ShadowToast.reset();
    }

    private static String texts(View v) {
        return AppHost.texts(v).toString();
    }

    /** The row of the first list in v that shows text. */
    private static View rowWith(View v, String text) {
        // For an AdapterView only its direct child rows are checked. Any other ViewGroup is
        // searched depth-first in child order, and the first match is returned. If nothing
        // matches, the result is null.
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) v).getChildAt(i), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // tapRow performs the list's item click at the given position, through the activity that
        // owns the list.
        AppHost.tapRow(AppHost.activityOf(list), list, position);
    }

    /** Opens the member service page and taps the entry with id in its list header. */
    private static void openFromService(int id) {
        Activity service = AppHost.launch(MemberServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberServiceActivity.class));
        click(service, id);
    }

    private static boolean toast(String text) throws Exception {
        // String.valueOf turns a null latest toast into "null", so the comparison never throws
        // before a toast appears.
        return AppHost.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits until the booking row of the doctor shows the app's cancelled status and no cancel arrow. */
    private static boolean cancelled(Activity a, String doctor) throws Exception {
        String status = a.getString(R.string.status_cancel);
        return AppHost.waitFor(() -> {
            AppHost.pass(20);
            // The row is found again on each poll because a list refresh can replace the row
            // views.
            View row = rowWith(a.getWindow().getDecorView(), doctor);
            return row != null && texts(row).contains(status) && row.findViewById(R.id.iv_cancel_arrow).getVisibility() == View.GONE;
        });
    }

    /** Taps the arrow of the booking row that shows text and can be cancelled, then "cancel" in the popup it opens. */
    private static void cancelRow(Activity a, String text) {
        // The list is the parent of the first row showing the text; if no row shows it, this line
        // throws a NullPointerException.
        AdapterView<?> list = (AdapterView<?>) rowWith(a.getWindow().getDecorView(), text).getParent();
        View arrow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Takes the first row that shows the text and has a visible arrow, which skips already
            // cancelled rows; if no row qualifies, arrow stays null.
            if (arrow == null && texts(row).contains(text) && row.findViewById(R.id.iv_cancel_arrow).getVisibility() == View.VISIBLE) {
                arrow = row.findViewById(R.id.iv_cancel_arrow);
            }
        }
        AppHost.tap(a, arrow);
        // The arrow opens a popup window, and its cancel entry is reached through the
        // application's latest popup.
        AppHost.tap(a, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_cancel_appoint));
    }

    /** The visit days of the doctor's home page, opened from the intent its callers build. */
    private static Activity visitDays(String doctorId, String hospital) throws Exception {
        Activity home = AppHost.launch(DoctorHomeActivity.class,
                DoctorHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), doctorId));
        assertTrue(AppHost.shows(home, hospital));
        click(home, R.id.tv_bottom_appoint);
        // follow waits for the visit-place label, so the day list is filled when this method
        // returns.
        return AppHost.follow(AppointmentDoctorActivity.class, "出诊地点");
    }

    @Test
    public void bookFamilyDoctorFromMyDoctorsAndPayByAlipay() throws Exception {
        openFromService(R.id.rl_my_doctor);
        MyDoctorActivity doctors = AppHost.follow(MyDoctorActivity.class, "张伟");
        assertTrue(AppHost.clickText(doctors.getWindow().getDecorView(), "张伟"));
        DoctorHomeActivity home = AppHost.follow(DoctorHomeActivity.class, "北京朝阳医院");
        // The home page lists the plan's visit times, one per line.
        assertTrue(texts(home.findViewById(R.id.tv_home_doc_time)).contains("周三 下午 14:00-16:00\n周六 上午 08:00-10:00"));
        click(home, R.id.tv_bottom_appoint);
        AppointmentDoctorActivity days = AppHost.follow(AppointmentDoctorActivity.class, "出诊地点:  北京朝阳医院 内分泌门诊");
        clickItem((AdapterView<?>) days.findViewById(R.id.list_view), 0);
        AppointmentDetailActivity detail = AppHost.follow(AppointmentDetailActivity.class, "30.0元/次");
        AdapterView<?> times = (AdapterView<?>) detail.findViewById(R.id.grid_view);
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            // Waits until the time grid has drawn all four cells; the test then taps the second
            // cell, at index 1.
            return times.getChildCount() == 4;
        }));
        clickItem(times, 1);
        // Sets the result status that the payment SDK class reports for this payment; finally puts
        // back the other value so later tests see it unchanged.
        PayTask.resultStatus = "9000";
        try {
            click(detail, R.id.tv_bottom_appoint);
            assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali) != null));
            AppHost.tap(detail, ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali));
            // On success the detail screen finishes itself and starts the booking list.
            assertTrue(AppHost.waitFor(detail::isFinishing));
        } finally {
            PayTask.resultStatus = "6001";
        }
        MyAppointmentActivity mine = AppHost.follow(MyAppointmentActivity.class, "张伟");
        View row = rowWith(mine.getWindow().getDecorView(), "张伟");
        assertTrue(texts(row).contains("30.0元"));
        // The row must show a time ending in :30, which matches the second cell tapped.
        assertTrue(texts(row).contains(":30"));
        // A paid booking stays cancellable, so its arrow is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_cancel_arrow).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cancelFreeBookingThenPaidBookingWithRefundToAlipay() throws Exception {
        AppHost.login(CANCELLER);
        openFromService(R.id.rl_my_appoint);
        MyAppointmentActivity mine = AppHost.follow(MyAppointmentActivity.class, "李秀兰");
        // The first cancel is for a free booking, which ends with a toast only; the 50.0 yuan
        // booking instead opens the refund screen.
        cancelRow(mine, "李秀兰");
        assertTrue(toast("取消成功"));
        assertTrue(cancelled(mine, "李秀兰"));
        cancelRow(mine, "50.0元");
        GetCashActivity cash = AppHost.follow(GetCashActivity.class, "50.0元");
        MoneyJobsTest.tapPayWays(cash);
        ((TextView) cash.findViewById(R.id.name)).setText("冯雪");
        ((TextView) cash.findViewById(R.id.alipay)).setText("fengxue@example.com");
        ((TextView) cash.findViewById(R.id.alipay_comfirm)).setText("fengxue@example.com");
        // Saves the current SMS code so that the wait below can tell when a new code has been
        // sent.
        String old = StubServer.smsCode(CANCELLER);
        click(cash, R.id.get_authcode);
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode(CANCELLER) != null && !StubServer.smsCode(CANCELLER).equals(old)));
        // Submit stays disabled until the code field is filled, and enabled once it is.
        assertFalse(cash.findViewById(R.id.submit).isEnabled());
        ((TextView) cash.findViewById(R.id.code)).setText(StubServer.smsCode(CANCELLER));
        assertTrue(cash.findViewById(R.id.submit).isEnabled());
        click(cash, R.id.submit);
        assertTrue(AppHost.waitFor(cash::isFinishing));
        GetCashSuccessActivity done = AppHost.follow(GetCashSuccessActivity.class, "fengxue@example.com");
        assertTrue(texts(done.getWindow().getDecorView()).contains("50.0"));
        // Opens the list again after the refund, where both cancelled bookings must show the
        // cancelled status with no arrow.
        Activity again = AppHost.launch(MyAppointmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAppointmentActivity.class));
        assertTrue(AppHost.shows(again, "王建国"));
        assertTrue(cancelled(again, "王建国"));
        assertTrue(cancelled(again, "李秀兰"));
    }

    @Test
    public void fullSlotUnsignedDoctorPastBookingMismatchedAlipayAndWrongCodeAreRefused() throws Exception {
        AppHost.login(OTHER);
        // OTHER's paid booking holds the first slot of 王建国's next visit day
        Activity days = visitDays("d1", "北京协和医院");
        clickItem((AdapterView<?>) days.findViewById(R.id.list_view), 0);
        Activity detail = AppHost.follow();
        AdapterView<?> times = (AdapterView<?>) detail.findViewById(R.id.grid_view);
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return times.getChildCount() == 4;
        }));
        // No slot is chosen yet, so tapping the bottom button must open no dialog within 200 ms.
        click(detail, R.id.tv_bottom_appoint);
        AppHost.pass(200);
        assertTrue(ShadowDialog.getLatestDialog() == null);
        // The first slot is taken by this account's own paid booking, so tapping it only raises
        // the full-slot toast.
        clickItem(times, 0);
        assertTrue(toast("已经约满,不能选择"));

        // Doctor d4 is not signed by this account, so the home page shows the load-failure text.
        Activity unsigned = AppHost.launch(DoctorHomeActivity.class, DoctorHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), "d4"));
        assertTrue(AppHost.shows(unsigned, "加载失败"));

        Activity mine = AppHost.launch(MyAppointmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAppointmentActivity.class));
        String past = mine.getString(R.string.status_commented);
        assertTrue(AppHost.shows(mine, past));
        // A past booking with the commented status hides its cancel arrow.
        assertEquals(View.GONE, rowWith(mine.getWindow().getDecorView(), past).findViewById(R.id.iv_cancel_arrow).getVisibility());
        cancelRow(mine, "王建国");
        Activity cash = AppHost.follow();
        assertTrue(cash instanceof GetCashActivity);
        ((TextView) cash.findViewById(R.id.name)).setText("郑凯");
        ((TextView) cash.findViewById(R.id.alipay)).setText("zhengkai@example.com");
        ((TextView) cash.findViewById(R.id.alipay_comfirm)).setText("zhengkai@example.org");
        ((TextView) cash.findViewById(R.id.code)).setText("000000");
        click(cash, R.id.submit);
        // With the two account fields different, submit shows the mismatch marker and sends
        // nothing; after the fields match, the wrong code is refused with a toast and the screen
        // stays open.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.iv_ali_num).getVisibility());
        ((TextView) cash.findViewById(R.id.alipay_comfirm)).setText("zhengkai@example.com");
        click(cash, R.id.submit);
        assertTrue(toast("验证码错误"));
        assertFalse(cash.isFinishing());
    }
}
