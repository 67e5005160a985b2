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
        AppHost.pass(100);
    }

    @Test
    public void job17_homeFeedShowsServicesAndOpensTiles() throws Exception {
        MainActivity home = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(home.getWindow().getDecorView()).contains("心内科专家")));
        // an activity tile opens what its source names: the doctor's page
        home.findViewById(R.id.first_layout_first_spu).performClick();
        assertTrue(AppHost.follow() instanceof com.lorriza.lorriza.ui.service.DoctorIndexActivity);
        AppHost.pass(100);
        home.findViewById(R.id.ll_appoint_service).performClick();
        assertTrue(AppHost.follow() instanceof ConsultationListActivity);
        AppHost.pass(100);
        home.findViewById(R.id.iv_search).performClick();
        assertTrue(AppHost.follow() instanceof SearchActivity);
    }

    @Test
    public void job18_findsDoctorsFromHome() throws Exception {
        MainActivity home = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.ll_find_doctor).performClick();
        Activity doctors = AppHost.follow();
        assertTrue(doctors instanceof AppointDoctorActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("王建国")
                && AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅")));
        // the hospital / department filter opens with the hospitals of the services channel
        FilterDoctorFragment filter = null;
        for (android.support.v4.app.Fragment f : ((AppointDoctorActivity) doctors).getSupportFragmentManager().getFragments()) {
            if (f instanceof FilterDoctorFragment) filter = (FilterDoctorFragment) f;
        }
        final FilterDoctorFragment hospitals = filter;
        assertTrue(AppHost.waitFor(() -> hospitals.getHospitals().size() > 0));
        ((AppointDoctorActivity) doctors).clickTopLayout(R.id.ll_hos_dep);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("北京儿童医院")));
    }

    @Test
    public void job19_findsDoctorsByDepartmentAndDisease() throws Exception {
        DepartmentActivity departments = AppHost.launch(DepartmentActivity.class,
                DepartmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), DepartmentActivity.MODE_DISEACE));
        android.widget.ListView two = (android.widget.ListView) departments.findViewById(R.id.department_2);
        assertTrue(AppHost.waitFor(() -> two.getAdapter().getCount() == 2));
        two.performItemClick(null, 0, 0);
        DiseaseActivity diseases = (DiseaseActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(diseases.getWindow().getDecorView()).contains("冠心病")));
        android.widget.ListView list = findList(diseases.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        Activity doctors = AppHost.follow();
        assertTrue(doctors instanceof SelectDoctorListActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("王建国")));
        assertTrue(!AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅"));
    }

    @Test
    public void job19_findsDoctorsByHospitalAndDepartment() throws Exception {
        ChoseHospitalActivity hospitals = AppHost.launch(ChoseHospitalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChoseHospitalActivity.class));
        assertTrue(AppHost.waitFor(() -> findList(hospitals.getWindow().getDecorView()) != null
                && findList(hospitals.getWindow().getDecorView()).getAdapter().getCount() >= 2));
        android.widget.ListView list = findList(hospitals.getWindow().getDecorView());
        int pos = list.getHeaderViewsCount() + 1;
        assertEquals("北京儿童医院", ((com.lorriza.lorriza.bean.Hospital) list.getAdapter().getItem(pos)).getName());
        list.performItemClick(null, pos, pos);
        ChoseDepartmentActivity departments = (ChoseDepartmentActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(departments.getWindow().getDecorView()).contains("儿科")));
        findList(departments.getWindow().getDecorView()).performItemClick(null, 0, 0);
        Activity doctors = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> AppHost.texts(doctors.getWindow().getDecorView()).contains("李秀梅")));
    }

    @Test
    public void job19_mainFragmentShowsBannersAndOpensPickers() throws Exception {
        android.support.v4.app.FragmentActivity host = AppHost.launch(android.support.v4.app.FragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), android.support.v4.app.FragmentActivity.class));
        com.lorriza.lorriza.ui.MainFragment fragment = new com.lorriza.lorriza.ui.MainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(AppHost.waitFor(() -> "3".equals(((android.widget.TextView) fragment.getView().findViewById(R.id.doctor_num))
                .getText().toString())));
        fragment.getView().findViewById(R.id.main_index_disease).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(DepartmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DepartmentActivity.MODE_DISEACE, next.getIntExtra("mode", -1));
    }

    private static android.widget.ListView findList(android.view.View v) {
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
