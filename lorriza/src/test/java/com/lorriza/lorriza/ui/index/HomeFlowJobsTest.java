/*
 * Walks the entry points of MainFragment's home screen. fromHome hosts the fragment in a bare
 * FragmentActivity, clicks one entry and returns the intent it started, and the test launches that
 * intent through AppHost. Tests check list contents served by the AppHost server, then read the
 * next started intent's component and serializable extras instead of running that screen. The
 * private helpers count data rows, build a row at a position, find a row by its text, and search a
 * view tree for the list holding a text. Only the GPS test sets the lorriza.location system
 * property, and settle clears it after every test.
 */
package com.lorriza.lorriza.ui.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.ui.MainFragment;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.appointment.DoctorServiceActivity;
import com.lorriza.lorriza.ui.service.AccompanyActivity;
import com.lorriza.lorriza.ui.service.IndividualServiceDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFlowJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @After
    public void settle() {
        // Clearing the property here, not inside the GPS test, keeps it from reaching later tests
        // even when that test's assertions fail.
        System.clearProperty("lorriza.location");
        AppHost.pass(100);
    }

    @Test
    public void job19_triageListsTriageServicesAndBooksOne() throws Exception {
        // Each test that needs a user logs in with its own number.
        AppHost.login("13700019001");
        // Launching the intent the home entry started runs the triage screen just as the home tile
        // opens it.
        TriageActivity triage = (TriageActivity) AppHost.launch(TriageActivity.class, fromHome(R.id.main_index_triage));
        ListView list = (ListView) triage.findViewById(R.id.list_view);
        // This list is read at raw adapter positions, so rows 0 and 1 are taken as the two triage
        // services, with no header offset.
        assertTrue(AppHost.waitFor(() -> list.getAdapter().getCount() == 2));
        List<String> texts = AppHost.texts(row(list, 0));
        assertTrue(texts.contains("儿科分诊"));
        assertTrue(texts.contains(triage.getString(R.string.doctordet_price_free)));
        assertTrue(texts.contains(triage.getString(R.string.doctordet_broker, "赵顾问")));
        // The second service is priced from 50, shown through the doctordet_price_begin format.
        assertTrue(AppHost.texts(row(list, 1)).contains(triage.getString(R.string.doctordet_price_begin, "50")));
        AppHost.tapRow(triage, list, 1);
        Intent next = shadowOf(triage).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        // The started AppointmentActivity carries the tapped row's ServiceBean under the "service"
        // extra.
        assertEquals("专家分诊", ((ServiceBean) next.getSerializableExtra("service")).getTitle());
    }

    @Test
    public void job19_choosesBrokerThenDoctorThenService() throws Exception {
        AppHost.login("13700019002");
        ChoseBrokerActivity brokers = (ChoseBrokerActivity) AppHost.launch(ChoseBrokerActivity.class, fromHome(R.id.main_index_broker));
        // PullToRefreshListView wraps the real ListView; getRefreshableView returns the inner
        // list, whose adapter and header counts the helpers read.
        ListView brokerList = ((com.handmark.pulltorefresh.library.PullToRefreshListView) brokers.findViewById(R.id.list_view))
                .getRefreshableView();
        // count returns -1 while the list has no adapter, so the condition stays false until data
        // arrives.
        assertTrue(AppHost.waitFor(() -> brokerList.getAdapter() != null && count(brokerList) >= 1));
        // position returns a raw adapter position, headers included, so the same value can go
        // straight to row and tapRow.
        View first = row(brokerList, position(brokerList, "王建国"));
        assertTrue(AppHost.texts(first).contains("王建国"));
        assertTrue(((TextView) first.findViewById(R.id.service)).getText().toString().contains("家庭医生年度签约"));
        AppHost.tapRow(brokers, brokerList, position(brokerList, "王建国"));

        BrokerDoctorListActivity doctors = (BrokerDoctorListActivity) AppHost.follow();
        ListView doctorList = ((com.handmark.pulltorefresh.library.PullToRefreshListView) doctors.findViewById(R.id.list_view))
                .getRefreshableView();
        assertTrue(AppHost.waitFor(() -> doctorList.getAdapter() != null && count(doctorList) >= 2));
        // The first data row after the headers must contain the same name that was tapped on the
        // broker list.
        assertTrue(AppHost.texts(row(doctorList, doctorList.getHeaderViewsCount())).contains("王建国"));
        // The doctor is found by text rather than by a fixed index, so the test does not depend on
        // server order.
        int pos = position(doctorList, "李秀梅");
        AppHost.tapRow(doctors, doctorList, pos);

        DoctorServiceActivity services = (DoctorServiceActivity) AppHost.follow();
        // The doctor's name appearing anywhere on screen shows that the doctor data has loaded.
        assertTrue(AppHost.waitFor(() -> AppHost.texts(services.getWindow().getDecorView()).contains("李秀梅")));
        ExpandableListView groups = (ExpandableListView) services.findViewById(R.id.list_view);
        assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
        // The first tap hits the group row and the second the row right after it, so the group
        // must expand on the first tap for the second to land on its first service.
        AppHost.tapRow(services, groups, groups.getHeaderViewsCount());
        AppHost.tapRow(services, groups, groups.getHeaderViewsCount() + 1);
        Intent next = shadowOf(services).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("儿科上门问诊", ((ServiceBean) next.getSerializableExtra("service")).getTitle());
        // Both the chosen service and the chosen doctor travel in the started intent's extras.
        assertEquals("李秀梅", ((Doctor) next.getSerializableExtra("doctor")).getName());
    }

    @Test
    public void job19_picksNearestHospitalFromGps() throws Exception {
        // A latitude, a longitude and a city name, comma separated, read while the hospital list
        // loads.
        System.setProperty("lorriza.location", "39.9130,116.3540,北京");
        ChoseGPSHospitalActivity hospitals = (ChoseGPSHospitalActivity) AppHost.launch(ChoseGPSHospitalActivity.class,
                fromHome(R.id.main_index_arround));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) hospitals.findViewById(R.id.list_view))
                .getRefreshableView();
        assertTrue(AppHost.waitFor(() -> count(list) == 2));
        // The first data row is expected to be the nearest hospital.
        int pos = list.getHeaderViewsCount();
        assertTrue(AppHost.texts(row(list, pos)).contains("北京儿童医院"));
        AppHost.tapRow(hospitals, list, pos);
        // Picking a hospital stores its id "h2" in SharedPreferencesManager before starting
        // ChoseDepartmentActivity.
        assertEquals("h2", SharedPreferencesManager.getInstance(hospitals).getHospitalId());
        Intent next = shadowOf(hospitals).getNextStartedActivity();
        assertEquals(ChoseDepartmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void job19_choosesStandardOrIndividualService() throws Exception {
        ChoseServiceActivity chose = (ChoseServiceActivity) AppHost.launch(ChoseServiceActivity.class, fromHome(R.id.main_index_service));
        assertTrue(AppHost.waitFor(() -> findList(chose.getWindow().getDecorView(), "专家会诊") != null));
        ListView standard = findList(chose.getWindow().getDecorView(), "专家会诊");
        // Counts data rows only: header and footer views are subtracted from the adapter count,
        // which must leave 2.
        assertEquals(2, standard.getAdapter().getCount() - standard.getHeaderViewsCount() - standard.getFooterViewsCount());
        // getHeaderViewsCount() + 1 is the second data row.
        assertTrue(AppHost.texts(row(standard, standard.getHeaderViewsCount() + 1)).contains("检查预约"));
        AppHost.tapRow(chose, standard, standard.getHeaderViewsCount());
        Intent next = shadowOf(chose).getNextStartedActivity();
        assertEquals(AccompanyActivity.class.getName(), next.getComponent().getClassName());

        // The right-hand radio button switches the pager to the individual services page, index 1.
        AppHost.click(chose.findViewById(R.id.personalized_radio_right));
        // the pager scrolls to the page as frames are drawn
        AppHost.pass(1000);
        AppHost.show(chose);
        assertEquals(1, ((android.support.v4.view.ViewPager) chose.findViewById(R.id.viewpager)).getCurrentItem());
        // findList searches the whole decor view because the individual list sits inside a pager
        // page and has no id the test uses.
        assertTrue(AppHost.waitFor(() -> findList(chose.getWindow().getDecorView(), "家庭医生年度签约") != null));
        ListView individual = findList(chose.getWindow().getDecorView(), "家庭医生年度签约");
        AppHost.tapRow(chose, individual, individual.getHeaderViewsCount());
        next = shadowOf(chose).getNextStartedActivity();
        assertEquals(IndividualServiceDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void job19_unknownDoctorAndNoMatchingBroker() throws Exception {
        DoctorServiceActivity services = AppHost.launch(DoctorServiceActivity.class,
                DoctorServiceActivity.getStartIntent(RuntimeEnvironment.getApplication(), "nobody", null, "b1", 1));
        assertTrue(AppHost.waitFor(() -> "医生不存在".equals(ShadowToast.getTextOfLatestToast())));
        // Besides the toast, the screen must show the load_data_error text in place of content.
        assertTrue(AppHost.texts(services.getWindow().getDecorView()).contains(services.getString(R.string.load_data_error)));

        ChoseBrokerActivity brokers = AppHost.launch(ChoseBrokerActivity.class,
                ChoseBrokerActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, 1));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) brokers.findViewById(R.id.list_view))
                .getRefreshableView();
        assertTrue(AppHost.waitFor(() -> list.getAdapter() != null && count(list) >= 1));
        ((TextView) brokers.findViewById(R.id.search)).setText("没有这个顾问");
        // Typing a name that matches no broker filters the list down to no data rows, with no
        // submit needed.
        assertTrue(AppHost.waitFor(() -> count(list) == 0));
    }

    /** Hosts the home fragment, taps one of its entries and returns the intent it started. */
    private static Intent fromHome(int id) {
        // A bare FragmentActivity is enough to host MainFragment and record the intent it starts.
        FragmentActivity host = AppHost.launch(FragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class));
        MainFragment fragment = new MainFragment();
        // commitNow adds the fragment synchronously, so getView() is already non-null for the
        // click on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppHost.click(fragment.getView().findViewById(id));
        // Returns the recorded intent; it is null if the click started nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private static int count(ListView list) {
        // Number of data rows; -1 stands for "no adapter yet", which every caller's condition
        // treats as not ready.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int pos) {
        // A null convertView makes the adapter build a fresh row each call, so any position can be
        // read even when it is not laid out on screen.
        return list.getAdapter().getView(pos, null, list);
    }

    private static int position(ListView list, String text) {
        // Scans every adapter position, headers included, and returns the first whose row texts
        // contain the text, or -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppHost.texts(row(list, i)).contains(text)) return i;
        }
        return -1;
    }

    private static ListView findList(View v, String text) {
        // Depth first: checks the view itself, then each child in order, and returns the first
        // list with a row holding the text, or null if none has it.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (AppHost.texts(row(list, i)).contains(text)) return list;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
