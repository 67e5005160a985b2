/*
 * Covers the map, nearby and address-book tabs of the main screen, plus favourites, search and the
 * start-up ad, under Robolectric against one shared server. The map tests call the fragment's
 * map-loaded and location callbacks with a fixed AMapLocation, then read marker names from its
 * MarkOverlay. The address-book tests favourite users through AccountTask and then walk the
 * AdapterViews in the view tree, reading their User items. tapListed uses the same walk to tap a
 * row. openTab relaunches MainTabActivity and stores it in the static main, which the helpers and
 * assertions read.
 */
package com.lorriza.docchat.c.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.support.v4.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.Marker;
import com.lorriza.docchat.c.bean.CoordinateBean;
import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.google.gson.JsonElement;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.AdActivity;
import com.lorriza.docchat.c.ui.WelcomeActivity;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import android.text.TextUtils;
import com.lorriza.docchat.c.ui.collect.FavoritesActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.search.SearchAllActivity;
import com.lorriza.docchat.c.utils.MarkOverlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The map, nearby and address-book tabs of the main screen (jobs 8, 9, 11). */
@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /**
     * Set by openTab and, in one test, by an ActivityController. tapListed taps rows through it,
     * so it must be the activity whose views are searched.
     */
    private static FragmentActivity main;

    private static Fragment openTab(int tabId, String tag) throws Exception {
        main = AppHost.launch(MainTabActivity.class, new Intent());
        AppHost.click(main, tabId);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The location SDK's fix at Tiananmen, p1 in view, as AMapLocationClient delivers it. */
    private static AMapLocation fix() {
        // A gps fix with error code 0, which the SDK reports for a good fix; the city is set
        // because the nearby tab shows it on screen.
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(39.9100);
        loc.setLongitude(116.3960);
        loc.setCity("北京市");
        loc.setErrorCode(0);
        return loc;
    }

    private static String screen() {
        // All texts of the main window joined into one string, so contains checks cover the whole
        // screen.
        return AppHost.texts(main.getWindow().getDecorView()).toString();
    }

    @Test
    public void job8_mapShowsNearbyMomentsAndBanner() throws Exception {
        AppHost.login("13900000008");
        BusinessMapFragment map = (BusinessMapFragment) openTab(R.id.tab_business_map, "tab3");
        // The map-loaded and location callbacks are called directly on the fragment, then time
        // passes for the nearby query to return markers.
        map.onMapLoaded();
        map.onLocationChanged(fix());
        AppHost.pass(600);
        // names tolerates a null overlay, so the wait can begin before the fragment has created
        // one.
        assertTrue(AppHost.waitFor(() -> names(map.markOverlay).contains("仁和大药房")));
        assertTrue(screen().contains("春季健康节"));
        Marker shop = markerOf(map.markOverlay, "仁和大药房");
        // After the marker click, the screen must carry the shop name and the card's link to its
        // home page.
        map.onMarkerClick(shop);
        AppHost.pass(100);
        assertTrue(screen().contains("仁和大药房"));
        assertTrue(screen().contains("进主页抢红包"));
        // the card keeps to the bottom: the search bar above it still takes a tap
        AppHost.click(main, R.id.search_layout);
        assertTrue(AppHost.follow() instanceof SearchAllActivity);
        AppHost.clickText(main.getWindow().getDecorView(), "进主页抢红包");
        Activity card = AppHost.follow(DoctorInfoActivity.class, "仁和大药房");
        // coupon_status claims a coupon on the shop's page; the success toast arrives
        // asynchronously and is polled.
        AppHost.click(card, R.id.coupon_status);
        assertTrue(AppHost.waitFor(() -> "领取成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    private static Marker markerOf(MarkOverlay overlay, String name) {
        // Returns the first marker whose object is a CoordinateBean with exactly this name, or
        // null. Markers that carry other objects are skipped.
        for (Marker m : overlay.getmMarkers()) {
            if (m.getObject() instanceof CoordinateBean && name.equals(((CoordinateBean) m.getObject()).getName())) return m;
        }
        return null;
    }

    private static List<String> names(MarkOverlay overlay) {
        List<String> out = new ArrayList<>();
        // Returns an empty list, never null, for an overlay not yet created.
        if (overlay == null) return out;
        for (Marker m : overlay.getmMarkers()) {
            if (m.getObject() instanceof CoordinateBean) out.add(((CoordinateBean) m.getObject()).getName());
        }
        return out;
    }

    @Test
    public void job9_nearbyShopsAroundTheFix() throws Exception {
        AppHost.login("13900000009");
        RecentFragment recent = (RecentFragment) openTab(R.id.tab_recent, "tab4");
        recent.onMapLoaded();
        recent.onLocationChanged(fix());
        AppHost.pass(600);
        assertTrue(AppHost.waitFor(() -> names(recent.markOverlay).contains("仁和大药房")));
        // Two seeded places must be listed around the fix and a third must be left out; the city
        // name from the fix must show too.
        assertTrue(names(recent.markOverlay).contains("康宁诊所"));
        assertFalse(names(recent.markOverlay).contains("朝阳社区医院"));
        assertTrue(screen().contains("北京市"));
    }

    /** The main tabs keep the server's start-up ad; the next start of a named user shows it. */
    @Test
    public void secondStartShowsTheAd() throws Exception {
        UserManager.getInstance().login(AppHost.named("13900000099", "马丽"));
        // Both stored ad values are emptied before the first start, which must then land on
        // MainTabActivity.
        SharedPreferencesManager.getInstance().setAdWebImgUrl("");
        SharedPreferencesManager.getInstance().setAdLastValue("");
        AppHost.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.pass(1500);
        Activity started = AppHost.follow();
        assertTrue(String.valueOf(started), started instanceof MainTabActivity);
        // The main screen saves the server's ad asynchronously. Once the last value is stored, the
        // next start must open AdActivity.
        assertTrue(AppHost.waitFor(() -> !TextUtils.isEmpty(SharedPreferencesManager.getInstance().getAdLastValue())));
        AppHost.launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        AppHost.pass(1500);
        assertTrue(AppHost.follow() instanceof AdActivity);
    }

    @Test
    public void job11_favoritesAndCustomersInTheAddressBook() throws Exception {
        AppHost.named("13900000112", "李患者");
        // the card of 刘医生, a seeded doctor: its favourite control keeps him
        Activity card = AppHost.launch(DoctorInfoActivity.class, DoctorInfoActivity.getStartIntent(main0(), "dc-doc1"));
        assertTrue(AppHost.shows(card, "刘医生"));
        // zan is the favourite toggle; its selected state turning true is the sign the favourite
        // was saved.
        AppHost.click(card, R.id.zan);
        assertTrue(AppHost.waitFor(() -> card.findViewById(R.id.zan).isSelected()));
        openTab(R.id.tab_address_book, "tab7");
        // This radio shows the favourites page of the address book.
        AppHost.click(main, R.id.my_doctor_radio_left);
        assertTrue(AppHost.waitFor(() -> listed(main.getWindow().getDecorView()).contains("刘医生")));
        assertTrue(tapListed(main.getWindow().getDecorView(), "刘医生"));
        assertTrue(AppHost.follow() instanceof DoctorInfoActivity);

        // the doctor's customers: a new user has no DocChat number, so the card opened is a customer's
        AppHost.login("13900000001");
        openTab(R.id.tab_address_book, "tab7");
        assertTrue(AppHost.waitFor(() -> listed(main.getWindow().getDecorView()).contains("李患者")));
        assertTrue(tapListed(main.getWindow().getDecorView(), "李患者"));
        assertTrue(AppHost.follow() instanceof CustomerInfoActivity);
    }

    /** The user drops the one favourite from its card, comes back to the address book and leaves before the emptied list arrives. */
    @Test
    public void leavingBeforeTheEmptiedFavoritesArrive() throws Exception {
        AppHost.named("13900000115", "郑患者");
        // The patient starts with exactly one favourite, so removing it leaves the list empty.
        favorite("80000001");
        AppHost.enableClicks();
        // Built with an ActivityController instead of AppHost.launch, so the test drives the main
        // screen's lifecycle itself.
        ActivityController<MainTabActivity> shown = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup();
        main = shown.get();
        AppHost.click(main, R.id.tab_address_book);
        AppHost.click(main, R.id.my_doctor_radio_left);
        assertTrue(AppHost.waitFor(() -> listed(main.getWindow().getDecorView()).contains("刘医生")));
        assertTrue(tapListed(main.getWindow().getDecorView(), "刘医生"));
        Activity card = AppHost.follow(DoctorInfoActivity.class, "刘医生");
        // The main screen is paused while the card is on top, as it would be behind a started
        // activity.
        shown.pause();
        assertTrue(AppHost.waitFor(() -> card.findViewById(R.id.zan).isSelected()));
        AppHost.click(card, R.id.zan);
        assertTrue(AppHost.waitFor(() -> !card.findViewById(R.id.zan).isSelected()));
        // Resumed and then torn down at once, before the reloaded, empty list can arrive; the
        // check that follows only needs the address-book title to still be there.
        shown.resume().pause().stop().destroy();
        assertTrue(AppHost.shows(main, "通讯录"));
    }

    @Test
    public void favoritesOfOneKind() throws Exception {
        AppHost.named("13900000113", "周患者");
        favorite("80000001");
        favorite("80000021"); // 仁和大药房, a shop
        // SHOP_TYPE must list the shop but not the doctor. LORRIZA_TYPE is compared with a
        // one-element list, so any extra row fails.
        Activity shops = AppHost.launch(FavoritesActivity.class, FavoritesActivity.getStartIntent(main0(), FavoritesActivity.SHOP_TYPE));
        assertTrue(AppHost.waitFor(() -> listed(shops.getWindow().getDecorView()).contains("仁和大药房")));
        assertFalse(listed(shops.getWindow().getDecorView()).contains("刘医生"));
        Activity doctors = AppHost.launch(FavoritesActivity.class, FavoritesActivity.getStartIntent(main0(), FavoritesActivity.LORRIZA_TYPE));
        assertTrue(AppHost.waitFor(() -> listed(doctors.getWindow().getDecorView()).equals(java.util.Collections.singletonList("刘医生"))));
    }

    @Test
    public void searchSplitsFavoritesFromOthers() throws Exception {
        AppHost.named("13900000114", "吴患者");
        favorite("80000001");
        Activity search = AppHost.launch(SearchAllActivity.class, new Intent(main0(), SearchAllActivity.class));
        ((TextView) search.findViewById(R.id.search_et)).setText("医生");
        // The favourited doctor must be the only entry in favorites_list and must be absent from
        // others_list, which holds the other matches.
        assertTrue(AppHost.waitFor(() -> listed(search.findViewById(R.id.favorites_list)).equals(java.util.Collections.singletonList("刘医生"))));
        assertTrue(listed(search.findViewById(R.id.others_list)).contains("孙医生"));
        assertFalse(listed(search.findViewById(R.id.others_list)).contains("刘医生"));
    }

    /** The logged-in user keeps the user with this DocChat number as a favourite, as the card's follow button does. */
    private static void favorite(String docChatNum) throws Exception {
        // A one-element array lets the anonymous listener set the flag that waitFor polls. Only
        // onSuccess is overridden, so a failed call leaves the flag false and the assertion fails.
        final boolean[] done = new boolean[1];
        new AccountTask().favoriteDoc(main0(), docChatNum, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                done[0] = true;
            }
        });
        assertTrue(AppHost.waitFor(() -> done[0]));
    }

    /** Taps the row of the user named name in the lists on screen (the pager's other page included). */
    private static boolean tapListed(View v, String name) {
        // Checks this view's adapter items first. A matching User row is tapped only if its list
        // is shown, since the pager keeps both pages' lists in the tree.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof User && name.equals(((User) item).getName()) && list.isShown()) {
                    AppHost.tapRow(main, list, i);
                    return true;
                }
            }
        }
        // Then recurses into the children in order, stopping at the first tap.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapListed(((ViewGroup) v).getChildAt(i), name)) return true;
        }
        return false;
    }

    /** Names of the users in the lists on screen. */
    private static List<String> listed(View v) {
        List<String> out = new ArrayList<>();
        // Reads adapter items rather than row views, so rows not yet laid out still count. Hidden
        // lists are included as well, unlike in tapListed.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            Adapter ad = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; i < ad.getCount(); i++) {
                if (ad.getItem(i) instanceof User) out.add(((User) ad.getItem(i)).getName());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(listed(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static android.content.Context main0() {
        // The application context, for intents and tasks that take any Context and need no
        // launched main screen.
        return RuntimeEnvironment.getApplication();
    }
}
