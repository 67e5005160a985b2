/*
 * Exercises the doctor and service screens against the stub server under Robolectric, each test
 * after a new login. Screens are started through AppHost. Tests wait for replies either by polling
 * views or by counting completed tasks in the HTTP client's thread pool, which http() pulls out of
 * HttpHelper by reflection. pickCity() plays the user choosing a city in RegionActivity and feeds
 * the result back by hand, since Robolectric does not return it. A contrast helper checks that a
 * label's colours stay readable.
 */
package com.lorriza.lorriza.ui.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.HttpHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.ui.account.BrokerProfileActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.broker.BrokerJobsTest;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.index.AppointDoctorActivity;
import com.lorriza.lorriza.ui.setting.RegionActivity;
import com.lorriza.lorriza.ui.spu.SpuActivity;
import com.lorriza.stubs.server.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.doctor;
import static com.lorriza.lorriza.AppHost.listView;
import static com.lorriza.lorriza.AppHost.rows;
import static com.lorriza.lorriza.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21-24: the doctor's home page, the tabbed doctor page, a standard service list with its filter, an individual service's detail; SpuActivity. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.loginNew("1374000");
    }

    @Test
    public void job21_doctorHomeFollowsAndOpensUpperAndLowerDoctors() throws Exception {
        final DoctorIndexActivity a = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd1"));
        // The name is the sign that the profile reply has landed.
        assertTrue(AppHost.waitFor(() -> "王建国".equals(text(a.getWindow().getDecorView(), R.id.name))));
        // Clears older toasts, so only the follow reply's toast can meet the wait below.
        ShadowToast.reset();
        // A positive height shows the follow button is laid out before it is clicked.
        assertTrue(a.findViewById(R.id.follow).getHeight() > 0);
        click(a.findViewById(R.id.follow));
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.follow_doctor_success).equals(ShadowToast.getTextOfLatestToast())));
        // the doctor's upper and lower doctors, read by the customer (who stays logged in), on every tab of the lower ones
        click(a.findViewById(R.id.upper_doctors));
        final Activity upper = AppHost.follow();
        assertTrue(upper instanceof ReferralDoctorsActivity);
        assertTrue(AppHost.waitFor(() -> AppHost.texts(upper.getWindow().getDecorView()).contains("吴刚")));
        // Opening the referral list must not log the customer out.
        assertTrue(UserManager.getInstance().hasLoginUser());
        // the referral partner's page loads his services too (no "parse error")
        ShadowToast.reset();
        // Snapshot of the completed request count; the partner page counts as loaded once two more
        // requests than this have finished.
        final long loaded = http().getCompletedTaskCount();
        AppHost.tapRow(upper, listView(upper), listView(upper).getHeaderViewsCount());
        final Activity partner = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "吴刚".equals(text(partner, R.id.name)) && http().getCompletedTaskCount() >= loaded + 2));
        // Runs the callbacks those replies posted to the main thread, so any toast they raise has
        // been shown before the null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // he has no signed service: nothing to book or call
        assertTrue(!partner.findViewById(R.id.appoint).isShown() && !partner.findViewById(R.id.contact).isShown());
        click(a.findViewById(R.id.lower_doctors));
        final Activity lower = AppHost.follow();
        assertTrue(lower instanceof LowerDoctorsActivity);
        for (final android.support.v4.app.Fragment tab : ((LowerDoctorsActivity) lower).getSupportFragmentManager().getFragments()) {
            // BrokerJobsTest.list returns null until a tab has a view, which the wait tolerates.
            assertTrue(AppHost.waitFor(() -> BrokerJobsTest.list(tab.getView()) != null && rows(BrokerJobsTest.list(tab.getView())) == 3));
        }
        // share: the popup's WeChat friend item answers that WeChat is not installed here
        click(a.findViewById(R.id.share_mask));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_friend));
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.wx_uninstalled).equals(ShadowToast.getTextOfLatestToast())));
        // call back: the doctor's number is no 400 line, so the server is asked to ring the user back; the waiting dialog stays
        assertTrue(AppHost.waitFor(() -> AppHost.servicesLoaded(a)));
        // The contact click asks for confirmation in a dialog, and its positive button sends the
        // call-back request.
        click(a.findViewById(R.id.contact));
        ShadowToast.reset();
        // Count taken before the request, so the wait below ends once its reply has passed through
        // the pool.
        final long done = http().getCompletedTaskCount();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> http().getCompletedTaskCount() > done));
        shadowOf(Looper.getMainLooper()).idle();
        // After the reply, the latest dialog is the waiting notice, which names the logged-in
        // user's phone and stays open; no toast means no failure was shown.
        AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(waiting.isShowing());
        assertTrue(shadowOf(waiting).getMessage().toString().contains(UserManager.getInstance().getUserPhoneNum()));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job21_lowerDoctorsListedAgainAfterTheScreenIsRecreated() throws Exception {
        ActivityController<LowerDoctorsActivity> lower = Robolectric.buildActivity(
                LowerDoctorsActivity.class, LowerDoctorsActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd1")).setup();
        // Recreating builds a new instance from saved state; the fragment manager restores the
        // three tabs, whose lists must then fill again.
        lower.recreate();
        // lower.get() now returns the recreated instance.
        assertEquals(3, lower.get().getSupportFragmentManager().getFragments().size());
        for (final Fragment tab : lower.get().getSupportFragmentManager().getFragments()) {
            assertTrue(AppHost.waitFor(() -> BrokerJobsTest.list(tab.getView()) != null && rows(BrokerJobsTest.list(tab.getView())) == 3));
        }
    }

    @Test
    public void job22_tabbedDoctorPageShowsTabsAndBooks() throws Exception {
        final AppointDoctorIndexActivity a = AppHost.launch(AppointDoctorIndexActivity.class,
                AppointDoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), doctor("fd1")));
        // The Doctor bean travels in the intent, so the name is checked without waiting for a
        // reply.
        assertEquals("王建国", text(a.getWindow().getDecorView(), R.id.name));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        final FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals("专属医生", tabs.getPageTitle(0));
        // The tab fragments' views are read through the adapter, and each fills from its own
        // reply, waited on below.
        final View family = tabs.getItem(0).getView();
        final View brokers = tabs.getItem(1).getView();
        final View comments = tabs.getItem(2).getView();
        assertTrue(AppHost.waitFor(() -> "38".equals(text(family, R.id.residue_opening))));
        // broker_list is a plain ViewGroup, so its entries are counted as children.
        assertTrue(AppHost.waitFor(() -> ((ViewGroup) brokers.findViewById(R.id.broker_list)).getChildCount() == 5));
        assertTrue(AppHost.waitFor(() -> rows(listView(comments)) == 1));
        // Shows the window, so isShown below reflects real visibility.
        AppHost.show(a);
        // the tabs switch the pages; the signed family-doctor service books straight away (no out-call slots set)
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(2));
        assertEquals(2, pager.getCurrentItem());
        assertTrue(listView(comments).isShown());
        // Back to the first tab before its appoint button is clicked.
        click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(0));
        click(family.findViewById(R.id.appoint));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentActivity.class.getName(), next.getComponent().getClassName());
        // The booking screen is launched from the captured intent to read the price it shows.
        AppointmentActivity booking = (AppointmentActivity) AppHost.launch(AppointmentActivity.class, next);
        assertTrue(text(booking.getWindow().getDecorView(), R.id.service_price).contains("300"));
    }

    @Test
    public void job22_doctorPageLeftBeforeItsBrokerServicesCome() throws Exception {
        Doctor fd1 = doctor("fd1");
        // the server answers only once the user has left the page
        synchronized (StubServer.class) {
            ActivityController<AppointDoctorIndexActivity> page = Robolectric.buildActivity(AppointDoctorIndexActivity.class,
                    AppointDoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), fd1)).setup();
            page.get().finish();
            // Robolectric's finish() only marks the screen as finishing, so the lifecycle is
            // driven down by hand.
            page.pause().stop().destroy();
        }
        // Waits until the pool has no running or queued request, then runs the posted callbacks;
        // an exception from a late callback would fail the test here.
        assertTrue(AppHost.waitFor(() -> http().getActiveCount() == 0 && http().getQueue().isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job23_accompanyListFilteredByHospitalAndDepartment() throws Exception {
        final AccompanyActivity a = AppHost.launch(AccompanyActivity.class,
                AccompanyActivity.getStartIntent(RuntimeEnvironment.getApplication(), "门诊陪诊"));
        final ListView lv = listView(a.getWindow().getDecorView());
        final ListView hospitals = (ListView) a.findViewById(R.id.hospital_list);
        assertTrue(AppHost.waitFor(() -> rows(lv) >= 2 && hospitals.getAdapter() != null));
        // Adapter identity before the city change; the filter's reload sets a new adapter, which
        // is how the wait below knows the new hospitals are in.
        final Object before = hospitals.getAdapter();
        // the city button opens RegionActivity; picking a city reloads the list and its filter,
        // whose new hospitals must land before one is tapped
        pickCity(a);
        // The picked city's name replaces the text of the right-hand button.
        assertEquals("北京市", text(a.getWindow().getDecorView(), R.id.top_right_btn));
        assertTrue(AppHost.waitFor(() -> hospitals.getAdapter() != before && a.findViewById(R.id.hd_filter).isEnabled()));
        click(a.findViewById(R.id.hd_filter));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mask).getVisibility());
        // The new city's filter lists two hospitals.
        assertEquals(2, hospitals.getAdapter().getCount());
        final ListView departments = (ListView) a.findViewById(R.id.department_list);
        // The first hospital's departments load on their own; its reply must not land after the second's.
        assertTrue(AppHost.waitFor(() -> departments.getAdapter().getCount() > 1));
        // Row index 1 picks the second hospital, whose departments must replace the first one's:
        // two entries, with the expected name second.
        AppHost.tapRow(a, hospitals, 1);
        assertTrue(AppHost.waitFor(() -> departments.getAdapter().getCount() == 2
                && "儿科".equals(((com.lorriza.lorriza.bean.Department) departments.getAdapter().getItem(1)).getName())));
        AppHost.tapRow(a, departments, 1);
        // Runs the posted click handling, so the filter label shows the hospital and department
        // joined by a hyphen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京儿童医院-儿科", text(a.getWindow().getDecorView(), R.id.hd_text));
        // The filtered reload leaves a single service.
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        AppHost.show(a);
        assertTrue(AppHost.texts(lv).contains("儿科陪诊"));
        assertTrue(!AppHost.texts(lv).contains("专家门诊陪诊"));
        // Taps the first data row past the header views; the booking screen then shows that
        // service's price of 120.
        AppHost.tapRow(a, lv, lv.getHeaderViewsCount());
        Activity booking = AppHost.follow();
        assertTrue(booking instanceof AppointmentActivity);
        assertTrue(text(booking.getWindow().getDecorView(), R.id.service_price).contains("120"));
    }

    @Test
    public void job23_accompanyNewCityDropsTheHospitalFilterOfTheOldOne() throws Exception {
        final AccompanyActivity a = AppHost.launch(AccompanyActivity.class,
                AccompanyActivity.getStartIntent(RuntimeEnvironment.getApplication(), "门诊陪诊"));
        final ListView lv = listView(a.getWindow().getDecorView());
        final ListView hospitals = (ListView) a.findViewById(R.id.hospital_list);
        final ListView departments = (ListView) a.findViewById(R.id.department_list);
        assertTrue(AppHost.waitFor(() -> rows(lv) >= 2 && hospitals.getAdapter() != null));
        pickCity(a);
        // The filter can be opened only once the city's reload has enabled it.
        assertTrue(AppHost.waitFor(() -> a.findViewById(R.id.hd_filter).isEnabled()));
        click(a.findViewById(R.id.hd_filter));
        AppHost.tapRow(a, hospitals, 1);
        assertTrue(AppHost.waitFor(() -> departments.getAdapter().getCount() == 2));
        AppHost.tapRow(a, departments, 1);
        // Hospital and department together narrow the list to one service.
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        // the hospital was picked in the old city: the new city lists all its services again
        pickCity(a);
        assertTrue(AppHost.waitFor(() -> rows(lv) >= 2));
    }

    @Test
    public void job23_inspectionFromServiceChoiceWithCityChoice() throws Exception {
        final com.lorriza.lorriza.ui.index.ChoseServiceActivity chose = AppHost.launch(com.lorriza.lorriza.ui.index.ChoseServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.lorriza.lorriza.ui.index.ChoseServiceActivity.class));
        // The service choice screen's first fragment holds the standard-service list.
        final ListView standard = listView(((android.support.v4.app.FragmentActivity) chose).getSupportFragmentManager()
                .getFragments().get(0).getView());
        assertTrue(AppHost.waitFor(() -> rows(standard) == 2));
        // Skips the header views; the second standard service opens the inspection item list.
        AppHost.tapRow(chose, standard, standard.getHeaderViewsCount() + 1);
        final InspectItemActivity a = (InspectItemActivity) AppHost.follow();
        final ListView lv = listView(a.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> rows(lv) == 2));
        pickCity(a);
        assertEquals("北京市", text(a.getWindow().getDecorView(), R.id.top_right_btn));
        // The city change reloads both the list and the filter, here to the same two services.
        assertTrue(AppHost.waitFor(() -> rows(lv) == 2 && a.findViewById(R.id.hd_filter).isEnabled()));
        AppHost.show(a);
        assertTrue(AppHost.texts(lv).contains("胃镜检查预约"));
        assertTrue(AppHost.texts(lv).contains("核磁共振检查"));
    }

    @Test
    public void job23_doctorAppointmentListsTheChannelsDoctorsWithHospitalFilter() throws Exception {
        final DoctorAppointmentActivity a = AppHost.launch(DoctorAppointmentActivity.class,
                DoctorAppointmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), "名医预约"));
        final ListView lv = listView(a.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> rows(lv) > 0));
        AppHost.show(a);
        List<String> names = new ArrayList<>();
        // Adapter positions include the header views, so the loop starts at the header count and
        // reads one Doctor per counted row.
        for (int i = lv.getHeaderViewsCount(); i < lv.getHeaderViewsCount() + rows(lv); i++) {
            names.add(((Doctor) lv.getAdapter().getItem(i)).getName());
        }
        // The channel's doctors, in the order the server sends them.
        assertEquals(Arrays.asList("王建国", "李秀梅", "陈立新"), names);
        // the filter's hospitals fill its panel in `container`; hd_filter's enabling listener is posted and lands after the
        // first reply under Robolectric, so the user picks a city, whose reload of the hospitals enables hd_filter
        final ListView hospitals = (ListView) a.findViewById(R.id.container).findViewById(R.id.hospital_list);
        assertTrue(AppHost.waitFor(() -> hospitals.getAdapter() != null && hospitals.getAdapter().getCount() == 2));
        // The panel is filled but hidden until hd_filter opens it over the mask.
        assertTrue(!hospitals.isShown());
        pickCity(a);
        assertTrue(AppHost.waitFor(() -> a.findViewById(R.id.hd_filter).isEnabled()));
        click(a.findViewById(R.id.hd_filter));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mask).getVisibility());
        assertTrue(hospitals.isShown());
    }

    @Test
    public void job24_individualServiceDetailWithPackagesAndById() throws Exception {
        // the row of the individual-service list hands the whole bean over, as fetched by GET_SERVICE_DETAIL
        final AtomicReference<ServiceBean> bean = new AtomicReference<>();
        ServiceTask.getIndividualServiceDetail(RuntimeEnvironment.getApplication(), "fs3", new AsyncTaskListener<ServiceBean>() {
            public void onStart() {
            }

            public void onSuccess(ServiceBean b) {
                bean.set(b);
            }

            public void onFailure(FailureBean b) {
                // A failure reply throws with the server's message rather than leaving the bean
                // unset.
                throw new AssertionError(b.getMsg());
            }

            public void onFinish() {
            }
        });
        assertTrue(AppHost.waitFor(() -> bean.get() != null));
        // The whole bean goes into the intent, so the detail screen needs no fetch of its own.
        IndividualServiceDetailActivity detail = AppHost.launch(IndividualServiceDetailActivity.class,
                IndividualServiceDetailActivity.getStartActivity(RuntimeEnvironment.getApplication(), bean.get()));
        AppHost.show(detail);
        // tv_choose fills ll_set with the service's package rows.
        click(detail.findViewById(R.id.tv_choose));
        ViewGroup sets = (ViewGroup) detail.findViewById(R.id.ll_set);
        assertEquals(2, sets.getChildCount());
        assertEquals("三次上门", text(sets.getChildAt(1), R.id.tv_set_name));
        // Buying the second package starts booking at that package's price, 400.
        click(sets.getChildAt(1).findViewById(R.id.tv_buy_set));
        Activity booking = AppHost.follow();
        assertTrue(text(booking.getWindow().getDecorView(), R.id.service_price).contains("400"));
        // by id (GET_SERVICE_DETAIL): the gastroscopy service at its 9/10 discount
        final AppointmentActivity byId = AppHost.launch(AppointmentActivity.class,
                AppointmentActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fs5"));
        // Started with only the service id, the booking screen fetches the service itself; the
        // wait ends once the discounted price shows.
        assertTrue(AppHost.waitFor(() -> text(byId.getWindow().getDecorView(), R.id.service_price).contains("450")));
    }

    @Test
    public void job23_brokerProfileOpensHospitalizationAndRankedAppointment() throws Exception {
        final BrokerProfileActivity profile = AppHost.launch(BrokerProfileActivity.class,
                BrokerProfileActivity.getStartIntent(RuntimeEnvironment.getApplication(), "b1"));
        assertTrue(AppHost.waitFor(() -> "王顾问".equals(text(profile.getWindow().getDecorView(), R.id.name))));
        // The rating label is the comment_count format filled in for a single comment.
        assertEquals(String.format(profile.getString(R.string.comment_count), 1), text(profile, R.id.user_rating));
        ListView entries = (ListView) profile.findViewById(R.id.list_view);
        // Entries are picked by position: 4 opens the hospitalization list, and 3 below opens the
        // ranked appointment list.
        AppHost.tapRow(profile, entries, 4);
        final HospitalizationActivity hospital = (HospitalizationActivity) AppHost.follow();
        final ListView beds = listView(hospital.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> rows(beds) == 1));
        AppHost.show(hospital);
        assertTrue(AppHost.texts(beds).contains("住院床位协调"));
        // The profile stays alive under the hospitalization screen, so its entries are tapped
        // again directly.
        AppHost.tapRow(profile, entries, 3);
        final RankAppointActivity rank = (RankAppointActivity) AppHost.follow();
        final ListView clinics = listView(rank.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(() -> rows(clinics) == 1));
        AppHost.show(rank);
        assertTrue(AppHost.texts(clinics).contains("主任医师门诊预约"));
    }

    @Test
    public void spuScreenFromDoctorHomeChoosesDoctorAndCalls() throws Exception {
        final DoctorIndexActivity home = AppHost.launch(DoctorIndexActivity.class,
                DoctorIndexActivity.getStartIntent(RuntimeEnvironment.getApplication(), "fd1"));
        final ListView spus = (ListView) home.findViewById(R.id.doctor_index_listview);
        // The doctor home is expected to list exactly one spu row.
        assertTrue(AppHost.waitFor(() -> spus.getAdapter() != null && spus.getAdapter().getCount() == 1));
        AppHost.tapRow(home, spus, 0);
        // SpuActivity is the older name of the consultation screen that the doctor's spu rows open
        Intent next = shadowOf(home).getNextStartedActivity().setClass(RuntimeEnvironment.getApplication(), SpuActivity.class);
        final SpuActivity spu = AppHost.launch(SpuActivity.class, next);
        assertEquals("专家会诊", text(spu.getWindow().getDecorView(), R.id.name));
        assertTrue(AppHost.waitFor(() -> AppHost.texts(spu.findViewById(R.id.guide_list)).contains("王建国")));
        click(spu.findViewById(R.id.choose_doctor));
        // Choosing a doctor starts the doctor list for a result, carrying the spu's id under
        // "spuId".
        Intent choose = shadowOf(spu).getNextStartedActivityForResult().intent;
        assertEquals(AppointDoctorActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("spu1", choose.getStringExtra("spuId"));
        click(spu.findViewById(R.id.call));
        // The call button starts the dialer.
        assertEquals(Intent.ACTION_DIAL, shadowOf(spu).getNextStartedActivity().getAction());
    }

    @Test
    public void agencyLabelOfBrokerDoctorListsIsReadable() {
        // DoctorListAdapter draws "agency doc" in text_blue on shape_blue_round_stroke
        android.graphics.drawable.GradientDrawable label = (android.graphics.drawable.GradientDrawable)
                AppHost.app().getDrawable(R.drawable.shape_blue_round_stroke);
        // The label's fill colour against text_blue must reach a contrast ratio of at least 3.
        assertTrue(contrast(label.getColor().getDefaultColor(), AppHost.app().getColor(R.color.text_blue)) >= 3);
    }

    /** WCAG contrast ratio of two colours. */
    private static double contrast(int a, int b) {
        // Relative luminance runs from 0 for black to 1 for white.
        double la = android.graphics.Color.luminance(a), lb = android.graphics.Color.luminance(b);
        // The 0.05 added to both keeps the ratio finite for black: white on black gives 1.05 /
        // 0.05 = 21, and equal colours give 1. max and min make the order of a and b irrelevant.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    /** loopj's thread pool: its completed count tells when the requests sent so far have been answered. */
    private static ThreadPoolExecutor http() throws Exception {
        // client is a static field, so it is read with a null target.
        Field client = HttpHelper.class.getDeclaredField("client");
        client.setAccessible(true);
        // getCompletedTaskCount only grows, so tests compare it with a snapshot taken before a
        // request.
        return (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
    }

    /** Opens the city picker from the screen's right-hand button, taps the first city, which closes the picker, and hands the choice back. */
    private static void pickCity(Activity a) throws Exception {
        click(a.findViewById(R.id.top_right_btn));
        final RegionActivity region = (RegionActivity) AppHost.follow();
        // region_2 holds the cities; the wait needs more than one row before row 1 is tapped.
        final ListView cities = (ListView) region.findViewById(R.id.region_2);
        assertTrue(AppHost.waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1));
        AppHost.tapRow(region, cities, 1);
        assertTrue(region.isFinishing());
        // Robolectric does not deliver the picker's result, so RESULT_OK is fed back with the
        // pending request and no data intent; the callers then check how the screen reacts, such
        // as the city name on top_right_btn.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }
}
