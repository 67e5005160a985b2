/*
 * Drives the doctor side of the app against the test server: the doctor centre, referral partners
 * and transfer treatments. loginDoctor signs out, logs a seeded user in and switches to doctor
 * mode through SettingActivity. hosted() builds a tab screen with MainTabActivity as its parent
 * activity, the way the tab host runs it. List and dialog helpers such as rows, shows, tapIn,
 * tapRow and confirm are shared from BrokerJobsTest. One test switches from one doctor to another
 * mid-test to send a cooperation request and then accept it.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.broker.BrokerJobsTest;
import com.lorriza.lorriza.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;

import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.confirm;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.rows;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.shows;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.tapIn;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.tapRow;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctor-end jobs 57-59: the doctor centre, referral partners and transfer treatments. */
@RunWith(RobolectricTestRunner.class)
public class DoctorEndJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Runs what the last clicks left on the main looper (butterknife re-enables clicks there). */
    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job57_doctorCentreShowsDoctorAndSwitchesBack() throws Exception {
        loginDoctor("13900139001");
        // The main tab activity is launched first because hosted() needs it as the parent of each
        // tab screen.
        MainTabActivity main = AppHost.launch(MainTabActivity.class, MainTabActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        DoctorCenterActivity a = hosted(main, DoctorCenterActivity.class);
        // The centre shows the seeded doctor's name, department and hospital.
        assertTrue(shows(a, "孙立华") && shows(a, "心内科") && shows(a, "市第一人民医院"));

        AppHost.click(a.findViewById(R.id.rl_info));
        Activity info = AppHost.follow();
        assertTrue(info instanceof UserDoctorInfoActivity);
        assertTrue(shows(info, "心内科常见病、疑难病"));

        // A short pass lets the earlier click's re-enable run on the looper, so the next click is
        // not swallowed.
        AppHost.pass(10);
        AppHost.click(a.findViewById(R.id.switch_doctor));
        // Switching back leaves doctor mode but keeps a non-empty session token, so the user stays
        // signed in and every tab the main activity names still has its spec.
        assertFalse(UserManager.getInstance().isDoctorMode());
        assertFalse(UserManager.getInstance().getSessionToken().isEmpty());
        for (String name : main.getTabNames()) assertTrue(shadowOf(main.getTabHost()).getSpecByTag(name) != null);
    }

    @Test
    public void referralFormAsksForTheSex() throws Exception {
        ApplyReferralActivity a = AppHost.launch(ApplyReferralActivity.class,
                ApplyReferralActivity.getStartIntent(RuntimeEnvironment.getApplication(), null));
        AppHost.type(a, R.id.et_name, "赵敏");
        AppHost.click(a.findViewById(R.id.todo));
        assertEquals(a.getString(R.string.referral_enter_sex), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job58_referralPartnersAndTheirApplies() throws Exception {
        loginDoctor("13900139001");
        MainTabActivity main = AppHost.launch(MainTabActivity.class, MainTabActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        CooperativeDoctorActivity a = hosted(main, CooperativeDoctorActivity.class);
        // The partner list shows an accepted partner but not a doctor who only appears in pending
        // or other records.
        assertTrue(AppHost.waitFor(() -> rows(a).contains("吴刚")));
        assertFalse(rows(a).contains("周敏"));

        AppHost.click(a.findViewById(R.id.new_cooperation));
        Activity applies = AppHost.follow();
        assertTrue(applies instanceof CooperationApplyListActivity);
        // The applies list shows the applicant together with the accept label on its row.
        assertTrue(AppHost.waitFor(() -> rows(applies).containsAll(Arrays.asList("郑洁", "接受"))));
    }

    @Test
    public void job58_aSearchedDoctorIsAskedForCooperationAndAccepts() throws Exception {
        loginDoctor("13900139001");
        AddCooperativeDoctorActivity a = AppHost.open(AddCooperativeDoctorActivity.class);
        ((EditText) a.findViewById(R.id.et_search)).setText("王建国");
        // tv_cancel is the view whose click runs the search on the entered name.
        AppHost.click(a.findViewById(R.id.tv_cancel));
        assertTrue(AppHost.waitFor(() -> rows(a).contains("王建国")));
        // Tapping the status view of the first result, then confirming the dialog, sends the
        // cooperation request.
        tapIn(a, 0, R.id.status);
        confirm();
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.referral_send_cooperation_success).equals(ShadowToast.getTextOfLatestToast())));

        // 王建国 signs in with his doctor profile, finds 孙立华's apply and accepts it
        loginDoctor("13800000001");
        MainTabActivity main = AppHost.launch(MainTabActivity.class, MainTabActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        CooperativeDoctorActivity partners = hosted(main, CooperativeDoctorActivity.class);
        AppHost.click(partners.findViewById(R.id.new_cooperation));
        Activity applies = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> rows(applies).containsAll(Arrays.asList("孙立华", "接受"))));
        tapIn(applies, 0, R.id.status);
        confirm();
        assertTrue(AppHost.waitFor(() -> applies.getString(R.string.referral_deal_apply_success).equals(ShadowToast.getTextOfLatestToast())));

        // Once accepted, the requesting doctor appears in the accepted-referral list.
        AcceptedReferralDoctorsActivity accepted = AppHost.open(AcceptedReferralDoctorsActivity.class);
        assertTrue(AppHost.waitFor(() -> rows(accepted).contains("孙立华")));
    }

    @Test
    public void job59_transferTreatmentAcceptAndRefuseNeedsReason() throws Exception {
        loginDoctor("13900139001");
        MainTabActivity main = AppHost.launch(MainTabActivity.class, MainTabActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ReferralActivity a = hosted(main, ReferralActivity.class);
        // The seeded transfer shows its patient and complaint, and its row carries the to-deal
        // status.
        assertTrue(AppHost.waitFor(() -> rows(a).containsAll(Arrays.asList("黄大伟", "反复胸闷气短两月"))));
        assertTrue(rows(a).contains(a.getString(R.string.treatment_status_to_deal)));

        tapRow(a, 0, false);
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof TransferTreatmentDetail);
        // The detail screen loads the patient's age, sex and another doctor's name from the server
        // before the assertion passes.
        assertTrue(AppHost.waitFor(() -> shows(detail, "62") && shows(detail, "男") && shows(detail, "周敏")));
        assertTrue(shows(detail, String.format(detail.getString(R.string.transfer_treatment), "反复胸闷气短两月")));

        AppHost.pass(10);
        // Refusing with an empty reason keeps the screen open and only shows the "请填写拒绝理由" toast.
        AppHost.click(detail.findViewById(R.id.refuse));
        Activity refuse = AppHost.follow();
        ((EditText) refuse.findViewById(R.id.accept_refuse_edit)).setText("");
        AppHost.click(refuse.findViewById(R.id.accept_refuse_btn));
        assertTrue(AppHost.waitFor(() -> "请填写拒绝理由".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(refuse.isFinishing());

        AppHost.pass(10);
        // Accept opens the same AcceptOrRefuseTreatment screen as refuse; on success it finishes
        // with status 2 in its result.
        AppHost.click(detail.findViewById(R.id.accept));
        Activity accept = AppHost.follow();
        assertTrue(accept instanceof AcceptOrRefuseTreatment);
        ((EditText) accept.findViewById(R.id.accept_refuse_edit)).setText("请携带既往检查资料来院");
        AppHost.click(accept.findViewById(R.id.accept_refuse_btn));
        assertTrue(AppHost.waitFor(accept::isFinishing));
        assertEquals(2, shadowOf(accept).getResultIntent().getIntExtra("status", -1));

        // A newly hosted referral screen loads the list again, so the accepted status replaces the
        // to-deal one.
        ReferralActivity again = hosted(main, ReferralActivity.class);
        assertTrue(AppHost.waitFor(() -> rows(again).contains(again.getString(R.string.treatment_status_accepted))));

        // the second tab lists the doctor's own transfers; its row opens their detail
        AppHost.click(BrokerJobsTest.withText(again.getWindow().getDecorView(), "我的转诊"));
        BrokerJobsTest.frames(again, 1000);
        assertTrue(AppHost.waitFor(() -> BrokerJobsTest.withText(again.getWindow().getDecorView(), "刘桂英") != null));
        AppHost.click(BrokerJobsTest.withText(again.getWindow().getDecorView(), "刘桂英"));
        Activity mine = AppHost.follow();
        assertTrue(mine instanceof TransferTreatmentDetail);
        assertTrue(AppHost.waitFor(() -> shows(mine, String.format(mine.getString(R.string.transfer_treatment), "髋关节疼痛"))));
    }

    /** Logs in a seeded doctor's user and switches to his doctor account as SettingActivity does. */
    static void loginDoctor(String phone) throws Exception {
        signOut();
        AppHost.login(phone);
        SettingActivity setting = AppHost.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        setting.userDoctorLogin();
        AppHost.waitFor(setting::isFinishing);
        assertTrue(UserManager.getInstance().isDoctorMode());
    }

    /** Starts a tab screen with the main tab activity as its parent, as the tab host does. */
    static <T extends Activity> T hosted(MainTabActivity main, Class<T> cls) {
        // The activity is only created at this point; its parent is set before start so every
        // later lifecycle step sees the main tab activity as parent.
        ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(main, cls)).create();
        shadowOf(c.get()).setParent(main);
        // Runs the rest of the lifecycle through to visible, so views are attached and measured
        // when the test reads them.
        return c.start().postCreate(null).resume().visible().get();
    }
}
