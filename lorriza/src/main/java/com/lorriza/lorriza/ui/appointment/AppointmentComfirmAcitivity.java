/*
 * Lets the user confirm booking a doctor's service and pay for it. The doctor and service arrive
 * as intent extras, the user fills in name and phone, may pick a coupon, and taps one of four pay
 * buttons. Each button first runs validate, which rebuilds mOrder from the form, service, doctor
 * and coupon, and then either asks to confirm a zero amount, runs a password flow, or submits
 * directly. appointmentService sends mOrder to the server and, on success, routes by the order's
 * pay type to Alipay, card payment or straight to the order detail screen. Alipay results return
 * from a worker thread through mHandler.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.alipay.AlipayUtils;
import com.lorriza.lorriza.alipay.Result;
import com.lorriza.lorriza.bean.Coupon;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.ui.account.ForgetPaymentPwdActivity;
import com.lorriza.lorriza.ui.pay.PayByCardActivity;
import com.lorriza.lorriza.ui.wallet.CouponActivity;
import com.lorriza.lorriza.ui.wallet.RechargeActivity;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.PinEntryView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 确认预约Activity
 */
@ViewMapping(id = R.layout.appointment)
public class AppointmentComfirmAcitivity extends BaseTopBarActivity {
    /**
     * Doctor and service are read from the start intent in onCreate, and validate copies fields
     * from both into the order.
     */
    private Doctor mDoctor;
    private User mUser;
    /**
     * Rebuilt by every successful validate call, so its pay type and coupon match the latest
     * button and coupon choice. appointmentService and the result handlers read it afterwards.
     */
    private Order mOrder;
    /**
     * A negative reference price marks an offline-only service and zero marks a free one. Several
     * methods branch on these two cases.
     */
    private ServiceBean mService;
    /**
     * Confirmation attempts left when setting a new payment password. It is set to 2 after the
     * first entry and decremented each time the confirmation dialog opens, which gives the user
     * two tries to repeat the password.
     */
    private int mPwdTryTimes;

    @ViewMapping(id = R.id.coupon_btn)
    private View mCouponBtn;
    @ViewMapping(id = R.id.name)
    private EditText mNameEditText;
    @ViewMapping(id = R.id.phone)
    private EditText mPhoneEditText;
    @ViewMapping(id = R.id.price)
    private TextView mPriceTextView;
    @ViewMapping(id = R.id.coupon)
    private TextView mCouponUseTextView;
    @ViewMapping(id = R.id.coupon_close)
    private ImageView mCloseCouponColseBtn;

    @ViewMapping(id = R.id.alipay)
    private View mPayByAlipayBtn;
    @ViewMapping(id = R.id.remainder)
    private View mPayByRemainderBtn;
    @ViewMapping(id = R.id.card)
    private View mPayByCardBtn;
    /**
     * Disabled while a coupon is applied, so a coupon is never combined with offline payment.
     */
    @ViewMapping(id = R.id.offline)
    private View mPayByOffineBtn;

    @ViewMapping(id = R.id.pay_money)
    private TextView mMoneyToPayTextView;

    /**
     * Coupon returned by CouponActivity, or null when none is applied. Its amount is subtracted
     * from the displayed amount due and copied into the order by validate.
     */
    private Coupon mCoupon;
    /**
     * First entry of a new payment password, kept until the confirmation entry is compared with
     * it.
     */
    private String mPwd;
    /**
     * Assigned at the end of onCreate and used by showPwdDialog, so password dialogs depend on
     * onCreate having finished.
     */
    private LayoutInflater mInflater;

    private String mZLYPhone;

