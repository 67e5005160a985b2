package com.lorriza.docchat.c.ui.index;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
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
import com.lorriza.docchat.c.utils.MarkOverlay;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The map, nearby and address-book tabs of the main screen (jobs 8, 9, 11). */
@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    private static FragmentActivity main;

    private static Fragment openTab(int tabId, String tag) throws Exception {
        main = AppHost.launch(MainTabActivity.class, new Intent());
        main.findViewById(tabId).performClick();
        AppHost.pass(100);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The location SDK's fix at Tiananmen, p1 in view, as AMapLocationClient delivers it. */
    private static AMapLocation fix() {
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(39.9100);
        loc.setLongitude(116.3960);
        loc.setCity("北京市");
        loc.setErrorCode(0);
        return loc;
    }

    private static String screen() {
        return AppHost.texts(main.getWindow().getDecorView()).toString();
    }

    @Test
    public void job8_mapShowsNearbyMomentsAndBanner() throws Exception {
        AppHost.login("13900000008");
        BusinessMapFragment map = (BusinessMapFragment) openTab(R.id.tab_business_map, "tab3");
        map.onMapLoaded();
        map.onLocationChanged(fix());
        AppHost.pass(600);
        assertTrue(AppHost.waitFor(() -> names(map.markOverlay).contains("仁和大药房")));
        assertTrue(screen().contains("春季健康节"));
        Marker shop = markerOf(map.markOverlay, "仁和大药房");
        map.onMarkerClick(shop);
        AppHost.pass(100);
        assertTrue(screen().contains("仁和大药房"));
        assertTrue(screen().contains("进主页抢红包"));
    }

    private static Marker markerOf(MarkOverlay overlay, String name) {
        for (Marker m : overlay.getmMarkers()) {
            if (m.getObject() instanceof CoordinateBean && name.equals(((CoordinateBean) m.getObject()).getName())) return m;
        }
        return null;
    }

    private static List<String> names(MarkOverlay overlay) {
        List<String> out = new ArrayList<>();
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
        assertTrue(names(recent.markOverlay).contains("康宁诊所"));
        assertFalse(names(recent.markOverlay).contains("朝阳社区医院"));
        assertTrue(screen().contains("北京市"));
    }

    @Test
    public void job11_favoritesAndCustomersInTheAddressBook() throws Exception {
        String doctor = AppHost.named("13900000111", "王医生").getDocChatNum();
        AppHost.named("13900000112", "李患者");
        final boolean[] done = new boolean[1];
        new AccountTask().favoriteDoc(main0(), doctor, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                done[0] = true;
            }
        });
        assertTrue(AppHost.waitFor(() -> done[0]));
        openTab(R.id.tab_address_book, "tab7");
        main.findViewById(R.id.my_doctor_radio_left).performClick();
        assertTrue(AppHost.waitFor(() -> listed(main.getWindow().getDecorView()).contains("王医生")));

        AppHost.login("13900000111");
        openTab(R.id.tab_address_book, "tab7");
        assertTrue(AppHost.waitFor(() -> listed(main.getWindow().getDecorView()).contains("李患者")));
    }

    /** Names of the users in the lists on screen. */
    private static List<String> listed(View v) {
        List<String> out = new ArrayList<>();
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
        return RuntimeEnvironment.getApplication();
    }
}
