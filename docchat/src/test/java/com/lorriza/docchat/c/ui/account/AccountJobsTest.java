/*
 * Runs the account flows through the real screens against the stub server. These cover code login
 * for mobile and landline numbers, password login, password reset and change, third-party login
 * and phone binding, profile completion, and input and server error cases. Each test starts logged
 * out; where a password is needed, registerWithPassword first creates the user through AccountTask
 * and logs out again. Screens are chained with the local next(), which waits for a started
 * activity and launches it, and the local click, which runs the looper after each tap.
 * Verification codes are read back from StubServer.smsCode for the same number.
 */
package com.lorriza.docchat.c.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.setting.SettingActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.stubs.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class AccountJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    /** Waits for the next screen the app starts (skipping the permission prompt) and opens it. */
    private static Activity next() throws Exception {
        // A one-element array lets the lambda hand the found intent out.
        final Intent[] next = new Intent[1];
        AppHost.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Polling stops at the first intent with a component; any later ones stay queued for
            // the next call.
            if (i != null && i.getComponent() != null) next[0] = i;
            return next[0] != null;
        });
        // On timeout this returns null instead of failing, and the caller's instanceof check
        // fails. Otherwise the class is loaded by name and the same intent is passed so its extras
        // reach the screen.
        return next[0] == null ? null : AppHost.launch((Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]);
    }

    /** Taps as a user does, then lets the main looper run (butterknife's click debounce resets there). */
    private static void click(Activity a, int id) {
        AppHost.click(a, id);
        AppHost.pass(0);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A registered user with a login password, logged out again. */
    private static void registerWithPassword(String phone, String pwd) throws Exception {
        AppHost.login(phone);
        final boolean[] done = new boolean[1];
        // Sets the password for the user just logged in, with an empty old password and the MD5 of
        // the new one.
        new AccountTask().setOrChange(RuntimeEnvironment.getApplication(), UserManager.getInstance().getUserId(), "", MD5Utils.md5(pwd),
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        done[0] = true;
                    }
                });
        // Only onSuccess is handled, so a failed request leaves done false and the wait returns
        // false.
        assertTrue(AppHost.waitFor(() -> done[0]));
        // Logging out leaves the password stored on the server for the login that follows.
        UserManager.getInstance().logout();
    }

    @Test
    public void job1_logsInWithPhoneAndSmsCode() throws Exception {
        LoginInputPhoneActivity phone = AppHost.launch(LoginInputPhoneActivity.class, new Intent());
        type(phone, R.id.phone, "13800000001");
        click(phone, R.id.get_authcode);
        final Activity code = next();
        assertTrue(code instanceof LoginInputAuthcodeActivity);
        type(code, R.id.authcode, StubServer.smsCode("13800000001"));
        click(code, R.id.submit);
        // The code screen finishing marks a completed login.
        assertTrue(AppHost.waitFor(() -> code.isFinishing()));
        assertEquals("13800000001", UserManager.getInstance().getCurrentUser().getPhoneNum());
    }

    @Test
    public void job1_logsInWithLandlineAndVoiceCode() throws Exception {
        LoginInputPhoneActivity phone = AppHost.launch(LoginInputPhoneActivity.class, new Intent());
        // An 11-digit number starting with 0 is accepted on the same screen.
        type(phone, R.id.phone, "01087654321");
        click(phone, R.id.get_authcode);
        final Activity code = next();
        assertTrue(code instanceof LoginInputAuthcodeActivity);
        type(code, R.id.authcode, StubServer.smsCode("01087654321"));
        click(code, R.id.submit);
        assertTrue(AppHost.waitFor(() -> code.isFinishing()));
        assertEquals("01087654321", UserManager.getInstance().getCurrentUser().getPhoneNum());
    }

    @Test
    public void job2_logsInWithPassword() throws Exception {
        registerWithPassword("13800000002", "secret123");
        final PasswordLoginActivity a = AppHost.launch(PasswordLoginActivity.class, new Intent());
        type(a, R.id.et_input_num, "13800000002");
        type(a, R.id.et_input_password, "secret123");
        click(a, R.id.tv_login_password);
        assertTrue(AppHost.waitFor(() -> a.isFinishing()));
        assertEquals("13800000002", UserManager.getInstance().getCurrentUser().getPhoneNum());
        assertTrue(UserManager.getInstance().getCurrentUser().isHasPwd());
    }

    @Test
    public void job3_resetsPasswordBySms() throws Exception {
        registerWithPassword("13800000003", "oldpass1");
        final ForgetPasswordActivity a = AppHost.launch(ForgetPasswordActivity.class, new Intent());
        type(a, R.id.et_input_num, "13800000003");
        click(a, R.id.tv_get_code);
        // The stub holds a code only after the request arrives, so it is waited for before being
        // read.
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode("13800000003") != null));
        type(a, R.id.et_forget_pwd_code, StubServer.smsCode("13800000003"));
        type(a, R.id.et_input_new_pwd, "newpass2");
        click(a, R.id.tv_get_new_password);
        assertTrue(AppHost.waitFor(() -> a.isFinishing()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new password proves the reset reached the server.
        final PasswordLoginActivity login = AppHost.launch(PasswordLoginActivity.class, new Intent());
        type(login, R.id.et_input_num, "13800000003");
        type(login, R.id.et_input_password, "newpass2");
        click(login, R.id.tv_login_password);
        assertTrue(AppHost.waitFor(() -> login.isFinishing()));
    }

    @Test
    public void job4_thirdPartyLoginWithoutTheirApps() throws Exception {
        LoginInputPhoneActivity a = AppHost.launch(LoginInputPhoneActivity.class, new Intent());
        click(a, R.id.rl_weixin_login);
        AppHost.pass(100);
        // With no WeChat app present, the open-failed toast is shown; the QQ path ends in the
        // bind-failed toast, and the screen stays open throughout.
        assertEquals("打开微信失败，请确认微信正常安装后重试。", ShadowToast.getTextOfLatestToast());
        click(a, R.id.rl_qq_login);
        AppHost.pass(100);
        assertEquals("绑定失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void job4_aThirdPartyAccountBindsAPhoneAndThenSignsItsUserIn() throws Exception {
        // The start intent carries the platform, the open id and the nickname used below.
        BindPhoneActivity bind = AppHost.launch(BindPhoneActivity.class, BindPhoneActivity.getStartIntent(RuntimeEnvironment.getApplication(), "wx", "wx-openid-9", "微信用户"));
        type(bind, R.id.et_input_num, "13900000044");
        click(bind, R.id.tv_get_code);
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode("13900000044") != null));
        type(bind, R.id.et_forget_pwd_code, StubServer.smsCode("13900000044"));
        click(bind, R.id.tv_get_new_password);
        // Binding a phone with a valid code also logs that user in.
        assertTrue(AppHost.waitFor(() -> UserManager.getInstance().hasLoginUser()));
        assertEquals("13900000044", UserManager.getInstance().getCurrentUser().getPhoneNum());

        // LoginApi's call for the same account now answers a session
        final User[] user = new User[1];
        // Calling with the same platform and open id must now return the bound user with a session
        // token.
        new AccountTask().postThirdLogin(RuntimeEnvironment.getApplication(), "wx", "wx-openid-9", "微信用户", new AsyncTaskListener<User>() {
            @Override
            public void onSuccess(User bean) {
                user[0] = bean;
            }
        });
        assertTrue(AppHost.waitFor(() -> user[0] != null));
        assertEquals("13900000044", user[0].getPhoneNum());
        assertFalse(TextUtils.isEmpty(user[0].getSessionToken()));
    }

    @Test
    public void job5_newUserCompletesProfile() throws Exception {
        AppHost.login("13800000005");
        // A logged-in user without a profile who opens the login screen is forwarded to
        // UpdateUserInfoActivity.
        AppHost.launch(LoginInputPhoneActivity.class, new Intent());
        final Activity info = next();
        assertTrue(info instanceof UpdateUserInfoActivity);
        type(info, R.id.name, "张三");
        click(info, R.id.sex_layout);
        AppHost.tap(info, org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.woman));
        // A 5-digit password is rejected with the at-least-6 toast; 6 digits are accepted.
        type(info, R.id.et_input_pwd, "12345");
        click(info, R.id.submit);
        assertEquals("密码至少为6位", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_input_pwd, "123456");
        click(info, R.id.submit);
        assertTrue(AppHost.waitFor(() -> info.isFinishing()));
        assertTrue(next() instanceof com.lorriza.docchat.c.ui.MainTabActivity);
        // The name is saved asynchronously after the main tab opens, so it is waited for.
        assertTrue(AppHost.waitFor(() -> "张三".equals(UserManager.getInstance().getCurrentUser().getName())));
        assertEquals("女", UserManager.getInstance().getCurrentUser().getSex());
    }

    @Test
    public void job6_changesPasswordFromSettings() throws Exception {
        registerWithPassword("13800000006", "oldpass1");
        AppHost.login("13800000006");
        // Marks the local user as having a password before opening settings.
        UserManager.getInstance().getCurrentUser().setHasPwd(true);
        AppHost.me(R.id.setting);
        Activity setting = next();
        assertTrue(setting instanceof SettingActivity);
        click(setting, R.id.tv_set_change_pwd);
        final Activity change = next();
        assertTrue(change instanceof ChangePasswordActivity);
        type(change, R.id.et_old_pwd_change, "wrongpass");
        type(change, R.id.et_new_pwd_change, "newpass6");
        click(change, R.id.tv_change_pwd_ok);
        // A wrong old password gives the server's wrong-password toast and the screen stays open.
        assertTrue(AppHost.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
        type(change, R.id.et_old_pwd_change, "oldpass1");
        click(change, R.id.tv_change_pwd_ok);
        assertTrue(AppHost.waitFor(() -> change.isFinishing()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAndPasswordRulesAndServerErrors() throws Exception {
        LoginInputPhoneActivity phone = AppHost.launch(LoginInputPhoneActivity.class, new Intent());
        type(phone, R.id.phone, "1380000");
        // Seven digits keep the code button disabled; an 11-digit number starting with 2 enables
        // it, but the tap is rejected with tips_phone_format_wrong.
        assertFalse(phone.findViewById(R.id.get_authcode).isEnabled());
        type(phone, R.id.phone, "23800000001");
        click(phone, R.id.get_authcode);
        assertEquals(phone.getString(R.string.tips_phone_format_wrong), ShadowToast.getTextOfLatestToast());

        final Activity code = AppHost.launch(LoginInputAuthcodeActivity.class,
                LoginInputAuthcodeActivity.getStartIntent(phone, "13800000009", true));
        // A malformed code must give the wrong-code toast and must not log in that number.
        type(code, R.id.authcode, "000000x");
        click(code, R.id.submit);
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserManager.getInstance().hasLoginUser() && "13800000009".equals(UserManager.getInstance().getCurrentUser().getPhoneNum()));

        PasswordLoginActivity pwd = AppHost.launch(PasswordLoginActivity.class, new Intent());
        type(pwd, R.id.et_input_num, "13899999999");
        type(pwd, R.id.et_input_password, "12345");
        // A 5-character password keeps login disabled; with 6, an unregistered number gets the
        // not-registered toast.
        assertFalse(pwd.findViewById(R.id.tv_login_password).isEnabled());
        type(pwd, R.id.et_input_password, "123456");
        click(pwd, R.id.tv_login_password);
        assertTrue(AppHost.waitFor(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast())));
    }
}
