/*
 * Shows a confirmation screen for a member service passed in the start intent, lets the user
 * attach or remove a coupon, and submits an appointment order. onCreate reads the service and
 * fills the profile and price views. The coupon button opens a coupon picker whose result returns
 * through onActivityResult into updateCouponView, which keeps mCoupon and the shown payable amount
 * in step. On submit, setData builds mOrder from the service, price and current coupon, and
 * appointmentService sends it. On success it opens the appointment detail screen when nothing is
 * left to pay, or the payment screen otherwise.
 */
package com.lorriza.lorriza.ui.member;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Coupon;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentDetailActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.ui.wallet.CouponActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ToastUtil;

@Deprecated
public class ConfirmAppointmentActivity extends BaseTopActivity {

    @Bind(R.id.ll_bottom)
    LinearLayout mBottomLayout;
    @Bind(R.id.price) // bottom price
            TextView mBottomPayPriceTextView;
    @Bind(R.id.submit) // bottom submit btn
            TextView mBottomSubmitBtn;
    @Bind(R.id.profile_area)
    RelativeLayout mProfileAreaLayout;
    @Bind(R.id.confirm_avatar)
    ImageView mConfirmAvatar;
    @Bind(R.id.doctor_name)
    TextView mDoctorNameTv;
    @Bind(R.id.doctor_place)
    TextView mDoctorPlaceTv;
    @Bind(R.id.coupon_btn)
    LinearLayout mCouponBtn;
    @Bind(R.id.coupon)
    TextView mCouponTv;
    @Bind(R.id.coupon_close)
    ImageView mCloseCouponBtn;
    @Bind(R.id.service_price)
    TextView mServicePriceTv;
    @Bind(R.id.coupon_minus_area)
    RelativeLayout mCouponMinusAreaLayout;
    @Bind(R.id.coupon_minus)
    TextView mCouponMinus;
    @Bind(R.id.agreement)
    TextView mAgreement;

    /**
     * Round-avatar display options, created in onCreate before initViewData uses them.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private MemberService memberService;
    /**
     * Coupon currently applied, or null for none; set only through updateCouponView and read by
     * setData and isPayZero.
     */
    private Coupon mCoupon;
    private boolean mifSuperBroker = false;
    private UserManager mUserManager = UserManager.getInstance();
    /**
     * Service price; initViewData shows a negative value as an offline price, with no coupon row
     * and a disabled submit button.
     */
    private float mPrice;
    /**
     * Order rebuilt by setData on each submit and handed to OrderTask.
     */
    private Order mOrder;

    /**
     * The service travels as a Serializable extra under the same "MEMBER" key that onCreate reads
     * back.
     */
    public static Intent getStartIntent(Context context, MemberService memberService) {
        Intent intent = new Intent(context, ConfirmAppointmentActivity.class);
        intent.putExtra("MEMBER", memberService);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_appointment);
        setTitleText(R.string.confirm_service_title);

