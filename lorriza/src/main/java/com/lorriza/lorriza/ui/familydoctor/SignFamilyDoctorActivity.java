/*
 * Shows a service package passed in the start intent and lets the user apply a coupon. The user
 * signs either for themselves or through a form for another person, then submits an order and
 * moves on to payment or order detail. onCreate reads the package and the for-other flag, and
 * initViewData fills the header and price and chooses between the open form (mSignDialog) and the
 * arrow image. Coupon choices come back through onActivityResult into updateCouponView, which
 * stores mCoupon for getOrder and isPayZero. Whether mSignDialog is visible decides which inputs
 * validate checks and whether getOrder adds the other person's name and phone.
 */
package com.lorriza.lorriza.ui.familydoctor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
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
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.SkuBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.NicknameActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentDetailActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.ui.wallet.CouponActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

/**
 * 确认要签约的套餐
 * 不要再使用
 */
@Deprecated
public class SignFamilyDoctorActivity extends BaseTopActivity {
    /**
     * Read from the "sku" extra in onCreate and dereferenced right away, so the start intent must
     * carry it.
     */
    private SkuBean skuBean;

    @Bind(R.id.et_phonenumber)
    EditText mPhoneNumberEdit;

    @Bind(R.id.et_confirm_phonenumber)
    EditText mConfirmPhoneEdit;

    @Bind(R.id.et_name)
    EditText mNameEdit;

    /**
     * Base price copied from the package. Applying a coupon never changes it; every discount in
     * updateCouponView and getOrder is computed from it.
     */
    private float mPrice;

    @Bind(R.id.confirm_avatar)
    ImageView mConfirmAvatar;

    @Bind(R.id.title)
    TextView mTitleTv;

    @Bind(R.id.description)
    TextView mDescriptionTv;

    @Bind(R.id.content)
    TextView mContentTv;

    @Bind(R.id.service_price)
    TextView mServicePriceText;

    /**
     *服务费用的对话框的标签
     * 签约费用的对话框
     */
    @Bind(R.id.price)
    TextView mPriceText;

    /**
     * 签约的图片,签约图片的父布局 点击这个布局弹出或取消服务价格的对话框
     */
    @Bind(R.id.image_sign)
    ImageView mSignImage;

    /**
     * 父布局，包含对方签约布局，和服务价格布局，以及提交按钮
     */
    @Bind(R.id.sign_dialog)
    LinearLayout mSignDialog;

    /**
     * 底部的提交按钮
     */
    @Bind(R.id.submit)
    TextView mBottomSubmitBtn;

    /**
     * 签约布局点击，图片以及sign_dialog的父布局
     */
    @Bind(R.id.ll_sign)
    RelativeLayout mSignLayout;



    @Bind(R.id.coupon)
    TextView mCouponTextView;

    @Bind(R.id.coupon_close)
    ImageView mCouponClose;

    @Bind(R.id.price_layout)
    LinearLayout mPriceLayout;

    @Bind(R.id.discount_price)
    TextView mDiscount_price;

    @Bind(R.id.real_price)
    TextView mRealPrice;

    @Bind(R.id.sign_view)
    View mSignView;

    /**
     * Null means no coupon is applied. It is changed only through updateCouponView.
     */
    private Coupon mCoupon;

    //图片加载的options
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * The four animations are built in initAnimation, which initViewData calls, and are used by
     * showSignDialog and hideSignDialog.
     */
    private Animation mHideAnimation;

    private Animation mShowAnimation;

    private RotateAnimation mRotateAnimationUp;

    private RotateAnimation mRotateAnimationDown;

    //是否是有别人的代签
    private boolean isForOther;

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static Intent getStartIntent(Context context, SkuBean skuBean, boolean isForOther) {
        Intent intent = new Intent(context, SignFamilyDoctorActivity.class);
        intent.putExtra("sku", skuBean);
        intent.putExtra("isforother", isForOther);
        return intent;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sign_family_doctor);

        setTitleText(R.string.familydoctor_sign);

