/*
 * Drives SignFamilyDoctorActivity under Robolectric against the server that AppHost.startServer
 * brings up once for the class, with AppHost.loginNew called before each test. The sku helper
 * fetches package m1 through OrderTask.getSpuDetail and picks one of its SKUs. Each test builds
 * the activity's start intent from that SKU plus a boolean, and in these tests the boolean decides
 * whether sign_dialog is visible. Tests then submit, follow into AppointmentPayActivity or
 * CouponActivity, and check prices, validation toasts and the final order status.
 */
package com.lorriza.lorriza.ui.familydoctor;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.SkuBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.ui.member.SkuOrderDetailActivity;
import com.lorriza.lorriza.ui.wallet.CouponActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.find;
import static com.lorriza.lorriza.AppHost.text;
import static com.lorriza.lorriza.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 60: the orphan SignFamilyDoctorActivity signs a package SKU for me or for someone else, then pays. */
@RunWith(RobolectricTestRunner.class)
public class SignFamilyDoctorJobsTest {
    /**
     * Runs once for the whole class, so every test talks to the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        // Runs before every test, so each test starts right after its own loginNew call with this
        // argument.
        AppHost.loginNew("1375500");
    }

    /** The package's SKU with these property values, as the server lists it. */
    private static SkuBean sku(String... property) throws Exception {
        // Carries the listener's result over to the test code; it stays null until onSuccess sets
        // it, and that null is what the waitFor condition below watches.
        final AtomicReference<MemberService> spu = new AtomicReference<>();
        new OrderTask().getSpuDetail(RuntimeEnvironment.getApplication(), "m1", new AsyncTaskListener<MemberService>() {
            public void onStart() {
            }

            public void onSuccess(MemberService bean) {
                spu.set(bean);
            }

            public void onFailure(FailureBean bean) {
                // Turns a server failure for the package into an AssertionError that carries the
                // server's message.
                throw new AssertionError(bean.getMsg());
            }

            public void onFinish() {
            }
        });
        // The assertion fails here if waitFor reports false, before spu.get() is read as a
        // possibly null bean.
        assertTrue(AppHost.waitFor(() -> spu.get() != null));
        for (SkuBean s : spu.get().getSku()) {
            // Compares whole lists, so order and length both matter: ("一年", "本人") matches only a
            // SKU whose property list is exactly those two values in that order.
            if (s.getProperty().equals(java.util.Arrays.asList(property))) return s;
        }
        // Reached when no SKU of the package has exactly these values.
        throw new AssertionError("no sku");
    }

    @Test
    public void job60_signForMyselfThenPayFromBalance() throws Exception {
        final SignFamilyDoctorActivity sign = AppHost.launch(SignFamilyDoctorActivity.class,
                SignFamilyDoctorActivity.getStartIntent(RuntimeEnvironment.getApplication(), sku("一年", "本人"), false));
        assertTrue(text(sign, R.id.service_price).contains("1000"));
        assertEquals(View.GONE, sign.findViewById(R.id.sign_dialog).getVisibility());
        click(sign.findViewById(R.id.submit));
        // Submitting ends the sign screen; only after it is finishing does the test take the next
        // activity with follow().
        assertTrue(AppHost.waitFor(() -> sign.isFinishing()));
        final AppointmentPayActivity pay = (AppointmentPayActivity) AppHost.follow();
        assertTrue(text(pay, R.id.pay_money).contains("1000"));
        // The remainder row takes the balance path, which opens a dialog holding the password
        // field.
        click(pay.findViewById(R.id.remainder));
        // Searches the latest dialog's decor view for an EditText, so the dialog must already be
        // open when this runs.
        EditText pwd = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        pwd.setText("123456");
        // Uses the latest toast as the failure message, so a refused payment shows its reason
        // instead of a bare timeout.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.waitFor(() -> pay.isFinishing()));
        final SkuOrderDetailActivity detail = (SkuOrderDetailActivity) AppHost.follow();
        // The order detail may show its status only after loading, so the test waits for the paid
        // status instead of reading it once.
        assertTrue(AppHost.waitFor(() -> "已支付".equals(text(detail, R.id.status))));
    }

    @Test
    public void couponRowPicksACouponThatLowersThePrice() throws Exception {
        final SignFamilyDoctorActivity sign = AppHost.launch(SignFamilyDoctorActivity.class,
                SignFamilyDoctorActivity.getStartIntent(RuntimeEnvironment.getApplication(), sku("一年", "本人"), false));
        AppHost.tap(sign, sign.findViewById(R.id.coupon_layout));
        // The coupon row opens its picker with startActivityForResult; the recorded request
        // supplies the request code and the intent to launch.
        ShadowActivity.IntentForResult request = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(AppConstants.REQUEST_CODE_COUPON, request.requestCode);
        // Launches CouponActivity with the same intent the sign screen built, so it gets the same
        // extras it would get in the app.
        final CouponActivity coupons = AppHost.launch(CouponActivity.class, request.intent);
        final ListView lv = AppHost.listView(coupons);
        type(coupons, R.id.coupon_edit, "new50");
        click(coupons.findViewById(R.id.exchange));
        // Redeeming the code new50 should leave exactly one coupon row to choose from.
        assertTrue(AppHost.waitFor(() -> AppHost.rows(lv) == 1));
        // getHeaderViewsCount() is the adapter position of the first data row, here the coupon
        // just added.
        AppHost.tapRow(coupons, lv, lv.getHeaderViewsCount());
        assertTrue(coupons.isFinishing());
        // Robolectric does not hand results between these two activities on its own, so the coupon
        // screen's result intent is passed back through receiveResult with the original request
        // intent.
        shadowOf(sign).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // Worked example: the 1000 SKU price less the 50 coupon gives 950, formatted through
        // appointment_pay_price.
        assertEquals(sign.getString(R.string.appointment_pay_price, "950"), text(sign, R.id.price));
    }

    @Test
    public void signingForOtherNeedsMatchingPhonesAndName() throws Exception {
        final SignFamilyDoctorActivity sign = AppHost.launch(SignFamilyDoctorActivity.class,
                SignFamilyDoctorActivity.getStartIntent(RuntimeEnvironment.getApplication(), sku("一年", "家人"), true));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sign_dialog).getVisibility());
        click(sign.findViewById(R.id.submit));
        // With both phone fields empty, the phone hint toast comes first.
        assertEquals(sign.getString(R.string.sign_family_doctor_phonenumber_hint), ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_phonenumber, "13912345678");
        type(sign, R.id.et_confirm_phonenumber, "13912345679");
        click(sign.findViewById(R.id.submit));
        // Phones are filled but differ; the toast asks for the name, so the name check comes
        // before the match check.
        assertEquals(sign.getString(R.string.sign_family_doctor_name_hint), ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_name, "李四");
        click(sign.findViewById(R.id.submit));
        // With the name filled in, the mismatched confirmation is now the only fault and produces
        // sign_family_toast.
        assertEquals(sign.getString(R.string.sign_family_toast), ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_confirm_phonenumber, "13912345678");
        click(sign.findViewById(R.id.submit));
        // Matching the confirmation to the first number removes the last fault, so submit proceeds
        // and the screen finishes.
        assertTrue(AppHost.waitFor(() -> sign.isFinishing()));
        AppointmentPayActivity pay = (AppointmentPayActivity) AppHost.follow();
        // Signing for a family member uses the other SKU, priced 1200 instead of 1000.
        assertTrue(text(pay, R.id.pay_money).contains("1200"));
    }
}
