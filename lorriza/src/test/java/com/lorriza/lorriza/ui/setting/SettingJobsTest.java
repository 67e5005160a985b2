/*
 * Robolectric tests for the settings area: logging out, setting an inviter, the about screen's
 * upgrade check, feedback, the WeChat invite screen and choosing a city. Each test opens screens
 * with AppHost, acts through its click and type helpers, and then asserts on views, toasts,
 * dialogs or stored preferences. The server is started once for the whole class, and
 * AppHost.pass(100) runs after every test.
 */
package com.lorriza.lorriza.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.open;
import static com.lorriza.lorriza.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        // Runs once, before the first test in the class, and is not repeated per test.
        AppHost.startServer();
    }

    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job41_logsOutFromSettings() throws Exception {
        AppHost.login("13900001111");
        SettingActivity setting = open(SettingActivity.class);
        click(setting.findViewById(R.id.logout));
        // Logout asks for confirmation first. Only the positive button of the newest dialog makes
        // the screen finish and clears the logged-in user.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.pass(100);
        assertTrue(setting.isFinishing());
        assertFalse(UserManager.getInstance().hasLoginUser());
    }

    @Test
    public void job42_setsInviterByPhone() throws Exception {
        // There are two logins. The first phone becomes a known user who can be named as inviter,
        // and the second stays the current user who sets it.
        AppHost.login("13900002221");
        AppHost.login("13900002222");
        SettingActivity setting = open(SettingActivity.class);
        // A user with no inviter shows the setting_unset text before anything is changed.
        assertEquals(setting.getString(R.string.setting_unset), ((TextView) setting.findViewById(R.id.inviter)).getText().toString());
        click(setting.findViewById(R.id.inviter_layout));
        // follow() returns the activity that the click started, here the inviter form.
        InviterActivity inviter = (InviterActivity) AppHost.follow();
        type(inviter, R.id.inviter_et, "13900002221");
        click(inviter.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(inviter::isFinishing));
        // Robolectric does not pass the finished form's result back by itself, so RESULT_OK is
        // delivered by hand. Only then does the setting screen show the inviter's phone.
        shadowOf(setting).receiveResult(new Intent(setting, InviterActivity.class), Activity.RESULT_OK, null);
        assertEquals("13900002221", ((TextView) setting.findViewById(R.id.inviter)).getText().toString());
    }

    @Test
    public void inviterRefusesEmptyAndUnknownPhone() throws Exception {
        AppHost.login("13900003333");
        InviterActivity inviter = open(InviterActivity.class);
        // An empty phone is refused on the spot with the setinviter_error_null toast.
        type(inviter, R.id.inviter_et, "");
        click(inviter.findViewById(R.id.top_right_btn));
        assertEquals(inviter.getString(R.string.setinviter_error_null), ShadowToast.getTextOfLatestToast());
        AppHost.pass(100);
        // A well-formed phone that matches no user is refused with a dialog whose message is
        // checked verbatim. The form must stay open afterwards.
        type(inviter, R.id.inviter_et, "13999999999");
        click(inviter.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        assertEquals("邀请人不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(inviter.isFinishing());
    }

    @Test
    public void job43_aboutShowsVersionAndChecksUpgrade() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class);
        // The version label only has to contain the version string, so any surrounding text may
        // vary.
        assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().contains("3.4.1"));
        click(about.findViewById(R.id.check_update));
        // The upgrade check answers asynchronously, so the test waits for any dialog and then
        // expects the new-version title.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals(about.getString(R.string.about_us_new_version),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void job44_sendsFeedback() throws Exception {
        AppHost.login("13900004444");
        SettingActivity setting = open(SettingActivity.class);
        click(setting.findViewById(R.id.user_feedback));
        FeedbackActivity feedback = (FeedbackActivity) AppHost.follow();
        // Submitting an empty box gives the content-null toast. A box holding only spaces leaves
        // submit disabled.
        click(feedback.findViewById(R.id.submit));
        assertEquals(feedback.getString(R.string.feedback_tips_conent_null), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_edit, "   ");
        assertFalse(feedback.findViewById(R.id.submit).isEnabled());
        AppHost.pass(100);
        // Real text is accepted: the screen finishes and the success toast is the latest one
        // shown.
        type(feedback, R.id.feedback_edit, "预约后能否改时间？");
        click(feedback.findViewById(R.id.submit));
        assertTrue(AppHost.waitFor(feedback::isFinishing));
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job45_invitesViaWeChatQrCode() throws Exception {
        AppHost.login("13900005555");
        WXShareActivity share = open(WXShareActivity.class);
        // Index 1 of getCompoundDrawables() is the top drawable, where the QR code image has to be
        // set.
        assertNotNull(((TextView) share.findViewById(R.id.wx_rq_code)).getCompoundDrawables()[1]);
        click(share.findViewById(R.id.wx_to_friend));
        // Sharing to a friend is expected to end in the not-installed toast, since the test
        // environment has no WeChat app.
        assertTrue(AppHost.waitFor(() -> share.getString(R.string.wx_uninstalled).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void job46_choosesCity() throws Exception {
        RegionActivity region = open(RegionActivity.class);
        ListView provinces = (ListView) region.findViewById(R.id.region_1);
        // Provinces load asynchronously. The wait requires exactly three rows before the third one
        // (index 2) is tapped.
        assertTrue(AppHost.waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() == 3));
        AppHost.tapRow(region, provinces, 2);
        ListView cities = (ListView) region.findViewById(R.id.region_2);
        // Tapping a province fills the city list at once, with three rows.
        assertEquals(3, cities.getAdapter().getCount());
        AppHost.pass(100);
        // Picking a city finishes the screen and stores the province id and city name through
        // SharedPreferencesManager.
        AppHost.tapRow(region, cities, 2);
        assertTrue(region.isFinishing());
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance(region);
        assertEquals("440000", sp.getProvinceId());
        assertEquals("深圳市", sp.getAreaName());
    }
}
