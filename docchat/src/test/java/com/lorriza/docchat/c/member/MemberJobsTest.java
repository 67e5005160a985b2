/*
 * Drives a member-service purchase end to end under Robolectric, against the stub server that
 * AppHost starts once for the class, with a fresh login before each test. The test walks from the
 * service list to the detail screen, picks an SKU, goes on to the sign screen and then the payment
 * dialog. The first payment attempt ends in the recharge_failed toast. It then opens the order
 * from the order list, checks the buyer details and makes a second attempt that ends in
 * recharge_cancel. Each follow() picks up the screen the previous tap started, so the steps must
 * run in this order.
 */
package com.lorriza.docchat.c.member;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.member.activity.MemberDetailActivity;
import com.lorriza.docchat.c.member.activity.MemberServiceActivity;
import com.lorriza.docchat.c.member.activity.MyOrderActivity;
import com.lorriza.docchat.c.member.activity.MyOrderDetailActivity;
import com.lorriza.docchat.c.member.activity.SignSkuActivity;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.click;
import static com.lorriza.docchat.c.AppHost.rowWith;
import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** Jobs 23-24: buy a member SKU and pay; my SKU orders (seeded user 13900009003). */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    private static final String PHONE = "13900009003";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        // Logging in before each test ties the SKU order created below to PHONE, whose order list
        // is checked later.
        AppHost.login(PHONE);
    }

    @Test
    public void buySkuPayByAlipayCancelledThenMyOrdersOfferRepay() throws Exception {
        Activity list = AppHost.launch(MemberServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemberServiceActivity.class));
        assertTrue(AppHost.shows(list, "家庭医生年卡"));
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "家庭医生年卡"));
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof MemberDetailActivity);
        assertTrue(AppHost.shows(detail, "家庭医生年卡"));
        click(detail, R.id.member_detail_btn);
        // The SKU list fills in only after the buy button's request returns, so the tap on the
        // "personal edition" tag is retried until it lands; pass(20) gives pending work a turn
        // between attempts.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return AppHost.clickText(detail.findViewById(R.id.sku_listview), "个人版");
        }));
        // Lets the selection redraw before the duration tag is tapped.
        AppHost.pass(100);
        assertTrue(AppHost.clickText(detail.findViewById(R.id.sku_listview), "一年"));
        // 999 is the price shown once both personal edition and one year are chosen.
        assertTrue(AppHost.shows(detail, "999"));
        // the chosen tag is drawn unlike the others
        View chosen = AppHost.button(detail.findViewById(R.id.sku_listview), "个人版");
        assertTrue(chosen.isSelected());
        // Comparing the constant states of the current background drawables catches a selected
        // flag that draws the same as an unselected tag.
        assertNotSame(chosen.getBackground().getCurrent().getConstantState(),
                AppHost.button(detail.findViewById(R.id.sku_listview), "家庭版").getBackground().getCurrent().getConstantState());
        click(detail, R.id.buy_btn);
        Activity sign = AppHost.follow();
        assertTrue(sign instanceof SignSkuActivity);
        click(sign, R.id.submit);
        // The payment dialog appears asynchronously after submit, so the wait holds out for a
        // showing dialog that carries the pay_ali option, not just any dialog.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali) != null));
        AppHost.tap(sign, ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali));
        assertTrue(AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.recharge_failed)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // A failed payment must leave the sign screen open so the user can retry.
        assertFalse(sign.isFinishing());
        Activity orders = AppHost.launch(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class));
        assertTrue(AppHost.shows(orders, "家庭医生年卡"));
        // Edition and duration are joined by two spaces in the order row; the later clickText must
        // match this exact string.
        assertTrue(texts(orders).contains("个人版  一年"));
        // the order keeps whom it was bought for
        AppHost.tap(orders, rowWith(orders, "家庭医生年卡").findViewById(R.id.ll_item));
        // Tapping ll_item opens the order detail, which must show the buyer's name and, below, the
        // phone with its middle digits masked.
        Activity detail0 = AppHost.follow(MyOrderDetailActivity.class, "孙莉");
        assertTrue(texts(detail0).contains("139****9003"));
        // Clears the earlier toast so the wait below can only pass on a toast from this second
        // attempt.
        ShadowToast.reset();
        AppHost.tap(orders, rowWith(orders, "家庭医生年卡").findViewById(R.id.tv_continue_pay));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali) != null));
        AppHost.tap(orders, ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali));
        assertTrue(AppHost.waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.recharge_cancel)
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Tapping the SKU text, not the continue-pay button, must also open the order detail.
        assertTrue(AppHost.clickText(rowWith(orders, "家庭医生年卡"), "个人版  一年"));
        assertTrue(AppHost.next() instanceof MyOrderDetailActivity);
    }
}
