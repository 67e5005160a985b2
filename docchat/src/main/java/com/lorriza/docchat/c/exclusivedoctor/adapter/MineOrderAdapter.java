/*
 * Shows a user's service orders in a list, one row per ServiceOrderItem, with the order's number,
 * name, price and status beside the doctor's avatar and details, and runs the continue-payment
 * flow started from a row. Tapping continue-pay fetches the wallet balance, then opens a
 * PaymentDialog. dealPayOrder takes the chosen method: it starts Alipay with results posted back
 * to mHandler, hands WeChat pay to the owner's callback with the row position, or asks for a
 * payment password and pays from the balance. The orderBean field is set when a method is picked,
 * and mHandler, showPwdDialog and putPayBalance read or update it, so it must be set before they
 * run. mPwd holds the entered password and blocks row taps until shortly after the balance request
 * finishes.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.alipay.AlipayUtils;
import com.lorriza.docchat.c.alipay.Result;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.Wallet;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrderItem;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.PwdPayDialogHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.exclusivedoctor.MineOrderDetailActivity;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.money.SetPayPasswordActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.CustomTitleDialog;
import com.lorriza.docchat.c.view.PaymentDialog;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MineOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<ServiceOrderItem> mlist;
    private callback callback;
    /**
     * The one payment dialog kept; showContinuePayDialog hides the previous one before replacing
     * it.
     */
    PaymentDialog dialog;
    /**
     * Order currently being paid, assigned in payClick; a later choice overwrites it, and the
     * Alipay result and balance payment both act on whatever it holds then.
     */
    OrderBean orderBean;
    /**
     * Holds the entered password from input finish until 1500 ms after the balance request ends;
     * the row click check tests its length.
     */
    private String mPwd = new String();
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the adapter; AlipayUtils.aliPay is given it to report the result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled; its obj is cast to String and wrapped in Result to read
            // the status.
            switch (msg.what) {
                case 1:
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();
                    // "9000" gives the current orderBean status 200 and paid type "ali", then
                    // redraws rows. A row showing that bean then drops its pay button. "8000" and
                    // "6001" show the pending and cancel toasts, and any other status shows the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        orderBean.setStatus(200);
                        orderBean.setPaidType("ali");
                        notifyDataSetChanged();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showToast(context, R.string.recharge_pendding);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast(context, R.string.recharge_cancel);
                    } else {
                        ToastUtil.showToast(context, R.string.recharge_failed);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The list is kept by reference, not copied, so a caller changing it must call
     * notifyDataSetChanged; a null callback makes the WeChat choice do nothing.
     */
    public MineOrderAdapter(Context context, List<ServiceOrderItem> list, callback callback) {
        this.context = context;
        mlist = list;
        mInflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: a new row is inflated without a parent and gets its holder as tag,
        // while a reused row gets its holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mine_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderBean orderBean = mlist.get(position).getOrder();
        DoctorBean doctorBean = mlist.get(position).getDoctor();

        if (orderBean != null) {
            holder.mOrderNumTv.setText(orderBean.getOrderId());
            holder.mServiceNameTv.setText(orderBean.getName());
            holder.mOrderMoneyTv.setText(NumberUtils.formatMoneyWithPoint(String.valueOf(orderBean.getPrice())));
            // Status 100 shows a red need_to_pay label and the continue-pay button. 700 shows the
            // money_back label without the button. 200, 300, 400 and 500 hide both.
            if (orderBean.getStatus() == 100) {
                holder.mOrderStatusTv.setVisibility(View.VISIBLE);
                holder.mContinuePayTv.setVisibility(View.VISIBLE);
                holder.mOrderStatusTv.setText(R.string.need_to_pay);
                holder.mOrderStatusTv.setTextColor(context.getResources().getColor(R.color.red_circle));
            } else if (orderBean.getStatus() == 700) {
                holder.mOrderStatusTv.setVisibility(View.VISIBLE);
                holder.mContinuePayTv.setVisibility(View.GONE);
                holder.mOrderStatusTv.setText(R.string.money_back);
                holder.mOrderStatusTv.setTextColor(context.getResources().getColor(R.color.text_fc3));
            } else if (orderBean.getStatus() == 200 || orderBean.getStatus()
                    == 300
                    || orderBean.getStatus() == 400
                    || orderBean.getStatus() == 500) {
                holder.mOrderStatusTv.setVisibility(View.GONE);
                holder.mContinuePayTv.setVisibility(View.GONE);
            }
        }
        if (doctorBean != null) {
            // The avatar goes through the CDN helper and is cropped to a circle, with a
            // placeholder shown while it loads.
            Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.circle_avatar))
                    .load(ImageLoaderHelper.addCDN(context, doctorBean.getAvatar(), true))
                    .into(holder.mDoctorHeadIv);

            holder.mDoctorNameTv.setText(doctorBean.getName());

            holder.mDoctorJobTv.setText(doctorBean.getTitle());

            holder.mDoctorOfficeTv.setText(doctorBean.getDepartment());

            holder.mDoctorHospitalTv.setText(doctorBean.getHospital());
        }

        // Listeners are set on every bind so that the captured position is the row being shown,
        // not the one the recycled view last held.
        holder.mContinuePayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time, and rows without an order are skipped.
                if (mlist.get(position) != null && mlist.get(position).getOrder() != null) {
                    getWalletAmount(mlist.get(position).getOrder(), position);
                }
            }
        });
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore item clicks while a balance payment password is being submitted
                if (mPwd.length() != 6) {
                    context.startActivity(MineOrderDetailActivity.getStartIntent(context, mlist.get(position), true));
                }
            }
        });
        return convertView;
    }

    /**
     * Fetches the current user's wallet first so that the payment dialog can show the balance. A
     * null wallet shows nothing, and failures get only the listener's default handling.
     */
    private void getWalletAmount(final OrderBean order, final int pos) {
        AccountTask accountTask = new AccountTask();
        accountTask.getWallet(context, UserManager.getInstance()
                .getUserId(), new AsyncTaskListener<Wallet>() {
            @Override
            public void onSuccess(Wallet bean) {
                if (bean != null) {
                    showContinuePayDialog(order, pos, bean.getAmount());
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
            }
        });
    }

    /**
     * setBalanceEmpty is passed price < balance: a price of 50 with a balance of 80 passes true
     * and the text "80.0".
     */
    private void showContinuePayDialog(final OrderBean bean, final int pos, final float amount) {
        if (dialog != null) {
            dialog.hideDialog();
        }
        dialog = new PaymentDialog(context, new PaymentDialog.PaymentClick() {
            @Override
            public void payClick(int select) {
                // Stored before dispatching, because the Alipay result and the password step read
                // this field rather than a parameter.
                orderBean = bean;
                switch (select) {
                    // Choices map to dealPayOrder codes: WeChat 2, Alipay 1, balance 3.
                    case PaymentDialog.WX_PAY:
                        dealPayOrder(bean, pos, 2, amount);
                        break;
                    case PaymentDialog.ALI_PAY:
                        dealPayOrder(bean, pos, 1, amount);
                        break;
                    case PaymentDialog.BALANCE_PAY:

                        dealPayOrder(bean, pos, 3, amount);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void discountClick(boolean isChecked) {

            }
        }).showBalancePay(true).setBalanceEmpty(bean.getPrice() < amount, String.valueOf(amount));
        dialog.showDialog();
    }

    /**
     * Code 1 starts Alipay with the order id, the price as text, the name, the order name, the
     * notify URL and mHandler for the result. Code 2 leaves WeChat payment to the adapter's owner
     * through callback with the row position. Code 3 needs a payment password and first asks the
     * current user to set one if they have none.
     */
    private void dealPayOrder(OrderBean orderBean, int pos, int payType, float amount) {
        switch (payType) {
            case 1:
                // Context is cast to Activity here, so building the adapter with any other Context
                // throws ClassCastException when Alipay is picked.
                AlipayUtils.aliPay((Activity) context, orderBean.getOrderId(), String.valueOf
                                (orderBean.getPrice()),
                        orderBean.getName(), orderBean.getOrderName(), APIConstant
                                .ALIPAY_SERVICE_PACKAGE_NOTIFY_URL_ORDER, mHandler);
                break;
            case 2:
                if (callback != null) {
                    callback.callback(pos);
                }
                break;
            case 3:
                if (!UserManager.getInstance().getCurrentUser().isHasPayPwd()) {
                    showSetPwdDialog();
                } else {
                    showPwdDialog(orderBean.getPrice());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only opens SetPayPasswordActivity; the payment is not resumed afterwards, so the user taps
     * continue-pay again.
     */
    private void showSetPwdDialog() {
        new CustomDialog(context).setTitle(context.getString(R.string.set_pay_pwd))
                .setTitleSize(19).setMessage(context.getString(R.string.set_pay_pwd_tip))
                .setNegativeButtonColor(context.getResources().getColor(R.color.off_line_gray))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButtonColor(context.getResources().getColor(R.color.blue_call))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, SetPayPasswordActivity.class));
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showPwdDialog(final float money) {
        // Clearing mPwd first lets row taps through until a password is entered.
        mPwd = "";
        PwdPayDialogHelper.showPwdDialog(context, context.getString(R.string.please_write_pwd)
                , money, context.getString(R.string.set_pay_message_zly), new PwdPayDialogHelper
                        .PwdInputCallback() {
                    @Override
                    public void onInputFinish(String pwd) {
                        mPwd = pwd;
                        putPayBalance(money, orderBean.getOrderId(), MD5Utils.md5(pwd));
                    }
                });
    }

    private void putPayBalance(final float money, final String orderId, String payPassword) {
        new AccountTask().putServicePackageByBalance(context, orderId, payPassword, new
                AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        // On success orderBean gets status 200 and paid type "balance", and the
                        // list redraws.
                        orderBean.setStatus(200);
                        orderBean.setPaidType("balance");
                        notifyDataSetChanged();
                        ToastUtil.showToast(context, context.getString(R.string.pay_success));
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        // Code 1524 opens a dialog: its negative button opens
                        // SetPayPasswordActivity, and its positive button reopens password input
                        // for the same amount. Other codes get only the default handling.
                        if (bean.getCode() == 1524) {
                            new CustomTitleDialog(context).setTitle("支付密码错误,请重试").setTitleSize(19)
                                    .setNegativeButton("忘记密码", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            context.startActivity(new Intent(context,
                                                    SetPayPasswordActivity.class));
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButtonColor(context.getResources().getColor
                                            (R.color.blue_call))
                                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showPwdDialog(money);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, and mPwd is cleared 1500 ms later, so row
                        // taps stay ignored for 1.5 s after the request ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPwd = "";
                            }
                        }, 1500);
                    }
                });
    }


    class ViewHolder {
        @Bind(R.id.tv_order_num)
        TextView mOrderNumTv;
        @Bind(R.id.tv_order_status)
        TextView mOrderStatusTv;
        @Bind(R.id.tv_service_name)
        TextView mServiceNameTv;
        @Bind(R.id.iv_doctor_head)
        ImageView mDoctorHeadIv;
        @Bind(R.id.tv_doctor_name)
        TextView mDoctorNameTv;
        @Bind(R.id.tv_doctor_job)
        TextView mDoctorJobTv;
        @Bind(R.id.tv_doctor_office)
        TextView mDoctorOfficeTv;
        @Bind(R.id.tv_doctor_hospital)
        TextView mDoctorHospitalTv;
        @Bind(R.id.tv_order_money)
        TextView mOrderMoneyTv;
        @Bind(R.id.tv_continue_pay)
        TextView mContinuePayTv;
        @Bind(R.id.ll_item)
        LinearLayout mItemLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the adapter's owner to run WeChat payment for the order at the given
     * position.
     */
    public interface callback {
        void callback(int pos);
    }
}
