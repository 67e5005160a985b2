/*
 * Lets a user book one time slot with a doctor and then pay for it. onCreate reads the doctor,
 * date, period, price, schedule and service from the launching intent, then fetches that day's
 * working and booked times into a grid. Tapping a free slot stores its time and lights the bottom
 * button. The button builds an Order and submits it. A zero price finishes at once; otherwise a
 * payment dialog starts WeChat or Alipay through a shared listener. Alipay results return through
 * mHandler, while WeChat's flag makes onResume query the order status. Every success path ends in
 * finishActivity.
 */
package com.lorriza.docchat.c.member.activity;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.google.gson.JsonObject;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.BookTimeBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.Order;
import com.lorriza.docchat.c.bean.OrderBean;
import com.lorriza.docchat.c.bean.TimeBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.eventbean.EventFinish;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.Schedule;
import com.lorriza.docchat.c.member.bean.ServiceBean;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NetworkUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.PaymentDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生预约详情页
 */
public class AppointmentDetailActivity extends BaseTopActivity {
    /**
     * mDoctorId, mDate and mPeriod are sent unchanged to the work-time request; mDate also yields
     * the date text joined with the chosen slot.
     */
    private String mDoctorId;
    private long mDate;
    private int mPeriod;
    @Bind(R.id.content_body) RelativeLayout mContentLayoutView;
    private LoadingHelper mLoadingHelper;
    @Bind(R.id.grid_view) GridView mGridView;
    private AppointSelectTimeAdapter mAdapter;
    private List<TimeBean> mList;
    @Bind(R.id.tv_bottom_money) TextView mBottomMoney;
    @Bind(R.id.tv_appoint_time) TextView mAppointTime;
    @Bind(R.id.tv_appoint_place) TextView mAppointPlace;
    @Bind(R.id.tv_bottom_appoint) TextView mBottomAppoint;
    @Bind(R.id.ll_bottom) LinearLayout mBottom;
    /**
     * Stays empty until a free grid slot is tapped; the bottom button does nothing while it is
     * empty.
     */
    private String mChooseTime;
    private Schedule mSchedule;
    private Order mOrder;
    private String mAppointMoney;
    private ServiceBean mServiceBean;
    /**
     * Date part of the booking time; validate appends a space and the chosen slot before parsing.
     */
    private String mTempDate;
    /**
     * 5 means WeChat and 0 means Alipay; the shared payment listener branches on it.
     */
    private int mPayType;

    /**
     * Set just before WeChat pay is launched, and consumed once by onResume to check the order on
     * return.
     */
    private boolean isCheckWXPay;
    /**
     * mOrderId and mActualPrice are filled only when a created order has a positive price, and are
     * read later by the payment and status-check paths.
     */
    private String mOrderId;
    private String mActualPrice;
    /**
     * Chooses between "recharge" and null as the status query's type argument.
     */
    private boolean mIsRecharge;
    /**
     * Replaced on every showPaymentDialog call, after the previous one is hidden.
     */
    PaymentDialog dialog;

    /**
     * 返回Intent
     */
    public static Intent getStartIntent(Context packageContext, String doctorId, long date, int period, String mAppointmentMoney, Schedule schedule, ServiceBean serviceBean) {
        // The extra keys here must match the ones initView reads back.
        Intent intent = new Intent(packageContext, AppointmentDetailActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("date", date);
        intent.putExtra("period", period);
        intent.putExtra("appointment_money", mAppointmentMoney);
        intent.putExtra("Schedule", schedule);
        intent.putExtra("ServiceBean", serviceBean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_doctor_detail);
        setTitleText(getString(R.string.appointment_doctor));
        initView();
        initData();
    }

    @OnClick(R.id.tv_bottom_appoint)
    public void setOnlick(View v) {
        // Only the bottom appoint button is handled.
        switch (v.getId()) {
            case R.id.tv_bottom_appoint:
                // A NETWORK_TYPE of -1 is treated as offline, so a toast is shown and no order is
                // built.
                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                    return;
                }

                if (StringUtil.isNullOrEmpty(mChooseTime)) {
                    return;
                }
                // validate must run first, because appointCreatService submits the mOrder it
                // builds.
                validate();

                appointCreatService();

                break;
        }
    }

