/*
 * Robolectric tests for the exclusive-doctor flows against the server started once per class. They
 * cover opening orders, doctors and reservations from the hub; paying a pending order and a
 * booking from balance with a PIN; leaving a booking unpaid; refusing booking times outside a
 * doctor's plan; and posting, liking, replying to and deleting a comment. Before each test, login
 * signs in the seeded account, and one test signs in another account itself. Steps move from
 * screen to screen with AppHost.follow, poll with waitFor while moving the clock with pass, and
 * read dialogs and toasts through Robolectric shadows.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.AppointDoctorItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderCreate;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.exclusdoctor.ExclusDocActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.click;
import static com.lorriza.docchat.c.AppHost.find;
import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 20-22: my doctors, orders and reservations; booking under a package; doctor comments (seeded user 13900009002). */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveDoctorJobsTest {
    /**
     * Seeded account whose orders, signed doctors and packages the server returns; the asserted
     * names and order numbers come from this data.
     */
    private static final String PHONE = "13900009002";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        // Runs before every test, so each test starts signed in as PHONE.
        AppHost.login(PHONE);
    }

    @Test
    public void myOrdersRepayDetailConditionAndDoctors() throws Exception {
        Activity hub = AppHost.launch(ExclusDocActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExclusDocActivity.class));
        click(hub, R.id.my_order);
        // follow waits for the next started activity of this class to show the order number, so
        // the list has loaded before the checks below run.
        MineOrderActivity orders = AppHost.follow(MineOrderActivity.class, "SP900");
        assertTrue(texts(orders).contains(RuntimeEnvironment.getApplication().getString(R.string.need_to_pay)));
        // Tapping the resume-payment entry in the row opens a payment dialog asynchronously, so
        // the next line polls for its balance option.
        assertTrue(AppHost.clickText(orders.findViewById(R.id.list_view), "继续支付"));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay) != null));
        AppHost.tap(orders, ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay));
        // find returns the text field in the dialog; entering six digits submits the balance
        // payment with that PIN.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123456");
        assertTrue(AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.pay_success)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Each poll moves the clock 20 ms so the refreshed list can redraw, until no row shows the
        // need-to-pay status.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return !texts(orders).contains(RuntimeEnvironment.getApplication().getString(R.string.need_to_pay));
        }));
        // the list ignores row taps until 1.5 s after the payment request finished
        assertTrue(AppHost.waitFor(() -> {
            // Each try moves the clock 100 ms and taps the row again; it counts only once a start
            // intent is queued, and peek leaves that intent for follow to take.
            AppHost.pass(100);
            return AppHost.clickText(orders.findViewById(R.id.list_view), "SP900")
                    && org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }));
        MineOrderDetailActivity detail = AppHost.follow(MineOrderDetailActivity.class, "年度签约包");
        click(detail, R.id.tv_to_condition);
        AppHost.follow(MyConditionDescActivity.class, "咳嗽一周，夜间加重。");
        // The hub stays alive under the screens pushed on top of it, so taps on it go on to start
        // the doctors and reservations screens.
        click(hub, R.id.my_doc);
        Activity doctors = AppHost.follow();
        assertTrue(AppHost.shows(doctors, "张伟"));
        click(hub, R.id.my_appointment);
        assertTrue(AppHost.follow() instanceof MineReservationActivity);
    }

    @Test
    public void payFailedScreenSaysThePaymentFailed() throws Exception {
        // The start intent carries the order number, the order type and an empty third value; the
        // title must read the pay-fail string.
        Activity failed = AppHost.launch(PayFailActivity.class, PayFailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "SP900", "servicePackage", ""));
        assertEquals(failed.getString(R.string.pay_fail), ((android.widget.TextView) failed.findViewById(R.id.top_title)).getText().toString());
    }

    @Test
    public void bookAppointmentUnderPackageAndPay() throws Exception {
        Activity hub = AppHost.launch(ExclusDocActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExclusDocActivity.class));
        click(hub, R.id.my_doc);
        Activity doctors = AppHost.follow();
        assertTrue(AppHost.shows(doctors, "李秀兰"));
        assertTrue(AppHost.clickText(doctors.getWindow().getDecorView(), "李秀兰"));
        // Waiting for the department and hospital line shows that the home page loaded for the
        // doctor that was tapped.
        ReDoctorHomeActivity home = AppHost.follow(ReDoctorHomeActivity.class, "儿科 | 北京儿童医院");
        click(home, R.id.tv_bottom_appoint);
        ReDoctorListActivity plans = AppHost.follow(ReDoctorListActivity.class, "专家门诊");
        assertTrue(AppHost.clickText(plans.getWindow().getDecorView(), "专家门诊"));
        ReDoctorDetailActivity detail = AppHost.follow(ReDoctorDetailActivity.class, "09:30");
        assertTrue(texts(detail).contains("50元/次"));
        // The time cell must be picked before the bottom button, so that the booking request
        // carries that slot.
        assertTrue(AppHost.clickText(detail.findViewById(R.id.grid_view), "09:30"));
        click(detail, R.id.tv_bottom_appoint);
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay) != null));
        AppHost.tap(detail, ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123456");
        // After the PIN, the detail screen finishes itself on success, and the reservations screen
        // it starts must list the doctor.
        assertTrue(AppHost.waitFor(detail::isFinishing));
        MineReservationActivity mine = AppHost.follow(MineReservationActivity.class, "李秀兰");
    }

    @Test
    public void unpaidBookingOffersNoCancel() throws Exception {
        // Opens the home page directly from a doctor id and a package id instead of going through
        // the hub.
        Activity home = AppHost.launch(ReDoctorHomeActivity.class, ReDoctorHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), "d2", "SP901"));
        assertTrue(AppHost.shows(home, "李秀兰"));
        click(home, R.id.tv_bottom_appoint);
        ReDoctorListActivity plans = AppHost.follow(ReDoctorListActivity.class, "专家门诊");
        assertTrue(AppHost.clickText(plans.getWindow().getDecorView(), "专家门诊"));
        ReDoctorDetailActivity detail = AppHost.follow(ReDoctorDetailActivity.class, "10:00");
        assertTrue(AppHost.clickText(detail.findViewById(R.id.grid_view), "10:00"));
        click(detail, R.id.tv_bottom_appoint);
        // the booking is made; its payment is left for later
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay) != null));
        // The payment dialog is left unanswered, so the booking exists unpaid when the reservation
        // list opens.
        Activity mine = AppHost.launch(MineReservationActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineReservationActivity.class));
        assertTrue(AppHost.shows(mine, " 10:00"));
        android.view.ViewGroup list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) mine.findViewById(R.id.list_view)).getRefreshableView();
        View row = null;
        // Scans every row of the inner list and keeps the last row whose text contains the time.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).toString().contains(" 10:00")) row = list.getChildAt(i);
        }
        // An unpaid booking's row hides its cancel arrow, so it offers no cancel entry.
        assertEquals(View.GONE, row.findViewById(R.id.iv_cancel_arrow).getVisibility());
    }

    @Test
    public void appointmentTimesAndPriceFollowTheDoctorsPlanAndOtherTimesAreRefused() throws Exception {
        AppHost.login("13900009009"); // signed with 张伟 (d3), who sees patients 14:00-16:00 for 30 yuan
        Activity home = AppHost.launch(ReDoctorHomeActivity.class, ReDoctorHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), "d3", "SP902"));
        assertTrue(AppHost.shows(home, "张伟"));
        assertTrue(texts(home).contains("周三 下午 14:00-16:00"));
        click(home, R.id.tv_bottom_appoint);
        ReDoctorListActivity plans = AppHost.follow(ReDoctorListActivity.class, "内分泌门诊");
        assertTrue(AppHost.clickText(plans.getWindow().getDecorView(), "内分泌门诊"));
        ReDoctorDetailActivity detail = AppHost.follow(ReDoctorDetailActivity.class, "14:30");
        assertTrue(texts(detail).contains("30元/次"));
        assertFalse(texts(detail).contains("09:00"));
        // The visit plan date of the item in the intent is taken as the start of that day in
        // milliseconds; adding 9 × 3,600,000 = 32,400,000 ms gives 09:00, outside the doctor's
        // 14:00-16:00 plan.
        long day = ((AppointDoctorItem) detail.getIntent().getSerializableExtra("appoint_doctor")).getVisitPlanDate();
        // Two times are tried, 09:00 on the plan day and 0 (the epoch), and the server must refuse
        // both with the same message.
        for (long time : new long[]{day + 9 * 3600000L, 0}) {
            // The one-element array lets the anonymous listener record the outcome that the
            // polling lambda reads; onSuccess writes a marker that never equals the refusal text,
            // so a booking makes the wait fail.
            final String[] refused = new String[1];
            new AccountTask().postCreatAppointDocOrder(detail, time, "SP902", "", "", new AsyncTaskListener<OrderCreate>() {
                @Override
                public void onSuccess(OrderCreate bean) {
                    refused[0] = "booked";
                }

                @Override
                public void onFailure(FailureBean bean) {
                    refused[0] = bean.getMsg();
                }
            });
            assertTrue(AppHost.waitFor(() -> "该时段不可预约".equals(refused[0])));
        }
    }

    @Test
    public void commentOnSignedDoctorLikeReplyAndDelete() throws Exception {
        Activity home = AppHost.launch(ReDoctorHomeActivity.class, ReDoctorHomeActivity.getStartIntent(RuntimeEnvironment.getApplication(), "d2", "SP901"));
        assertTrue(AppHost.shows(home, "李秀兰"));
        click(home, R.id.tv_comment_doc);
        // Tapping the comment button opens a dialog; its text box and publish button are used
        // directly.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText("李医生很专业，孩子退烧了。");
        AppHost.tap(home, box.findViewById(R.id.tv_publish_comment));
        assertTrue(AppHost.shows(home, "李医生很专业，孩子退烧了。"));
        View list = home.findViewById(R.id.scroll_listview_comment);
        // The new comment is expected in the first row of the comment list.
        View row = ((android.view.ViewGroup) list).getChildAt(0);
        AppHost.tap(home, row.findViewById(R.id.ll_approve));
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            // The row is looked up again on every poll because a list refresh can replace its
            // child views; the like count must read 1.
            return "1".equals(((android.widget.TextView) ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        }));
        AppHost.tap(home, ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.tv_comment_back));
        Activity replies = AppHost.follow();
        assertTrue(replies instanceof CommentReplyActivity);
        click(replies, R.id.tv_comment);
        Dialog replyBox = ShadowDialog.getLatestDialog();
        ((EditText) replyBox.findViewById(R.id.et_comment)).setText("谢谢反馈");
        AppHost.tap(replies, replyBox.findViewById(R.id.tv_publish_comment));
        assertTrue(AppHost.shows(replies, "谢谢反馈"));
        // The home page stays under the reply screen; the clock moves 100 ms before delete is
        // tapped on its first row.
        AppHost.pass(100);
        AppHost.tap(home, ((android.view.ViewGroup) list).getChildAt(0).findViewById(R.id.tv_user_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirms the deletion by tapping the dialog button that carries the app's delete-yes
        // string.
        assertTrue(AppHost.clickText(confirm.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.message_del_yes)));
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return !texts(home).contains("李医生很专业，孩子退烧了。");
        }));
    }
}
