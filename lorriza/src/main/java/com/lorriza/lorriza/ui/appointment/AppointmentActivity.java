/*
 * Shows a booking screen for one service and turns it into an order. onCreate either reads a
 * doctor and service passed in the intent or fetches the service by id behind a loading view, and
 * both paths compute mPrice before initViewData fills the doctor, contact, subtitle, price,
 * description and schedule views. The click handler lets the user change the contact, apply or
 * drop a coupon, expand the description or call for help. On submit, validate builds mOrder from
 * the shown contact, mPrice and any coupon deduction, and confirming the dialog sends it and opens
 * either the detail or the pay screen.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Coupon;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.Schedule;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.FamilyContactInfoActivity;
import com.lorriza.lorriza.ui.wallet.CouponActivity;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.ContactPopWindow;
import com.lorriza.lorriza.view.CustomDialog;

/**
 * Keeps the chosen contact, the applied coupon and the computed price as mutable fields that the
 * click handlers update and that validate reads when it builds the order.
 */
public class AppointmentActivity extends BaseTopActivity {
    @Bind(R.id.doctor_divider)
    View mDoctorDivider;

    @Bind(R.id.service_title)
    TextView mServiceTitleTextView;
    @Bind(R.id.service_sub_area)
    View mServiceSubArea;
    @Bind(R.id.service_sub)
    TextView mServiceSubject;
    @Bind(R.id.service_content)
    TextView mServiceContentTextView;
    @Bind(R.id.service_price)
    TextView mServicePriceTextView;
    @Bind(R.id.customer_info_area)
    View mCustomerArea;
    @Bind(R.id.customer_info_hint)
    TextView mCustomerInfoHint;
    @Bind(R.id.mask)
    View mCustomerInfoMask;
    @Bind(R.id.customer_name)
    TextView mCustomerNameTextView;
    @Bind(R.id.customer_phone)
    TextView mCustomerPhoneTextView;
    @Bind(R.id.price)
    TextView mBottomPayPriceTextView;
    @Bind(R.id.coupon_btn)
    View mCouponBtn;
    @Bind(R.id.coupon)
    TextView mCouponUseTextView;
    @Bind(R.id.coupon_close)
    ImageView mCloseCouponBtn;
    @Bind(R.id.coupon_minus_area)
    View mCouponMinusArea;
    @Bind(R.id.coupon_minus)
    TextView mCouponMinus;
    @Bind(R.id.submit)
    TextView mBottomSubmitBtn;
    @Bind(R.id.customer_info_layout)
    View mCustomerInfoBtn;
    @Bind(R.id.click_expand)
    TextView mClickExpandBtn;
    @Bind(R.id.arrow)
    ImageView mArrowImage;

    @Bind(R.id.phone_btn)
    TextView mPhoneBtn;
    @Bind(R.id.time)
    TextView mTimeText;
    @Bind(R.id.place)
    TextView mPlaceText;
    @Bind(R.id.schedule)
    LinearLayout mScheduleLayout;

    /**
     * Line count of the collapsed description; the expand toggle switches between this and
     * mMaxLines measured in the pre-draw listener.
     */
    public static final int LIMITED_LINES = 2;
    private Animation mBlingAnimation;
    private Doctor mDoctor;
    ServiceBean mService;
    private Order mOrder;
    private Contact mContact;
    private UserManager mUserManager = UserManager.getInstance();
    /**
     * Price before any coupon. A negative value means the price is offline: initViewData then
     * shows offline text, hides the coupon button and disables submit.
     */
    private float mPrice;
    private Coupon mCoupon;
    /**
     * True while the description shows all mMaxLines lines; flipped only by the expand click.
     */
    private boolean mIsExpand;
    /**
     * Full line count of the description, measured once before the first draw.
     */
    private int mMaxLines;
    private boolean mifSuperBroker = false;

    private LoadingHelper mLoadingHelper;
    private String mServiceId;
    /**
     * Optional "set_id" extra, read only on the doctor/service path; it stays null on the
     * serviceId path and is passed as is to OrderTask.appointment.
     */
    private String setId;

