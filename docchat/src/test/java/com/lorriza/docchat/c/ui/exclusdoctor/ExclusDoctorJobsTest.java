/*
 * Walks the exclusive-doctor purchase flow under Robolectric, logged in before each test as one
 * seeded user. The path runs from the service list to doctor selection filtered by department,
 * then to the doctor's home page with its packages and reviews. From there it goes through the
 * condition form and an order confirmation that waits on a licence agreement. It ends with payment
 * from the balance, first with a wrong password and then with a right one. A second test filters
 * doctors by region and then returns to all regions. Much of each screen loads asynchronously, so
 * steps poll with waitFor and let time pass before tapping.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorriza.docchat.c.AppHost;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.exclusivedoctor.ConditionDescActivity;
import com.lorriza.docchat.c.exclusivedoctor.ConfirmOrderActivity;
import com.lorriza.docchat.c.exclusivedoctor.PayOrderActivity;
import com.lorriza.docchat.c.exclusivedoctor.SignDoctorHomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.docchat.c.AppHost.click;
import static com.lorriza.docchat.c.AppHost.find;
import static com.lorriza.docchat.c.AppHost.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 19: buy an exclusive-doctor service package and pay from the balance (seeded user 13900009002). */
@RunWith(RobolectricTestRunner.class)
public class ExclusDoctorJobsTest {
    /**
     * The seeded account for both tests; its balance must cover the package, and its pay password
     * is the one accepted at the end.
     */
    private static final String PHONE = "13900009002";

    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        // Runs before each test, so each one starts logged in as PHONE whatever the previous test
        // did.
        AppHost.login(PHONE);
    }

    private static boolean show(Activity a) throws Exception {
        AppHost.show(a);
        return false;
    }

    @Test
    public void buyPackageFromChosenDoctorAndPayWithBalance() throws Exception {
        Activity list = AppHost.launch(ExclusDocListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ExclusDocListActivity.class));
        assertTrue(AppHost.shows(list, "家庭医生签约服务"));
        assertTrue(AppHost.clickText(list.getWindow().getDecorView(), "家庭医生签约服务"));
        Activity select = AppHost.follow();
        assertTrue(select instanceof SelectDoctorActivity);
        assertTrue(AppHost.shows(select, "李秀兰"));
        View panel = select.findViewById(R.id.choose_depart);
        // The department click is retried, with time passed before each try, until the panel is
        // visible; one click made too early may not open it.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(100);
            click(select, R.id.department);
            return panel.getVisibility() == View.VISIBLE;
        }));
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return AppHost.texts(panel).contains("心内科");
        }));
        assertTrue(AppHost.clickText(panel, "心内科"));
        // Picking a department reloads the list. The wait ends once the doctor listed before the
        // filter is gone, which shows the filtered list has arrived.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return !texts(select).contains("李秀兰");
        }));
        assertTrue(AppHost.clickText(select.findViewById(R.id.list_view), "王建国"));
        Activity home = AppHost.follow();
        assertTrue(home instanceof SignDoctorHomeActivity);
        // A price range shows before any package is chosen; after the half-year package is picked,
        // the single price 169 is expected.
        assertTrue(AppHost.shows(home, "¥169-299"));
        // under the doctor: his visit plan, his packages and what patients said (job 22)
        assertTrue(AppHost.shows(home, "王医生很耐心，讲解清楚。"));
        assertTrue(texts(home).contains("周二 上午 08:00-10:00"));
        assertTrue(texts(home).contains("半年签约包"));
        click(home, R.id.tv_bottom_appoint);
        // clickText returns false while the package list is still empty, so the tap on the package
        // row is retried until the row exists.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return AppHost.clickText(home.findViewById(R.id.sku_listview), "半年签约包");
        }));
        assertTrue(AppHost.shows(home, "169"));
        click(home, R.id.buy_btn);
        Activity desc = AppHost.follow();
        assertTrue(desc instanceof ConditionDescActivity);
        ((EditText) desc.findViewById(R.id.et_input_message)).setText("血压偏高两周，头晕。");
        click(desc, R.id.top_skip);
        Activity confirm = AppHost.follow();
        assertTrue(confirm instanceof ConfirmOrderActivity);
        click(confirm, R.id.tv_confirm_order);
        // Confirming before agreeing is refused with the agree_licence_tip toast; the test then
        // opens the licence, agrees in its dialog and confirms again.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).equals(RuntimeEnvironment.getApplication().getString(R.string.agree_licence_tip)));
        click(confirm, R.id.ll_agree_licence);
        AppHost.tap(confirm, ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes_agree));
        AppHost.pass(100);
        click(confirm, R.id.tv_confirm_order);
        // The confirm screen finishing is the sign that the order was placed and the pay screen
        // started.
        assertTrue(AppHost.waitFor(confirm::isFinishing));
        Activity pay = AppHost.follow();
        assertTrue(pay instanceof PayOrderActivity);
        assertTrue(texts(pay).contains("¥169"));
        click(pay, R.id.tv_pay);
        Dialog pwd = ShadowDialog.getLatestDialog();
        // The six-digit password goes into the text field of the password dialog. A wrong password
        // raises a separate error dialog, detected as a newer dialog than pwd that is showing.
        find(pwd.getWindow().getDecorView()).setText("111111");
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != pwd && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("支付密码错误"));
        // A wrong password leaves the pay screen open; the error dialog is dismissed before paying
        // again.
        assertFalse(pay.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.pass(100);
        click(pay, R.id.tv_pay);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("123456");
        // The right password finishes the pay screen and leads to PaySuccActivity.
        assertTrue(AppHost.waitFor(pay::isFinishing));
        Activity done = AppHost.follow();
        assertTrue(done instanceof PaySuccActivity);
    }

    @Test
    public void regionBackToAllListsEveryDoctorAgain() throws Exception {
        // Starts straight at doctor selection with a service id and title, skipping the service
        // list.
        Activity select = AppHost.launch(SelectDoctorActivity.class,
                SelectDoctorActivity.getStartIntent(RuntimeEnvironment.getApplication(), "sp1", "家庭医生签约服务"));
        assertTrue(AppHost.shows(select, "李秀兰"));
        View panel = select.findViewById(R.id.choose_region);
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(100);
            click(select, R.id.region);
            return panel.getVisibility() == View.VISIBLE;
        }));
        assertTrue(AppHost.clickText(select.findViewById(R.id.list_province), "上海"));
        // Choosing a province fills the city list asynchronously, so the city tap is retried until
        // that row exists.
        assertTrue(AppHost.waitFor(() -> {
            AppHost.pass(20);
            return AppHost.clickText(select.findViewById(R.id.list_city), "上海市");
        }));
        assertTrue(AppHost.shows(select, "陈静"));
        assertFalse(texts(select).contains("李秀兰"));
        // back to every province: the doctors of all areas come again
        assertTrue(AppHost.clickText(select.findViewById(R.id.list_province), "全部"));
        assertTrue(AppHost.shows(select, "李秀兰"));
    }
}
