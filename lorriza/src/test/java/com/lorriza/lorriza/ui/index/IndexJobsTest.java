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
    }
}