        // The default avatar serves as both placeholder and failure image, with corners rounded by
        // 3 dp converted to pixels.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                R.drawable.avatar,
                R.drawable.avatar,
                LayoutUtil.GetPixelByDIP(mActivity, 3));
        memberService = (MemberService) getIntent().getSerializableExtra("MEMBER");
        if (memberService == null) {
        } else {
        }

        // initViewData dereferences memberService, so the activity has to be started with the
        // extra set, as getStartIntent does.
        initViewData();
    }

    private void initViewData() {
        ImageLoaderHelper.getInstance().displayImage(memberService.getIcon(), mConfirmAvatar, mDisplayImageOptions);
        mDoctorNameTv.setText(memberService.getTitle());
        mDoctorPlaceTv.setText(memberService.getDescription());
        // if price < 0, remove coupon view, change button text
        if (mPrice < 0) {
            mServicePriceTv.setText(getString(R.string.doctordet_price_offline));
            mBottomPayPriceTextView.setText(getString(R.string.doctordet_price_offline));
            mCouponBtn.setVisibility(View.GONE);
            // Disabling submit keeps an order from being sent for an offline-priced service.
            mBottomSubmitBtn.setEnabled(false);
            mBottomSubmitBtn.setText(R.string.appointment_ask_broker);
        } else {
            mServicePriceTv.setText(String.format(getString(R.string.doctordet_price), NumberUtils.format(mPrice)));
            mBottomPayPriceTextView.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));
        }
        // Html.fromHtml turns the u tag into an underline span on the agreement text.
        mAgreement.setText(Html.fromHtml("<u>产品服务协议</u>"));
    }

    @OnClick({R.id.submit, R.id.coupon_btn, R.id.coupon_close, R.id.agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // setData has to run before appointmentService, because appointmentService sends
                // the mOrder built here.
                setData();
                appointmentService();
                break;
            case R.id.coupon_btn:
                // REQUEST_CODE_COUPON must match the check in onActivityResult, or the chosen
                // coupon is ignored.
                startActivityForResult(CouponActivity.getStartIntent(this, true, mPrice, false), AppConstants.REQUEST_CODE_COUPON);
                break;
            case R.id.coupon_close:
                // Passing null clears the coupon and restores the full price in the bottom bar.
                updateCouponView(null);
                break;
        }
    }

    private void setData() {
        mOrder = new Order();
        mOrder.setServiceId(memberService.getId());
        mOrder.setPayType(3);
        mOrder.setIfSuperBroker(mifSuperBroker);
        mOrder.setCustomerName(mDoctorNameTv.getText().toString().trim());
        mOrder.setPrice(mPrice);
        if (mCoupon != null) {
            mOrder.setCouponId(mCoupon.getId());
            if (mCoupon.getDiscountType() == 1) {
                // discount coupons deduct at most the ceiling threshold
                float moneyToMinus = mPrice - (mPrice * mCoupon.getDiscountLast(this));
                mOrder.setCouponDeductedRMB((moneyToMinus > mCoupon.getCeilThreshold()) ? mCoupon.getCeilThreshold() : moneyToMinus);
            } else {
                // Other coupons deduct their face value but never more than the price: a 30 coupon
                // on a 20 order deducts 20.
                mOrder.setCouponDeductedRMB((mCoupon.getRmb() > mOrder.getPrice()) ? mOrder.getPrice() : mCoupon.getRmb());
            }
        }
    }

    private void updateCouponView(Coupon coupon) {
        mCoupon = coupon;
        if (mCoupon == null) {
            mBottomPayPriceTextView.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));
            mCouponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrow_right, 0);
            mCouponTv.setText(getString(R.string.order_detail_no_coupon));
            mCouponMinusAreaLayout.setVisibility(View.GONE);
            mCouponMinus.setText(null);
            mCloseCouponBtn.setVisibility(View.GONE);
        } else {
            float moneyToMinus = 0, moneyToPay = 0;
            // Type 0 is computed as a fixed amount and type 1 as a discount with a ceiling.
            if (mCoupon.getDiscountType() == 0) {
                // moneyToPay goes negative when the coupon exceeds the price, for example 20 - 30
                // = -10; the bottom bar clamps it to 0 below.
                moneyToPay = mPrice - mCoupon.getRmb();
                moneyToMinus = (mPrice > mCoupon.getRmb()) ? mCoupon.getRmb() : mPrice;
                mCouponTv.setText(String.format(getString(R.string.appointment_use_coupon), mCoupon.getRmb()));
            } else if (mCoupon.getDiscountType() == 1) {
                moneyToMinus = mPrice - (mPrice * mCoupon.getDiscountLast(this));
                // Example: with a price of 100, a 0.8 share left to pay and a ceiling of 15, the
                // raw saving of 20 exceeds 15, so the user pays 85 and the minus line shows 15;
                // with a ceiling of 30 the user pays 80 and 20 is deducted.
                moneyToPay = (moneyToMinus > coupon.getCeilThreshold()) ? (mPrice - coupon.getCeilThreshold()) : (mPrice * mCoupon.getDiscountLast(this));
                moneyToMinus = (moneyToMinus > coupon.getCeilThreshold()) ? coupon.getCeilThreshold() : moneyToMinus;
                mCouponTv.setText(String.format(getString(R.string.appointment_use_coupon_discount), mCoupon.getDiscountNumber(this)));
            }
            mBottomPayPriceTextView.setText(String.format(getString(
                    R.string.appointment_pay_price), NumberUtils.format((moneyToPay > 0) ? moneyToPay : 0)));
            // The right arrow is cleared while a coupon is applied and restored by the null
            // branch.
            mCouponTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mCouponMinus.setText("-¥" + NumberUtils.format(moneyToMinus));
            mCouponMinusAreaLayout.setVisibility(View.VISIBLE);
            mCloseCouponBtn.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPayZero() {
        // True for a zero price, or when the coupon's face amount covers a positive price, such as
        // a 50 coupon on a 40 order; onSuccess uses it to skip the payment screen.
        return (mPrice == 0) || (mCoupon != null && mPrice > 0 && mCoupon.getRmb() >= mPrice);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The coupon changes only on a successful result for the coupon request that carries data;
        // a cancelled picker keeps the current coupon.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_COUPON && data != null) {
            updateCouponView((Coupon) data.getSerializableExtra("coupon"));
        }
    }

    private void appointmentService() {
        // Submit stays disabled until onFinish, which blocks a second order from being sent while
        // this one is pending.
        mBottomSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(ConfirmAppointmentActivity.this);
        OrderTask.appointment(this, mUserManager.getUserId(), mOrder, null, new AsyncTaskListener<Order>() {

            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                // Tapping outside does not dismiss the dialog, so it stays up until onFinish
                // closes it.
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(Order bean) {
                // Both branches finish this screen, so going back does not return to a
                // confirmation that has already been submitted.
                if (isPayZero()) {
                    startActivity(AppointmentDetailActivity.getStartIntent(ConfirmAppointmentActivity.this, bean.getOrderID(), true));
                    finish();
                } else {
                    Intent intent = AppointmentPayActivity.getStartIntent(ConfirmAppointmentActivity.this, bean, true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the screen stays open and shows the server's message.
                ToastUtil.showToast(ConfirmAppointmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // Re-enables submit for another attempt; the isShowing check dismisses the dialog
                // only if it is still up.
                mBottomSubmitBtn.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