    private void appointCreatService() {
        // Disabled to block a second submission while the request runs; onFinish re-enables it
        // whatever the outcome.
        mBottomAppoint.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.appointmentCreat(this, mOrder, new AsyncTaskListener<Order>() {

            @Override
            public void onStart() {
                super.onStart();
                progressDialog.setMessage(getString(R.string.appointment_pay_order_pending));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);

            }

            @Override
            public void onSuccess(Order bean) {
                if (bean != null) {
                    // A price of zero or less needs no payment, so the booking is complete.
                    if (bean.getActualPrice() <=0){
                        ToastUtil.showToast(AppointmentDetailActivity.this,"预约成功");
                        finishActivity();
                    }else {
                        // The id and price are stored right after the dialog appears, which is
                        // still before any tap on it can run, so the pay callbacks see them.
                        showPaymentDialog(bean);
                        mOrderId = bean.getId();
                        mActualPrice = "" + bean.getActualPrice();
                    }
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(AppointmentDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mBottomAppoint.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void showPaymentDialog(final Order bean) {
        // Hides a dialog left from an earlier order before making a new one.
        if (dialog != null) {
            dialog.hideDialog();
        }
        dialog = new PaymentDialog(this, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int type) {
                switch (type) {
                    // Both branches post the same order number and price with an empty extra
                    // argument; only the pay type differs, and the shared listener reads it back.
                    case PaymentDialog.WX_PAY://微信支付
                        mPayType = 5;
                        OrderTask.postOrderService(AppointmentDetailActivity.this,bean.getOrderNo(),bean.getActualPrice(),mPayType,"",listener);
                        break;
                    case PaymentDialog.ALI_PAY://支付宝支付
                        mPayType = 0;
                        OrderTask.postOrderService(AppointmentDetailActivity.this,bean.getOrderNo(),bean.getActualPrice(),mPayType,"",listener);
                        break;
                }
            }

            @Override
            public void discountClick(boolean discount) {

            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from the WeChat app lands here; the flag is cleared first so the status is
        // queried once per payment.
        if (isCheckWXPay) {
            isCheckWXPay = false;
            queryOrderStatus();
        }
    }

    private void queryOrderStatus() {
        OrderTask.queryOrderStatus(mActivity, mOrderId, mIsRecharge ? "recharge" : null, new AsyncTaskListener<OrderBean>() {
            @Override
            public void onStart() {
                showProgressDialog(getString(R.string.appointment_checking_status), false);
            }

            @Override
            public void onSuccess(OrderBean bean) {
                // Code "200" means paid and closes the screen, "400" shows the check-failed
                // message, and anything else shows the server's message.
                if (bean.getCode().equals("200")) {
                    ToastUtil.showToast(mActivity, "支付成功");
                    finishActivity();
                } else if (bean.getCode().equals("400")) {
                    ToastUtil.showToast(mActivity, R.string.appointment_checking_failed);
                } else {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (bean != null) {
                    if (String.valueOf(bean.getCode()).equals("400")) {
                        ToastUtil.showToast(mActivity, R.string.appointment_checking_failed);
                    } else {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts an EventFinish of type 4 for any subscribers, opens the appointment list and closes
     * this screen. It is reached from a free booking, a confirmed status, the WeChat success
     * callback and Alipay code 9000.
     */
    public void finishActivity(){
        EventFinish eventFinish = new EventFinish();
        eventFinish.setType(4);
        EventBus.getDefault().post(eventFinish);
        startActivity(new Intent(this, MyAppointmentActivity.class));
        finish();
    }

    /**
     * Handles the pay-order response. timestamp, prepay_id and orderNo are read only when present,
     * falling back to 0 or an empty string.
     */
    AsyncTaskListener<JsonElement> listener = new AsyncTaskListener<JsonElement>() {
        @Override
        public void onSuccess(JsonElement bean) {
            if (bean != null) {
                String orderNum = "";
                JsonObject jsonObject = bean.getAsJsonObject();
                long time = 0;
                String perpayId = "";
                if (jsonObject.has("timestamp")) {
                    time = jsonObject.get("timestamp").getAsLong();
                }
                if (jsonObject.has("prepay_id")) {
                    perpayId = jsonObject.get("prepay_id").getAsString();
                }
                if (jsonObject.has("orderNo")) {
                    orderNum = jsonObject.get("orderNo").getAsString();
                }
                // Alipay uses the order number from this response with the stored price; its
                // result comes back to mHandler as message 1.
                if (mPayType == 0) {//支付宝
                    AlipayUtils.aliPay(mActivity, orderNum, mActualPrice, "预约医生", "预约医生", APIConstant.ALIPAY_NOTIFY_URL_ORDER, mHandler);

                } else if (mPayType == 5) {
                    // WeChat reads appid, mch_id, prepay_id, nonce_str and timestamp without
                    // presence checks, so the response must carry all five. The timestamp text is
                    // cut to its first 10 characters, so a 13-digit millisecond value becomes a
                    // 10-digit seconds value.
                    isCheckWXPay = true;
                    mIsRecharge = false;
                    WXHelper.getInstance().wxPay(mActivity, jsonObject.get("appid").getAsString(), jsonObject.get("mch_id").getAsString(), jsonObject.get("prepay_id").getAsString(), jsonObject.get("nonce_str").getAsString(), jsonObject.get("timestamp").getAsString().substring(0, 10), mOrderId, false, new WXHelper.WXPayListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.showToast(mActivity, "支付成功");
                            finishActivity();
                        }
                    });
                }
            }
        }

        @Override
        public void onFailure(FailureBean bean) {
            super.onFailure(bean);
            ToastUtil.showToast(mActivity,bean.getMsg());
        }
    };

    /**
     * Receives Alipay results as message 1 carrying the raw result string that Result parses.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Result payResult = new Result((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finishActivity();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        showToast(R.string.recharge_pendding);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showToast(R.string.recharge_cancel);
                    } else {
                        showToast(R.string.recharge_failed);
                    }

                    // 如果此次是取消支付 就不用去校验订单状态了
                    if (TextUtils.equals(resultStatus, "6001")) {
                        APIConstant.needCheckPayStatus = false;
                    } else {
                        APIConstant.needCheckPayStatus = true;
                    }

                    break;
                }
            }
        }
    };

    /**
     * Builds a fresh Order on every tap from the service, the current user and the price.
     * mAppointMoney must be numeric text, since Float.valueOf throws otherwise.
     */
    private void validate() {
        mOrder = new Order();
        mOrder.setServiceId(mServiceBean.getId());
        mOrder.setCustomerPhoneNum(UserManager.getInstance().getCurrentUser().getPhoneNum());
        mOrder.setCustomerName(UserManager.getInstance().getCurrentUser().getName());
        mOrder.setPrice(Float.valueOf(mAppointMoney));
        mOrder.setDoctorId(mDoctorId);
        mOrder.setBrokerId(mServiceBean.getBrokerId());
        mOrder.setServiceContract(mServiceBean.getDescription());   // 这个是由服务传进来 ServiceBean getDescription
        mOrder.setCustomerId(UserManager.getInstance().getCurrentUser().getId());
        try {
            // For a slot of "09:30" the parsed text is mTempDate followed by " 09:30".
            String time = mTempDate + " " + mChooseTime;
            mSchedule.setTime(ToolUtils.stringTimeToLong(time));

            Log.d("=========", new SimpleDateFormat("yyyy-MM-dd HH:m")
                    .format(ToolUtils.stringTimeToLong(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The schedule object from the intent is updated in place and becomes the order's booking
        // time.
        mOrder.setOrderTime(mSchedule);
    }

    private void initView() {
        mDoctorId = getIntent().getStringExtra("doctorId");
        mDate = getIntent().getLongExtra("date", 0);
        // The period defaults to 1 when the extra is absent.
        mPeriod = getIntent().getIntExtra("period", 1);
        mTempDate = DateUtils.getTMDTime(mDate);
        mSchedule = (Schedule) getIntent().getSerializableExtra("Schedule");
        mAppointMoney = getIntent().getStringExtra("appointment_money");
        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("ServiceBean");
        mAppointPlace.setText("出诊地点:  " + mSchedule.getPlace());
        // The header's date comes from the schedule's own time, not from mDate.
        mAppointTime.setText(DateUtils.getDocMDTimeFormat(Long.valueOf(mSchedule.getTime())) + "(" + mSchedule.getWeekDay() + ")" + mSchedule.getTimeSlot());
        mBottomMoney.setText(mAppointMoney + "元/次");

        // A full slot only shows a toast. The first valid pick enables the button and turns the
        // bottom bar fully blue, while later picks just switch the time. Exactly one item is then
        // flagged as chosen so the adapter can redraw the selection.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.get(position).isFull()) {
                    ToastUtil.showToast(AppointmentDetailActivity.this, "已经约满,不能选择");
                } else {
                    if (StringUtil.isNullOrEmpty(mChooseTime)) {
                        mChooseTime = mList.get(position).getTime();
                        mBottomAppoint.setEnabled(true);
                        mBottom.setBackgroundColor(getResources().getColor(R.color.blue_call));
                    } else {
                        mChooseTime = mList.get(position).getTime();

                    }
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

        // The half-tone blue marks the state where no slot is chosen yet.
        mBottom.setBackgroundColor(getResources().getColor(R.color.blue_call_half));

    }

    private void initData() {
        initLoadingHelper();
        getDocAppointmentDetail();

    }

    private void initLoadingHelper() {
        // Built only once; its retry click reruns the fetch.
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
        // A success with a null bean leaves the loading view up. A failure shows the retry view
        // with the failure code.
        mLoadingHelper.showLoadingView();
        OrderTask.getDoctorDetailWorkTime(this, mDoctorId, mDate, mPeriod, new AsyncTaskListener<BookTimeBean>() {
            @Override
            public void onSuccess(BookTimeBean bean) {
                if (bean != null) {
                    mLoadingHelper.showContentView();
                    setData(bean);

                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    /**
     * Each working time becomes a TimeBean, marked full when it equals any booked entry. For
     * example, working ["09:00","09:30"] with booked ["09:30"] gives a free 09:00 and a full
     * 09:30. The list and adapter are rebuilt on every call.
     */
    private void setData(BookTimeBean bean) {
        mList = new ArrayList<>();
        List<String> workList = bean.getWorkTime();
        List<String> bookedList = bean.getBookedTime();
        if (workList.size() > 0) {
            for (int i = 0; i < workList.size(); i++) {
                TimeBean timeBean = new TimeBean(workList.get(i));
                if (bookedList.size() > 0) {
                    for (int j = 0; j < bookedList.size(); j++) {
                        if (workList.get(i).equals(bookedList.get(j))) {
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
}
