/*
 * Tests two app broadcasts end to end against the AppHost server. In the first, a doctor-mode
 * user's own referral list must show a new patient once a partner's page returns OK. In the
 * second, a WeChat pay answer passed through WXPayEntryActivity must reach a recharge screen that
 * stays open. hosted builds tab screens under MainTabActivity by hand, and mine finds the referral
 * list inside its fragment. texts reads the list's body rows, and applyReferral posts a referral
 * through DoctorEndTask, so the server holds the new entry before the result is delivered.
 */
package com.lorriza.lorriza.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.TreatmentsBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.ui.broker.BrokerJobsTest;
import com.lorriza.lorriza.ui.doctorend.CooperativeDoctorActivity;
import com.lorriza.lorriza.ui.doctorend.MyselfTransferFragment;
import com.lorriza.lorriza.ui.doctorend.ReferralActivity;
import com.lorriza.lorriza.ui.setting.SettingActivity;
import com.lorriza.lorriza.ui.wallet.RechargeActivity;
import com.lorriza.lorriza.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.lorriza.lorriza.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own broadcasts: "com.refresh.action" reloads the referral screen, "com.pay.action" hands WeChat's answer to the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        // After each test, pass(100) lets leftover work run before the next test, which shares the
        // same singletons.
        AppHost.pass(100);
    }

    @Test
    public void referralFromAPartnerRefreshesMyReferrals() throws Exception {
        BrokerJobsTest.signOut();
        AppHost.login("13900139001");
        SettingActivity setting = AppHost.launch(SettingActivity.class, new Intent(app(), SettingActivity.class));
        // Switches the logged-in user to doctor mode from the settings screen, and waitFor holds
        // until UserManager reports it.
        setting.userDoctorLogin();
        assertTrue(AppHost.waitFor(UserManager.getInstance()::isDoctorMode));
        MainTabActivity main = AppHost.launch(MainTabActivity.class, MainTabActivity.getStartIntent(app()));
        ReferralActivity referral = hosted(main, ReferralActivity.class);
        final ListView mine = mine(referral);
        // Waits for at least one loaded row first, so the absence check below runs against a
        // filled list and not an empty one.
        assertTrue(AppHost.waitFor(() -> mine.getAdapter() != null && !texts(mine).isEmpty()));
        assertFalse(texts(mine).contains("黄小芳"));

        // A partner's page, opened from the partners tab, refers a patient and answers OK.
        CooperativeDoctorActivity partners = hosted(main, CooperativeDoctorActivity.class);
        assertTrue(AppHost.waitFor(() -> BrokerJobsTest.rows(partners).contains("吴刚")));
        ListView partnerList = BrokerJobsTest.list(partners.getWindow().getDecorView());
        // Tapping at getHeaderViewsCount picks the first data row, for example index 1 when there
        // is one header.
        AppHost.tapRow(partners, partnerList, partnerList.getHeaderViewsCount());
        // The partner's page is started for a result, and its intent carries the chosen Doctor.
        Intent info = shadowOf(partners).getNextStartedActivityForResult().intent;
        // The referral is stored on the server before the result arrives, so a reload can find it.
        applyReferral(((Doctor) info.getSerializableExtra("doctor")).getDoctorId(), "黄小芳");
        // Delivering RESULT_OK to the partners screen is the only step between the server holding
        // the referral and the list showing 黄小芳.
        shadowOf(partners).receiveResult(info, Activity.RESULT_OK, null);
        assertTrue(AppHost.waitFor(() -> texts(mine).contains("黄小芳")));
    }

    @Test
    public void weChatAnswerReachesTheRechargeScreen() throws Exception {
        BrokerJobsTest.signOut();
        AppHost.login("13800000031");
        RechargeActivity recharge = AppHost.launch(RechargeActivity.class, RechargeActivity.getStartIntent(app(), null));
        // Selects WeChat pay and enters 100. The wx_uninstalled toast must then appear after the
        // recharge button is pressed.
        AppHost.click(recharge.findViewById(R.id.recharge_wxpay_layout));
        ((EditText) recharge.findViewById(R.id.et_money)).setText("100");
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(AppHost.waitFor(() -> recharge.getString(R.string.wx_uninstalled).equals(ShadowToast.getTextOfLatestToast())));

        // WeChat opens the app's pay entry with its answer, which hands it on as the broadcast; an answer without an error code is a
        // cancelled payment and leaves the screen open.
        AppHost.launch(WXPayEntryActivity.class, new Intent(app(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5));
        // The appointment_cancel string is the toast expected for that answer.
        assertTrue(AppHost.waitFor(() -> recharge.getString(R.string.appointment_cancel).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(recharge.isFinishing());
    }

    /** Starts a tab screen with the main tab activity as its parent, as the tab host does. */
    private static <T extends Activity> T hosted(MainTabActivity main, Class<T> cls) {
        // Only create() runs first, so the parent can be set before start, postCreate, resume and
        // visible, as a tab host's child would have it.
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(main, cls)).create();
        shadowOf(c.get()).setParent(main);
        return c.start().postCreate(null).resume().visible().get();
    }

    /** The list of the referrals the doctor made (the referral screen's second page). */
    private static ListView mine(ReferralActivity referral) throws Exception {
        final List<ListView> found = new ArrayList<>();
        assertTrue(AppHost.waitFor(() -> {
            // Polls the fragment manager until a MyselfTransferFragment has a view, then takes the
            // list inside it. Only the first list found is returned.
            for (Fragment f : referral.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyselfTransferFragment && f.getView() != null) found.add(BrokerJobsTest.list(f.getView()));
            }
            return !found.isEmpty() && found.get(0) != null;
        }));
        return found.get(0);
    }

    private static List<String> texts(ListView lv) {
        List<String> out = new ArrayList<>();
        // Reads rows from the header count up to count minus footers. For example, 1 header, 5
        // items and 1 footer reads indices 1 to 3.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            out.addAll(AppHost.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    /** Sends the referral as ApplyReferralActivity does. */
    private static void applyReferral(String doctorId, String patient) throws Exception {
        TreatmentsBean t = new TreatmentsBean();
        // The applicant is the logged-in doctor's id and the approver is the partner tapped
        // earlier. The patient fields are fixed values for the test.
        t.setApplicantId(UserManager.getInstance().getUserDoctorInfo().getId());
        t.setApprovalId(doctorId);
        t.setPatientName(patient);
        t.setPatientAge(45);
        t.setPatientSex("女");
        t.setDiseaseDescription("血糖控制不佳");
        t.setImages(new ArrayList<String>());
        final List<JsonElement> done = new ArrayList<>();
        DoctorEndTask.applyReferral(app(), t, new AsyncTaskListener<JsonElement>() {
            public void onStart() {
            }

            public void onSuccess(JsonElement bean) {
                done.add(bean);
            }

            public void onFailure(FailureBean bean) {
            }

            public void onFinish() {
            }
        });
        // Returns once onSuccess has run. A failure callback leaves the list empty, so the
        // assertion fails.
        assertTrue(AppHost.waitFor(() -> !done.isEmpty()));
    }
}
