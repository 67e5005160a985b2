package com.lorriza.docchat.c.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 32-33: wallet and coupons, recharge (seeded user 13900009000). */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    private static final String PHONE = "13900009000";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.login(PHONE);
    }

    @Test
    public void walletShowsBalanceUsableAndHistoryCoupons() throws Exception {
        Activity wallet = AppHost.launch(MyWalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        assertTrue(AppHost.waitFor(() -> texts(wallet).contains("416.50") || texts(wallet).contains("366.50")));
        assertTrue(AppHost.shows(wallet, "问诊优惠券"));
        assertFalse(texts(wallet).contains("体检优惠券"));
        wallet.findViewById(R.id.history_coupon).performClick();
        Activity history = AppHost.follow();
        assertTrue(AppHost.shows(history, "体检优惠券"));
        assertFalse(texts(history).contains("问诊优惠券"));
    }

    @Test
    public void rechargeOffersPackagesAndAsksThePayer() throws Exception {
        Activity recharge = AppHost.launch(RechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class));
        assertTrue(AppHost.shows(recharge, "售价98.00元"));
        assertTrue(AppHost.clickText(recharge.getWindow().getDecorView(), "售价98.00元"));
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.pay_wx).performClick();

        assertTrue(AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.wx_uninstalled)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(AppHost.clickText(recharge.getWindow().getDecorView(), "售价98.00元"));
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali).performClick();
        assertTrue(AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.recharge_failed)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(recharge.isFinishing());
    }
}
