/*
 * Robolectric tests for the wallet: balance and transaction detail, a failed wallet load, recharge
 * by UnionPay, withdrawal to Alipay, and coupon redemption. Every test runs after a loginNew call.
 * Three of the five reach the wallet through wallet(), which waits for a starting balance of
 * 1000.00, so amounts asserted later are counted from that figure. Screens are launched with
 * AppHost.launch, the next started screen is taken with AppHost.follow, and asynchronous results
 * are awaited with AppHost.waitFor.
 */
package com.lorriza.lorriza.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Coupon;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.listView;
import static com.lorriza.lorriza.AppHost.rows;
import static com.lorriza.lorriza.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 36-40: wallet balance, recharge, transactions, withdraw, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        // Each test logs in through loginNew before it starts.
        AppHost.loginNew("1372000");
    }

    /**
     * Launches the wallet and blocks until the balance reads 1000.00, a figure the callers rely
     * on. For example, the withdraw test expects 1000.00 − 300 = 700.00 afterwards.
     */
    private static MyWalletActivity wallet() throws Exception {
        final MyWalletActivity w = AppHost.launch(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        assertTrue(AppHost.waitFor(() -> "1000.00".equals(text(w, R.id.wallet_money))));
        return w;
    }

    @Test
    public void job36_38_walletShowsBalanceAndTransactions() throws Exception {
        MyWalletActivity w = wallet();
        AppHost.show(w);
        click(w.findViewById(R.id.wallet_detail));
        final WalletDetailListActivity list = (WalletDetailListActivity) AppHost.follow();
        final ListView lv = listView(list);
        // Once loaded, the transactions list holds a single entry.
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        // Row index getHeaderViewsCount() is the first data row after any header views.
        AppHost.tapRow(list, lv, lv.getHeaderViewsCount());
        Activity item = AppHost.follow();
        assertTrue(item instanceof WalletItemDetailActivity);
        AppHost.show(item);
        // the welcome credit is a memo entry: its memo, trade number and time show, the order block is hidden
        assertTrue(item.findViewById(R.id.pay_type).isShown());
        assertEquals("注册赠送余额", text(item, R.id.pay_type));
        assertTrue(item.findViewById(R.id.trade_no).isShown() && text(item, R.id.trade_no).startsWith("LZ"));
        assertTrue(item.findViewById(R.id.memo_time).isShown());
    }

    @Test
    public void job36_walletLoadErrorShowsRetryInPlaceOfTheWallet() throws Exception {
        // Replacing the current user's id makes the wallet load fail, so the retry label replaces
        // the wallet.
        com.lorriza.lorriza.common.UserManager.getInstance().getCurrentUser().setId("nobody");
        final MyWalletActivity w = AppHost.launch(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        // The retry label is found by position: it is the third child (index 2) of the parent of
        // wallet_money_layout.
        final TextView retry = (TextView) ((ViewGroup) w.findViewById(R.id.wallet_money_layout).getParent()).getChildAt(2);
        assertTrue(AppHost.waitFor(() -> retry.isShown() && w.getString(R.string.load_data_error).equals(retry.getText().toString())));
        AppHost.show(w);
        // After layout the label must be at least one line tall, so it is really visible and not
        // collapsed to zero height.
        assertTrue(retry.getHeight() >= retry.getLineHeight());
        // The withdraw entry is hidden while the load error is shown.
        assertTrue(!w.findViewById(R.id.withdraw).isShown());
    }

    @Test
    public void job37_rechargeByUnionPayStaysUnpaidAndEmptyAmountIsRefused() throws Exception {
        MyWalletActivity w = wallet();
        click(w.findViewById(R.id.wallet_recharge));
        final RechargeActivity recharge = (RechargeActivity) AppHost.follow();
        ((EditText) recharge.findViewById(R.id.et_money)).setText("");
        click(recharge.findViewById(R.id.btn_recharge));
        assertEquals(recharge.getString(R.string.recharge_money_null), ShadowToast.getTextOfLatestToast());
        // With UnionPay chosen and 200 entered, recharge starts the UnionPay PayActivity for a
        // result. The test only reads that recorded request.
        click(recharge.findViewById(R.id.recharge_unionpay_layout));
        ((EditText) recharge.findViewById(R.id.et_money)).setText("200");
        click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(AppHost.waitFor(() -> com.unionpay.uppay.PayActivity.class.getName().equals(
                shadowOf(recharge).peekNextStartedActivityForResult().intent.getComponent().getClassName())));
        // The recharge screen stays open, since no payment result is ever returned.
        assertTrue(!recharge.isFinishing());
    }

    @Test
    public void job39_withdrawToAlipayThenBalanceDrops() throws Exception {
        MyWalletActivity w = wallet();
        click(w.findViewById(R.id.withdraw));
        final WithdrawActivity withdraw = (WithdrawActivity) AppHost.follow();
        click(withdraw.findViewById(R.id.radio_alipay));
        ((EditText) withdraw.findViewById(R.id.alipay)).setText("zhang@example.com");
        ((EditText) withdraw.findViewById(R.id.alipay_comfirm)).setText("zhang@example.com");
        ((EditText) withdraw.findViewById(R.id.alipay_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.amount)).setText("50");
        // An amount of 50 is rejected with the withdraw_amount_not_validate toast, and 300 is then
        // accepted.
        click(withdraw.findViewById(R.id.submit));
        assertEquals(withdraw.getString(R.string.withdraw_amount_not_validate), ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.amount)).setText("300");
        click(withdraw.findViewById(R.id.submit));
        // Submit opens a PIN dialog whose input is the last child of the pwd group. Entering six
        // digits completes the withdrawal without another click.
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        android.view.ViewGroup pin = (android.view.ViewGroup) dialog.findViewById(R.id.pwd);
        ((EditText) pin.getChildAt(pin.getChildCount() - 1)).setText("123456");
        assertTrue(AppHost.waitFor(() -> withdraw.isFinishing()));
        assertTrue(AppHost.follow() instanceof WithdrawSuccessActivity);
        // A newly launched wallet shows 700.00, which is the 1000.00 start less the 300 withdrawn.
        final MyWalletActivity again = AppHost.launch(MyWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        assertTrue(AppHost.waitFor(() -> "700.00".equals(text(again, R.id.wallet_money))));
    }

    @Test
    public void job40_redeemCodeThenPickCouponForOrder() throws Exception {
        // The screen is opened through getStartIntent, so tapping a coupon hands it back as a
        // result, as the end of the test checks.
        final CouponActivity coupons = AppHost.launch(CouponActivity.class,
                CouponActivity.getStartIntent(RuntimeEnvironment.getApplication(), true, 300f, false));
        final ListView lv = listView(coupons);
        // This is a bounded wait: the counter makes the condition true only on its 21st
        // evaluation, which gives the list time to load before zero rows is asserted. The result
        // of waitFor is ignored.
        final int[] n = {0};
        AppHost.waitFor(() -> ++n[0] > 20);
        assertEquals(0, rows(lv));
        ((EditText) coupons.findViewById(R.id.coupon_edit)).setText("WRONG");
        // An unknown code gives the toast checked verbatim and adds no coupon.
        click(coupons.findViewById(R.id.exchange));
        assertTrue(AppHost.waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) coupons.findViewById(R.id.coupon_edit)).setText("new50");
        // A valid code adds exactly one coupon row.
        click(coupons.findViewById(R.id.exchange));
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        // Tapping that row finishes the screen and returns the Coupon as the serializable extra
        // "coupon".
        AppHost.tapRow(coupons, lv, lv.getHeaderViewsCount());
        assertTrue(coupons.isFinishing());
        Coupon picked = (Coupon) shadowOf(coupons).getResultIntent().getSerializableExtra("coupon");
        assertNotNull(picked);
        assertEquals("新人立减券", picked.getTitle());
    }
}
