/*
 * Opens the home screen and the finder screens reachable from it, then checks what loads from the
 * AppHost server and which activity each tap leads to. Nothing in this class logs in, and the scan
 * check expects LoginActivity. Most steps click a view, take the started screen with
 * AppHost.follow() and call AppHost.pass(100) before the next click on the same home screen. Lists
 * without a known id are found by the private findList, which returns the first list in a view
 * tree that already has rows.
 */
package com.lorriza.lorriza.ui.index;

import android.app.Activity;
import android.content.Intent;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.MainActivity;
import com.lorriza.lorriza.ui.consultation.ConsultationListActivity;
import com.lorriza.lorriza.ui.search.SearchActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        // Runs AppHost.pass(100) after every test before the next one starts.
        AppHost.pass(100);
    }

    @Test
    public void job17_homeFeedShowsServicesAndOpensTiles() throws Exception {
        MainActivity home = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A service title showing up anywhere on screen marks the home feed as loaded.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home.getWindow().getDecorView()).contains("心内科专家")));
        // the banner opens its commercial's page
        final android.view.ViewGroup banner = (android.view.ViewGroup) home.findViewById(R.id.view_pager);
        // Banner pages come in with the feed, so the click waits until the pager has at least one
        // child.
        assertTrue(AppHost.waitFor(() -> banner.getChildCount() > 0));
        AppHost.click(banner.getChildAt(0));
        assertTrue(AppHost.follow() instanceof com.lorriza.lorriza.ui.webview.WebViewActivity);
        AppHost.pass(100);
        // an activity tile opens what its source names: the doctor's page, the fifth tile a member package
        AppHost.click(home.findViewById(R.id.first_layout_first_spu));
        // The first activity tile opens DoctorIndexActivity, and the tile clicked next opens
        // MemberDetailActivity.
        assertTrue(AppHost.follow() instanceof com.lorriza.lorriza.ui.service.DoctorIndexActivity);
        AppHost.pass(100);
        AppHost.click(home.findViewById(R.id.second_layout_third_spu));
        assertTrue(AppHost.follow() instanceof com.lorriza.lorriza.ui.member.MemberDetailActivity);
        AppHost.pass(100);
        AppHost.click(home.findViewById(R.id.ll_appoint_service));
        // The appointment service entry opens ConsultationListActivity.
        assertTrue(AppHost.follow() instanceof ConsultationListActivity);
        AppHost.pass(100);
        AppHost.click(home.findViewById(R.id.iv_search));
        assertTrue(AppHost.follow() instanceof SearchActivity);
        AppHost.pass(100);
        // scanning asks a logged-out user to log in first
        AppHost.click(home.findViewById(R.id.iv_scan));
        assertTrue(AppHost.follow() instanceof com.lorriza.lorriza.ui.account.LoginActivity);
    }

    @Test
    public void job18_findsDoctorsFromHome() throws Exception {
        MainActivity home = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.click(home.findViewById(R.id.ll_find_doctor));
        Activity doctors = AppHost.follow();
        assertTrue(doctors instanceof AppointDoctorActivity);
        // Both doctors must be listed before any filter is applied, so the later filtered checks
        // have something to remove.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("王建国")
                && AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅")));
        // the hospital / department filter opens with the hospitals of the services channel
        FilterDoctorFragment filter = null;
        // Keeps the last FilterDoctorFragment the manager holds; if there is none, filter stays
        // null and the waitFor lambda below throws.
        for (android.support.v4.app.Fragment f : ((AppointDoctorActivity) doctors).getSupportFragmentManager().getFragments()) {
            if (f instanceof FilterDoctorFragment) filter = (FilterDoctorFragment) f;
        }
        // filter is reassigned in the loop, so it cannot be captured by a lambda; this final copy
        // can.
        final FilterDoctorFragment hospitals = filter;
        assertTrue(AppHost.waitFor(() -> hospitals.getHospitals().size() > 0));
        // the three filter tabs carry their labels; the hospital panel has a background over the list
        assertEquals(3, AppHost.texts(doctors.findViewById(R.id.ll_top)).size());
        // Opens the hospital and department panel, whose hospital list must show the children's
        // hospital.
        AppHost.click(doctors.findViewById(R.id.ll_hos_dep));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("北京儿童医院")));
        assertTrue(hospitals.getView().getBackground() != null);
        // a hospital with all its departments lists that hospital's doctors only
        AppHost.tapRow(doctors, (android.widget.ListView) doctors.findViewById(R.id.hospital_list), 2);
        android.widget.ListView departments = (android.widget.ListView) doctors.findViewById(R.id.department_list);
        // The chosen hospital has exactly two department rows.
        assertTrue(AppHost.waitFor(() -> departments.getAdapter().getCount() == 2));
        AppHost.tapRow(doctors, departments, 0);
        // The waitFor watches for the unmatched doctor to disappear; once the list has refreshed,
        // the plain asserts check who remains.
        assertTrue(AppHost.waitFor(() -> !AppHost.texts(doctors.getWindow().getDecorView()).contains("王建国")));
        assertTrue(AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅"));
        assertTrue(!AppHost.texts(doctors.getWindow().getDecorView()).contains("陈立新"));
    }

    @Test
    public void job19_findsDoctorsByDepartmentAndDisease() throws Exception {
        DepartmentActivity departments = AppHost.launch(DepartmentActivity.class,
                DepartmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), DepartmentActivity.MODE_DISEACE));
        android.widget.ListView two = (android.widget.ListView) departments.findViewById(R.id.department_2);
        // department_2 holds the department rows of the current selection, and two are expected.
        assertTrue(AppHost.waitFor(() -> two.getAdapter().getCount() == 2));
        AppHost.tapRow(departments, two, 0);
        DiseaseActivity diseases = (DiseaseActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(diseases.getWindow().getDecorView()).contains("冠心病")));
        // The disease list is taken as the first non-empty list in the window.
        android.widget.ListView list = findList(diseases.getWindow().getDecorView());
        AppHost.tapRow(diseases, list, 0);
        Activity doctors = AppHost.follow();
        assertTrue(doctors instanceof SelectDoctorListActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("王建国")));
        // Only doctors tied to the chosen disease remain, so the second doctor must be absent.
        assertTrue(!AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅"));
    }

    @Test
    public void job19_findsDoctorsByHospitalAndDepartment() throws Exception {
        ChoseHospitalActivity hospitals = AppHost.launch(ChoseHospitalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoseHospitalActivity.class));
        assertTrue(AppHost.waitFor(() -> findList(hospitals.getWindow().getDecorView()) != null
                && findList(hospitals.getWindow().getDecorView()).getAdapter().getCount() >= 2));
        android.widget.ListView list = findList(hospitals.getWindow().getDecorView());
        // getHeaderViewsCount() + 1 is the second data row, which the server orders as the
        // children's hospital.
        int pos = list.getHeaderViewsCount() + 1;
        // The adapter's items are Hospital beans, so the row is checked by name before it is
        // tapped.
        assertEquals("北京儿童医院", ((com.lorriza.lorriza.bean.Hospital) list.getAdapter().getItem(pos)).getName());
        AppHost.tapRow(hospitals, list, pos);
        ChoseDepartmentActivity departments = (ChoseDepartmentActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(departments.getWindow().getDecorView()).contains("儿科")));
        // Department row 0 is the one whose doctors the next screen lists.
        AppHost.tapRow(departments, findList(departments.getWindow().getDecorView()), 0);
        Activity doctors = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅")));
    }

    @Test
    public void job19_mainFragmentShowsBannersAndOpensPickers() throws Exception {
        android.support.v4.app.FragmentActivity host = AppHost.launch(android.support.v4.app.FragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), android.support.v4.app.FragmentActivity.class));
        com.lorriza.lorriza.ui.MainFragment fragment = new com.lorriza.lorriza.ui.MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // doctor_num shows a count that loads after the fragment is attached, so the test waits
        // for "3" rather than reading it once.
        assertTrue(AppHost.waitFor(() -> "3".equals(((android.widget.TextView) fragment.getView().findViewById(R.id.doctor_num))
                .getText().toString())));
        AppHost.click(fragment.getView().findViewById(R.id.main_index_disease));
        Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DepartmentActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra returns -1 when the "mode" extra is missing, so a missing mode fails this
        // check as well.
        assertEquals(DepartmentActivity.MODE_DISEACE, next.getIntExtra("mode", -1));
    }

    private static android.widget.ListView findList(android.view.View v) {
        // Unlike the text-matching search in the home flow tests, this returns the first list,
        // depth first, that has an adapter with at least one row.
        if (v instanceof android.widget.ListView && ((android.widget.ListView) v).getAdapter() != null
                && ((android.widget.ListView) v).getAdapter().getCount() > 0) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