        // The avatar drawable is both placeholder and error image, and the corner radius is
        // converted from dip to pixels. These options must exist before initViewData loads the
        // avatar.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar, R.drawable
                .avatar, LayoutUtil.GetPixelByDIP(mActivity, AppConstants.ROUND_RADIUS));

        skuBean = (SkuBean) getIntent().getSerializableExtra("sku");
        isForOther= getIntent().getBooleanExtra("isforother",false);
        // A missing "sku" extra makes this line throw a NullPointerException.
        mPrice = skuBean.getPrice();

        initViewData();
    }

    /**
     * 初始化动画 并且给显示的控件赋值
     */
    private void initViewData() {

        // The animations are created before anything else, so a click on the sign layout always
        // finds them ready.
        initAnimation();

        //加载服务者的头像， 名称、图片
        ImageLoaderHelper.getInstance().displayImage(skuBean.getImg(), mConfirmAvatar, mDisplayImageOptions);
        mTitleTv.setText(skuBean.getProperty().toString());
        //如果签约价格大于0
        if (mPrice > 0) {
            // With a price of 0 neither price text is set, and both keep the text from the layout.
            mServicePriceText.setText(String.format(getString(R.string.familydoctor_price), NumberUtils.format(mPrice)));
            mPriceText.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));
        }
      //   没有使用优惠券
        mCouponTextView.setText(getString(R.string.order_detail_no_coupon));


        //是否是代替医生签约  即 是否有mSignDialog 布局 ，隐藏或显示签约服务价格的布局，显示或隐藏mSignImage
        if (isForOther) {
            // When signing for another person the form is shown from the start. onClick then
            // ignores ll_sign, so the form can never be closed and validate always checks its
            // fields.
            mSignLayout.setBackgroundResource(R.color.white);
            mSignDialog.setVisibility(View.VISIBLE);
            mSignImage.setVisibility(View.GONE);

        } else {
            mSignDialog.setVisibility(View.GONE);
            mSignImage.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.service_declaration, R.id.ll_sign, R.id.coupon_layout, R.id.coupon_close, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_declaration:
                //跳转到签约条款的页面
                startActivity(WebViewActivity.getStartIntent(this, getString(R.string.sign_family_declaration_title),
                        "http://web.example/licences/licence_specdoc"));
                break;

            //选择优惠券
            case R.id.coupon_layout:
                // Sends the price, the package id and the current coupon id (an empty string when
                // there is none). AppConstants.REQUEST_CODE_COUPON routes the answer back to
                // onActivityResult.
                startActivityForResult(CouponActivity.getStartIntent(this, true, mPrice, skuBean.getId(),
                        mCoupon == null ? "" : mCoupon.getId()), AppConstants.REQUEST_CODE_COUPON);
                break;

            //优惠券布局的关闭按钮
            case R.id.coupon_close:
                updateCouponView(null);
                break;

            //点击提交按钮
            case R.id.submit:
                if (validate())
                    appointmentService();
                break;

            //代替医生签约弹出框的显示与隐藏
            case R.id.ll_sign:

                // The form is fixed open in this mode, so the toggle below is skipped.
                if (isForOther)
                    break;

                // A visibility of INVISIBLE matches neither branch, so the tap does nothing.
                if (mSignDialog.getVisibility() == View.VISIBLE) {
                    hideSignDialog();
                } else if (mSignDialog.getVisibility() == View.GONE) {
                    showSignDialog();
                }
                break;
        }
    }


    /**
     * 显示签约代替医生填写的对话框
     */
    private void showSignDialog() {
        // The arrow turns up while the form animates in. The form becomes VISIBLE only in
        // onAnimationStart, so until then a second tap still sees GONE.
        mSignImage.startAnimation(mRotateAnimationUp);
        mSignDialog.startAnimation(mShowAnimation);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mSignDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * 隐藏签约代替医生填写的对话框
     */
    private void hideSignDialog() {
        //隐藏软件盘
        collapseSoftInputMethod();

        // The form stays VISIBLE until the hide animation ends, so a tap during it sees VISIBLE
        // and starts the hide again.
        mSignImage.startAnimation(mRotateAnimationDown);
        mSignDialog.startAnimation(mHideAnimation);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSignDialog.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    /**
     * 校验签约的信息是否全部填写
     * @return
     */
    private boolean validate() {
        // With the form open the checks run in order and the first failure shows a toast and
        // stops. For example, when both phones are filled but differ, only the mismatch toast
        // appears. Without the form the account name is needed; if it is missing the dialog offers
        // the name screen and submission resumes from onActivityResult.
        if (mSignDialog.getVisibility() == View.VISIBLE) {
            if (StringUtil.isNullOrEmpty(mPhoneNumberEdit.getText().toString())) {
                ToastUtil.showToast(mActivity, getResources().getString(R.string.sign_family_doctor_phonenumber_hint));
                return false;
            }

            if (StringUtil.isNullOrEmpty(mConfirmPhoneEdit.getText().toString())) {
                ToastUtil.showToast(mActivity, getResources().getString(R.string.sign_family_doctor_confirmphone_hint));
                return false;
            }
            if (StringUtil.isNullOrEmpty(mNameEdit.getText().toString())) {
                ToastUtil.showToast(mActivity, getResources().getString(R.string.sign_family_doctor_name_hint));
                return false;
            }

            if (!mPhoneNumberEdit.getText().toString().equals(mConfirmPhoneEdit.getText().toString())) {
                ToastUtil.showToast(mActivity, getResources().getString(R.string.sign_family_toast));
                return false;
            }

        } else {

            if (TextUtils.isEmpty(UserManager.getInstance().getName())) {
                showNameMissingDialog();
                return false;
            }
        }
        return true;
    }

    /**
     * 获取签约成功的Order
     * @return
     */
    private Order getOrder() {
        // Customer name and phone always come from the account. Price is the undiscounted mPrice,
        // and the deduction is stored beside it.
        Order order = new Order();
        order.setServiceId(skuBean.getId());  //套餐id
        order.setPayType(3);
        order.setIfSuperBroker(true);
        order.setCustomerName(UserManager.getInstance().getName());   //用户名称
        order.setCustomerPhoneNum(UserManager.getInstance().getUserPhoneNum());  //用户电话
        order.setPrice(mPrice);   //支付价格
        if (mCoupon != null) {

            if (!StringUtil.isNullOrEmpty(mCoupon.getId())) {
                order.setCouponId(mCoupon.getId());
            }
            // Discount coupon: deduction is price minus price times getDiscountLast, capped at
            // getCeilThreshold. For example, price 100 at 0.8 gives 20, and a cap of 15 makes it
            // 15. Otherwise getRmb is used, capped at the price: 30 off a price of 20 deducts 20.
            if (mCoupon.getDiscountType() == 1) {
                float moneyToMinus = mPrice - mPrice * mCoupon.getDiscountLast(this);
                if (moneyToMinus > mCoupon.getCeilThreshold())//判断是否超过上限
                    moneyToMinus = mCoupon.getCeilThreshold();

                order.setCouponDeductedRMB(moneyToMinus);
            } else {
                order.setCouponDeductedRMB(mCoupon.getRmb() > order.getPrice() ? order.getPrice() : mCoupon.getRmb());
            }
        }

        // The other person's details are added only while the form is visible, the same condition
        // validate uses.
        if (mSignDialog.getVisibility() == View.VISIBLE) {
            order.setSignedUserName((mNameEdit.getText().toString()));//被代签人名字 String
            order.setSignedUserPhoneNum(mPhoneNumberEdit.getText().toString());//被代签人电话 String
        }

        return order;
    }



    /**
     * 加载出现和隐藏的动画
     */
    private void initAnimation() {
        mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

        //设置箭头向上翻转的动画， 效果就是图片由于下转到上，从0度转到45度
        mRotateAnimationUp = new RotateAnimation(0f, 45f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimationUp.setDuration(400);
        mRotateAnimationUp.setFillAfter(true);

        //设置箭头向下翻转的动画 效果就是图片由于上转到下，从45转到0度
        mRotateAnimationDown = new RotateAnimation(45f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimationDown.setDuration(400);
        mRotateAnimationDown.setFillAfter(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including the superclass call below.
        if (resultCode == Activity.RESULT_OK) {

            //如果填写了姓名
            if (requestCode ==23 ){
                appointmentService();
            }

            // REQUEST_CODE_COUPON returns the chosen coupon under the key "coupon". If that extra
            // is null, the coupon is cleared just as the close button does.
            if (requestCode == AppConstants.REQUEST_CODE_COUPON && data != null) {
                // A null extra clears the coupon, just like the close button.
                Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
                updateCouponView(coupon);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 当点击签约的时候还没有绑定姓名的话，出口提示框
     */
    private void showNameMissingDialog() {
        // Any exception while building or showing the dialog is printed and dropped, so the submit
        // tap then has no visible effect.
        try {
            new CustomDialog(mActivity)
                    .setTitle(getString(R.string.appointment_complete_info))
                    .setMessage(getString(R.string.appointment_complete_info_tips))
                    .setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivityForResult(NicknameActivity.getStartIntent(mActivity, false, true), 23);
                        }
                    })
                    .setNegativeButton(R.string.cancel,null)
                    .setCancelable(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求预约服务的接口
     */
    private void appointmentService() {
        // The button stays disabled while the request runs and is enabled again in onFinish, which
        // stops a second order being sent meanwhile.
        mBottomSubmitBtn.setEnabled(false);

        // The dialog is shown in onStart and dismissed in onFinish only if it is still showing.
        // Touches outside it do not cancel it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.appointment(this, UserManager.getInstance().getUserId(), getOrder(), null, new AsyncTaskListener<Order>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(Order bean) {

                // A zero payment goes straight to the order detail using the returned order id.
                // Otherwise the pay screen gets the whole returned order. Both paths close this
                // screen.
                if (isPayZero()) {
                    startActivity(AppointmentDetailActivity.getStartIntent(SignFamilyDoctorActivity.this, bean.getOrderID(), true));
                    finish();
                } else {
                    Intent intent = AppointmentPayActivity.getStartIntent(SignFamilyDoctorActivity.this, bean, true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // Only a toast is shown here; the button and dialog are restored in onFinish.
                ToastUtil.showToast(SignFamilyDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                mBottomSubmitBtn.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 更新购买服务的优惠情况    选择优惠券界面 或者点击优惠券关闭按钮
     *
     * @param coupon
     */
    private void updateCouponView(Coupon coupon) {
        // Stored before the views are updated, so a later getOrder or isPayZero uses the same
        // coupon the screen shows.
        mCoupon = coupon;

        //没有优惠券，或者优惠券布局关闭按钮点击的时候
        if (mCoupon == null) {

            //购买需要付款的价格
            mPriceText.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));

            // The right arrow, which the coupon branch removes, comes back so the row reads as
            // selectable again.
            mCouponTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrow_right, 0);
            //没有选择优惠券
            mCouponTextView.setText(getString(R.string.order_detail_no_coupon));
            //隐藏底部提交订单 实付布局
            mPriceLayout.setVisibility(View.GONE);

            mDiscount_price.setText(null);

            //隐藏关闭按钮
            mCouponClose.setVisibility(View.GONE);

        } else {
            float moneyToPay = 0;
            float moneyToMinus = 0;

            //选择了优惠券  0:金额抵现券  1: 打折券
            if (mCoupon.getDiscountType() == 0) {
                // Cash coupon: the amount to pay can drop below zero and is clamped to 0 only when
                // shown, while the deduction is capped at the price. For example, price 50 with a
                // coupon of 80 shows 0 to pay and -¥50.
                moneyToPay = mPrice - mCoupon.getRmb();
                moneyToMinus = mPrice > mCoupon.getRmb() ? mCoupon.getRmb() : mPrice;
                mCouponTextView.setText(String.format(getString(R.string.appointment_use_coupon), mCoupon.getRmb()));
            } else if (mCoupon.getDiscountType() == 1) {
                // Discount coupon example: price 100 at 0.8 gives a deduction of 20 and 80 to pay.
                // A cap of 15 instead gives 15 off and 85 to pay.
                moneyToMinus = mPrice - mPrice * mCoupon.getDiscountLast(this);

                //判断是否超过上限
                if (moneyToMinus > coupon.getCeilThreshold()) {
                    moneyToPay = mPrice - coupon.getCeilThreshold();
                } else {
                    moneyToPay = mPrice * mCoupon.getDiscountLast(this);
                }
                if (moneyToMinus > coupon.getCeilThreshold()) {
                    moneyToMinus = coupon.getCeilThreshold();
                }
                mCouponTextView.setText(String.format(getString(R.string.appointment_use_coupon_discount), mCoupon.getDiscountNumber(this)));
            }

            //购买需要付款的价格
            mPriceText.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(moneyToPay > 0 ? moneyToPay : 0)));

            // The arrow is hidden while a coupon is applied; the close button shown below takes
            // its place.
            mCouponTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            mRealPrice.setText("¥"+ NumberUtils.format(moneyToPay > 0 ? moneyToPay : 0));
            mDiscount_price.setText("-¥" + NumberUtils.format(moneyToMinus));
            mPriceLayout.setVisibility(View.VISIBLE);
            mCouponClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 优惠券 和该要购买的服务的价格的对比
     *
     * @return
     */
    private boolean isPayZero() {
        // True for a free package, or when the coupon's getRmb is at least the price. For example,
        // a price of 30 with getRmb 30 skips payment. The discount type is not checked.
        return mPrice == 0
                || (mCoupon != null && mPrice > 0 && mCoupon.getRmb() >= mPrice);
    }
}
