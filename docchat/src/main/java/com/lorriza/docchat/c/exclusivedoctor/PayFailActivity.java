/*
 * Shows a payment-failed screen and lets the user either call a support number or re-check the
 * order. getStartIntent packs the order id, type and phone into extras that onCreate reads back.
 * The refresh click sends AccountTask.queryOrderStatus, which keeps a progress dialog open from
 * onStart to onFinish. A result with code "200" posts an EventFinishService with finish set to
 * true, opens PaySuccActivity and closes this screen. A failed request only shows a toast.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderStatus;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.exclusdoctor.PaySuccActivity;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PayFailActivity extends BaseTopActivity {
    @Bind(R.id.tv_phone)
    TextView mPhoneTv;

    private String mOrderId;
    private String mType;

    /**
     * Used only for display; when it is null or empty, onCreate shows a fixed fallback number
     * instead.
     */
    private String mPhoneNum;

    /**
     * The keys "orderId", "type" and "phone" must match the ones read in onCreate.
     */
    public static Intent getStartIntent(Context context, String orderId, String type, String phoneNum) {
        Intent intent = new Intent(context, PayFailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        intent.putExtra("phone", phoneNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_fail);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.pay_fail);

        mOrderId = getIntent().getStringExtra("orderId");
        mType = getIntent().getStringExtra("type");
        mPhoneNum = getIntent().getStringExtra("phone");
        if(StringUtil.isNullOrEmpty(mPhoneNum)) {
            mPhoneTv.setText("4001234567");
        }else{
            mPhoneTv.setText(mPhoneNum);
        }
    }

    /**
     * Single handler for both views, told apart by view id. The generated binder wraps each view's
     * clicks in a debouncing listener that calls this method.
     */
    @OnClick({R.id.tv_phone, R.id.tv_refresh})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_refresh:
                queryOrderStatus();
                break;
            case R.id.tv_phone:
                PhoneUtils phoneUtils = new PhoneUtils();
                // Dials whatever the label shows, which is either the caller's number or the
                // fallback set in onCreate.
                phoneUtils.CallNativePhone(mPhoneTv.getText().toString());
                break;
        }
    }

    /**
     * 刷新支付订单是否成功
     */
    private void queryOrderStatus() {
        AccountTask task = new AccountTask();
        // mOrderId and mType are passed exactly as read from the Intent and may be null.
        task.queryOrderStatus(mActivity, mOrderId, mType, new AsyncTaskListener<OrderStatus>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog(getString(R.string.appointment_checking_status), false);
            }

            @Override
            public void onSuccess(OrderStatus result) {
                // Only code "200" ends the flow. Any other code, or a null result, leaves the
                // screen open with no message, so the user can tap refresh again.
                if (result != null && result.getCode().equals("200")) {
                    finishActivity();
                }
            }
            @Override
            public void onFailure(FailureBean result) {
                super.onFailure(result);
                ToastUtil.showToast(mActivity, result.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened in onStart.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Posts the event on the default EventBus so registered subscribers receive it. It then starts
     * the success screen and finishes this one, so back navigation does not return here.
     */
    private void finishActivity() {
        EventFinishService eventFinishService = new EventFinishService();
        eventFinishService.setFinish(true);
        EventBus.getDefault().post(eventFinishService);
        Intent intent = new Intent(this, PaySuccActivity.class);
        startActivity(intent);
        finish();
    }
}
