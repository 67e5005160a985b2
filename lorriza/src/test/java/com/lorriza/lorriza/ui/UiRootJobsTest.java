/*
 * Checks screens at the app's root against the AppHost server. It covers the switch screen's text
 * and its closing on its own, and the names shown by the customer and broker drawers along with
 * the screens their items start. It also covers the star doctor list built from DoctorTask's
 * result. Drawers are attached to a launched MainActivity's content with commitNow, so their views
 * exist at once, and a bare Activity hosts views where no app screen is needed. Each test sets its
 * own login, and pass(100) after each lets leftover work finish.
 */
package com.lorriza.lorriza.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.appointment.MyAppointmentActivity;
import com.lorriza.lorriza.ui.broker.BrokerVerifyActivity;
import com.lorriza.lorriza.ui.broker.MyServiceActivity;
import com.lorriza.lorriza.ui.service.AppointDoctorIndexActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UiRootJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job19_switchScreenShowsModeThenCloses() throws Exception {
        // With no user logged in, the text expected on the switch screen is main_to_customer.
        UserManager.getInstance().logout();
        Activity host = AppHost.launch(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        SwitchActivity.switchMode(host);
        Activity switching = AppHost.follow();
        assertTrue(switching instanceof SwitchActivity);
        assertEquals(switching.getString(R.string.main_to_customer),
                ((TextView) switching.findViewById(R.id.switch_text)).getText().toString());
        // Each poll passes 100 more, giving the screen time to finish on its own. waitFor's result
        // is not asserted here; the line after it is.
        AppHost.waitFor(() -> {
            AppHost.pass(100);
            return switching.isFinishing();
        });
        assertTrue(switching.isFinishing());
    }

    @Test
    public void job19_customerDrawerShowsUserAndOpensItems() throws Exception {
        AppHost.login("13700019101");
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        CustomerDrawerFragment drawer = new CustomerDrawerFragment();
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commitNow();
        // The phone 13700019101 must show as 137****9101: the first three digits, four stars, then
        // the last four.
        assertEquals("137****9101", ((TextView) drawer.getView().findViewById(R.id.phone)).getText().toString());
        AppHost.click(drawer.getView().findViewById(R.id.my_appointment));
        assertEquals(MyAppointmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // not a broker yet: the switch leads to broker verification
        AppHost.click(drawer.getView().findViewById(R.id.switch_broker));
        // getNextStartedActivity takes each recorded start in turn, so this is the switch's start
        // and not the appointment's.
        assertEquals(BrokerVerifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job19_brokerDrawerShowsBrokerAndOpensServices() throws Exception {
        AppHost.login("13800138003");
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        BrokerDrawerFragment drawer = new BrokerDrawerFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commitNow();
        // For this broker login, the phone view shows the name 钱顾问.
        assertEquals("钱顾问", ((TextView) drawer.getView().findViewById(R.id.phone)).getText().toString());
        AppHost.click(drawer.getView().findViewById(R.id.service));
        assertEquals(MyServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job19_starDoctorsListAndOpenDoctor() throws Exception {
        Activity host = AppHost.launch(Activity.class, new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        ListView list = new ListView(host);
        host.setContentView(list);
        final List<Doctor> doctors = new ArrayList<>();
        DoctorTask.getStarDoctors(host, new AsyncTaskListener<List<Doctor>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Doctor> bean) {
                doctors.addAll(bean);
                // The adapter is set only in onSuccess, so a non-null adapter means the doctors
                // have arrived.
                list.setAdapter(new StarDoctorAdapter(host, doctors));
            }

            @Override
            public void onFailure(FailureBean bean) {
            }

            @Override
            public void onFinish() {
            }
        });
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null));
        List<String> first = AppHost.texts(list.getAdapter().getView(0, null, list));
        assertTrue(first.contains("王建国"));
        assertTrue(first.contains("北京协和医院"));
        int pos = 0;
        while (pos < doctors.size() && !"李秀梅".equals(doctors.get(pos).getName())) pos++;
        // That doctor's row must show the doctordet_no_data_good_at text.
        assertTrue(AppHost.texts(list.getAdapter().getView(pos, null, list)).contains(host.getString(R.string.doctordet_no_data_good_at)));
        // Tapping the row must start AppointDoctorIndexActivity, with the tapped Doctor in its
        // doctor extra.
        AppHost.tapRow(host, list, pos);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AppointDoctorIndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("李秀梅", ((Doctor) next.getSerializableExtra("doctor")).getName());
    }
}
