/*
 * Robolectric checks of CommonWebActivity opened on the stub's VIP recharge page. The tests stand
 * in for the page's script: page() sends a named call with a JSON body, such as selectPayment,
 * backCheck, gotoVIP or shareCoupon. They then tap the dialog the app shows and watch how it
 * answers, whether by loading a URL back into the WebView, by showing a toast or by finishing.
 * Every test opens a fresh page through openPayPage, which also checks that the requested URL was
 * the first thing loaded.
 */
package com.lorriza.docchat.c.ui.jsview;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.answer;
import static com.lorriza.docchat.c.AppHost.find;
import static com.lorriza.docchat.c.AppHost.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: the web payment page asks for a payment; balance payment with the pay password, Alipay answering cancelled; the page closing itself, sending to the VIP area, sharing a coupon. */
@RunWith(RobolectricTestRunner.class)
public class PayWebJobsTest {
    private static final String BALANCE_USER = "13900000043"; // seeded with a balance of 300 and pay password 123456

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void idle() {
        AppHost.pass(100);
    }

    @Test
    public void paysFromTheBalanceThenThePageClosesIt() throws Exception {
        // Logged in as the seeded user, whose balance of 300 covers the price of 99 sent below.
        AppHost.login(BALANCE_USER);
        final CommonWebActivity web = openPayPage();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        // The page's payment request makes the app show the dialog with the payment options.
        selectPayment(view, 99);
        Dialog pay = ShadowDialog.getLatestDialog();
        AppHost.tap(web, pay.findViewById(R.id.balance_pay));
        // No confirm tap follows, so entering the six digits is what sends the balance payment
        // here.
        password("123456");
        // The app reports back by loading a URL into the WebView; it has to call
        // checkPaymentStatus with sys_pay once the URL is decoded.
        assertTrue(AppHost.waitFor(() -> shadowOf(view).getLastLoadedUrl().contains("checkPaymentStatus")));
        assertTrue(Uri.decode(shadowOf(view).getLastLoadedUrl()).contains("sys_pay"));
        answer(view);
        // The page's answer to the status check makes the activity close.
        assertTrue(web.isFinishing());
    }

    @Test
    public void wrongPasswordOffersRetryAndAlipayCancelIsToldToTheUser() throws Exception {
        AppHost.login(BALANCE_USER);
        final CommonWebActivity web = openPayPage();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        selectPayment(view, 99);
        AppHost.tap(web, ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay));
        password("654321");
        // The retry text shows in the newest dialog, and the page stays open so the user can pay
        // again.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付密码错误,请重试")));
        assertFalse(web.isFinishing());

        selectPayment(view, 99);
        // A second payment request opens the dialog again; the pay_ali option, answering
        // cancelled, ends in the recharge_cancel toast with the page still open.
        AppHost.tap(web, ShadowDialog.getLatestDialog().findViewById(R.id.pay_ali));
        assertTrue(AppHost.waitFor(() -> web.getString(R.string.recharge_cancel).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(web.isFinishing());
    }

    @Test
    public void pageCanCloseItselfSendToTheVipAreaOrShareACoupon() throws Exception {
        // No login here: closing, the VIP jump and sharing do not depend on the user.
        CommonWebActivity web = openPayPage();
        page((WebView) web.findViewById(R.id.web_view), "backCheck", "");
        assertTrue(web.isFinishing());
        web = openPayPage();
        page((WebView) web.findViewById(R.id.web_view), "gotoVIP", "");
        assertTrue(web.isFinishing());
        // gotoVIP both finishes the page and starts another activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);

        final CommonWebActivity coupon = openPayPage();
        // The coupon image is served by the stub host, so the share flow can fetch it during the
        // test.
        page((WebView) coupon.findViewById(R.id.web_view), "shareCoupon", new JSONObject().put("title", "会员优惠券")
                .put("img", System.getProperty(AppHost.HOST_PROPERTY) + "/img/coupon").put("url", "http://127.0.0.1/coupon").toString());
        AppHost.tap(coupon, ShadowDialog.getLatestDialog().findViewById(R.id.share_friend));
        // The share_friend choice ends in the wx_uninstalled toast because no sharing app is
        // present in the test environment.
        assertTrue(AppHost.waitFor(() -> coupon.getString(R.string.wx_uninstalled).equals(ShadowToast.getTextOfLatestToast())));
    }

    private static CommonWebActivity openPayPage() {
        String url = System.getProperty(AppHost.HOST_PROPERTY) + "/web/vip/recharge";
        // The third argument is the page title shown by CommonWebActivity.
        CommonWebActivity web = AppHost.launch(CommonWebActivity.class, CommonWebActivity.getStartIntent(RuntimeEnvironment.getApplication(), url, "会员充值"));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        return web;
    }

    /**
     * price goes into the JSON as a number; the balance of 300 is sent along with it.
     */
    private static void selectPayment(WebView view, float price) throws Exception {
        page(view, "selectPayment", new JSONObject().put("price", price).put("type", "lorriza").put("balance", 300)
                .put("tradeName", "高级会员").put("tradeDetail", "一年会员服务").toString());
    }

    /** Types the 6-digit pay password into the password dialog. */
    private static void password(String pwd) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(pwd);
    }
}
