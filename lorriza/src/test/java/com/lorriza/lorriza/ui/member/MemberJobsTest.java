/*
 * Buys member package m1 through the UI. pick walks the package list, the detail page and its SKU
 * tag panel to SignSkuActivity, and submit moves from the sign screen to AppointmentPayActivity.
 * The tests then pay, check the sign form's validation toasts, or read and cancel the order
 * through MyAppointmentActivity and SkuOrderDetailActivity. AppHost.loginNew runs before every
 * test against the server started once for the class, and every pick call goes through the same
 * path, so a test only names its two SKU values.
 */
package com.lorriza.lorriza.ui.member;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.AppHost;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.ui.appointment.MyAppointmentActivity;
import com.lorriza.lorriza.flowlayout.FlowTagLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.lorriza.lorriza.AppHost.click;
import static com.lorriza.lorriza.AppHost.listView;
import static com.lorriza.lorriza.AppHost.payByBalance;
import static com.lorriza.lorriza.AppHost.rows;
import static com.lorriza.lorriza.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 31-32: buy a member package (list, detail, SKU, sign, pay) and read / cancel its order. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void login() throws Exception {
        AppHost.loginNew("1373000");
    }

    /** Taps the tag with this text in the SKU panel's row for one property. */
    private static void tapTag(MemberDetailActivity detail, int row, String value) {
        // row is an adapter position, but getChildAt takes an on-screen child index, so the first
        // visible position is subtracted; the row must be laid out for getChildAt to return it.
        ListView lv = (ListView) detail.findViewById(R.id.sku_listview);
        ViewGroup tags = (FlowTagLayout) lv.getChildAt(row - lv.getFirstVisiblePosition()).findViewById(R.id.tag_group);
        // Clicks every tag whose text equals value, not only the first.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (value.equals(((TextView) tags.getChildAt(i)).getText().toString())) click(tags.getChildAt(i));
        }
    }

    /** From the package list (as the home tile opens it) to the sign screen of the SKU picked by its two values. */
    private static SignSkuActivity pick(String length, String who) throws Exception {
        final MemberServiceActivity list = AppHost.launch(MemberServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberServiceActivity.class));
        final ListView lv = listView(list);
        // The package list must hold exactly one package, which the next line taps as the first
        // data row.
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        AppHost.tapRow(list, lv, lv.getHeaderViewsCount());
        MemberDetailActivity detail = (MemberDetailActivity) AppHost.follow();
        assertEquals("家庭健康会员", text(detail, R.id.member_detail_title));
        click(detail.findViewById(R.id.choice_layout));
        // Buying before any SKU is chosen is refused with a toast equal to the choice_sku text.
        click(detail.findViewById(R.id.buy_btn));
        assertEquals(text(detail, R.id.choice_sku), ShadowToast.getTextOfLatestToast());
        // Row 0 of the SKU panel holds the length, row 1 who the package is for.
        tapTag(detail, 0, length);
        tapTag(detail, 1, who);
        // With both values chosen, buy moves on to the sign screen.
        click(detail.findViewById(R.id.buy_btn));
        return (SignSkuActivity) AppHost.follow();
    }

    private static AppointmentPayActivity submit(final SignSkuActivity sign) throws Exception {
        // mBottomSubmitBtn is read straight from the activity, which works because this test
        // shares its package.
        click(sign.mBottomSubmitBtn);
        assertTrue(AppHost.waitFor(() -> sign.isFinishing()));
        return (AppointmentPayActivity) AppHost.follow();
    }

    @Test
    public void job31_buyPackageForMyselfAndPayFromBalance() throws Exception {
        SignSkuActivity sign = pick("一年", "本人");
        assertTrue(text(sign, R.id.service_price).contains("1000"));
        // For a self-signed SKU the sign section stays hidden.
        assertEquals(View.GONE, sign.findViewById(R.id.ll_sign).getVisibility());
        AppHost.show(sign);
        final AppointmentPayActivity pay = submit(sign);
        assertTrue(text(pay, R.id.pay_money).contains("1000"));
        payByBalance(pay, "123456");
        assertTrue(AppHost.waitFor(() -> pay.isFinishing()));
        final SkuOrderDetailActivity detail = (SkuOrderDetailActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "已支付".equals(text(detail, R.id.status))));
        assertEquals("一年 本人", text(detail, R.id.content));
        AppHost.show(detail);
    }

    @Test
    public void signForFamilyMemberNeedsNameAndValidPhone() throws Exception {
        final SignSkuActivity sign = pick("一年", "家人");
        assertEquals(View.VISIBLE, sign.findViewById(R.id.ll_sign).getVisibility());
        // Tapping the sign image shows the form, which holds two entries.
        click(sign.findViewById(R.id.image_sign));
        ViewGroup form = (ViewGroup) sign.findViewById(R.id.sign_dialog);
        assertEquals(2, form.getChildCount());
        for (int i = 0; i < form.getChildCount(); i++) {
            // Every entry's input carries the id et_phonenumber, so each field is found through
            // its own child and not from the activity.
            click(form.getChildAt(i).findViewById(R.id.et_phonenumber));
            ((EditText) form.getChildAt(i).findViewById(R.id.et_phonenumber)).setText("");
        }
        click(sign.mBottomSubmitBtn);
        String refused = ShadowToast.getTextOfLatestToast();
        // Either refusal is accepted, since the test does not fix which empty field is checked
        // first.
        assertTrue(refused, refused.equals(sign.getString(R.string.signsku_other_input_name))
                || refused.equals(sign.getString(R.string.signsku_other_input_phone)));
        for (int i = 0; i < form.getChildCount(); i++) {
            EditText field = (EditText) form.getChildAt(i).findViewById(R.id.et_phonenumber);
            // Fields are told apart by their hint: the name field gets a name, the other gets
            // "12345", too short to count as a phone number.
            field.setText(field.getHint().toString().equals(sign.getString(R.string.signsku_other_input_name)) ? "李四" : "12345");
        }
        click(sign.mBottomSubmitBtn);
        // With both fields filled, the remaining refusal is the invalid phone toast.
        assertEquals(sign.getString(R.string.signsku_other_input_istrue), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < form.getChildCount(); i++) {
            EditText field = (EditText) form.getChildAt(i).findViewById(R.id.et_phonenumber);
            // Only the field holding "12345" is replaced with a full number, so the name stays in
            // place.
            if (field.getText().toString().equals("12345")) field.setText("13912345678");
        }
        final AppointmentPayActivity pay = submit(sign);
        assertTrue(text(pay, R.id.pay_money).contains("1200"));
        // 1200 is more than the 1000 the wallet holds: the balance path offers a recharge
        payByBalance(pay, "123456");
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
        // The recharge offer keeps the pay screen open instead of finishing it.
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void job32_packageOrderDetailThenCancel() throws Exception {
        // Submitting without paying leaves one unpaid half-year order.
        submit(pick("半年", "本人"));
        final MyAppointmentActivity orders = AppHost.launch(MyAppointmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAppointmentActivity.class));
        final ListView lv = listView(orders);
        // Exactly one order row is expected, the one just submitted.
        assertTrue(AppHost.waitFor(() -> rows(lv) == 1));
        AppHost.tapRow(orders, lv, lv.getHeaderViewsCount());
        final SkuOrderDetailActivity detail = (SkuOrderDetailActivity) AppHost.follow();
        assertTrue(AppHost.waitFor(() -> "待支付".equals(text(detail, R.id.status))));
        // An unpaid order offers continue_pay.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.continue_pay).getVisibility());
        click(detail.findViewById(R.id.cancel_order));
        // Confirms the cancel dialog through its positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(AppHost.waitFor(() -> detail.isFinishing()));
        // Reopens the cancelled order through the id read from the still-held orders list, so the
        // new detail screen loads the status from the server.
        final SkuOrderDetailActivity again = AppHost.launch(SkuOrderDetailActivity.class,
                SkuOrderDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), lvOrderId(orders)));
        assertTrue(AppHost.waitFor(() -> "已取消".equals(text(again, R.id.status))));
    }

    private static String lvOrderId(MyAppointmentActivity orders) {
        ListView lv = listView(orders);
        // Reads the Order bean at the first data row, the one the test tapped, and returns its id.
        return ((com.lorriza.lorriza.bean.Order) lv.getAdapter().getItem(lv.getHeaderViewsCount())).getId();
    }
}
