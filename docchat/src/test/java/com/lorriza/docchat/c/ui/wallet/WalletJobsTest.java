/*
 * Robolectric tests of the wallet, coupon and recharge screens, run against a server started once
 * for the class by a seeded account that logs in again before each test. Each test reaches a
 * screen from the me page through AppHost and waits for text that arrives from the server. It then
 * clicks through and asserts on the next activity, a dialog or the latest toast. The withdrawal
 * form is filled and sent with helpers from MoneyJobsTest. All tests use the one account, so a
 * balance can differ depending on which tests ran before.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.QrcodeCoupon;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.healthy.HealthVipWalletActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.texts;
import static com.lorriza.docchat.c.ui.money.MoneyJobsTest.submitConfirmed;
import static com.lorriza.docchat.c.ui.money.MoneyJobsTest.fillAlipay;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 32-33: wallet and coupons, recharge (seeded user 13900009000). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * The seeded account every test signs in as; it is also the first form value handed to
     * fillAlipay.
     */
    private static final String PHONE = "13900009000";

    /**
     * Runs once for the whole class, not per test; only login repeats.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Runs before every test, so each starts signed in as PHONE.
     */
    @Before
    public void login() throws Exception {
        AppHost.login(PHONE);
    }

    @Test
    public void walletShowsBalanceUsableAndHistoryCoupons() throws Exception {
        AppHost.me(R.id.wallet);
        Activity wallet = AppHost.next();
        assertTrue(wallet instanceof MyWalletActivity);
        // Either balance is accepted: 366.50 is 416.50 less the 50 that
        // withdrawFromTheWalletShowsTheNewBalanceOnReturn takes out. The balance shows up after
        // the activity starts, so the check goes to waitFor as a condition instead of being read
        // once.
        assertTrue(AppHost.waitFor(() -> texts(wallet).contains("416.50") || texts(wallet).contains("366.50")));
        assertTrue(AppHost.shows(wallet, "问诊优惠券"));
        // The current list and the history list are disjoint for this account: the consult coupon
        // is shown only here and the health-check coupon only in the history.
        assertFalse(texts(wallet).contains("体检优惠券"));
        AppHost.click(wallet, R.id.history_coupon);
        Activity history = AppHost.follow();
        assertTrue(AppHost.shows(history, "体检优惠券"));
        assertFalse(texts(history).contains("问诊优惠券"));
    }

    @Test
    public void withdrawFromTheWalletShowsTheNewBalanceOnReturn() throws Exception {
        AppHost.me(R.id.wallet);
        Activity wallet = AppHost.next();
        // This test needs the starting balance exactly, because the 50 withdrawn below must bring
        // it to 366.50.
        assertTrue(AppHost.waitFor(() -> texts(wallet).contains("416.50")));
        AppHost.click(wallet, R.id.withdraw);
        Activity cash = AppHost.follow();
        // The Alipay radio is chosen before fillAlipay fills the form.
        AppHost.click(cash, R.id.radio_alipay);
        fillAlipay(cash, PHONE, "zhao@example.com", "赵敏", "50");
        submitConfirmed(cash);
        // Robolectric does not pass a finished activity's result back by itself, so the cash
        // screen's result code and intent are handed to the wallet before the test waits for the
        // new balance.
        shadowOf(wallet).receiveResult(cash.getIntent(), shadowOf(cash).getResultCode(), shadowOf(cash).getResultIntent());
        assertTrue(AppHost.waitFor(() -> texts(wallet).contains("366.50")));
    }

    @Test
    public void aShopCouponTakenOpensItsQrCodeFromTheWallet() throws Exception {
        // taken on the shop's card (DoctorInfoActivity's coupon button sends this)
        final QrcodeCoupon[] taken = new QrcodeCoupon[1];
        new AccountTask().gotCoupon(RuntimeEnvironment.getApplication(), "p2", 20f, new AsyncTaskListener<QrcodeCoupon>() {
            @Override
            public void onSuccess(QrcodeCoupon bean) {
                taken[0] = bean;
            }
        });
        // gotCoupon answers asynchronously, so the wallet is opened only after onSuccess has
        // filled the slot.
        assertTrue(AppHost.waitFor(() -> taken[0] != null));
        AppHost.me(R.id.wallet);
        Activity wallet = AppHost.next();
        assertTrue(AppHost.shows(wallet, "康宁诊所优惠券"));
        AppHost.tap(wallet, AppHost.rowWith(wallet, "康宁诊所优惠券"));
        // getLatestDialog returns the dialog that the tap on the coupon row opened.
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr != null && qr.isShowing());
        // The union code from the gotCoupon response must appear in the dialog's text, which ties
        // the QR dialog to this exact coupon.
        assertTrue(texts(qr.getWindow().getDecorView()).contains(taken[0].getUnionCode()));
    }

    @Test
    public void rechargeOffersPackagesAndAsksThePayer() throws Exception {
        AppHost.me(R.id.recharge);
        // The recharge entry opens HealthVipWalletActivity; RechargeActivity is then started
        // directly with an explicit intent.
        assertTrue(AppHost.next() instanceof HealthVipWalletActivity);
        Activity recharge = AppHost.launch(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        assertTrue(AppHost.shows(recharge, "售价98.00元"));
        // Clicking the package price opens the dialog that asks how to pay.
        assertTrue(AppHost.clickText(recharge.getWindow().getDecorView(), "售价98.00元"));
        Dialog pay = ShadowDialog.getLatestDialog();
        AppHost.tap(recharge, pay.findViewById(R.id.pay_wx));

        // String.valueOf turns a missing toast text into "null", so the comparison stays false
        // instead of throwing.
        assertTrue(AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.wx_uninstalled)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The chooser is opened again and the latest dialog fetched again, because the first tap
        // was made on the earlier dialog.
        assertTrue(AppHost.clickText(recharge.getWindow().getDecorView(), "售价98.00元"));
        AppHost.tap(recharge, ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali));
        assertTrue(AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.recharge_failed)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // A failed Alipay payment must leave the recharge screen open.
        assertFalse(recharge.isFinishing());
    }
}
