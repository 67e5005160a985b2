/*
 * Fills a list of orders and runs the repeat-payment flow for unpaid ones. getView binds each
 * Order to a recycled row, and the continue-pay button opens a PaymentDialog. A choice there
 * records the pay type and posts the order id through OrderTask.postSkuPay. The shared listener
 * then starts Alipay or WeChat payment for the order held in mOrder, and Alipay reports back
 * through mHandler. mPayType, mOrderId, mOrder and dialog hold a single order in payment, so
 * opening a second dialog replaces them.
 */
package com.lorriza.docchat.c.member.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.Order;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.PaymentDialog;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<Order> mBeansList;
    private LayoutInflater mInflater;
    /**
     * Built once from the circle_avatar drawable and 3 dp converted to pixels, then reused for
     * every row's icon.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private float mPayMoney;
    /**
     * Set to 5 for WeChat and 0 for Alipay before the request is posted; the listener branches on
     * it when the reply arrives.
     */
    private int mPayType;
    private String mOrderId;
    PaymentDialog dialog;
    /**
     * Order whose payment is in progress, read by the listener after the network reply to get the
     * order number, price and id.
     */
    private Order mOrder;


    /**
     * The list is kept as passed in, so later changes to it appear after notifyDataSetChanged.
     */
    public MyOrderAdapter(Context context, List<Order> beansList) {
        mContext = context;
        mBeansList = beansList;
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                R.drawable.circle_avatar, R.drawable.circle_avatar,
                LayoutUtil.GetPixelByDIP(context, 3));
    }

    @Override
    public int getCount() {
        return mBeansList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not stay with an order when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Order order = mBeansList.get(position);
        if (convertView == null) {
            // Inflating with a null parent ignores the root layout params of my_order_item.
            convertView = mInflater.inflate(R.layout.my_order_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry skips all binding, so a recycled row keeps what the previous order put in
        // it.
        if (order != null) {
            holder.mOrderNum.setText(order.getOrderNo());
            holder.mOrderMoney.setText(
                    ToolUtils.getFloatToInt(String.valueOf(order.getActualPrice())));
            // step 为 10 表示待支付，小于 0 表示已退款
            if (10 == order.getStep()){
                // Each branch sets both visibilities so a recycled row is reset: step 10 shows the
                // default status and the pay button, step -3 shows the refund text without the
                // button, step 20 hides both.
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                // Restores the layout's original text, since a recycled row may still show the
                // refund text.
                holder.mOrderStatus.setText(holder.mDefaultStatus);
                holder.mOrderContinuePay.setVisibility(View.VISIBLE);
            } else if (order.getStep() < 0) {
                holder.mOrderStatus.setVisibility(View.VISIBLE);
                holder.mOrderStatus.setText("已退款");
                holder.mOrderContinuePay.setVisibility(View.GONE);
            } else {
                holder.mOrderStatus.setVisibility(View.GONE);
                holder.mOrderContinuePay.setVisibility(View.GONE);
            }
            MemberService serviceBean = order.getSpu();
            // With no spu, the icon and title from the row's previous order stay in place.
            if (serviceBean != null) {
                ImageLoaderHelper.getInstance().displayImage(serviceBean.getIcon(),
                        holder.mOrderHead, mDisplayImageOptions);
                holder.mOrderDoc.setText(serviceBean.getTitle());
            }
            holder.mOrderLevel.setText(order.getSkuString());

            // New listeners on every bind capture the current position and read the list only when
            // clicked.
            holder.mOrderContinuePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showContinuePayDialog(mBeansList.get(position));
                }
            });

            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                // 订单详情
                @Override
                public void onClick(View v) {
                    mContext.startActivity(MyOrderDetailActivity.getStartIntent(mContext,mBeansList.get(position)));
                }
            });
        }

        return convertView;
    }


    private void showContinuePayDialog(Order bean) {
        // Only one payment dialog is shown; the earlier one is hidden before the fields are
        // overwritten.
        if (dialog != null) dialog.hideDialog();
        mPayMoney = bean.getActualPrice();
        mOrderId = bean.getId();
        mOrder = bean;
        dialog = new PaymentDialog(mContext, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int payType) {
                // Pay types other than the two cases do nothing and post no request.
                switch (payType) {
                    case PaymentDialog.WX_PAY:
                        // 微信支付
                        mPayType = 5;
                        OrderTask.postSkuPay(mContext, mOrderId, null, mPayType, listener);
                        break;

                    case PaymentDialog.ALI_PAY:
                        // 支付宝
                        mPayType = 0;
                        OrderTask.postSkuPay(mContext, mOrderId, null, mPayType, listener);
                        break;
                }
            }

            @Override
            public void discountClick(boolean isChecked) {

            }
        });
        dialog.showDialog();
    }

    /**
     * One listener serves every payment, so it uses mPayType and mOrder as they are when the reply
     * arrives.
     */
    AsyncTaskListener<JsonElement> listener =
            new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement data) {
                    if (data != null) {
                        JsonObject dataObj = data.getAsJsonObject();
                        if (mPayType == 0) {
                            // The amount is NumberUtils.format of the price with commas removed,
                            // e.g. "1,234.50" becomes "1234.50". mContext must be an Activity or
                            // this cast fails, and the result comes back through mHandler.
                            AlipayUtils.aliPay((Activity) mContext, mOrder.getOrderNo(),
                                    (NumberUtils.format(mOrder.getActualPrice())).contains(",") ?
                                            NumberUtils.format(mOrder.getActualPrice()).replace(",","") : NumberUtils.format(mOrder.getActualPrice()),
                                    mContext.getResources().getString(
                                            R.string.appointment_pay_alipay_subject),
                                    mContext.getResources().getString(
                                            R.string.appointment_pay_alipay_subject),
                                    APIConstant.ALIPAY_NOTIFY_URL_ORDER,mHandler);
                        } else if (mPayType == 5) {
                            // Each field comes from the reply; a missing key makes get return null
                            // and the call throw. The timestamp keeps only its first 10
                            // characters, so a 13-character value is cut and a shorter one throws.
                            WXHelper.getInstance().wxPay(
                                    mContext,
                                    dataObj.get("appid").getAsString(),
                                    dataObj.get("mch_id").getAsString(),
                                    dataObj.get("prepay_id").getAsString(),
                                    dataObj.get("nonce_str").getAsString(),
                                    dataObj.get("timestamp").getAsString().substring(0,10),
                                    mOrder.getId(),
                                    false,
                                    new WXHelper.WXPayListener() {
                                        @Override
                                        public void onSuccess() {
                                            ToastUtil.showToast(mContext, "支付成功");
                                            // Redraws rows from the current list; the list itself
                                            // is not changed here.
                                            notifyDataSetChanged();
                                        }
                                    });
                        }
                    }
                }

                @Override
                public void onFailure(FailureBean failureBean) {
                    // The failure is passed to the base listener first, then its message is shown.
                    super.onFailure(failureBean);
                    ToastUtil.showToast(mContext, failureBean.getMsg());
                }
            };

    /**
     * Built without a Looper, this handler runs on the thread that created the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 carries the Alipay result string in obj, parsed by Result.
                case 1: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // Codes 9000 redraws, 8000 shows pending, 6001 shows cancelled, and any other
                    // code shows failed.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // 判断resultStatus 为9000则代表支付成功
                        notifyDataSetChanged();


                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showToast(mContext, R.string.recharge_pendding);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast(mContext, R.string.recharge_cancel);
                    } else {
                        ToastUtil.showToast(mContext, R.string.recharge_failed);
                    }

                    // Every code except 6001, success and pending included, sets
                    // needCheckPayStatus to true.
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

    class ViewHolder {
        @Bind(R.id.tv_order_num)TextView mOrderNum;
        @Bind(R.id.tv_order_status)TextView mOrderStatus;
        @Bind(R.id.tv_order_head)ImageView mOrderHead;
        @Bind(R.id.tv_order_level)TextView mOrderLevel;
        @Bind(R.id.tv_order_money)TextView mOrderMoney;
        @Bind(R.id.tv_continue_pay)TextView mOrderContinuePay;
        @Bind(R.id.tv_order_doc)TextView mOrderDoc;
        @Bind(R.id.rl_doc_info)RelativeLayout mDocInfo;
        @Bind(R.id.ll_item)LinearLayout mLlItem;
        CharSequence mDefaultStatus;


        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
            // Read after binding, so it holds the text the layout defines for the status view,
            // reused by getView for unpaid orders.
            mDefaultStatus = mOrderStatus.getText();
        }
    }

}
