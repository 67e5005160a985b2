/*
 * Lets the user pick a free time slot for a doctor visit, create an appointment order and pay for
 * it. The launch extras feed a work-time query whose result fills a grid of slots and the bottom
 * price. Picking a free slot enables the appoint button, which creates the order. A free order
 * finishes at once; otherwise a payment dialog routes to Alipay, WeChat or balance payment.
 * mOrderId, set in dealPayOrder, carries the order through the later status query or balance call,
 * and each successful path ends in finishActivity.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.TimeBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.AppointDoctorItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorWorkTime;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderCreate;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderData;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderStatus;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishRe;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.PwdPayDialogHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.activity.AppointSelectTimeAdapter;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.money.SetPayPasswordActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomTitleDialog;
import com.lorriza.docchat.c.view.PaymentDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReDoctorDetailActivity extends BaseTopActivity{

    @Bind(R.id.content_body)
    RelativeLayout mContentLayoutView;
    @Bind(R.id.grid_view)
    GridView mGridView;
    @Bind(R.id.tv_bottom_money)
    TextView mBottomMoney;
    @Bind(R.id.tv_appoint_time)
    TextView mAppointTime;
    @Bind(R.id.tv_appoint_place)
    TextView mAppointPlace;
    @Bind(R.id.tv_bottom_appoint)
    TextView mBottomAppoint;
    @Bind(R.id.ll_bottom)
    LinearLayout mBottom;
    /**
     * Service package order id, sent with both the work-time query and order creation.
     */
    private String mServicePackageOrderId;
    private LoadingHelper mLoadingHelper;
    /**
     * Slots shown in the grid. The list is rebuilt in setData and read by the item click listener,
     * whose chosen flags the adapter displays.
     */
    private List<TimeBean> mList;
    private AppointSelectTimeAdapter mAdapter;
    /**
     * mTime and mvisitPlanDate hold the same visit date from the launch item. The first goes to
     * the work-time query; the second is joined with the chosen slot to form the appointment time.
     */
    private long mTime;
    private int mVisitPlanPeriod;
    /**
     * Time text of the chosen slot; it stays empty until the first free slot is tapped.
     */
    private String mChooseTime;
    private String mAddress;
    private long mvisitPlanDate;
    /**
     * Raw per-visit price from the work-time response, later compared with the order amount for
     * the balance option.
     */
    private float mPrice;

    /**
     * initView reads both extras back under these same keys, the doctor item through
     * getSerializableExtra, so the keys must stay in step.
     */
    public static Intent getStartIntent(Context context, String servicePackageOrderId, AppointDoctorItem appointDoctorItem) {
        Intent intent = new Intent(context, ReDoctorDetailActivity.class);
        intent.putExtra("servicePackageOrderId", servicePackageOrderId);
        intent.putExtra("appoint_doctor", appointDoctorItem);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_doctor_detail);
        setTitleText(getString(R.string.appointment_doctor));
        // initView must run before initData, because the loading helper attaches to
        // mContentLayoutView and the query reads fields that initView fills from the intent.
        initView();
        initData();
    }

    private void initView() {
        mServicePackageOrderId = getIntent().getStringExtra("servicePackageOrderId");
        AppointDoctorItem appointDoctorItem = (AppointDoctorItem) getIntent().getSerializableExtra("appoint_doctor");
        mTime = appointDoctorItem.getVisitPlanDate();
        mVisitPlanPeriod = appointDoctorItem.getVisitPlanPeriod();
        mAddress = appointDoctorItem.getVisitPlanPlace();
        mvisitPlanDate = appointDoctorItem.getVisitPlanDate();
        // The button stays disabled until a free slot is chosen, so an order is never created
        // without a time from this screen.
        mBottomAppoint.setEnabled(false);

        if (appointDoctorItem != null){
            mAppointTime.setText(DateUtils.getDocMDTimeFormat(appointDoctorItem.getVisitPlanDate()) + "(" + appointDoctorItem.getWeekDay() + ")" + appointDoctorItem.getTimeSlot());
            mAppointPlace.setText("出诊地点:  " + appointDoctorItem.getVisitPlanPlace());
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // A full slot only shows a toast and keeps any earlier choice.
                if (mList.get(position).isFull()){
                    ToastUtil.showToast(ReDoctorDetailActivity.this, "已经约满,不能选择");
                }else {

                    // The first pick also enables the button and recolours the bottom bar; later
                    // picks only replace the time.
                    if (StringUtil.isNullOrEmpty(mChooseTime)){
                        mChooseTime = mList.get(position).getTime();
                        mBottomAppoint.setEnabled(true);
                        mBottom.setBackgroundColor(getResources().getColor(R.color.blue_call));
                    }else {
                        mChooseTime = mList.get(position).getTime();
                    }

                    // Marks only the tapped slot as chosen. For example, tapping position 2 of 4
                    // leaves the flags false, false, true, false.
                    for (int i = 0; i < mList.size(); i++) {
                        if (position == i) {
                            mList.get(i).setChoose(true);
                        } else {
                            mList.get(i).setChoose(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void initData() {
        initLoadingHelper();
        getDocAppointmentDetail();
    }

    private void initLoadingHelper() {

        // The guard creates the helper and its view only once. Its retry listener reruns the query
        // on that same helper.
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDocAppointmentDetail();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }

    }

    private void getDocAppointmentDetail() {
        // The loading view stays up until a response arrives. A null success bean leaves it in
        // place. A failure switches to the retry view, whose click calls this method again.
        mLoadingHelper.showLoadingView();
        AccountTask accountTask = new AccountTask();
        accountTask.getAppointDoctorWorkTime(this, mTime, mVisitPlanPeriod, mServicePackageOrderId, new AsyncTaskListener<DoctorWorkTime>(){
            @Override
            public void onSuccess(DoctorWorkTime bean) {
                if (bean != null) {
                    mLoadingHelper.showContentView();
                    setData(bean);
                    setBottomPrice(bean);
                }
            }
            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    private void setBottomPrice(DoctorWorkTime bean) {
        mPrice = bean.getPrice();
        // Shows the formatted amount with a per-visit unit, while mPrice keeps the unformatted
        // value.
        mBottomMoney.setText(NumberUtils.formatMoneyWithPoint(String.valueOf(bean.getPrice())) + "元/次");
    }

    /**
     * Builds one TimeBean per work time and flags it full when the same string appears in
     * bookedTimes. For example, work times A, B, C with B booked give A free, B full and C free.
     * An empty work-time list yields an empty grid. Because a new adapter replaces the old one,
     * the earlier chosen flags are dropped.
     */
    private void setData(DoctorWorkTime bean) {
        mList = new ArrayList<>();
        List<String> workTimes = bean.getWorkTimes();
        List<String> bookedTimes = bean.getBookedTimes();

        if (workTimes.size() > 0){
            for (int i = 0; i < workTimes.size(); i++) {
                TimeBean timeBean = new TimeBean(workTimes.get(i));
                if (bookedTimes.size() > 0){
                    for (int j = 0; j < bookedTimes.size(); j++) {
                        if (workTimes.get(i).equals(bookedTimes.get(j))){
                            timeBean.setFull(true);
                        }
                    }
                }
                mList.add(timeBean);
            }
        }

        mAdapter = new AppointSelectTimeAdapter(this, mList);
        mGridView.setAdapter(mAdapter);

    }
    @OnClick(R.id.tv_bottom_appoint)
    public void onClick(View view){
        // Only the appointment button is routed to this handler.
        switch (view.getId()){
            case R.id.tv_bottom_appoint:
                creatAppointmentOrder();
                break;
        }
    }

    /**
     * Joins the visit date's year-month-day text with the chosen slot time and parses the result
     * into milliseconds. If parsing fails, the error is printed and 0 is returned.
     */
    private long creatGetWorkTime() {
        String ymdTime = DateUtils.getYMDTime(mvisitPlanDate);
        long workTime = 0;
        try {
             workTime = ToolUtils.stringTimeToLong(ymdTime + " " + mChooseTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return workTime;
    }

    private void creatAppointmentOrder() {
        // Disabling the button blocks a second submission while the request runs; onFinish enables
        // it again whatever the outcome. The current time in milliseconds is sent as the last
        // argument.
        mBottomAppoint.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        AccountTask accountTask = new AccountTask();
        accountTask.postCreatAppointDocOrder(this, creatGetWorkTime(), mServicePackageOrderId,  mAddress, String.valueOf(System.currentTimeMillis()), new AsyncTaskListener<OrderCreate>(){
            @Override
            public void onStart() {
                super.onStart();
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);

            }

            @Override
            public void onSuccess(OrderCreate bean) {
                if (bean != null){
                    // Only a non-null bean with code "200" counts as success. An order price of
                    // zero or less needs no payment and finishes directly; any other price opens
                    // the payment dialog. Other codes show the server message.
                    if (bean.getCode().equals("200")){
                        if (bean.getData().getPrice() <= 0){
                            finishActivity();
                        }else {
                            showPaymentDialog(bean);
                        }
                    }else {
                        ToastUtil.showToast(ReDoctorDetailActivity.this, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(ReDoctorDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mBottomAppoint.setEnabled(true);
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    PaymentDialog dialog;

    private void showPaymentDialog(final OrderCreate order) {
        // The old dialog is hidden before it is replaced, so only one payment dialog is on screen
        // at a time.
        if (dialog != null) {
            dialog.hideDialog();
        }
        // Hides the discount row and offers balance payment. setBalanceEmpty receives whether
        // mPrice is below the order amount, along with that amount as text.
        dialog = new PaymentDialog(mActivity, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int payType) {

                switch (payType) {
                    case PaymentDialog.WX_PAY:
                        // 微信支付
                        dealPayOrder(order.getData(), 2);
                        break;
                    case PaymentDialog.ALI_PAY:
                        // 支付宝支付
                        dealPayOrder(order.getData(), 1);
                        break;
                    case PaymentDialog.BALANCE_PAY:
                        // 余额支付
                        dealPayOrder(order.getData(), 3);
                        break;
                }
            }

            @Override
            public void discountClick(boolean isChecked) {

            }
        }).showDiscount(false).setDiscount(false, "").showBalancePay(true).setBalanceEmpty(mPrice < order.getData().getAmount(),String.valueOf(order.getData().getAmount()));

        dialog.showDialog();

    }

    private String mOrderId;

    /**
     * 支付
     */
    private void dealPayOrder(OrderData orderData, int payType) {
        // mOrderId must be set before any payment starts, because queryOrderStatus and the balance
        // password callback read it instead of the order data.
        mOrderId = orderData.getOrderId();
        switch (payType) {
            case 1:
                // The Alipay result comes back as a message on mHandler, which checks the status
                // before anything is confirmed.
                AlipayUtils.aliPay(mActivity, orderData.getOrderId(),
                        NumberUtils.format(orderData.getPrice()), orderData.getOrderName(),
                        orderData.getOrderDesc(), APIConstant.ALIPAY_SERVICE_PACKAGE_NOTIFY_URL_ORDER, mHandler);
                break;
            case 2:
                // This flag lets onResume know that a WeChat payment was started from this screen
                // when the user comes back.
                isCheckWXPay = true;
                WXHelper.getInstance().pay(mActivity, orderData.getWxorderId(), System.currentTimeMillis() + "", ReDoctorDetailActivity.class.getName());
                break;
            case 3:

                // A user without a payment password is offered the set-password screen. Otherwise
                // password entry opens for the order price.
                if (!UserManager.getInstance().getCurrentUser().isHasPayPwd()) {

                    showSetPwdDialog();

                } else {

                    showPwdDialog(orderData.getPrice());

                }

                break;
        }
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // Only what value 1 is handled, and it carries the raw Alipay result string. Even the
            // success status is confirmed through queryOrderStatus before the screen closes. The
            // pending and other statuses only show a toast and leave the screen open.
            switch (msg.what) {
                case 1: {
                    Result result = new Result((String) msg.obj);
                    String resultStatus = result.getResultStatus();
                    Log.e("NRIVANA", "ali支付" + resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        queryOrderStatus();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showToast(mActivity, R.string.recharge_pendding);
                    } else {
                        ToastUtil.showToast(mActivity, R.string.recharge_failed);
                    }
                    break;
                }
            }
        }
    };



    /**
     * 设置支付密码
     */
    private void showSetPwdDialog() {

        new CustomDialog(ReDoctorDetailActivity.this).setTitle(getString(R.string.set_pay_pwd))
                .setTitleSize(19).setCanceledOnTouchOutside(false)
                .setMessage(getString(R.string.set_pay_pwd_tip))
                .setNegativeButtonColor(getResources().getColor(R.color.off_line_gray))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButtonColor(getResources().getColor(R.color.blue_call))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ReDoctorDetailActivity.this,
                                SetPayPasswordActivity.class));
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 显示支付密码输入框
     */
    private void showPwdDialog(final float money) {
        PwdPayDialogHelper.showPwdDialog(ReDoctorDetailActivity.this, getString(R.string.please_write_pwd), money,
                getString(R.string.set_pay_message_zly), new PwdPayDialogHelper.PwdInputCallback() {

                    @Override
                    public void onInputFinish(String pwd) {
                        // The password is sent only as its MD5 hash, with the order id that
                        // dealPayOrder stored.
                        putPayBalance(money, mOrderId, MD5Utils.md5(pwd));
                    }
                });
    }

    /**
     * 发起余额支付
     */
    private void putPayBalance(final float money, final String orderId, String payPwd) {
        AccountTask task = new AccountTask();
        task.putMakeAppointmentByBalance(ReDoctorDetailActivity.this, orderId, payPwd,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(mActivity, "支付成功");
                        finishActivity();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        // Only this code gets a dialog, offering either the set-password screen or
                        // a retry that reopens password entry for the same amount. Other failures
                        // get only the base listener's handling.
                        if (bean.getCode() == 1524) {
                            // 支付密码错误
                            new CustomTitleDialog(ReDoctorDetailActivity.this)
                                    .setTitle("支付密码错误,请重试").setTitleSize(19)
                                    .setCanceledOnTouchOutside(false)
                                    .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(ReDoctorDetailActivity.this,
                                                    SetPayPasswordActivity.class));
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButtonColor(getResources()
                                    .getColor(R.color.blue_call))
                                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showPwdDialog(money);
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    }
                });
    }

    private boolean isCheckWXPay;

    @Override
    protected void onResume() {
        super.onResume();

        // The status is queried only when both this screen's flag and the shared
        // APIConstant.needCheckPayStatus1 are set. Clearing both first means each return triggers
        // at most one query.
        if (isCheckWXPay && APIConstant.needCheckPayStatus1) {
            isCheckWXPay = false;
            APIConstant.needCheckPayStatus1 = false;
            queryOrderStatus();
        }
    }

    private void queryOrderStatus() {
        AccountTask accountTask = new AccountTask();
        accountTask.queryOrderStatus(mActivity, mOrderId, "makeAppointment",
                new AsyncTaskListener<OrderStatus>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog(getString(R.string.appointment_checking_status), false);
                    }

                    @Override
                    public void onSuccess(OrderStatus bean) {
                        // A null bean or a non-200 code returns silently and leaves the screen
                        // open; onFinish still removes the progress dialog.
                        if (bean == null || !bean.getCode().equals("200")) {
                            return;
                        }

                        ToastUtil.showToast(mActivity, "支付成功");
                        finishActivity();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
    }

    private void finishActivity(){
        // Posts a finish event to subscribers on the default EventBus, then opens the reservation
        // list and closes this screen.
        EventFinishRe eventFinishService = new EventFinishRe();
        eventFinishService.setFinish(true);
        EventBus.getDefault().post(eventFinishService);
        startActivity(new Intent(ReDoctorDetailActivity.this, MineReservationActivity.class));
        finish();
    }
}