    /**
     * Starts the local path in onCreate; a non-null doctor adds the doctor fragment in
     * initViewData.
     */
    public static Intent getStartIntent(Context context, Doctor doctor, ServiceBean service) {
        Intent intent = new Intent(context, AppointmentActivity.class);
        intent.putExtra("doctor", doctor);
        intent.putExtra("service", service);
        return intent;
    }
    /**
     * Starts the network path: onCreate sees the "serviceId" key and loads the service, and its
     * doctor, through loadDataFromNet.
     */
    public static Intent getStartIntent(Context context, String serviceId) {
        Intent intent = new Intent(context, AppointmentActivity.class);
        intent.putExtra("serviceId",serviceId);
        return intent;
    }

    /**
     * Local path without a doctor, so mDoctor stays null and the doctor area is not added.
     */
    public static Intent getStartIntent(Context context, ServiceBean service){
        Intent intent = new Intent(context,AppointmentActivity.class);
        intent.putExtra("service",service);
        return  intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment);
        setTitleText(R.string.appointment_title);
        mBlingAnimation = AnimationUtils.loadAnimation(this, R.anim.bling);

        // Each getStartIntent puts at least one extra, so getExtras() is non-null for those
        // intents; only the presence of the "serviceId" key chooses the path.
        if (getIntent().getExtras().containsKey("serviceId")) {
            mServiceId = getIntent().getStringExtra("serviceId");
            // Retry from the loading helper re-runs the same fetch, so a failed load can be
            // repeated without leaving the screen.
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    loadDataFromNet();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), findViewById(R.id.rl_content));
            mLoadingHelper.showLoadingView();
            loadDataFromNet();
        } else {
            mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
            if(getIntent().getExtras().containsKey("set_id")){
                setId = getIntent().getStringExtra("set_id");
            }
            mService = (ServiceBean) getIntent().getSerializableExtra("service");
            // Discount is in tenths: a reference price of 300 with discount 9 gives 300 * 9 / 10 =
            // 270, while a discount of 0 or less keeps 300.
            if (isFromVIP()) {
                mPrice = mService.getMembershipPrice();
            } else {
                mPrice = mService.getDiscount() > 0 ? mService.getRefPriceL() * mService.getDiscount() / 10.0F : mService.getRefPriceL();
            }
            initViewData();
        }
    }
    /**
     * Fetches the service by mServiceId. A non-null result sets mService and mDoctor, computes
     * mPrice with the same rules as onCreate and fills the views; a null result or a failure shows
     * the retry view instead.
     */
    public void loadDataFromNet() {
        ServiceTask.getIndividualServiceDetail(mActivity, mServiceId, new AsyncTaskListener<ServiceBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ServiceBean bean) {
                    if(bean!=null) {
                        AppointmentActivity.this.mService = bean;
                        // The doctor comes from the fetched service and may be null, in which case
                        // initViewData skips the doctor area.
                        AppointmentActivity.this.mDoctor = mService.getDoctor();
                        if (isFromVIP()) {
                            mPrice = mService.getMembershipPrice();
                        }else{
                            // Same formula as in onCreate, so a change to the pricing rule has to
                            // be made in both places.
                            mPrice = mService.getDiscount()>0?mService.getRefPriceL()*mService.getDiscount()/10.0F:mService.getRefPriceL()  ;
                        }
                        initViewData();
                        mLoadingHelper.showContentView();
                    }else{
                        mLoadingHelper.showRetryView();
                    }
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
     * Needs mService and mPrice set first, so it runs only after one of the two loading paths has
     * finished.
     */
    private void initViewData(){
        if (mDoctor != null) {
            mDoctorDivider.setVisibility(View.VISIBLE);
            DoctorSimpleInfoFragment fragment = new DoctorSimpleInfoFragment();
            fragment.setArguments(DoctorSimpleInfoFragment.getBundle(mDoctor));
            // The fragment is added only while the container is empty, so a second call does not
            // stack doctor views; commitAllowingStateLoss lets the commit go through even if the
            // activity state was already saved, as can happen when the network callback arrives
            // late.
            if (getSupportFragmentManager().findFragmentById(R.id.doctor_container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.doctor_container, fragment).commitAllowingStateLoss();
            }
        }

        // Signed-service bookings use the user's own details and disable the contact row with its
        // arrow hidden, so the contact cannot be switched.
        if (isFromVIP()) {
            mContact = UserManager.getContactByUserInfo();
            mCustomerNameTextView.setText(mUserManager.getName());
            mCustomerPhoneTextView.setText(mUserManager.getUserPhoneNum());
            mCustomerArea.setVisibility(View.VISIBLE);
            mCustomerInfoHint.setVisibility(View.GONE);
            mArrowImage.setVisibility(View.GONE);
            mCustomerInfoBtn.setBackgroundResource(R.color.white);
            mCustomerInfoBtn.setEnabled(false);
        } else {
            // Others start with the stored default contact. Another contact can come back through
            // onActivityResult with REQUEST_CODE_FAMILYCONTACTINFO.
            mContact = DBInstance.getInstance(mActivity).getDefaultContactWithUserInfo();
            // The stored default contact is used directly, so getName and getTel are called on
            // whatever the database returns.
            mCustomerNameTextView.setText(mContact.getName());

            mCustomerPhoneTextView.setText(mContact.getTel());
            mCustomerArea.setVisibility(View.VISIBLE);
            mCustomerInfoHint.setVisibility(View.GONE);
        }
        String serviceSub = null;
        // Subtitle by category: 4 and 6 give hospital-department, 5 gives item-hospital, 7 adds
        // the doctor level on a second line; 9 and every other value leave serviceSub null, so the
        // subtitle views are left unchanged.
        switch (mService.getCategory()) {
            case 4:
            case 6:
                serviceSub = mService.getHospital() + "-" + mService.getDepartment();
                break;
            case 5:
                serviceSub = mService.getInspectItem() + "-" + mService.getHospital();
                break;
            case 7:
                serviceSub = mService.getHospital() + "-" + mService.getDepartment() + "\n";
                serviceSub += mService.getDocLevel();
                break;
            case 9:
            default:
                break;
        }
        if (serviceSub != null) {
            mServiceSubArea.setVisibility(View.VISIBLE);
            mServiceSubject.setVisibility(View.VISIBLE);
            mServiceSubject.setText(serviceSub);
        }

        mServiceTitleTextView.setText(String.format(getString(R.string.order_detail_service_title), mService.getTitle()));
        mServiceContentTextView.setText(mService.getDescription());
        // Negative price path: the user cannot submit and the button text asks them to contact a
        // broker instead.
        if (mPrice < 0) {
            mServicePriceTextView.setText(getString(R.string.doctordet_price_offline));
            mBottomPayPriceTextView.setText(getString(R.string.doctordet_price_offline));
            mCouponBtn.setVisibility(View.GONE);
            mBottomSubmitBtn.setEnabled(false);
            mBottomSubmitBtn.setText(R.string.appointment_ask_broker);
        } else {
            mServicePriceTextView.setText(String.format(getString(R.string.doctordet_price), NumberUtils.format(mPrice)));
            mBottomPayPriceTextView.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));
        }

        // Every call starts with no coupon text; a coupon is applied later only through
        // updateCouponView.
        mCouponUseTextView.setText(getString(R.string.order_detail_no_coupon));

        // Posted so it runs after layout, when the customer row has a height; the mask is sized to
        // cover that row for the blink in blingMask.
        mCustomerInfoMask.post(new Runnable() {
            @Override
            public void run() {
                mCustomerInfoMask.getLayoutParams().height = mCustomerInfoBtn.getHeight();
            }
        });

        // Category 9 is fixed at two lines with no expand button, so the pre-draw measurement is
        // skipped.
        if (mService.getCategory() == 9) {
            mServiceContentTextView.setMaxLines(2);
            mClickExpandBtn.setVisibility(View.GONE);
        } else {
            ViewTreeObserver vto = mServiceContentTextView.getViewTreeObserver();
            // Measures the full line count before the line limit is applied. With 5 lines,
            // mMaxLines becomes 5, the text collapses to 2 and the expand button shows; with 2
            // lines the button stays hidden.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // mHasMeasure makes the measurement run once; the listener stays attached but
                    // does nothing on later frames, and returning true lets each draw go ahead.
                    if (!mHasMeasure) {
                        mMaxLines = mServiceContentTextView.getLineCount();
                        if (mMaxLines > LIMITED_LINES) {
                            mIsExpand = false;
                            mServiceContentTextView.setMaxLines(LIMITED_LINES);
                            mClickExpandBtn.setVisibility(View.VISIBLE);
                            mClickExpandBtn.setText(R.string.clicked_expand);
                        } else {
                            mClickExpandBtn.setVisibility(View.GONE);
                        }
                        mHasMeasure = true;
                    }
                    return true;
                }
            });
        }

        initSchedule();
    }

    private boolean isSignedOrder() {
        return mService != null && mService.isSigned() && mService.isSignedOrder();
    }

    @OnClick({R.id.phone_btn, R.id.submit, R.id.click_expand_view, R.id.coupon_btn, R.id.coupon_close, R.id.customer_info_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_btn:
                // With an assistant number the user confirms and the number is dialled directly;
                // otherwise CallbackUtil shows its callback dialog between the user, the broker
                // and their numbers.
                if (!StringUtil.isNullOrEmpty(mService.getAssistantPhoneNum())) {

                    showCallAssistantDialog();
                } else {
                    CallbackUtil callback = new CallbackUtil(this, mUserManager.getUserId(), mService.getBrokerId(), mUserManager.getUserPhoneNum(), mService.getBrokerContact(), true);
                    callback.showCallbackDialog();
                }
                break;
            case R.id.submit:
                // A booking for the user's own contact with incomplete profile data is stopped
                // here, before validate builds the order.
                if (mContact.isMe() && !UserManager.isUserContactInfoFull()) {
                    UserManager.showContactInfoNotFullDialog(mActivity, mContact);
                } else if (validate()) {
                    showAppointmentDialog();
                }
                break;
            // Toggles between LIMITED_LINES and the measured mMaxLines and swaps the button text
            // to match.
            case R.id.click_expand_view:
                if (mIsExpand) {
                    mIsExpand = false;
                    mClickExpandBtn.setText(R.string.clicked_expand);
                    mServiceContentTextView.setMaxLines(LIMITED_LINES);
                } else {
                    mIsExpand = true;
                    mClickExpandBtn.setText(R.string.clicked_shrink);
                    mServiceContentTextView.setMaxLines(mMaxLines);
                }
                break;
            case R.id.coupon_btn:
                // REQUEST_CODE_COUPON is matched in onActivityResult to apply the chosen coupon.
                startActivityForResult(CouponActivity.getStartIntent(this, true, mPrice, false), AppConstants.REQUEST_CODE_COUPON);
                break;
            case R.id.coupon_close:
                // Passing null clears mCoupon and puts the full mPrice back in the bottom price.
                updateCouponView(null);
                break;
            case R.id.customer_info_layout:
                // A stored contact is taken at once. A new one comes back through onActivityResult
                // with REQUEST_CODE_FAMILYCONTACTINFO.
                new ContactPopWindow(this, new ContactPopWindow.OnItemClickListener() {
                    @Override
                    public void onItemClick(Contact contact) {
                        mContact = contact;
                        resetCustomerInfo(mContact);
                    }

                    @Override
                    public void addContact() {
                        startActivityForResult(FamilyContactInfoActivity.getStartActivity(mActivity, null),
                                AppConstants.REQUEST_CODE_FAMILYCONTACTINFO);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the result of the applied coupon. Type 0 subtracts a fixed amount: price 100 with
     * coupon 30 pays 70 and shows -30, while coupon 150 shows -100 and pays 0 after clamping. Type
     * 1 uses getDiscountLast as a factor capped by getCeilThreshold: price 200, factor 0.8, cap 30
     * gives a saving of 40 capped to 30, so it pays 170. For any other type both amounts stay 0.
     */
    private void updateCouponView(Coupon coupon) {
        mCoupon = coupon;
        if (mCoupon == null) {
            mBottomPayPriceTextView.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(mPrice)));

            // The right arrow shows only while no coupon is applied; it is removed when one is
            // applied so the close button takes its place.
            mCouponUseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_arrow_right, 0);
            mCouponUseTextView.setText(getString(R.string.order_detail_no_coupon));
            mCouponMinusArea.setVisibility(View.GONE);
            mCouponMinus.setText(null);
            mCloseCouponBtn.setVisibility(View.GONE);
        } else {
            float payPrice = 0.0f;
            float minusPrice = 0.0f;
            if (mCoupon.getDiscountType() == 0) {
                payPrice = mPrice - mCoupon.getRmb();
                if (mPrice > mCoupon.getRmb()) {
                    minusPrice = mCoupon.getRmb();
                } else {
                    minusPrice = mPrice;
                }

                mCouponUseTextView.setText(String.format(getString(R.string.appointment_use_coupon), mCoupon.getRmb()));
            } else if (mCoupon.getDiscountType() == 1) {
                minusPrice = mPrice - mPrice * mCoupon.getDiscountLast(this);

                if (minusPrice > coupon.getCeilThreshold()) {
                    payPrice = mPrice - coupon.getCeilThreshold();
                } else {
                    payPrice = mPrice * mCoupon.getDiscountLast(this);
                }

                if (minusPrice > coupon.getCeilThreshold()) {
                    minusPrice = coupon.getCeilThreshold();
                }

                mCouponUseTextView.setText(String.format(getString(R.string.appointment_use_coupon_discount), mCoupon.getDiscountNumber(this)));
            }

            // A coupon worth more than the price would give a negative amount, so the shown
            // payable amount is clamped at 0.
            mBottomPayPriceTextView.setText(String.format(getString(R.string.appointment_pay_price), NumberUtils.format(payPrice > 0 ? payPrice : 0)));
            mCouponUseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mCouponMinus.setText("-¥" + NumberUtils.format(minusPrice));
            mCouponMinusArea.setVisibility(View.VISIBLE);
            mCloseCouponBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with data change anything; a cancelled picker keeps the current
        // contact and coupon.
        if (resultCode == RESULT_OK) {
            //联系人信息更改
            if (requestCode == AppConstants.REQUEST_CODE_FAMILYCONTACTINFO) {
                if (data != null) {
                    mContact = (Contact) data.getSerializableExtra("familycontactinfo");
                    resetCustomerInfo(mContact);
                }
                //优惠券信息更改
            } else if (requestCode == AppConstants.REQUEST_CODE_COUPON) {
                if (data != null) {
                    updateCouponView((Coupon) data.getSerializableExtra("coupon"));
                }
            }
        }
    }

    /**
     * Returns false, with a toast and a blink of the mask, while the customer hint is visible.
     * Otherwise it builds a new mOrder on every call, so the order the dialog sends always matches
     * the current contact and coupon.
     */
    private boolean validate() {
        if (mCustomerInfoHint.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(this, R.string.appointment_error_customer_null);
            blingMask();
            return false;
        }

        mOrder = new Order();
        mOrder.setServiceId(mService.getId());
        mOrder.setPayType(3);
        mOrder.setIfSuperBroker(mifSuperBroker);
        mOrder.setCustomerName(mCustomerNameTextView.getText().toString().trim());
        mOrder.setCustomerPhoneNum(mCustomerPhoneTextView.getText().toString().trim());
        // The order carries the price before the coupon; the saving is sent separately as the
        // deducted amount.
        mOrder.setPrice(mPrice);
        // May be null when the service has no selected schedule, the same case in which
        // initSchedule hides the schedule row.
        mOrder.setOrderTime(mService.getSelectSchedule());

        // The deduction repeats the capping in updateCouponView, so the amount sent matches the -¥
        // figure the user saw.
        if (mCoupon != null) {
            mOrder.setCouponId(mCoupon.getId());
            if (mCoupon.getDiscountType() == 1) {
                float minusPrice = mPrice - mPrice * mCoupon.getDiscountLast(this);
                mOrder.setCouponDeductedRMB(minusPrice > mCoupon.getCeilThreshold() ? mCoupon.getCeilThreshold() : minusPrice);
            } else {
                mOrder.setCouponDeductedRMB(mCoupon.getRmb() > mOrder.getPrice() ? mOrder.getPrice() : mCoupon.getRmb());
            }
        }
        return true;
    }

    /**
     * True when the price is 0 or a coupon's getRmb amount covers a positive price: price 50 with
     * rmb 50 is true, with rmb 30 it is false. The check reads getRmb whatever the discount type.
     */
    private boolean isPayZero(){
        return mPrice == 0 || ((mCoupon != null && mPrice > 0 && mCoupon.getRmb() >= mPrice));
    }

    /**
     * Submit stays disabled until onFinish, so a second tap cannot send the same order twice while
     * the request is running.
     */
    private void appointmentService() {
        mBottomSubmitBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.appointment(this, mUserManager.getUserId(), mOrder, setId, new AsyncTaskListener<Order>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(Order bean) {
                // A zero total goes straight to the booking detail and anything else to the pay
                // screen; both paths finish this activity so back does not return to the form.
                if (isPayZero()){
                    startActivity(AppointmentDetailActivity.getStartIntent(AppointmentActivity.this, bean.getOrderID(), true));
                    finish();
                } else {
                    Intent intent = AppointmentPayActivity.getStartIntent(AppointmentActivity.this, bean, true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the server message is shown and the form stays open, since onFinish
                // re-enables submit.
                ToastUtil.showToast(AppointmentActivity.this, bean.getMsg());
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
     * Asks for confirmation before sending; cancel does nothing, so mOrder built by validate is
     * simply rebuilt on the next submit.
     */
    private void showAppointmentDialog() {
        try {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle(getString(R.string.appointment_introduce_title)).
                    setMessage(getString(R.string.appointment_introduce_msg)).
                    setNegativeButton(R.string.cancel, null).
                    setPositiveButton(R.string.appointment_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The same condition as isSignedOrder; such orders are sent with the
                            // super broker flag false.
                            if(mService.isSigned()&&mService.isSignedOrder()){
                                mOrder.setIfSuperBroker(false);
                            }
                            appointmentService();
                        }
                    }).setCancelable(true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the mask visible and blinks it over the customer row, then hides it again when the
     * animation ends, to point the user at the missing contact.
     */
    private void blingMask() {
        mCustomerInfoMask.setVisibility(View.VISIBLE);
        mCustomerInfoMask.startAnimation(mBlingAnimation);
        mBlingAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCustomerInfoMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Null or empty name and phone are shown as empty text; the hint and any blinking mask are
     * hidden because a contact is now set.
     */
    private void resetCustomerInfo(Contact contact) {
        mCustomerNameTextView.setText(!TextUtils.isEmpty(contact.getName()) ? contact.getName() : "");
        mCustomerPhoneTextView.setText(!TextUtils.isEmpty(contact.getTel()) ? contact.getTel() : "");
        mCustomerArea.setVisibility(View.VISIBLE);
        mCustomerInfoHint.setVisibility(View.GONE);
        mCustomerInfoMask.setVisibility(View.GONE);
    }

    /**
     * Decides both the membership price and the locked own-contact mode. A signed service counts
     * when it is a signed order or the current user is an assistant; an unsigned service never
     * counts.
     */
    private boolean isFromVIP() {
        return mService.isSigned() && (mService.isSignedOrder() || mUserManager.isAssistant());
    }

    private void showCallAssistantDialog() {
        try {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setTitle(getString(R.string.appointment_consult_broker))
                    .setMessage(getString(R.string.appointment_consult_message))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL dials at once without the dialer confirming, which
                            // Android allows only with the call phone permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mService.getAssistantPhoneNum()));
                            startActivity(intent);
                        }
                    })
                    .setMessageCenter(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set once by the pre-draw listener in initViewData so the line count is measured only the
     * first time.
     */
    private boolean mHasMeasure = false;

    /**
     * Shows the row only when the service has a selected schedule: date, then the time slot, then
     * the clock time, with the place below.
     */
    private void initSchedule() {
        Schedule schedule = mService.getSelectSchedule();

        if (schedule != null) {
            mScheduleLayout.setVisibility(View.VISIBLE);
            mTimeText.setText(DateUtils.format(schedule.getTime(), "yyyy-MM-dd") + " " + schedule.getTimeSlot() + " " + DateUtils.format(schedule.getTime(), "hh:mm"));
            mPlaceText.setText(schedule.getPlace());
        } else {
            mScheduleLayout.setVisibility(View.GONE);
        }
    }


}
