/*
 * Lists recharge options and charges the chosen amount through WeChat Pay or Alipay. getRecharge
 * parses the server's data array into mlist, which the grid adapter displays. Tapping an item
 * marks it selected, stores its price in mRechargeMoney and opens a PaymentDialog. The WeChat path
 * asks the server for a prepay id and hands it to WXHelper, and its success comes back as a new
 * intent. The Alipay path builds a trade number with getOutTradeNo, and the SDK result arrives at
 * mHandler. Either success sets RESULT_OK and finishes. A clickable span at the end of the tips
 * text jumps to the main tab screen.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.RechargeDetail;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.index.KeypadFragment;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.PaymentDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RechargeActivity extends BaseTopActivity {

    @Bind(R.id.grid_view)
    GridView mGridView;

    @Bind(R.id.recharge_layout)
    LinearLayout mRechargeLayout;

    private LoadingHelper mLoadingHelper;

    private RechargeAdapter mAdapter;
    /**
     * Shared with mAdapter. It is cleared and refilled in place, never reassigned, so
     * notifyDataSetChanged is enough to show new data.
     */
    private List<RechargeDetail> mlist = new ArrayList<>();

    @Bind(R.id.recharge_tips)
    TextView mTipsTextView;

    /**
     * Price of the last tapped item, read by both payment paths when the user picks a method.
     */
    private float mRechargeMoney;

    /**
     * Index into mlist of the item flagged as selected, or -1 if none has been tapped yet.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.recharge_title);
        set00120ClickListener();
        initView();
        initLoadingHelper();
        // Reached only after mAdapter and mLoadingHelper exist, because the response callbacks use
        // both.
        getRecharge();
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                getRecharge();
            }
        });
        // The helper overlays mGridView with loading, content or retry states.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mGridView);
    }

    private void initView() {
        mAdapter = new RechargeAdapter(this, mlist);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one item stays flagged. For example, tapping 2 and then 4 clears item 2,
                // flags item 4 and sets currentIndex to 4.
                if (currentIndex != -1) {
                    mlist.get(currentIndex).setIsSelected(false);
                }

                mlist.get(position).setIsSelected(true);
                currentIndex = position;
                mAdapter.notifyDataSetChanged();

                mRechargeMoney = mlist.get(position).getPricePay();

                showPaymentPupwindow();
            }
        });

    }

    // 0: WeChat pay, 1: Alipay
    private void showPaymentPupwindow() {
        new PaymentDialog(this, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int id) {
                switch (id) {
                    case PaymentDialog.WX_PAY:
                        // The highlight is cleared once a method is chosen, but currentIndex is
                        // kept. The next tap clears the same item again, which has no further
                        // effect.
                        if (currentIndex != -1) {
                            mlist.get(currentIndex).setIsSelected(false);
                            mAdapter.notifyDataSetChanged();
                        }

                        wxRecharge(mRechargeMoney);
                        break;
                    case PaymentDialog.ALI_PAY:
                        if (currentIndex != -1) {
                            mlist.get(currentIndex).setIsSelected(false);
                            mAdapter.notifyDataSetChanged();
                        }
                        // The amount goes as the float's string form, so 50f is sent as 50.0. The
                        // SDK result is delivered to mHandler under SDK_PAY_FLAG.
                        AlipayUtils.aliPay(RechargeActivity.this, getOutTradeNo(UserManager.getInstance().getUserId()), mRechargeMoney + "",
                                "24热线充值", "充值", APIConstant.ALIPAY_NOTIFY_URL_RECHARGE, mHandler);
                        break;
                }
            }

            @Override
            public void discountClick(boolean hasRednvelop) {
            }
        }).showDialog();
    }

    /**
     * Created in a field initializer, so it is tied to the thread that builds the activity. Alipay
     * results therefore reach the UI thread, and handleMessage can show toasts and finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AlipayUtils.SDK_PAY_FLAG: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // resultStatus 为“9000”代表支付成功，“8000”代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The result is set before finish so the calling activity sees RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        ToastUtil.showToast(RechargeActivity.this, R.string.recharge_pendding);
                    }else {
                        ToastUtil.showToast(RechargeActivity.this, R.string.recharge_failed);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // WeChat success is reported by delivering a new intent with wxRechargeSuccess set to
        // true. Any other new intent leaves the screen open.
        if (intent.getBooleanExtra("wxRechargeSuccess", false)) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Makes the last 11 characters of the tips string a link. For a 30-character tip the span
     * covers indices 19 to 30.
     */
    private void set00120ClickListener() {
        String tips = getString(R.string.recharge_tips);
        SpannableString sp = new SpannableString(tips);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_blue));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // This static flag is set before the launch, so the keypad screen can tell it was
                // opened from here.
                KeypadFragment.fromRecharge = true;
                Intent intent = new Intent(RechargeActivity.this, MainTabActivity.class);
                // NEW_TASK combined with CLEAR_TASK discards the current task, including this
                // screen, so MainTabActivity starts as the new root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("docChatNum", StringUtil.formatNum("808000120"));
                startActivity(intent);
            }
        }, tips.length() - 11, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipsTextView.setText(sp);
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan, and
        // the link would not respond.
        mTipsTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @OnClick({R.id.top_left})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
        }
    }

    public void wxRecharge(float money) {
        // Shown in onStart and dismissed in onFinish, so the dialog covers the prepay request.
        final ProgressDialog progressDialog = new ProgressDialog(RechargeActivity.this);
        new AccountTask().wxRecharge(RechargeActivity.this, UserManager.getInstance().getUserId(), money,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.recharge_wx_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // The prepay id and timestamp come from the response object, and the
                        // timestamp is passed to WXHelper as a string.
                        String prepayId = bean.getAsJsonObject().get("prepayId").getAsString();
                        long timestamp = bean.getAsJsonObject().get("timestamp").getAsLong();
                        WXHelper.getInstance().pay(RechargeActivity.this, prepayId, "" + timestamp, "com.lorriza.docchat.c.ui.wallet.RechargeActivity");
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // The server's message is shown as is; the selection was already cleared
                        // in payClick.
                        ToastUtil.showToast(RechargeActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Builds a trade number as a fourteen-digit yyyyMMddHHmmss stamp, then the user id, then a
     * three-digit random suffix, joined by hyphens.
     */
    public static String getOutTradeNo(String userId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        // nextInt(999) gives 0 to 998; taking it modulo 900 and adding 100 gives a result from 100
        // to 999. For example, 5 becomes 105 and 950 becomes 150.
        key = key + "-" + userId + "-" + (r.nextInt(999) % (999 - 100 + 1) + 100);
        return key;
    }

    public void getRecharge() {
        new AccountTask().getRecharge(RechargeActivity.this, new AsyncTaskListener<JsonElement>() {

            @Override
            public void onSuccess(JsonElement bean) {
                // The list is cleared first, so a reload replaces the old options rather than
                // adding to them.
                mlist.clear();
                if (bean != null && bean.getAsJsonObject().getAsJsonArray("data") != null) {
                    JsonArray array = bean.getAsJsonObject().getAsJsonArray("data");
                    Gson gson = new Gson();
                    // The TypeToken carries the generic type List<RechargeDetail>, so Gson builds
                    // typed items and not raw maps.
                    mlist.addAll(gson.<List<RechargeDetail>>fromJson(array,
                            new TypeToken<List<RechargeDetail>>() {
                            }.getType()));
                    // An empty array and a missing data field lead to the same "recharge_null"
                    // retry view.
                    if (mlist.size() == 0) {
                        mLoadingHelper.showRetryView(mActivity, getString(R.string.recharge_null), R.drawable.recent_non);
                    } else {
                        mLoadingHelper.showContentView();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mLoadingHelper.showRetryView(mActivity, getString(R.string.recharge_null), R.drawable.recent_non);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // After a failed reload, options already shown stay visible; the retry view
                // appears only when nothing has loaded yet.
                if (mlist.size() == 0) {
                    mLoadingHelper.showRetryView(RechargeActivity.this, bean.getCode());
                }
            }
        });
    }

}
