/*
 * Loads the membership values for one card type into a grid and lets the user pick one and pay for
 * it. A tapped cell sets mSelected, and the submit button opens the payment dialog. The dialog's
 * choice goes to pay, which posts an order to the server. Balance payment then finishes at once,
 * WeChat payment starts with the returned prepayId, and Alipay starts and reports back to
 * mHandler. The balance and Alipay success paths end in paySucc, which returns RESULT_OK to the
 * caller.
 */
package com.lorriza.docchat.c.ui.healthy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.MemberShipItems;
import com.lorriza.docchat.c.common.PwdPayDialogHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.wallet.ResetPasswordActivity;
import com.lorriza.docchat.c.view.PaymentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Buys a health membership value of the given member type: the values are shown in a grid, the
 * chosen one is paid by WeChat, Alipay or the balance. The top right button lists the records.
 */
public class HealthVipWalletActivity extends BaseTopActivity {
    /**
     * The card type from the intent. It is sent to the server both to load the values and to post
     * the order.
     */
    private String type;
    private GridView mGridView;
    private GridAdapter mAdapter;
    private List<MemberShipItems.MembershipValsBean> mList = new ArrayList<>();
    /**
     * Stays null until a grid cell is tapped, and submit refuses to open the dialog while it is
     * null.
     */
    private MemberShipItems.MembershipValsBean mSelected;
    /**
     * Set by pay so that its callback can tell which payment path the order belongs to.
     */
    private String mPayType;

    /**
     * Created on the main thread, so it runs there. It receives the result that AlipayUtils.aliPay
     * posts. Only SDK_PAY_FLAG messages are handled; any other message is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AlipayUtils.SDK_PAY_FLAG) {
                String resultStatus = new Result((String) msg.obj).getResultStatus();
                // Status "9000" leads to paySucc and "6001" to the cancel toast. Every other
                // status, including null, shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySucc();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    showToast(R.string.recharge_cancel);
                } else {
                    showToast(R.string.recharge_failed);
                }
            }
        }
    };

    public static Intent getStartIntent(Context context, String type) {
        Intent intent = new Intent(context, HealthVipWalletActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_vip_wallet);
        setMode(MODE_LEFT_TITLE_RIGHT);
        type = getIntent().getStringExtra("type");
        // Only the type "lorriza" gets the senior title; any other value, including null, gets the
        // vip title.
        setTitleText("lorriza".equals(type) ? R.string.zly_health_title_senior : R.string.zly_health_title_vip);
        setTopRightText(R.string.curr_vip_trade);
        mGridView = (GridView) findViewById(R.id.grid_view);
        mAdapter = new GridAdapter(mActivity, mList);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mList is the list handed to the adapter, so the tapped position indexes the same
                // bean the cell shows.
                mSelected = mList.get(position);
                mAdapter.setSelectedItem(position);
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected == null) {
                    showToast(R.string.health_vip_choose);
                } else {
                    showPaymentDialog();
                }
            }
        });
        // The grid starts empty and is filled when this request returns.
        getMemberShip();
    }

    @Override
    public void clickRightBtn() {
        startActivity(HealthVipLimitActivity.getStartIntent(mActivity, type));
    }

    private void getMemberShip() {
        new AccountTask().getHealthMemberShip(mActivity, type, new AsyncTaskListener<MemberShipItems>() {
            @Override
            public void onSuccess(MemberShipItems bean) {
                // Clearing first makes a reload replace the values rather than append them. A null
                // bean or null value list leaves the grid empty.
                mList.clear();
                if (bean != null && bean.getMembershipVals() != null) {
                    mList.addAll(bean.getMembershipVals());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    private void showPaymentDialog() {
        final PaymentDialog dialog = new PaymentDialog(mActivity, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int payType) {
                // WeChat and Alipay go straight to pay with a null password. Balance payment needs
                // a password first.
                switch (payType) {
                    case PaymentDialog.WX_PAY:
                        pay("wx_pay", null);
                        break;
                    case PaymentDialog.ALI_PAY:
                        pay("ali_pay", null);
                        break;
                    case PaymentDialog.BALANCE_PAY:
                        // A user without a payment password is sent to set one, and nothing is
                        // paid on this tap.
                        if (!UserManager.getInstance().getCurrentUser().isHasPayPwd()) {
                            startActivity(new Intent(mActivity, ResetPasswordActivity.class));
                        } else {
                            // The password dialog shows mSelected's cost and the vip title. The
                            // entered password is passed to pay as a balance payment.
                            PwdPayDialogHelper.showPwdDialog(mActivity, getString(R.string.please_write_pwd), mSelected.getCost(), getString(R.string.zly_health_title_vip), new PwdPayDialogHelper.PwdInputCallback() {
                                @Override
                                public void onInputFinish(String pwd) {
                                    pay("sys_pay", pwd);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void discountClick(boolean isChecked) {
            }
        }).showDiscount(false).showBalancePay().NeedNoPay(false);
        dialog.showDialog();
    }

    /**
     * payType is wx_pay, ali_pay or sys_pay, and pwd is null unless payType is sys_pay.
     */
    private void pay(final String payType, String pwd) {
        mPayType = payType;
        // type is sent twice, and the benefit value goes out as a string; for example, a benefit
        // value of 500 is sent as "500".
        new AccountTask().postOrderService(mActivity, type, mSelected.getCost(), payType, pwd, String.valueOf(mSelected.getBenefitVal()), null, type, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // Balance payment needs no client-side step after the order succeeds, so no
                // prepayId is read on this path.
                if ("sys_pay".equals(mPayType)) {
                    paySucc();
                    return;
                }
                // WeChat and Alipay both read prepayId from the response object. WeChat also needs
                // the response timestamp, turned into a string.
                String prepayId = bean.getAsJsonObject().get("prepayId").getAsString();
                if ("wx_pay".equals(mPayType)) {
                    WXHelper.getInstance().pay(mActivity, prepayId, "" + bean.getAsJsonObject().get("timestamp").getAsLong(), HealthVipWalletActivity.class.getName());
                } else {
                    // Alipay gets the cost as a string and the vip title in both text arguments.
                    // Its result arrives in mHandler, not here.
                    AlipayUtils.aliPay(mActivity, prepayId, "" + mSelected.getCost(), getString(R.string.zly_health_title_vip), getString(R.string.zly_health_title_vip), APIConstant.ALIPAY_NOTIFY_URL_RECHARGE, mHandler);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                showToast(bean.getMsg());
            }
        });
    }

    /**
     * Reached from the balance path and from the Alipay handler. It shows a toast, sets RESULT_OK
     * for the caller and closes the activity.
     */
    private void paySucc() {
        showToast(R.string.recharge_success);
        setResult(RESULT_OK);
        finish();
    }
}