    /*
     * 处理支付宝支付结果
     */
    private Handler mHandler = new Handler() {
        // The handler is created with the activity on the UI thread, so the Alipay result posted
        // from the pay thread is handled where views can be updated and activities started.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AlipayUtils.SDK_PAY_FLAG: {
                    // Result parses the raw string returned by PayTask.pay, and only its status is
                    // used here.
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The order id used here was filled in when the server accepted the order,
                        // before Alipay was started.
                        appointmentSuccess();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showToast(AppointmentComfirmAcitivity.this, R.string.pay_pendding);
                        } else {
                            ToastUtil.showToast(AppointmentComfirmAcitivity.this, R.string.pay_failed);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the launch intent. Both objects travel as serializable extras, and their keys must
     * match the ones onCreate reads.
     */
    public static Intent getStartIntent(Context context, Doctor doctor, ServiceBean bean) {
        Intent it = new Intent(context, AppointmentComfirmAcitivity.class);
        it.putExtra("doctor", doctor);
        it.putExtra("service", bean);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields. This must run before anything below touches them.
        ViewMappingUtil.mapView(this, this, 2);
        mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
        mService = (ServiceBean) getIntent().getSerializableExtra("service");
        mUser = UserManager.getInstance().getCurrentUser();
        initTopbar();
        setupViewActions();
        // initViewData reads mService and the view fields, so it comes after the extras are read
        // and the views are mapped.
        initViewData();
        mInflater = LayoutInflater.from(this);
    }


    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.appointment_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The card screen is started only after the server has created the order, so RESULT_OK
        // here only needs to show the booked order.
        if (requestCode == AppConstants.REQUEST_CODE_PAY_BY_CARD && resultCode == RESULT_OK) {
            appointmentSuccess();
        }
        if (requestCode == AppConstants.REQUEST_CODE_COUPON && resultCode == RESULT_OK && data != null) {
            mCoupon = (Coupon) data.getSerializableExtra("coupon");
            // The amount due is the price minus the coupon, floored at zero. For example, a 30
            // price with a 50 coupon shows 0. The order's recorded deduction is capped separately
            // in validate.
            float moneyToPay = mService.getRefPriceL() - mCoupon.getRmb();
            mMoneyToPayTextView.setText(String.format(getString(R.string.doctordet_price), NumberUtils
                    .format(moneyToPay > 0 ? moneyToPay : 0)));
            mCouponUseTextView.setText("-" + String.format(getString(R.string.appointment_chinese_money), mCoupon.getRmb()));
            mCloseCouponColseBtn.setVisibility(View.VISIBLE);
            mPayByOffineBtn.setEnabled(false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViewData() {
        // Prefills the contact fields from the last successful booking. The phone falls back to
        // the account's phone number when no previous phone was stored.
        mNameEditText.setText(SharedPreferencesManager.getInstance(this).getLatestCustomerName());
        if (TextUtils.isEmpty(SharedPreferencesManager.getInstance(this).getLatestCustomerPhone())) {
            mPhoneEditText.setText(UserManager.getInstance().getCurrentUser().getPhoneNum());
        } else {
            mPhoneEditText.setText(SharedPreferencesManager.getInstance(this).getLatestCustomerPhone());
        }
        // An offline-only service shows the offline text for both price and amount due, and it
        // disables the coupon button and all three online pay methods, leaving only the offline
        // button.
        if (mService.getRefPriceL() < 0) {
            mPriceTextView.setText(getString(R.string.doctordet_price_offline));
            mMoneyToPayTextView.setText(getString(R.string.doctordet_price_offline));
            mCouponBtn.setEnabled(false);
            mPayByAlipayBtn.setEnabled(false);
            mPayByCardBtn.setEnabled(false);
            mPayByRemainderBtn.setEnabled(false);
        } else {
            // Otherwise the price and the amount due both start at the full price, because no
            // coupon has been chosen yet.
            mPriceTextView.setText(String.format(getString(R.string.doctordet_price), NumberUtils.format(mService
                    .getRefPriceL())));
            mMoneyToPayTextView.setText(String.format(getString(R.string.doctordet_price), NumberUtils
                    .format(mService.getRefPriceL())));
        }
    }

    private void setupViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon picker with the service price. The chosen coupon comes back
                // through onActivityResult under REQUEST_CODE_COUPON.
                startActivityForResult(CouponActivity.getStartIntent(AppointmentComfirmAcitivity.this, true, mService.getRefPriceL(), false),
                        AppConstants.REQUEST_CODE_COUPON);
            }
        });

        mCloseCouponColseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses what onActivityResult did for a coupon. The amount due returns to the
                // full price and offline payment is enabled again.
                mCoupon = null;
                mCloseCouponColseBtn.setVisibility(View.GONE);
                mCouponUseTextView.setText(getString(R.string.appointment_no_coupon));
                mMoneyToPayTextView.setText(String.format(getString(R.string.doctordet_price), NumberUtils
                        .format(mService.getRefPriceL())));
                mPayByOffineBtn.setEnabled(true);
            }
        });

        mPayByAlipayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and card use the same path. validate builds the order, a free order needs
                // confirmation, and a paid one is submitted at once. The payment itself starts
                // only after the server accepts the order.
                if (validate(mPayByAlipayBtn)) {
                    if (isMoneyToPayZero()) {
                        showPayZeroDialog();
                    } else {
                        appointmentService();
                    }
                }
            }

        });

        mPayByRemainderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying from the balance needs a payment password. If the account has none, the
                // user sets one first. That flow does not submit the order, so the button has to
                // be tapped again.
                if (validate(mPayByRemainderBtn)) {
                    if (isMoneyToPayZero()) {
                        if (validate(mPayByRemainderBtn)) {
                            showPayZeroDialog();
                        }
                    } else {
                        if (UserManager.getInstance().getCurrentUser().isSetPaymentPWD()) {
                            showPayPwdDialog();
                        } else {
                            showSetPwdDialog();
                        }
                    }
                }
            }
        });

        mPayByCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate(mPayByCardBtn)) {
                    if (isMoneyToPayZero()) {
                        showPayZeroDialog();
                    } else {
                        appointmentService();
                    }
                }
            }

        });

        mPayByOffineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline payment asks for confirmation before submitting. A zero amount gets the
                // zero-amount dialog instead.
                if (validate(mPayByOffineBtn)) {
                    if (isMoneyToPayZero()) {
                        showPayZeroDialog();
                    } else {
                        showPayOfflineDialog();
                    }
                }
            }
        });
    }

    /**
     * True for a free service, or when a coupon covers the whole positive price. A negative
     * offline price never counts as zero. For example, price 100 with a 100 coupon gives true, and
     * with a 99 coupon gives false.
     */
    private boolean isMoneyToPayZero() {
        return mService.getRefPriceL() == 0 || (mCoupon != null && mService.getRefPriceL() > 0 && mCoupon.getRmb() >= mService
                .getRefPriceL());
    }

    /**
     * Confirmation step before an offline-paid order is submitted.
     */
    private void showPayOfflineDialog() {
        new CustomDialog(this).setMessage(getString(R.string.appointment_pay_offline_dialog))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appointmentService();
                    }
                })
                .show();
    }

    /**
     * Checks name and phone and, if both pass, builds a new mOrder. Every pay path calls it just
     * before submitting. The view passed in only decides the pay type.
     */
    private boolean validate(View actView) {
        String name = mNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, R.string.tips_name_null);
            return false;
        }

        String phone = mPhoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, R.string.tips_phone_null);
            return false;
        }
        // isMobile checks the format of the trimmed phone. Empty input has already been rejected
        // above.
        if (!StringUtil.isMobile(phone)) {
            ToastUtil.showToast(this, R.string.phone_format_wrong);
            return false;
        }
        mOrder = new Order();
        mOrder.setBrokerId(mService.getBrokerId());
        mOrder.setServiceTitle(mService.getTitle());
        mOrder.setBrokerPhone(mService.getBrokerContact());
        mOrder.setServiceId(mService.getId());
        mOrder.setDoctorId(mDoctor.getId());
        mOrder.setDoctorName(mDoctor.getName());
        mOrder.setDoctorPosition(mDoctor.getPosition());
        mOrder.setDoctorDepartment(mDoctor.getDepartment());
        mOrder.setDoctorHospital(mDoctor.getHospital());
        mOrder.setCustomerName(name);
        mOrder.setCustomerPhoneNum(mPhoneEditText.getText().toString().trim());
        // For an offline-only service with a negative price, the order's price is left unset.
        if (mService.getRefPriceL() >= 0) {
            mOrder.setPrice(mService.getRefPriceL());
        }
        mOrder.setPayType(getPayType(actView));
        mOrder.setService(mService.getDescription());
        if (mCoupon != null) {
            mOrder.setCouponId(mCoupon.getId());
            // The recorded deduction is capped at the price. A 50 coupon on a 30 service records
            // 30, leaving 0 to pay when appointmentService subtracts it.
            mOrder.setCouponDeductedRMB(mCoupon.getRmb() > mOrder.getPrice() ? mOrder.getPrice() : mCoupon
                    .getRmb());
        }
        return true;
    }

    /**
     * Maps the pressed button to the pay type code stored in the order: 0 Alipay, 1 offline, 2
     * card, 3 balance. Any other view falls back to 1. appointmentService branches on these same
     * codes once the order is created.
     */
    private int getPayType(View actView) {
        int type;
        switch (actView.getId()) {
            case R.id.alipay:
                type = 0;
                break;
            case R.id.offline:
                type = 1;
                break;
            case R.id.card:
                type = 2;
                break;
            case R.id.remainder:
                type = 3;
                break;
            default:
                type = 1;
                break;
        }
        return type;
    }

    /**
     * Shared confirmation for orders that cost nothing, whichever button was pressed. The order
     * still carries that button's pay type.
     */
    private void showPayZeroDialog() {
        new CustomDialog(this).setMessage(getString(R.string.appointment_pay_comfirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        appointmentService();
                    }
                })
                .setMessageCenter(true)
                .show();
    }

    /**
     * First step of setting a payment password. The first entry is stored, the attempt counter is
     * reset, and the confirmation dialog follows.
     */
    private void showSetPwdDialog() {
        showPwdDialog(getString(R.string.appointment_set_pwd), new PwdInputCallback() {
            @Override
            public void onInputFinish(String pwd) {
                mPwd = pwd;
                mPwdTryTimes = 2;
                showComfirmPwdDialog();
            }
        });
    }

    /**
     * Each call uses up one attempt before showing the dialog. A matching entry sends the MD5 hash
     * of the password to the server. A mismatch either retries or gives up with the keyboard
     * hidden.
     */
    private void showComfirmPwdDialog() {
        mPwdTryTimes--;
        showPwdDialog(getString(R.string.appointment_comfirm_pwd), new PwdInputCallback() {

            @Override
            public void onInputFinish(String pwd) {
                if (pwd.equals(mPwd)) {
                    setPayPassword(MD5Utils.md5(mPwd));
                } else {

                    if (mPwdTryTimes > 0) {
                        ToastUtil.showToast(AppointmentComfirmAcitivity.this, R.string.appointment_pwd_error_try);
                        showComfirmPwdDialog();
                    } else {
                        ToastUtil.showToast(AppointmentComfirmAcitivity.this, R.string.appointment_pwd_error);
                        collapseSoftInputMethod();
                    }
                }
            }
        });
    }

    private void showPayPwdDialog() {
        // The dialog shows the amount to be taken from the balance, which is the price minus any
        // coupon.
        showPwdDialog(getString(R.string.appointment_pay_title), mService.getRefPriceL() - (mCoupon != null ? mCoupon.getRmb() : 0), new PwdInputCallback() {
            @Override
            public void onInputFinish(String pwd) {
                // validate runs again so the order matches the current form before the password is
                // attached. Only the MD5 hash of the entry is stored in the order.
                if (validate(mPayByRemainderBtn)) {
                    mOrder.setPaymentPWD(MD5Utils.md5(pwd));
                    appointmentService();
                }
            }
        });
    }

    /**
     * Passing -1 keeps the amount row hidden.
     */
    private void showPwdDialog(String title, PwdInputCallback callback) {
        showPwdDialog(title, -1, callback);
    }

    // 显示支付密码输入的dialog，money为-1时不显示金额
    private void showPwdDialog(String title, float money, final PwdInputCallback callback) {
        View view = mInflater.inflate(R.layout.set_pay_pwd, null);
        // The dialog is not cancelable by back press or outside touch. Only the close button or a
        // complete entry dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        View colseBtn = view.findViewById(R.id.close);
        final PinEntryView pwdView = (PinEntryView) view.findViewById(R.id.pwd);
        // The money-less overload is detected by an exact comparison with -1. Any other value,
        // including 0, shows the amount row.
        if (money != -1) {
            view.findViewById(R.id.pay_title).setVisibility(View.VISIBLE);
            TextView moneyTextView = (TextView) view.findViewById(R.id.money);
            moneyTextView.setVisibility(View.VISIBLE);
            moneyTextView.setText("¥" + NumberUtils.format(money));
        }
        colseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        titleTextView.setText(title);
        pwdView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once the entry length reaches the PIN view's digit count. The callback
                // runs before dismissal, so a callback that opens another dialog, as the
                // confirmation flow does, opens it while this one is still up.
                if (s.toString().length() == pwdView.getDigits()) {
                    callback.onInputFinish(s.toString());
                    dialog.dismiss();
                }
            }
        });

        // Focus is requested only once the dialog is showing, so the PIN view can take input right
        // away.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                pwdView.requestEditFocus();
            }
        });

        dialog.show();
    }

    private void appointmentSuccess() {
        // Relies on mOrder having the server id set in appointmentService's onSuccess. This screen
        // then finishes.
        startActivity(AppointmentDetailActivity.getStartIntent(this, mOrder.getId(), true));
        finish();
    }

    /**
     * Sends the hashed new password for the current user. On success UserManager is told the
     * password is set. Failures show the server's message.
     */
    private void setPayPassword(String pwd) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new AccountTask()
                .setPayPassword(this, UserManager.getInstance().getCurrentUser().getId(), pwd,
                        new AsyncTaskListener<JsonElement>() {

                            @Override
                            public void onStart() {
                                progressDialog.setMessage(getString(R.string.appointment_pwd_setting));
                                progressDialog.show();
                                progressDialog.setCanceledOnTouchOutside(false);
                            }

                            @Override
                            public void onSuccess(JsonElement bean) {
                                ToastUtil.showToast(AppointmentComfirmAcitivity.this, R.string.appointment_pwd_success);
                                UserManager.getInstance().setPayPassword();
                            }

                            @Override
                            public void onFailure(FailureBean bean) {
                                ToastUtil.showToast(AppointmentComfirmAcitivity.this, bean.getMsg());
                            }

                            @Override
                            public void onFinish() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
    }

    private void appointmentService() {
        // All pay buttons are disabled while the request runs, so the order cannot be sent twice.
        // onFinish turns them back on according to the price and the coupon.
        mPayByAlipayBtn.setEnabled(false);
        mPayByRemainderBtn.setEnabled(false);
        mPayByCardBtn.setEnabled(false);
        mPayByOffineBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.appointment(this, mUser.getId(), mOrder, null,
                new AsyncTaskListener<Order>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.appointment_comfirm_order_pending));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(Order bean) {
                        // The server's order id and order number are copied into the local order.
                        // The id is used for the detail screen and card payment, and the number is
                        // used as Alipay's trade number.
                        mOrder.setId(bean.getOrderID());
                        mOrder.setOrderNo(bean.getOrderNo());

                        // 将填写的name和phone存储到sharedpreference里
                        SharedPreferencesManager.getInstance(AppointmentComfirmAcitivity.this).setLatestCustomerName(
                                mNameEditText.getText().toString().trim());
                        // The contact details are saved only after a successful booking, so
                        // initViewData prefills them next time.
                        SharedPreferencesManager.getInstance(AppointmentComfirmAcitivity.this).setLatestCustomerPhone(
                                mPhoneEditText.getText().toString().trim());

                        // Alipay and card open a payment step only when something remains after
                        // the coupon. Balance, offline and fully covered orders are complete once
                        // the server accepts them, so they go straight to the detail screen.
                        if (mOrder.getPayType() == 0
                                && mOrder.getPrice() > mOrder.getCouponDeductedRMB()) {
                            // For example, price 120 with a deduction of 20 passes 100, formatted
                            // by NumberUtils, as the Alipay amount.
                            aliPay(mOrder.getOrderNo(), NumberUtils.format(mOrder.getPrice() - mOrder.getCouponDeductedRMB()), mOrder.getService());
                        } else if (mOrder.getPayType() == 2 && mOrder.getPrice() > mOrder.getCouponDeductedRMB()) {
                            startActivityForResult(PayByCardActivity.getStartIntent(AppointmentComfirmAcitivity.this, mOrder.getId(), mOrder.getPrice() - mOrder.getCouponDeductedRMB()),
                                    AppConstants.REQUEST_CODE_PAY_BY_CARD);
                        } else if (mOrder.getPayType() == 3) {
                            appointmentSuccess();
                        } else {
                            appointmentSuccess();
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // Two server errors get dialogs that offer a next step: retry or reset the
                        // password, or top up the balance. All other errors show the server's
                        // message.
                        switch (bean.getCode()) {
                            case APIConstant.ERROR_CODE_PWD_WRONG:
                                showPwdWrongDialog();
                                break;
                            case APIConstant.ERROR_CODE_MONEY_NOT_ENOUTH:
                                showMoneyNotEnoughDialog();
                                break;
                            default:
                                ToastUtil.showToast(AppointmentComfirmAcitivity.this, bean.getMsg());
                                break;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the buttons under the same rules as initViewData and the
                        // coupon state. Online methods stay off for offline-only services, and
                        // offline payment stays off while a coupon is applied.
                        if (mService.getRefPriceL() < 0) {
                            mPayByAlipayBtn.setEnabled(false);
                            mPayByCardBtn.setEnabled(false);
                            mPayByRemainderBtn.setEnabled(false);
                        } else {
                            mPayByAlipayBtn.setEnabled(true);
                            mPayByRemainderBtn.setEnabled(true);
                            mPayByCardBtn.setEnabled(true);
                        }

                        mPayByOffineBtn.setEnabled(mCoupon != null ? false : true);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 密码错误
     */
    private void showPwdWrongDialog() {
        // The keyboard from the PIN dialog is hidden before the choice appears. Retrying reopens
        // the password dialog, which validates and submits again.
        collapseSoftInputMethod();
        new CustomDialog(this).setMessage(getString(R.string.appointment_pwd_wrong))
                .setNegativeButton(R.string.appointment_pwd_wrong_try, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPayPwdDialog();
                    }
                })
                .setPositiveButton(R.string.appointment_pwd_wrong_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(AppointmentComfirmAcitivity.this, ForgetPaymentPwdActivity.class));
                    }
                }).show();
    }

    private void showMoneyNotEnoughDialog() {
        // Offers a jump to the recharge screen. The order is not resubmitted afterwards, so the
        // user has to pay again.
        collapseSoftInputMethod();
        new CustomDialog(this).setMessage(getString(R.string.appointment_money_not_enough))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.appointment_charge, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(AppointmentComfirmAcitivity.this, RechargeActivity.class));
                    }
                }).show();
    }

    /**
     * call alipay sdk pay.
     */
    public void aliPay(String outtrade_no, String prices, String serviceDescription) {
        // The order string is built from the trade number, the amount, the notify URL, a fixed
        // subject and the service description. It is then signed, and the URL-encoded signature
        // and sign type are appended.
        String orderInfo = AlipayUtils.getOrderInfo(outtrade_no, prices, APIConstant.ALIPAY_NOTIFY_URL_ORDER,
                getString(R.string.appointment_comfirm_alipay_subject), serviceDescription);

        // 对订单做签名
        String sign = AlipayUtils.sign(orderInfo);
        // If encoding fails, the signature stays unencoded.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + AlipayUtils.getSignType();

        // PayTask.pay runs on a new thread, and its result string is handed to mHandler to be
        // handled on the UI thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AppointmentComfirmAcitivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                Message msg = new Message();
                msg.what = AlipayUtils.SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 密码回调
     */
    interface PwdInputCallback {
        /**
         * Called once with the full entry when the PIN view is filled.
         */
        void onInputFinish(String pwd);
    }

}
