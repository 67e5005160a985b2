/*
 * Robolectric tests of the health product screens. They cover keyword search within a category,
 * redeeming a product and cancelling it, the membership offer for non-members, and buying a
 * membership from the balance. They also cover picking a region, switching category columns, and
 * layout overlap under native graphics. Most flows start from the health tab (healthTab), tap the
 * first cell of the "体检套餐" grid, and type a keyword on the search screen (search); searchProducts
 * fixes the product to wait for. pickCategory checks that tapping a category in lv_1 swaps the
 * product column. @After gives pending work a pass after every test.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MemberInfo;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.citypay.AreaActivity;
import com.lorriza.docchat.c.ui.healthy.HealthVipWalletActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.click;
import static com.lorriza.docchat.c.AppHost.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: health products by category and region, redeemed against the membership quota (certification, its code, cancel). */
@RunWith(RobolectricTestRunner.class)
public class HealthProductJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void idle() {
        // Gives pending work a pass of 100 after each test, before the next one starts.
        AppHost.pass(100);
    }

    @Test
    public void memberRedeemsAProductThenCancels() throws Exception {
        AppHost.login("13900000017");
        SearchVipDocListActivity search = searchProducts("体检");
        // The results must include one product and leave another out, so the keyword filter is
        // checked both ways.
        assertTrue(AppHost.texts(search.getWindow().getDecorView()).contains("上海入职体检套餐"));
        assertFalse(AppHost.texts(search.getWindow().getDecorView()).contains("老年体检全面套餐"));
        // Taps the apply button inside the row; tapping the row itself opens the product page
        // instead, as eachRowOpensItsOwnProduct shows.
        AppHost.tap(search, rowWith(search.getWindow().getDecorView(), "入职体检基础套餐").findViewById(R.id.tv_medicine_apply));
        // The confirm dialog must mention the price 80 before it is accepted.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("80")));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        // next is an array so the lambda can keep what follow() returns; the wait repeats until an
        // activity has started.
        final Activity[] next = {null};
        assertTrue(AppHost.waitFor(() -> (next[0] = AppHost.follow()) != null));
        final VipSubmitSucActivity cert = (VipSubmitSucActivity) next[0];
        assertEquals("¥80", ((TextView) cert.findViewById(R.id.cert_price)).getText().toString());
        assertEquals("入职体检基础套餐", ((TextView) cert.findViewById(R.id.tips_one)).getText().toString());
        // The certificate code is checked only by its length of 8, and the code image only by
        // having a drawable.
        assertEquals(8, ((TextView) cert.findViewById(R.id.cert_code)).getText().length());
        assertTrue(((ImageView) cert.findViewById(R.id.rq)).getDrawable() != null);

        AppHost.pass(100);
        click(cert, R.id.tv_cancel);
        // "是" confirms the cancel; the certificate screen must then close and show "取消成功".
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertTrue(AppHost.waitFor(cert::isFinishing));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRowOpensItsOwnProduct() throws Exception {
        AppHost.login("13900000017");
        SearchVipDocListActivity search = searchProducts("体检");
        for (String name : new String[]{"入职体检基础套餐", "上海入职体检套餐"}) {
            // follow(class, name) checks that the screen that opens is the product page for the
            // row that was tapped.
            AppHost.tap(search, AppHost.rowWith(search, name));
            AppHost.follow(ZlyHealthMedicineActivity.class, name);
        }
    }

    @Test
    public void nonMemberIsOfferedTheMembershipFirst() throws Exception {
        AppHost.login("13900000117");
        SearchVipDocListActivity search = searchProducts("体检");
        AppHost.tap(search, rowWith(search.getWindow().getDecorView(), "入职体检基础套餐").findViewById(R.id.tv_medicine_apply));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("获取报销资格")));
        // The non-member gets the dialog offering "获取报销资格", and "是" leads to the membership
        // wallet.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        assertTrue(AppHost.follow() instanceof HealthVipWalletActivity);
    }

    @Test
    public void membershipBoughtFromTheBalanceAddsItsQuota() throws Exception {
        AppHost.login("13900000043"); // balance 300, pay password 123456, not yet a member
        final HealthVipWalletActivity wallet = AppHost.launch(HealthVipWalletActivity.class,
                HealthVipWalletActivity.getStartIntent(RuntimeEnvironment.getApplication(), "lorriza"));
        assertTrue(AppHost.shows(wallet, "售价:99元"));
        // The first grid item is the membership bought.
        AppHost.tapRow(wallet, (GridView) wallet.findViewById(R.id.grid_view), 0);
        click(wallet, R.id.submit_btn);
        // Pays from the balance. Typing the pay password into the dialog's field is enough for the
        // wallet to close, with no further tap.
        AppHost.tap(wallet, ShadowDialog.getLatestDialog().findViewById(R.id.balance_pay));
        AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123456");
        assertTrue(AppHost.waitFor(wallet::isFinishing));

        // The finished wallet's top-right button still opens the next screen, which must show
        // "购买高级会员".
        click(wallet, R.id.top_right);
        assertTrue(AppHost.shows(AppHost.follow(), "购买高级会员"));
        // quota starts at -1 so an answer can be told from none. getMemberInfo calls back later,
        // and the wait holds until the member value is 500.
        final float[] quota = {-1};
        new AccountTask().getMemberInfo(wallet, "lorriza", new AsyncTaskListener<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo bean) {
                quota[0] = bean.getValue();
            }
        });
        assertTrue(AppHost.waitFor(() -> quota[0] == 500));
    }

    @Test
    public void healthMallTabListsTheDefaultCitysCategories() throws Exception {
        SharedPreferencesManager.getInstance().setHealthRegion(""); // no region picked yet
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        click(main, R.id.tab_zly_health_new);
        // With the region empty, the new health tab must still list categories, here "入职体检".
        assertTrue(AppHost.shows(main, "入职体检"));
    }

    @Test
    public void pickedRegionListsThatRegionsProducts() throws Exception {
        final MainTabActivity main = healthTab();
        // The health fragment is found by its tag "tab8" to reach its region button.
        final View health = main.getSupportFragmentManager().findFragmentByTag("tab8").getView();
        AppHost.tap(main, health.findViewById(R.id.top_right));
        // The region screen is started for a result, so the test launches it from the recorded
        // intent and hands its result back later with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        final AreaActivity area = AppHost.launch(AreaActivity.class, asked.intent);
        assertTrue(AppHost.waitFor(() -> {
            // The area list fills in over time, so each poll gives a pass of 20 before it reads
            // the text.
            AppHost.pass(20);
            return AppHost.texts(area.getWindow().getDecorView()).contains("上海市");
        }));
        AppHost.clickText(area.getWindow().getDecorView(), "上海市");
        assertTrue(area.isFinishing());
        // Passes the area screen's result code and intent to main, as the system would on return.
        shadowOf(main).receiveResult(asked.intent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("上海市", ((TextView) health.findViewById(R.id.top_right)).getText().toString());
        SearchVipDocListActivity list = search(main, "体检", "上海入职体检套餐");
        // After "上海市" is picked, the search must show that region's product and hide "入职体检基础套餐".
        assertFalse(AppHost.texts(list.getWindow().getDecorView()).contains("入职体检基础套餐"));
    }

    @Test
    public void seniorMembersShowThePickedCategorysProducts() throws Exception {
        // SuperDocListActivity and VipDocListActivity get the same category check; only the id of
        // the right-hand product list differs.
        pickCategory(AppHost.launch(SuperDocListActivity.class, new Intent(RuntimeEnvironment.getApplication(), SuperDocListActivity.class)), R.id.lv_2);
    }

    @Test
    public void vipServicesShowThePickedCategorysProducts() throws Exception {
        pickCategory(AppHost.launch(VipDocListActivity.class, VipDocListActivity.getStartIntent(RuntimeEnvironment.getApplication(), "lorriza_vip")), R.id.explistview);
    }

    /** Text measured as drawn: the wallet's title keeps clear of its right-hand button, and the category column stands beside the products. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleAndCategoryColumnLeaveTheirNeighboursRoom() throws Exception {
        HealthVipWalletActivity wallet = AppHost.launch(HealthVipWalletActivity.class,
                HealthVipWalletActivity.getStartIntent(RuntimeEnvironment.getApplication(), "lorriza"));
        // Rect.intersects uses strict comparisons, so two views that only touch at an edge still
        // pass.
        assertFalse(Rect.intersects(bounds(wallet, R.id.top_title), bounds(wallet, R.id.top_right)));
        Activity vip = AppHost.launch(VipDocListActivity.class, VipDocListActivity.getStartIntent(RuntimeEnvironment.getApplication(), "lorriza_vip"));
        assertTrue(AppHost.shows(vip, "入职体检基础套餐"));
        Rect categories = bounds(vip, R.id.lv_1), products = bounds(vip, R.id.explistview);
        assertFalse(Rect.intersects(categories, products));
        // The category column must start no lower than the product list.
        assertTrue(categories.top <= products.top);
    }

    private static Rect bounds(Activity a, int id) {
        View v = a.findViewById(id);
        int[] at = new int[2];
        // The window position gives the top-left corner, and the size gives the rest: a view at
        // (0, 96) sized 200×50 becomes Rect(0, 96, 200, 146).
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** lv_1 lists the server's categories and the right column the first one's products, until another category is tapped. */
    private static void pickCategory(Activity screen, int right) throws Exception {
        assertTrue(AppHost.shows(screen, "入职体检基础套餐"));
        ListView categories = (ListView) screen.findViewById(R.id.lv_1);
        // Both category names must be listed before any is tapped.
        assertTrue(AppHost.texts(categories).containsAll(java.util.Arrays.asList("体检", "药品")));
        assertFalse(AppHost.texts(screen.findViewById(right)).contains("硝苯地平缓释片"));
        // Tapping "药品" must bring in "硝苯地平缓释片" and drop "入职体检基础套餐" from the right-hand column.
        AppHost.tap(screen, rowWith(categories, "药品"));
        assertTrue(AppHost.shows(screen, "硝苯地平缓释片"));
        assertFalse(AppHost.texts(screen.findViewById(right)).contains("入职体检基础套餐"));
    }

    private static MainTabActivity healthTab() throws Exception {
        final MainTabActivity main = AppHost.launch(MainTabActivity.class, new Intent());
        // Waits until the tab shows "入职体检", so callers get a tab whose categories have loaded.
        click(main, R.id.tab_zly_health);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(main.getWindow().getDecorView()).contains("入职体检")));
        return main;
    }

    private static SearchVipDocListActivity searchProducts(String key) throws Exception {
        return search(healthTab(), key, "入职体检基础套餐");
    }

    /** From the health tab: a third-level category cell, then a typed keyword, until the list shows the product. */
    private static SearchVipDocListActivity search(MainTabActivity main, String key, String shown) throws Exception {
        // The first cell of the grid in the row titled "体检套餐" opens the search list for that
        // category.
        GridView cells = (GridView) rowWith(main.getWindow().getDecorView(), "体检套餐").findViewById(R.id.grid_view);
        AppHost.tapRow(main, cells, 0);
        final SearchVipDocListActivity search = (SearchVipDocListActivity) AppHost.follow();
        EditText et = (EditText) search.findViewById(R.id.search_et);
        // Focus is set on the field and recorded on the shadow activity, so the Enter key event
        // goes to the search field.
        et.requestFocus();
        shadowOf(search).setCurrentFocus(et);
        et.setText(key);
        // Only an ACTION_UP Enter is sent, after the keyword is already in the field.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Seeing the given product name is how the wait knows the results have arrived.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(search.getWindow().getDecorView()).contains(shown)));
        return search;
    }
}
