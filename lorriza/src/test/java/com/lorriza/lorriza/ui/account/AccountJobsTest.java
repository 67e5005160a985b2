/*
 * Robolectric tests that drive the account screens end to end against the StubServer, which
 * AppHost.startServer starts once per class. They cover SMS and voice-code login, nickname and
 * broker profile edits, setting, changing and resetting the payment password, followed doctors,
 * the broker profile page and family contacts. Each test sets its own login state through
 * UserManager or AppHost.login. It moves between screens by clicking a view and taking the started
 * activity with AppHost.follow, and it reads one-time codes back from StubServer.smsCode. Server
 * replies arrive asynchronously, so results are polled with AppHost.waitFor rather than read at
 * once.
 */
package com.lorriza.lorriza.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.stubs.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.lorriza.lorriza.ui.setting.ChangePaymentPwdActivity;
import com.lorriza.lorriza.ui.setting.SettingActivity;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.open;
import static com.lorriza.lorriza.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void job1_logsInFromMeTabWithSmsCode() throws Exception {
        // With nobody logged in, the settings button on the customer-centre screen must lead to
        // LoginActivity; the cast on the follow() result fails if it leads anywhere else.
        UserManager.getInstance().logout();
        CustomerCenterActivity me = AppHost.launch(CustomerCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CustomerCenterActivity.class));
        click(me.findViewById(R.id.setting));
        LoginActivity login = (LoginActivity) AppHost.follow();
        ((TextView) login.findViewById(R.id.phone)).setText("13800001111");
        // The code comes from the StubServer by its phone number, so the test waits until the
        // server has recorded one for this number before typing it in.
        click(login.findViewById(R.id.get_authcode));
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode("13800001111") != null));
        ((TextView) login.findViewById(R.id.code)).setText(StubServer.smsCode("13800001111"));
        click(login.findViewById(R.id.submit));
        // A successful login closes the login screen, so isFinishing is the signal that the server
        // accepted the code; only then is UserManager checked for the stored user.
        assertTrue(AppHost.waitFor(login::isFinishing));
        assertTrue(UserManager.getInstance().hasLoginUser());
        assertEquals("13800001111", UserManager.getInstance().getCurrentUser().getPhoneNum());
    }

    @Test
    public void loginRefusesBadPhoneAndWrongCode() throws Exception {
        UserManager.getInstance().logout();
        LoginActivity login = AppHost.launch(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.phone)).setText("2380000");
        // "2380000" has only seven digits; the request button must turn disabled on the click, and
        // after AppHost.pass(100) the server must still hold no code for that number.
        click(login.findViewById(R.id.get_authcode));
        assertFalse(login.findViewById(R.id.get_authcode).isEnabled());
        AppHost.pass(100);
        assertEquals(null, StubServer.smsCode("2380000"));
        ((TextView) login.findViewById(R.id.phone)).setText("13800002222");
        click(login.findViewById(R.id.get_authcode));
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode("13800002222") != null));
        ((TextView) login.findViewById(R.id.code)).setText("000000".equals(StubServer.smsCode("13800002222")) ? "111111" : "000000");
        click(login.findViewById(R.id.submit));
        // The refused code shows its message as a toast, which is polled until the exact text
        // appears; the screen must then stay open.
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
    }

    @Test
    public void job1_asksForTheVoiceCodeTwiceThenLogsIn() throws Exception {
        UserManager.getInstance().logout();
        LoginActivity login = AppHost.launch(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.phone)).setText("13800001313");
        click(login.findViewById(R.id.get_authcode));
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode("13800001313") != null));
        // Voice-code requests start only after the first SMS code has been recorded and
        // AppHost.pass(3000) has run.
        AppHost.pass(3000);
        // Two rounds check that the voice code can be asked for again after the first request has
        // been handled.
        for (int i = 0; i < 2; i++) {
            // Capturing the current code lets each round wait until the server stores a new one
            // for the same number.
            String before = StubServer.smsCode("13800001313");
            click(login.findViewById(R.id.get_sound_code));
            // The voice-code button opens a confirmation alert, and only its positive button sends
            // the request.
            click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
            assertTrue(AppHost.waitFor(() -> !before.equals(StubServer.smsCode("13800001313"))));
            // After each request the button's label must start with the fixed notice text, which
            // is read through AppHost.text.
            assertTrue(AppHost.waitFor(() -> AppHost.text(login, R.id.get_sound_code).startsWith("请留意语音来电")));
        }
        ((TextView) login.findViewById(R.id.code)).setText(StubServer.smsCode("13800001313"));
        click(login.findViewById(R.id.submit));
        assertTrue(AppHost.waitFor(login::isFinishing));
    }

    /**
     * Runs after every test so that work still queued by the last screen gets AppHost.pass(100)
     * before the next test starts.
     */
    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job2_editsNicknameFromMyInfo() throws Exception {
        AppHost.login("13800003333");
        CustomerCenterActivity me = open(CustomerCenterActivity.class);
        click(me.findViewById(R.id.user_info));
        MyInfoActivity info = (MyInfoActivity) AppHost.follow();
        // The nickname row opens NicknameActivity; saving through the top-right button must close
        // it and store the new nickname in UserManager.
        click(info.findViewById(R.id.nickname_view));
        NicknameActivity nick = (NicknameActivity) AppHost.follow();
        type(nick, R.id.edit, "小明");
        click(nick.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(nick::isFinishing));
        assertEquals("小明", UserManager.getInstance().getNikeName());
        // Robolectric does not hand a finished activity's result back to its caller, so the result
        // is delivered by hand. getStartIntent(info, true) is the request, and MyInfoActivity must
        // then show the new nickname in its own label.
        shadowOf(info).receiveResult(NicknameActivity.getStartIntent(info, true), Activity.RESULT_OK, null);
        assertEquals("小明", ((TextView) info.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void job4_setsThenChangesPaymentPassword() throws Exception {
        AppHost.login("13800004444");
        SettingActivity setting = open(SettingActivity.class);
        // With no payment password set, the change_password entry leads to SetPaymentPwdActivity;
        // the cast depends on that.
        click(setting.findViewById(R.id.change_password));
        SetPaymentPwdActivity set = (SetPaymentPwdActivity) AppHost.follow();
        type(set, R.id.et_pwd, "123456");
        type(set, R.id.et_pwd_confirm, "123456");
        click(set.findViewById(R.id.bt_submit));
        assertTrue(AppHost.waitFor(set::isFinishing));
        // The flag on the current user must turn true once the set screen closes, which is what
        // sends the second click to the change screen instead.
        assertTrue(UserManager.getInstance().getCurrentUser().isSetPaymentPWD());

        AppHost.pass(100);
        // The same button now opens ChangePaymentPwdActivity, where the old password "123456" must
        // be accepted and changed to "654321".
        click(setting.findViewById(R.id.change_password));
        ChangePaymentPwdActivity change = (ChangePaymentPwdActivity) AppHost.follow();
        type(change, R.id.origin_password, "123456");
        type(change, R.id.new_password, "654321");
        type(change, R.id.confirm_password, "654321");
        click(change.findViewById(R.id.submit));
        assertTrue(AppHost.waitFor(change::isFinishing));
        assertEquals(change.getString(R.string.change_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job4_resetsForgottenPaymentPasswordWithSmsCode() throws Exception {
        AppHost.login("13800005555");
        // The forgot-password path starts from the change screen. It needs no payment password set
        // first, because the new password is confirmed by an SMS code and not by the old password.
        ChangePaymentPwdActivity change = open(ChangePaymentPwdActivity.class);
        click(change.findViewById(R.id.forget_password));
        ForgetPaymentPwdActivity forget = (ForgetPaymentPwdActivity) AppHost.follow();
        type(forget, R.id.new_password, "112233");
        type(forget, R.id.confirm_password, "112233");
        // Before any request the code button shows the plain get_authcode string, which confirms
        // no countdown is running yet.
        assertEquals(forget.getString(R.string.get_authcode), AppHost.text(forget, R.id.get_verify_code));
        click(forget.findViewById(R.id.get_verify_code));
        // The code is sent to the logged-in user's own number, so smsCode is read for the same
        // number passed to AppHost.login.
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode("13800005555") != null));
        type(forget, R.id.verify_code, StubServer.smsCode("13800005555"));
        click(forget.findViewById(R.id.submit));
        assertTrue(AppHost.waitFor(forget::isFinishing));
        assertEquals(forget.getString(R.string.forget_paymentpwd_reset_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentPasswordRulesAndWrongOldPassword() throws Exception {
        AppHost.login("13800006666");
        SetPaymentPwdActivity set = open(SetPaymentPwdActivity.class);
        // Four digits fail the length check and show len_error. The next submit uses "123456" and
        // "123457", which have the right length but differ, so not_equal is shown. Only the
        // matching pair closes the screen.
        type(set, R.id.et_pwd, "1234");
        type(set, R.id.et_pwd_confirm, "1234");
        click(set.findViewById(R.id.bt_submit));
        assertEquals(set.getString(R.string.appointment_set_pay_pwd_len_error), ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_pwd, "123456");
        type(set, R.id.et_pwd_confirm, "123457");
        click(set.findViewById(R.id.bt_submit));
        assertEquals(set.getString(R.string.appointment_pay_pwd_not_equal), ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_pwd_confirm, "123456");
        click(set.findViewById(R.id.bt_submit));
        assertTrue(AppHost.waitFor(set::isFinishing));

        ChangePaymentPwdActivity change = open(ChangePaymentPwdActivity.class);
        // "999999" is not the "123456" set just above, so the server must refuse it with the exact
        // toast text and keep the change screen open.
        type(change, R.id.origin_password, "999999");
        type(change, R.id.new_password, "654321");
        type(change, R.id.confirm_password, "654321");
        click(change.findViewById(R.id.submit));
        assertTrue(AppHost.waitFor(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
    }

    @Test
    public void job3_myDoctorsListsFollowedDoctor() throws Exception {
        AppHost.login("13800007777");
        // The single-element array lets the anonymous listener flip a flag that the waitFor lambda
        // can read; a plain local boolean could not be assigned from inside either.
        final boolean[] followed = {false};
        // Follows doctor fd2 straight through DoctorTask with true, so the my-doctors list has
        // exactly one known entry before the screen is opened.
        com.lorriza.lorriza.task.DoctorTask.followDoctor(RuntimeEnvironment.getApplication(), "fd2", true,
                new com.lorriza.lorriza.http.AsyncTaskListener<com.google.gson.JsonElement>() {
                    public void onStart() {
                    }

                    public void onSuccess(com.google.gson.JsonElement bean) {
                        followed[0] = true;
                    }

                    public void onFailure(com.lorriza.lorriza.bean.FailureBean error) {
                    }

                    public void onFinish() {
                    }
                });
        assertTrue(AppHost.waitFor(() -> followed[0]));
        CustomerCenterActivity me = open(CustomerCenterActivity.class);
        click(me.findViewById(R.id.my_family_doctor));
        Activity doctors = AppHost.follow();
        assertTrue(doctors instanceof MyDoctorActivity);
        // The list fills asynchronously, so the followed doctor's name is polled for. The name
        // shown for fd1 in AppointmentJobsTest must then be absent, because fd1 was never followed
        // here.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅")));
        assertFalse(AppHost.texts(doctors.getWindow().getDecorView()).contains("王建国"));
    }

    @Test
    public void job5_brokerProfileShowsBrokerAndRatings() throws Exception {
        AppHost.login("13800001212");
        BrokerProfileActivity profile = AppHost.launch(BrokerProfileActivity.class,
                BrokerProfileActivity.getStartIntent(RuntimeEnvironment.getApplication(), "b2"));
        assertTrue(AppHost.waitFor(() -> "赵顾问".equals(((TextView) profile.findViewById(R.id.name)).getText().toString())));
        assertEquals("儿科就医陪诊", ((TextView) profile.findViewById(R.id.description)).getText().toString());
        android.widget.ListView services = (android.widget.ListView) profile.findViewById(R.id.list_view);
        // Tapping the first service row must only show the broker_server_not_open toast and start
        // nothing.
        AppHost.tapRow(profile, services, 0);
        assertEquals(profile.getString(R.string.broker_server_not_open), ShadowToast.getTextOfLatestToast());
        AppHost.pass(100);
        // The ratings row starts CommentListActivity. It is read with getNextStartedActivity
        // rather than follow, and the test checks that the broker id "b2" is passed as the
        // brokerId extra.
        click(profile.findViewById(R.id.user_rating_layout));
        Intent ratings = shadowOf(profile).getNextStartedActivity();
        assertEquals("b2", ratings.getStringExtra("brokerId"));
        assertEquals(com.lorriza.lorriza.ui.comment.CommentListActivity.class.getName(), ratings.getComponent().getClassName());
        assertTrue(UserManager.getInstance().hasLoginUser());
    }

    @Test
    public void job6_brokerEditsDescriptionAndNickname() throws Exception {
        AppHost.login("13800008888");
        BrokerInfoActivity info = open(BrokerInfoActivity.class);
        // The phone field shows the login number only after the broker info has loaded, so this
        // wait keeps the edits below from starting too early.
        assertTrue(AppHost.waitFor(() -> "13800008888".equals(((TextView) info.findViewById(R.id.phone)).getText().toString())));
        click(info.findViewById(R.id.broker_description_btn));
        ModifyDescriptionActivity desc = (ModifyDescriptionActivity) AppHost.follow();
        type(desc, R.id.description_et, "十年陪诊经验");
        click(desc.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(desc::isFinishing));
        // The description is checked on the current user in UserManager, which
        // ModifyDescriptionActivity must update before it finishes.
        assertEquals("十年陪诊经验", UserManager.getInstance().getCurrentUser().getDescription());

        AppHost.pass(100);
        click(info.findViewById(R.id.edit_btn));
        EditBrokerInfoActivity edit = (EditBrokerInfoActivity) AppHost.follow();
        type(edit, R.id.nickname_et, "周顾问");
        click(edit.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        assertEquals("周顾问", UserManager.getInstance().getNikeName());

        // A fresh BrokerInfoActivity must show both the saved description and the new nickname,
        // which proves they persisted beyond the screens that edited them.
        BrokerInfoActivity again = open(BrokerInfoActivity.class);
        assertTrue(AppHost.waitFor(() -> "十年陪诊经验".equals(((TextView) again.findViewById(R.id.broker_description)).getText().toString())));
        assertEquals("周顾问", ((TextView) again.findViewById(R.id.nickname)).getText().toString());
    }

    /**
     * Scans the local database's contacts from getAllContacts(true) and returns the first one
     * whose name matches, or null when none does; name must not be null.
     */
    private static com.lorriza.lorriza.db.Contact storedContact(String name) {
        for (com.lorriza.lorriza.db.Contact c : com.lorriza.lorriza.db.DBInstance.getInstance(RuntimeEnvironment.getApplication())
                .getAllContacts(true)) {
            if (name.equals(c.getName())) return c;
        }
        return null;
    }

    @Test
    public void job7_oldContactScreensAddThenRename() throws Exception {
        AppHost.login("13800009999");
        FamilyContactActivity list = open(FamilyContactActivity.class);
        // The list's top-right button opens an empty FamilyContactInfoActivity for adding a
        // contact.
        click(list.findViewById(R.id.top_right_btn));
        FamilyContactInfoActivity add = (FamilyContactInfoActivity) AppHost.follow();
        type(add, R.id.et_name, "陈静");
        type(add, R.id.et_phone, "13911112222");
        // The sex row opens a dialog: female is picked, then button2 closes it. The age row's
        // dialog is then accepted with its positive button, keeping whatever age it offers.
        // pass(100) after each lets the dialog come up or close.
        click(add.findViewById(R.id.ll_sex));
        AppHost.pass(100);
        android.app.AlertDialog sex = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(sex.findViewById(R.id.female));
        click(sex.findViewById(R.id.button2));
        click(add.findViewById(R.id.ll_age));
        AppHost.pass(100);
        click(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        AppHost.pass(100);
        click(add.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(add::isFinishing));
        // If the save did not reach the database, storedContact returns null and this line fails
        // with a NullPointerException instead of an assertion message.
        assertEquals("13911112222", storedContact("陈静").getTel());

        // The edit screen is launched directly with the stored contact from getStartActivity, not
        // through the list; renaming must leave a contact under the new name.
        FamilyContactInfoActivity edit = AppHost.launch(FamilyContactInfoActivity.class,
                FamilyContactInfoActivity.getStartActivity(list, storedContact("陈静")));
        type(edit, R.id.et_name, "陈静怡");
        click(edit.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(edit::isFinishing));
        assertTrue(storedContact("陈静怡") != null);
    }
}
