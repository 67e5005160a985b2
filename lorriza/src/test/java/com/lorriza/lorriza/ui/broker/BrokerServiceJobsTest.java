/*
 * Robolectric tests of the broker's service screens: the own service list, adding a service, a
 * service's doctors and their prices, and agency for a doctor. They also cover proxy services and
 * inspect items, proxy doctors, the service area picker and an individual service. Each test logs
 * in the broker, launches or follows screens, waits for server rows through the BrokerJobsTest
 * helpers, and checks toasts, rows and result intents. Where one screen's result is needed in
 * another, the test keeps the start intent with peekNextStartedActivity and hands the result back
 * with receiveResult.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.AreaBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.ui.broker.service.AddIndividualServiceActivity;
import com.lorriza.lorriza.ui.broker.service.AddOrModifyServiceActivity;
import com.lorriza.lorriza.ui.broker.service.AddProxyDoctorActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.confirm;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.dialogEdit;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.loginBroker;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.row;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.rows;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.shownRow;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.tapIn;
import static com.lorriza.lorriza.ui.broker.BrokerJobsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broker service jobs 50-53: my services, a service's doctors and prices, proxy services, proxy doctors. */
@RunWith(RobolectricTestRunner.class)
public class BrokerServiceJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    /** Runs what the last clicks left on the main looper (butterknife re-enables clicks there). */
    @After
    public void settle() {
        AppHost.pass(100);
    }

    @Test
    public void job50_myServicesListAndOpenOne() throws Exception {
        loginBroker();
        MyServiceActivity a = AppHost.launch(MyServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class));
        // Waiting on one title before checking the rest makes sure the list has loaded before the
        // absence check runs.
        assertTrue(AppHost.waitFor(() -> rows(a).contains("心内科专家会诊")));
        assertTrue(rows(a).contains("三甲医院心内科专家会诊"));
        assertFalse(rows(a).contains("核磁共振检查"));

        tapRow(a, 0, false);
        Activity next = AppHost.follow();
        assertTrue(next instanceof ServiceDoctorsActivity);
    }

    @Test
    public void job50_addOwnServiceNeedsTitleAndPrice() throws Exception {
        loginBroker();
        AddOrModifyServiceActivity a = AppHost.launch(AddOrModifyServiceActivity.class,
                AddOrModifyServiceActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, 1));
        ((EditText) a.findViewById(R.id.title_edit)).setText("");
        AppHost.click(a.findViewById(R.id.top_right_btn));
        assertEquals(a.getString(R.string.add_service_tips_title_null), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.title_edit)).setText("就医全程陪诊");
        ((EditText) a.findViewById(R.id.description_edit)).setText("挂号、候诊、检查全程陪同");
        ((EditText) a.findViewById(R.id.price_edit)).setText("0");
        // pass(10) before each new click lets the previous click's queued work run, so the click
        // is taken.
        AppHost.pass(10);
        AppHost.click(a.findViewById(R.id.top_right_btn));
        assertEquals(a.getString(R.string.add_service_tips_price_low), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.price_edit)).setText("300");
        AppHost.pass(10);
        AppHost.click(a.findViewById(R.id.top_right_btn));
        // The wait ends once a result intent is set; the new service comes back in it.
        assertTrue(AppHost.waitFor(() -> shadowOf(a).getResultIntent() != null));
        ServiceBean added = (ServiceBean) shadowOf(a).getResultIntent().getSerializableExtra("service");
        assertEquals("就医全程陪诊", added.getTitle());

        MyServiceActivity list = AppHost.launch(MyServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyServiceActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(list).contains("就医全程陪诊")));
        // Opened fresh, the list shows the new title together with the review_under label.
        assertTrue(rows(list).contains(list.getString(R.string.review_under)));
    }

    @Test
    public void job51_serviceDoctorsAndChangePrice() throws Exception {
        loginBroker();
        ServiceBean service = service("s1", 4, "心内科专家会诊");
        ServiceDoctorsActivity a = AppHost.launch(ServiceDoctorsActivity.class,
                ServiceDoctorsActivity.getStartIntent(RuntimeEnvironment.getApplication(), service));
        assertTrue(AppHost.waitFor(() -> rows(a).containsAll(Arrays.asList("周敏", "吴刚"))));
        assertTrue(rows(a).contains("神经内科"));

        // Row 0's price raises a dialog with an edit box. 0 is refused with a toast, and 650 is
        // sent, after which a row shows 650 formatted by chinese_price.
        tapIn(a, 0, R.id.price);
        dialogEdit().setText("0");
        confirm();
        assertEquals(a.getString(R.string.addagency_price_low), ShadowToast.getTextOfLatestToast());

        tapIn(a, 0, R.id.price);
        dialogEdit().setText("650");
        confirm();
        assertTrue(AppHost.waitFor(() -> a.getString(R.string.modify_doctor_price_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(rows(a).contains(String.format(a.getString(R.string.chinese_price), "650")));

        AppHost.pass(10);
        // Adding a doctor walks hospitals, departments and doctors. Each wait comes before rowOf,
        // which looks for the row by its text.
        AppHost.click(a.findViewById(R.id.add_doctor));
        Activity hospitals = AppHost.follow();
        assertTrue(hospitals instanceof com.lorriza.lorriza.ui.broker.doctor.ChoseHospitalActivity);
        assertTrue(AppHost.waitFor(() -> rows(hospitals).contains("北京协和医院")));
        tapRow(hospitals, rowOf(hospitals, "北京协和医院"), false);
        Activity departments = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> rows(departments).contains("心内科")));
        tapRow(departments, rowOf(departments, "心内科"), false);
        Activity doctors = AppHost.follow();
        assertTrue(doctors instanceof DoctorListActivity);
        assertTrue(AppHost.waitFor(() -> rows(doctors).containsAll(Arrays.asList("王建国", a.getString(R.string.agency_doc)))));

        // Pricing row 0 at 700 turns its agency_doc label into un_agency_doc and shows the success
        // toast.
        tapIn(doctors, 0, R.id.status);
        dialogEdit().setText("700");
        confirm();
        assertTrue(AppHost.waitFor(() -> rows(doctors).contains(a.getString(R.string.un_agency_doc))));
        assertEquals(a.getString(R.string.addagency_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job51_refusesADoctorPriceThatIsNotAWholeNumber() throws Exception {
        loginBroker();
        ServiceDoctorsActivity a = AppHost.launch(ServiceDoctorsActivity.class,
                ServiceDoctorsActivity.getStartIntent(RuntimeEnvironment.getApplication(), service("s1", 4, "心内科专家会诊")));
        assertTrue(AppHost.waitFor(() -> rows(a).contains("周敏")));
        tapIn(a, 0, R.id.price);
        // A price with a decimal point is refused with the enter-a-price tip, and the screen stays
        // open.
        dialogEdit().setText("650.5");
        confirm();
        assertEquals(a.getString(R.string.add_service_price_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void job51_agencyForADoctorPutsHimInTheServiceDoctors() throws Exception {
        loginBroker();
        ServiceBean service = service("s3", 8, "名医门诊预约");
        AddAgencyActivity a = AppHost.launch(AddAgencyActivity.class,
                AddAgencyActivity.getStartIntent(RuntimeEnvironment.getApplication(), service, "fd3"));
        ((EditText) a.findViewById(R.id.price_edit)).setText("260");
        AppHost.pass(10);
        // the toolbar's menu view holds just the "complete" item (whose menu id 2 names no resource)
        AppHost.click((View) BrokerJobsTest.withText(a.getWindow().getDecorView(), a.getString(R.string.complete)).getParent());
        // The complete click asks for confirmation; after OK the agency is sent and the screen
        // finishes.
        confirm();
        assertTrue(AppHost.waitFor(a::isFinishing));
        ServiceDoctorsActivity doctors = AppHost.launch(ServiceDoctorsActivity.class,
                ServiceDoctorsActivity.getStartIntent(RuntimeEnvironment.getApplication(), service));
        // A fresh doctors screen for the same service must list both names.
        assertTrue(AppHost.waitFor(() -> rows(doctors).containsAll(Arrays.asList("陈立新", "郑洁"))));
    }

    @Test
    public void job52_proxyServicesByCategory() throws Exception {
        loginBroker();
        MyServiceIndexActivity a = AppHost.launch(MyServiceIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyServiceIndexActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(a).containsAll(Arrays.asList("专家会诊", "检查预约", "名医预约"))));
        // Beside the three categories, the list also holds the personalized-service row.
        assertTrue(rows(a).contains(a.getString(R.string.my_service_personalized_title)));

        tapRow(a, 1, false);
        Activity next = AppHost.follow();
        assertTrue(next instanceof AddProxyServiceActivity);
        // Prices are drawn with one decimal place, so 800 shows as ￥800.0 and the new 900 as
        // ￥900.0.
        assertTrue(AppHost.waitFor(() -> rows(next).containsAll(Arrays.asList("头部核磁共振", "市第一人民医院", "￥800.0"))));

        tapIn(next, 0, R.id.price);
        dialogEdit().setText("900");
        confirm();
        assertTrue(AppHost.waitFor(() -> rows(next).contains("￥900.0")));
    }

    @Test
    public void job52_proxyInspectItemsOfAHospital() throws Exception {
        loginBroker();
        MyServiceIndexActivity index = AppHost.launch(MyServiceIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyServiceIndexActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(index).contains("检查预约")));
        tapRow(index, 1, false);
        Activity services = AppHost.follow();
        AppHost.pass(10);
        AppHost.click(services.findViewById(R.id.add_button));
        // peek reads the hospitals intent without taking it, so the same intent can route the
        // items' result back to the services screen later.
        Intent toHospitals = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity hospitals = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> rows(hospitals).contains("北京儿童医院")));
        tapRow(hospitals, rowOf(hospitals, "北京儿童医院"), false);
        Activity items = AppHost.follow();
        assertTrue(items instanceof ServiceProxyDepartmentActivity);
        assertTrue(AppHost.waitFor(() -> rows(items).containsAll(Arrays.asList("头部核磁共振", "胸部CT", "腹部彩超"))));

        AppHost.pass(10);
        AppHost.click(items.findViewById(R.id.add_button));
        // Adding before any item is picked shows the nodata toast; after one row is picked, adding
        // raises the price dialog.
        assertEquals(items.getString(R.string.service_doctors_chose_check_nodata), ShadowToast.getTextOfLatestToast());
        tapRow(items, rowOf(items, "腹部彩超"), false);
        AppHost.pass(10);
        AppHost.click(items.findViewById(R.id.add_button));
        dialogEdit().setText("350");
        confirm();
        assertTrue(AppHost.waitFor(items::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(items).getResultCode());

        // RESULT_OK with no data reaches the services screen under the hospitals intent; the
        // screen then lists the new item with its hospital and ￥350.0.
        shadowOf(services).receiveResult(toHospitals, Activity.RESULT_OK, null);
        assertTrue(AppHost.waitFor(() -> rows(services).containsAll(Arrays.asList("腹部彩超", "北京儿童医院", "￥350.0"))));
    }

    /** The broker opens 我的服务 and its 名医预约 row: the proxy doctors screen. */
    private static Activity proxyDoctors() throws Exception {
        loginBroker();
        MyServiceIndexActivity index = AppHost.launch(MyServiceIndexActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyServiceIndexActivity.class));
        assertTrue(AppHost.waitFor(() -> rows(index).contains("名医预约")));
        // Row 2 of the index is the proxy doctors category.
        tapRow(index, 2, false);
        Activity a = AppHost.follow();
        assertTrue(a instanceof AddProxyDoctorActivity);
        return a;
    }

    @Test
    public void job53_proxyDoctorsListAndStopProxying() throws Exception {
        Activity a = proxyDoctors();
        assertTrue(AppHost.waitFor(() -> rows(a).contains("郑洁")));

        // A long press on row 0 asks to stop proxying; after OK the row is gone once the server
        // answers.
        tapRow(a, 0, true);
        confirm();
        assertTrue(AppHost.waitFor(() -> !rows(a).contains("郑洁")));
    }

    @Test
    public void job53_proxyDoctorPriceThatIsNotAWholeNumberIsRefused() throws Exception {
        Activity a = proxyDoctors();
        AppHost.pass(10);
        AppHost.tap(a, a.findViewById(R.id.add_button));
        Activity hospitals = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> rows(hospitals).contains("北京协和医院")));
        tapRow(hospitals, rowOf(hospitals, "北京协和医院"), false);
        Activity departments = AppHost.follow();
        assertTrue(AppHost.waitFor(() -> rows(departments).contains("心内科")));
        tapRow(departments, rowOf(departments, "心内科"), false);
        Activity doctors = AppHost.follow();
        assertTrue(doctors instanceof DoctorListActivity);
        assertTrue(AppHost.waitFor(() -> rows(doctors).contains("王建国")));

        // A price with decimals is refused with the enter-a-price tip.
        tapIn(doctors, rowOf(doctors, "王建国"), R.id.status);
        dialogEdit().setText("12.5");
        confirm();
        assertEquals(a.getString(R.string.add_service_price_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job53_serviceAreasArePickedFromTheServersRegions() throws Exception {
        loginBroker();
        // The pre-picked area carries only ids. The result lists it with province and city names,
        // which come from the server's regions.
        AreaBean beijing = new AreaBean();
        beijing.setProvinceId("110000");
        beijing.setCityId("110100");
        SelectAreaActivity a = AppHost.launch(SelectAreaActivity.class,
                SelectAreaActivity.getStartIntent(RuntimeEnvironment.getApplication(), new ArrayList<>(Arrays.asList(beijing))));
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.expanded_list);
        ExpandableListAdapter areas = list.getExpandableListAdapter();
        assertTrue(AppHost.waitFor(() -> areas.getGroupCount() == 3));
        assertEquals(Arrays.asList("北京", "上海", "广东"), Arrays.asList(areas.getGroup(0), areas.getGroup(1), areas.getGroup(2)));
        // checking 广东 checks its two cities; opened, 广东 shows them and tapping 深圳 takes it out; 上海 stays out
        AppHost.pass(10);
        // Rows count groups and opened children together: 0 to 2 are the three groups, and once
        // group 2 is opened rows 3 and 4 are its two cities. Its group box checks both, row 4 then
        // unchecks one, and the result keeps the pre-picked city and the other one.
        tapIn(a, 2, R.id.group_first_checkbox);
        tapRow(a, 2, false);
        assertTrue(list.isGroupExpanded(2));
        tapRow(a, 4, false);
        a.onBackPressed();
        // On back press the picker's result holds a list of AreaBean under service_area; each
        // entry is named as province plus city.
        List<AreaBean> picked = (List<AreaBean>) shadowOf(a).getResultIntent().getSerializableExtra("service_area");
        List<String> cities = new ArrayList<>();
        for (AreaBean c : picked) cities.add(c.getProvinceName() + c.getCityName());
        assertEquals(Arrays.asList("北京北京市", "广东广州市"), cities);
    }

    @Test
    public void job53_individualServiceForOnePickedCityShowsInOwnServices() throws Exception {
        loginBroker();
        AddIndividualServiceActivity add = AppHost.launch(AddIndividualServiceActivity.class,
                AddIndividualServiceActivity.getStartIntent(RuntimeEnvironment.getApplication(), null, 9));
        // Clicking the area field starts the picker; peek keeps its intent for receiveResult.
        AppHost.click(add.findViewById(R.id.area_et));
        Intent toAreas = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity a = AppHost.follow();
        ExpandableListAdapter areas = ((ExpandableListView) a.findViewById(R.id.expanded_list)).getExpandableListAdapter();
        assertTrue(AppHost.waitFor(() -> areas.getGroupCount() == 3));
        assertEquals(Arrays.asList("北京", "上海", "广东"), Arrays.asList(areas.getGroup(0), areas.getGroup(1), areas.getGroup(2)));
        // nothing is drawn chosen; opened, 广东 shows its cities and one tap chooses 深圳 alone
        tapRow(a, 2, false);
        tapRow(a, 4, false);
        int no = R.drawable.checkbox_unchecked;
        // With one of its two cities chosen, group 2 draws checkbox_m and the chosen city draws
        // checkbox_checked; every other row draws checkbox_unchecked.
        assertEquals(Arrays.asList(no, no, R.drawable.checkbox_m, no, R.drawable.checkbox_checked), boxes(a));
        a.onBackPressed();
        shadowOf(add).receiveResult(toAreas, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        // Each chosen city name is followed by a comma, so one city reads with a trailing comma.
        assertEquals("深圳市,", AppHost.text(add, R.id.area_et));

        AppHost.click(add.findViewById(R.id.desc_layout));
        Intent toDesc = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity desc = AppHost.follow();
        AppHost.type(desc, R.id.service_des, "术后伤口换药、拆线上门");
        AppHost.click(desc.findViewById(R.id.top_right_btn));
        // The description screen's result is routed back by hand, as the area picker's was.
        shadowOf(add).receiveResult(toDesc, Activity.RESULT_OK, shadowOf(desc).getResultIntent());
        AppHost.type(add, R.id.name_et, "术后上门护理");
        AppHost.type(add, R.id.price_et, "200");
        AppHost.pass(10);
        AppHost.click(add.findViewById(R.id.top_right_btn));
        assertTrue(AppHost.waitFor(add::isFinishing));

        PersonalizedServiceActivity own = AppHost.open(PersonalizedServiceActivity.class);
        AppHost.click(own.findViewById(R.id.personalized_radio_right));
        assertTrue(AppHost.waitFor(() -> BrokerJobsTest.withText(own.getWindow().getDecorView(), "术后上门护理") != null));
        // The row is the title text's parent; its status text must read review_under_only.
        View row = (View) BrokerJobsTest.withText(own.getWindow().getDecorView(), "术后上门护理").getParent();
        assertEquals(own.getString(R.string.review_under_only), AppHost.text(row, R.id.service_status));
    }

    /** The check box each row of the area picker draws, groups and opened cities in list order. */
    private static List<Integer> boxes(Activity a) {
        List<Integer> out = new ArrayList<>();
        // Five rows: the three groups and the two cities of the opened group. Each row holds
        // either a group or a city check box, and the resource id that built its drawable is
        // recorded.
        for (int i = 0; i < 5; i++) {
            View row = shownRow(a, i);
            View box = row.findViewById(R.id.group_first_checkbox) != null ? row.findViewById(R.id.group_first_checkbox) : row.findViewById(R.id.group_second_checkbox);
            out.add(shadowOf(((ImageView) box).getDrawable()).getCreatedFromResId());
        }
        return out;
    }

    private static ServiceBean service(String id, int category, String title) {
        // Only the fields set here are filled; broker b1 and status 10 are the same for every
        // service these tests build.
        ServiceBean service = new ServiceBean();
        service.setId(id);
        service.setBrokerId("b1");
        service.setCategory(category);
        service.setTitle(title);
        service.setStatus(10);
        return service;
    }

    /** Index of the first row (not counting headers) that shows the text. */
    private static int rowOf(Activity a, String text) {
        // There is no upper bound: the loop keeps asking the adapter for rows until one shows the
        // text, so callers wait for the text first.
        for (int i = 0; ; i++) {
            if (AppHost.texts(row(a, i)).contains(text)) return i;
        }
    }
}
