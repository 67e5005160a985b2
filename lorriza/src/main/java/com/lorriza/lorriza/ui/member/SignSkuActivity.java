/*
 * Shows a confirmation screen for one SKU of a member service, then places an order for it and
 * hands the resulting Order to AppointmentPayActivity. onCreate either takes the MemberService and
 * SkuBean straight from the Intent, or fetches the service by id through OrderTask and picks the
 * SKU; either way, initViewData then fills the views. The optional sign form builds one EditText
 * row per required field into mChildView. On submit, validate copies the row values into
 * mRequestData, skuCreatUser posts them and keeps the returned id in ownerId, and
 * appointmentService places the order. mPrice and mSelectedCoupon feed getMoneyToPay and
 * getMoneyToMinus, which the price labels and the order request read.
 */
package com.lorriza.lorriza.ui.member;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Coupon;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.SkuBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.MyInfoActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentPayActivity;
import com.lorriza.lorriza.ui.wallet.CouponActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.IDCard;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SignSkuActivity extends BaseTopActivity {
    @Bind(R.id.content_layout)
    View mContentLayoutView;
    @Bind(R.id.service_price)
    TextView mServicePriceText;
    @Bind(R.id.price)
    TextView mPriceText;
    @Bind(R.id.image_sign)
    ImageView mSignImage;
    @Bind(R.id.sign_dialog)
    LinearLayout mSignDialog;
    @Bind(R.id.submit)
    TextView mBottomSubmitBtn;
    @Bind(R.id.ll_sign)
    RelativeLayout mSignLayout; //选人
    @Bind(R.id.coupon)
    TextView mCouponTextView;
    @Bind(R.id.coupon_close)
    ImageView mCouponClose;
    @Bind(R.id.discount_price)
    TextView mDiscount_price;
    @Bind(R.id.sign_view)
    View mSignView;
    @Bind(R.id.confirm_avatar)
    ImageView mConfirmAvatar;
    @Bind(R.id.title)
    TextView mTitleTv;
    @Bind(R.id.description)
    TextView mDescriptionTv;
    @Bind(R.id.content)
    TextView mContentTv;
    @Bind(R.id.contact)
    TextView mContactTv;
    @Bind(R.id.service_declaration)
    TextView mDeclarationTv;
    @Bind(R.id.line)
    View mLine;


    private SkuBean skuBean;
    /**
     * Base price of the SKU: its custom price when getPrice equals MemberService.CUSTOM_PRICE,
     * otherwise getPrice. It is set once skuBean is known.
     */
    private float mPrice;
    /**
     * Sign-form values keyed by field name. Each validate call rebuilds it, and skuCreatUser posts
     * it.
     */
    private HashMap<String, String> mRequestData;
    /**
     * The EditText of each sign-form row, keyed by its required-field name. showSignDialog fills
     * it and validate reads it.
     */
    private HashMap<String, EditText> mChildView;
    private MemberService mMemberService;
    /**
     * Id returned by skuCreatUser. While it is non-empty, appointmentService orders for it instead
     * of the logged-in user.
     */
    private String ownerId;
    /**
     * Coupon chosen in CouponActivity, or null for none. Every price calculation reads it.
     */
    private Coupon mSelectedCoupon;
    /**
     * Created only on the fetch path of onCreate. getMemberDetailData dereferences it, so it must
     * exist before that call.
     */
    private LoadingHelper mLoadingHelper;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Both maps exist from construction, so validate and showSignDialog can use them before the
     * form is ever opened.
     */
    public SignSkuActivity() {
        mRequestData = new HashMap<>();
        mChildView = new HashMap<>();
    }

    /**
     * Passes whole objects, so onCreate skips the network fetch. Both extras must be present, or
     * onCreate falls back to the id extras.
     */
    public static Intent getStartIntent(Context context, MemberService memberService, SkuBean skuBean) {
        Intent intent = new Intent(context, SignSkuActivity.class);
        intent.putExtra("MemberService", memberService);
        intent.putExtra("sku", skuBean);
        return intent;
    }

    /**
     * Passes ids only. onCreate then fetches the service by memberServiceId and resolves the SKU
     * from skuBeanId.
     */
    public static Intent getStartIntent(Context context, String memberServiceId, String skuBeanId) {
        Intent intent = new Intent(context, SignSkuActivity.class);
        intent.putExtra("MemberServiceId", memberServiceId);
        intent.putExtra("skuId", skuBeanId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_sku);
        setTitleText(R.string.sign_sku_title);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar, 0);

        // If either object extra is missing, both are ignored and the id extras are used instead.
        // initLoadingHelper must run first because getMemberDetailData calls mLoadingHelper.
        if (null == getIntent().getSerializableExtra("MemberService") || null == getIntent().getSerializableExtra("sku")) {
            String spuId = getIntent().getStringExtra("MemberServiceId");
            String skuId = getIntent().getStringExtra("skuId");
            initLoadingHelper(spuId, skuId);
            getMemberDetailData(spuId, skuId);

        } else {
            this.mMemberService = (MemberService) getIntent().getSerializableExtra("MemberService");
            this.skuBean = (SkuBean) getIntent().getSerializableExtra("sku");
            // For example, a SKU whose getPrice equals CUSTOM_PRICE and whose custom price is 88
            // gives mPrice 88.
            mPrice = skuBean.getPrice() == MemberService.CUSTOM_PRICE ? skuBean.getCustomPrice() : skuBean.getPrice();
            initViewData();
        }
    }

    private void initViewData() {
        ImageLoaderHelper.getInstance().displayImage(mMemberService.getIcon(), mConfirmAvatar, mDisplayImageOptions);
        mTitleTv.setText(mMemberService.getTitle());

        StringBuffer sb = new StringBuffer();
        // Appends two spaces after each property, so [A, B] becomes "A  B  " with a trailing gap.
        // An empty list gives empty text.
        for (int i = 0; i < skuBean.getProperty().size(); i++) {
            sb.append(skuBean.getProperty().get(i)).append("  ");
        }

        mContentTv.setText(sb.toString());

        mDescriptionTv.setText(mMemberService.getDescription());

        mServicePriceText.setText(String.format(getString(R.string.sign_sku_product_price), NumberUtils.format(mPrice)));
        mPriceText.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));
        // The screen starts with no coupon: the coupon label shows none, the full price is shown
        // and the discount is zero.
        mCouponTextView.setText(getString(R.string.order_detail_no_coupon));

        // The form starts closed and its toggle image is shown.
        mSignDialog.setVisibility(View.GONE);
        mSignImage.setVisibility(View.VISIBLE);

        mDiscount_price.setText("-\u00a50");

        // The sign row and its view appear only when the SKU type is 1.
        mSignLayout.setVisibility(skuBean.getType() == 1 ? View.VISIBLE : View.GONE);
        mSignView.setVisibility(skuBean.getType() == 1 ? View.VISIBLE : View.GONE);
        mContactTv.setVisibility(View.GONE);

        // The declaration text is set only when a declaration with a non-empty name exists;
        // otherwise the view keeps its layout text.
        if (mMemberService.getDeclaration() != null && !TextUtils.isEmpty(mMemberService.getDeclaration().getName())) {
            mDeclarationTv.setText(String.format(getString(R.string.sign_sku_declaration), mMemberService.getDeclaration().getName()));
        }
    }

    private void initLoadingHelper(final String spuId, final String skuId) {
        // The helper is built only once. Its retry listener captures the same ids, so a failed
        // fetch is repeated with them.
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getMemberDetailData(spuId, skuId);
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
    }

    @OnClick({R.id.submit, R.id.coupon_close, R.id.ll_sign, R.id.coupon_layout, R.id.image_sign, R.id.service_declaration})
    public void onClick(View v) {

        // One handler serves all six bound views and dispatches on the view id.
        switch (v.getId()) {
            case R.id.submit:
                dealSubmitBtn();
                break;
            case R.id.coupon_close:
                // Passing null clears the coupon and recomputes the price and discount labels from
                // mPrice.
                updateCouponView(null);
                break;
            case R.id.service_declaration:
                if (mMemberService != null && mMemberService.getDeclaration() != null) {
                    startActivity(WebViewActivity.getStartIntent(this,
                            mMemberService.getDeclaration().getName(), mMemberService.getDeclaration().getUrlLink()));
                }
                break;
            case R.id.coupon_layout:
                // REQUEST_CODE_COUPON is matched in onActivityResult. The picker gets the current
                // price, SKU id and selected coupon id, or an empty string when none is selected.
                Intent forCoup
                        = CouponActivity.getStartIntent(this, true,
                        mPrice,
                        skuBean.getId(),
                        mSelectedCoupon == null ? "" : mSelectedCoupon.getId());
                startActivityForResult(forCoup, AppConstants.REQUEST_CODE_COUPON);
                break;
            case R.id.image_sign:
                // With no required fields the toggle does nothing, so an empty form is never
                // shown.
                if (skuBean.getRequired() == null || skuBean.getRequired().length == 0) {
                    return;
                }
                // Visibility picks the action. Any other state, such as INVISIBLE, does neither.
                if (mSignDialog.getVisibility() == View.VISIBLE) {
                    hideSignDialog();
                } else if (mSignDialog.getVisibility() == View.GONE) {
                    showSignDialog();
                }
                break;
            default:break;
        }
    }

    /**
     * Shows the loading view and fetches the service by spuId. On success it resolves the SKU and
     * price and fills the views, in the same order as the Intent path. On failure it shows the
     * retry view, whose listener calls this method again.
     */
    public void getMemberDetailData(final String spuId, final String skuId) {
        mLoadingHelper.showLoadingView();
        new OrderTask().getSpuDetail(mActivity, spuId, new AsyncTaskListener<MemberService>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MemberService bean) {
                mLoadingHelper.showContentView();
                mMemberService = bean;
                skuBean = getSkuBySkuId(mMemberService, skuId);
                mPrice = skuBean.getPrice() == MemberService.CUSTOM_PRICE ? skuBean.getCustomPrice() : skuBean.getPrice();
                initViewData();
            }

            @Override
            public void onFailure(FailureBean bean) {
                mLoadingHelper.showRetryView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Falls back to the first SKU when no id matches, for example when skuId is null. An empty SKU
     * list makes get(0) throw IndexOutOfBoundsException.
     */
    private SkuBean getSkuBySkuId(MemberService spu, String skuId) {
        SkuBean skuBean = spu.getSku().get(0);
        for (int i = 0; i < spu.getSku().size(); i++) {
            if (spu.getSku().get(i).getId().equals(skuId)) {
                skuBean = spu.getSku().get(i);
                break;
            }
        }

        return skuBean;
    }

    /**
     * With the sign form open, the entered person is validated and created first, and the order
     * follows from skuCreatUser's success. With the form closed, the order is placed directly.
     */
    private void dealSubmitBtn() {
        if (mSignDialog.getVisibility() == View.VISIBLE) {
            if (validate()) {
                skuCreatUser();
            }
        } else {
            appointmentService();
        }
    }

    /**
     * Posts mRequestData as filled by the last validate. On success the response's _id becomes
     * ownerId and the order is placed for that person. On failure only the server message is shown
     * and no order is placed.
     */
    private void skuCreatUser() {
        OrderTask.skuCreatUser(this, mRequestData, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jo = bean.getAsJsonObject();
                ownerId = jo.get("_id").getAsString();
                appointmentService();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(SignSkuActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Rows are rebuilt from scratch each time the form opens, so text typed earlier is lost.
     * Clearing mChildView keeps it matching the rows actually shown.
     */
    private void showSignDialog() {

        mContactTv.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);

        mSignDialog.setVisibility(View.VISIBLE);
        mSignImage.setBackgroundResource(R.drawable.toggle_button_on);
        mSignDialog.removeAllViews();
        mChildView.clear();

        for (int i = 0; i < skuBean.getRequired().length; i++) {
            View convertView = View.inflate(this, R.layout.other_sign_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.tv_attribute);
            EditText center = (EditText) convertView.findViewById(R.id.et_phonenumber);
            View view = convertView.findViewById(R.id.line);
            String text = skuBean.getRequired()[i];
            // The last row drops its divider line.
            if (i == skuBean.getRequired().length - 1) {
                view.setVisibility(View.GONE);
            }
            // Rows are keyed by field name, so a repeated name keeps only the later EditText for
            // validation. A name not handled below still gets a row but no title or hint, and
            // validate ignores it.
            mChildView.put(text, center);
            switch (text) {
                // name keeps the input type from the row layout.
                case "name":
                    title.setText(getResString(R.string.my_info_name));
                    center.setHint(getResString(R.string.signsku_other_input_name));

                    break;
                case "sex":
                    title.setText(getResString(R.string.my_info_sex));
                    center.setHint(getResString(R.string.signsku_other_input_sex));
                    center.setInputType(InputType.TYPE_CLASS_TEXT);

                    break;
                case "age":
                    title.setText(getResString(R.string.my_info_age));
                    center.setHint(getResString(R.string.signsku_other_input_age));
                    center.setInputType(InputType.TYPE_CLASS_NUMBER);

                    break;
                case "sid":
                    title.setText(getResString(R.string.my_info_identity));
                    center.setHint(getResString(R.string.signsku_other_input_sid));
                    center.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case "phoneNum":
                    title.setText(getResString(R.string.my_info_phone));
                    center.setHint(getResString(R.string.signsku_other_input_phone));
                    center.setInputType(InputType.TYPE_CLASS_NUMBER);
                    center.setMaxEms(11);
                    break;
                default:
                    break;
            }
            mSignDialog.addView(convertView);
        }
    }

    /**
     * Hides the keyboard before the form disappears. The rows and mChildView stay in place, but
     * dealSubmitBtn validates only while the form is visible.
     */
    private void hideSignDialog() {
        mContactTv.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);

        collapseSoftInputMethod();
        mSignDialog.setVisibility(View.GONE);
        mSignImage.setBackgroundResource(R.drawable.toggle_button_off);
    }

    /**
     * Checks the fields in HashMap key order, not row order, and stops at the first failure after
     * toasting it. mRequestData then holds only the fields accepted before that failure. For
     * example, an empty name next to a valid phone returns false, and phoneNum is stored or not
     * depending on iteration order.
     */
    private boolean validate() {
        boolean ret = true;
        mRequestData.clear();
        Set<String> stringSet = mChildView.keySet();
        Iterator<String> names = stringSet.iterator();
        while (names.hasNext()) {
            String name = names.next();
            String value = mChildView.get(name).getText().toString().trim();
            switch (name) {
                case "name":
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showToast(mActivity, getResString(R.string.signsku_other_input_name));
                        ret = false;
                        // This break only leaves the switch; the ret check after the switch ends
                        // the loop.
                        break;
                    }
                    mRequestData.put("name", value);
                    break;
                case "sex":
                    if (!StringUtil.isSex(value)) {
                        ToastUtil.showToast(mActivity, getResString(R.string.signsku_other_input_sex));
                        ret = false;
                        break;
                    }
                    mRequestData.put("sex", value);
                    break;
                case "age":
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showToast(mActivity, getResString(R.string.signsku_other_input_age));
                        ret = false;
                        break;
                    }
                    mRequestData.put("age", value);
                    break;
                case "sid":
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showToast(mActivity, getResString(R.string.signsku_other_input_sid));
                        ret = false;
                        break;
                    } else {
                        // A non-empty id is also checked by IDCard, and its error text is shown
                        // instead of the generic hint.
                        if (!IDCard.getInstance().verify(value)) {
                            ToastUtil.showToast(this, IDCard.getInstance().getCodeError(), 1);
                            ret = false;
                            break;
                        }
                    }

                    mRequestData.put("sid", value);
                    break;
                case "phoneNum":
                    if (TextUtils.isEmpty(value)) {
                        ToastUtil.showToast(mActivity, getResString(R.string.signsku_other_input_phone));
                        ret = false;
                        break;
                    }
                    if (!StringUtil.isMobile(value)) {
                        ToastUtil.showToast(mActivity, getResString(R.string.signsku_other_input_istrue));
                        ret = false;
                        break;
                    }
                    mRequestData.put("phoneNum", value);
                    break;
                default:
                    break;
            }
            if (ret == false) {
                break;
            }
        }
        return ret;
    }

    private String getResString(int id) {
        return getResources().getString(id);
    }

    /**
     * Request 23 places the appointment again. REQUEST_CODE_COUPON applies the coupon returned
     * by CouponActivity. Both happen only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                appointmentService();
            }
            if (requestCode == AppConstants.REQUEST_CODE_COUPON && data != null) {
                updateCouponView((Coupon) data.getSerializableExtra("coupon"));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Disables submit until onFinish, so a second tap can't place another order while one is
     * pending. The order is for ownerId when skuCreatUser set one, otherwise for the logged-in
     * user. It carries the coupon-adjusted amount and the coupon id, or an empty string.
     */
    private void appointmentService() {
        mBottomSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.skuAppointment(this, skuBean.getId(),
                StringUtil.isNullOrEmpty(ownerId) ? UserManager.getInstance().getUserId() : ownerId,
                getMoneyToPay(),
                mSelectedCoupon == null ? "" : mSelectedCoupon.getId(),
                new AsyncTaskListener<Order>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Order bean) {
                        // On success the order goes to AppointmentPayActivity and this screen
                        // finishes, so going back does not return here.
                        Intent intent = AppointmentPayActivity.getStartIntent(SignSkuActivity.this, bean, true);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // Failure code 30005 opens a dialog whose confirm button starts
                        // MyInfoActivity. Any other code only shows the message as a toast.
                        if (bean.getCode() == 30005) {
                            new CustomDialog(SignSkuActivity.this)
                                    .setTitle(getString(R.string.sign_sku_perfect_information))
                                    .setMessage(bean.getDetail())
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(SignSkuActivity.this, MyInfoActivity.class));
                                        }
                                    }).show();
                        } else {
                            ToastUtil.showToast(SignSkuActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either outcome: it re-enables submit and closes the progress
                        // dialog if it is showing.
                        mBottomSubmitBtn.setEnabled(true);
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void updateCouponView(Coupon coupon) {
        // The coupon is stored first because each label set below reads it.
        mSelectedCoupon = coupon;
        mCouponTextView.setText(getCouponTips());
        mPriceText.setText(String.format(getString(R.string.appointment_pay_price),
                NumberUtils.format(getMoneyToPay())));
        mDiscount_price.setText("-\u00a5" + NumberUtils.format(getMoneyToMinus()));
    }

    private String getCouponTips() {
        // A coupon with discount type 0 shows its fixed amount from getRmb. Any other type shows
        // getDiscountNumber.
        return mSelectedCoupon == null ? getString(R.string.order_detail_no_coupon) :
                mSelectedCoupon.getDiscountType() == 0
                        ? String.format(getString(R.string.appointment_use_coupon), mSelectedCoupon.getRmb())
                        : String.format(getString(R.string.appointment_use_coupon_discount), mSelectedCoupon.getDiscountNumber(this));
    }

    /**
     * Returns the amount to pay after the coupon, never below 0. Type 0 subtracts getRmb: a price
     * of 100 with 30 off gives 70, and with 120 off gives 0. For other types, take a factor of 0.8
     * from getDiscountLast and a ceiling of 10: the saving 100 - 80 = 20 exceeds 10, so 90 is
     * paid. With a ceiling of 50 the saving fits, so 80 is paid.
     */
    private float getMoneyToPay() {
        float moneyToPay;
        if (mSelectedCoupon == null) {
            moneyToPay = mPrice;
        } else {
            if (mSelectedCoupon.getDiscountType() == 0) {
                // Besides computing the amount, this branch rewrites the coupon label, so any call
                // to getMoneyToPay also changes mCouponTextView.
                mCouponTextView.setText(String.format(getString(R.string.appointment_use_coupon), mSelectedCoupon.getRmb()));
                moneyToPay = mPrice - mSelectedCoupon.getRmb();
            } else {
                moneyToPay = mPrice - mPrice * mSelectedCoupon.getDiscountLast(this);
                if (moneyToPay > mSelectedCoupon.getCeilThreshold()) {
                    moneyToPay = mPrice - mSelectedCoupon.getCeilThreshold();
                } else {
                    moneyToPay = mPrice * mSelectedCoupon.getDiscountLast(this);
                }
            }

            if (moneyToPay <= 0) {
                moneyToPay = 0;
            }
        }
        return moneyToPay;
    }

    /**
     * Returns the amount shown as the discount, using the same rules as getMoneyToPay. Type 0 caps
     * getRmb at the price: a price of 100 with 120 off gives 100. Other types cap the saving at
     * getCeilThreshold: the saving of 20 from the example above, with a ceiling of 10, gives 10.
     */
    private float getMoneyToMinus() {
        float moneyToMinus;
        if (mSelectedCoupon == null) {
            moneyToMinus = 0;
        } else {
            if (mSelectedCoupon.getDiscountType() == 0) {
                moneyToMinus = mPrice > mSelectedCoupon.getRmb() ? mSelectedCoupon.getRmb() : mPrice;
            } else {
                moneyToMinus = mPrice - mPrice * mSelectedCoupon.getDiscountLast(this);
                if (moneyToMinus > mSelectedCoupon.getCeilThreshold()) {
                    moneyToMinus = mSelectedCoupon.getCeilThreshold();
                }
            }
        }

        return moneyToMinus;
    }
}
