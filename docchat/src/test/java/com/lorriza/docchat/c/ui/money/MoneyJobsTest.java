/*
 * Robolectric tests of the wallet screens: balance and bill lists, withdrawing to an account with
 * an SMS code, refusing bad withdraw amounts, and setting a payment password by SMS. The @Before
 * hook logs every test in as PHONE, and the withdraw tests log in again as WITHDRAWER. A
 * withdrawal runs tapPayWays, then fillAlipay, then submitConfirmed, and then follows to the
 * success screen. SMS codes are read back from StubServer after the app asks for one.
 */
package com.lorriza.docchat.c.ui.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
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

import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 29-31: purse and bill detail, withdraw, payment password (seeded users 13900009000, 13900009008). */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * PHONE serves the purse, bill and password tests, and WITHDRAWER serves only the withdrawals,
     * so the withdrawals change a different user's balance.
     */
    private static final String PHONE = "13900009000";
    private static final String WITHDRAWER = "13900009008";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        // Runs before each test; a test that needs the other user calls login again afterwards.
        AppHost.login(PHONE);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Fills the withdraw form's Alipay fields and amount, then asks for the SMS code and types it in. */
    public static void fillAlipay(Activity cash, String phone, String account, String name, String amount) throws Exception {
        type(cash, R.id.alipay, account);
        // The account is typed twice because the form has a confirm field next to the account
        // field.
        type(cash, R.id.alipay_comfirm, account);
        type(cash, R.id.name, name);
        type(cash, R.id.amount, amount);
        AppHost.click(cash, R.id.get_authcode);
        // The code arrives only after the tap, so the helper waits until smsCode(phone) is
        // non-null before copying it. phone must be the number the code was sent to.
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode(phone) != null));
        type(cash, R.id.code, StubServer.smsCode(phone));
    }

    /** Submits a filled withdraw form, confirms the dialog if one asks, and waits for the form to close. */
    public static void submitConfirmed(Activity cash) throws Exception {
        // Gives pending work a pass of 100 before the submit tap.
        AppHost.pass(100);
        AppHost.click(cash, R.id.submit);
        // The confirm dialog is optional. getLatestDialog may return null or an older dialog, so
        // OK is tapped only when a dialog is present and still showing.
        Dialog first = ShadowDialog.getLatestDialog();
        if (first != null && first.isShowing()) {
            assertTrue(AppHost.clickText(first.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.ok)));
        }
        // The form closing is the success signal; callers then pick up the next screen with
        // AppHost.follow.
        assertTrue(AppHost.waitFor(cash::isFinishing));
    }

    @Test
    public void purseShowsBalanceIncomeAndBillDetail() throws Exception {
        AppHost.me(R.id.purse);
        Activity purse = AppHost.next();
        assertTrue(purse instanceof MyPurseActivity);
        // The balance is loaded for PHONE and must appear with its two decimals.
        assertTrue(AppHost.waitFor(() -> texts(purse).contains("¥536.50")));
        // The income list and the payment list both open from the purse screen, and follow picks
        // up each started activity.
        AppHost.click(purse, R.id.income_layout);
        Activity income = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> texts(income).contains("药品津贴")));
        assertTrue(texts(income).contains("降压药津贴"));
        // The click goes to purse again, because it is still alive behind the income screen.
        AppHost.click(purse, R.id.payment_layout);
        Activity out = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> texts(out).contains("问诊费用")));
        // Tapping the bill row opens its detail, which must show that bill's amount.
        assertTrue(AppHost.clickText(out.getWindow().getDecorView(), "问诊费用"));
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof BillingDetailsOutActivity);
        assertTrue(texts(detail).contains("¥120.00"));
    }

    /** On a withdrawal form, taps 银行卡 (its form shows) then 支付宝; each way to be paid shows its label on one line. */
    public static void tapPayWays(Activity cash) {
        AppHost.click(cash, R.id.radio_bank);
        // Choosing bank card must show the bank form.
        assertEquals(View.VISIBLE, cash.findViewById(R.id.bank_card_area).getVisibility());
        AppHost.click(cash, R.id.radio_alipay);
        // A line count of 1 means each label fits without wrapping; the calling test uses native
        // graphics mode so the text is measured as drawn.
        assertEquals(1, ((TextView) cash.findViewById(R.id.radio_bank)).getLineCount());
        assertEquals(1, ((TextView) cash.findViewById(R.id.radio_alipay)).getLineCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withdrawToAlipayWithSmsCode() throws Exception {
        AppHost.login(WITHDRAWER);
        Activity purse = AppHost.launch(MyPurseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPurseActivity.class));
        assertTrue(AppHost.waitFor(() -> texts(purse).contains("¥")));
        AppHost.click(purse, R.id.tv_withdraw);
        Activity cash = AppHost.follow();
        assertTrue(cash instanceof MyPurseGetCashActivity);
        tapPayWays(cash);
        fillAlipay(cash, WITHDRAWER, "chen@example.com", "陈晨", "100000");
        AppHost.click(cash, R.id.submit);
        // more than the balance: refused on the screen, nothing sent
        assertEquals(android.view.View.VISIBLE, cash.findViewById(R.id.iv_money_num).getVisibility());
        // Only the amount is lowered, to 50, while the account fields and the code stay filled, so
        // the second submit can go through.
        type(cash, R.id.amount, "50");
        submitConfirmed(cash);
        Activity done = AppHost.follow();
        assertTrue(done instanceof MyPurseGetCashSucActivity);
        assertTrue(texts(done).contains("chen@example.com"));
        Activity purse2 = AppHost.launch(MyPurseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPurseActivity.class));
        // A fresh purse launch loads its figures again and must show "-¥170.00" after this
        // withdrawal.
        assertTrue(AppHost.waitFor(() -> texts(purse2).contains("-¥170.00")));
    }

    @Test
    public void withdrawAmountOfAPointAloneIsMarkedWrong() throws Exception {
        AppHost.login(WITHDRAWER);
        Activity purse = AppHost.launch(MyPurseActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyPurseActivity.class));
        assertTrue(AppHost.waitFor(() -> texts(purse).contains("¥")));
        AppHost.click(purse, R.id.tv_withdraw);
        Activity cash = AppHost.follow();
        type(cash, R.id.alipay, "chen@example.com");
        type(cash, R.id.alipay_comfirm, "chen@example.com");
        type(cash, R.id.name, "陈晨");
        type(cash, R.id.code, "123456");
        // "." alone is not a number, so the submit must mark the amount as wrong and keep the form
        // open. No code is requested; the typed code only fills its field.
        type(cash, R.id.amount, ".");
        AppHost.click(cash, R.id.submit);
        assertEquals(View.VISIBLE, cash.findViewById(R.id.iv_money_num).getVisibility());
        assertFalse(cash.isFinishing());
    }

    @Test
    public void setPaymentPasswordBySms() throws Exception {
        Activity set = AppHost.launch(SetPayPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(), SetPayPasswordActivity.class));
        assertTrue(texts(set).contains(PHONE));
        // Keeps the previous code so the wait below can tell a newly issued code from one left by
        // an earlier test.
        String old = StubServer.smsCode(PHONE);
        AppHost.click(set, R.id.tv_get_code);
        assertTrue(AppHost.waitFor(() -> StubServer.smsCode(PHONE) != null && !StubServer.smsCode(PHONE).equals(old)));
        // A wrong code on purpose: "111111" if the issued code is "000000", otherwise "000000".
        // The two never match the issued code, so the refusal toast must follow.
        type(set, R.id.et_forget_pwd_code, "000000".equals(StubServer.smsCode(PHONE)) ? "111111" : "000000");
        type(set, R.id.et_input_new_pwd, "654321");
        AppHost.click(set, R.id.tv_get_new_password);
        // String.valueOf turns a missing toast into the text "null" instead of a null, so the wait
        // keeps polling.
        assertTrue(AppHost.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(set.isFinishing());
        type(set, R.id.et_forget_pwd_code, StubServer.smsCode(PHONE));
        AppHost.click(set, R.id.tv_get_new_password);
        assertTrue(AppHost.waitFor(set::isFinishing));
        // After success, the user held by UserManager must report that a pay password is set.
        assertTrue(UserManager.getInstance().getCurrentUser().isHasPayPwd());
    }
}
