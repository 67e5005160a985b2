/*
 * Builds a full-width bottom dialog at construction and lets the caller pick a payment method or
 * toggle a coupon. Each pay button passes WX_PAY, ALI_PAY or BALANCE_PAY to PaymentClick.payClick
 * and then dismisses the dialog. The coupon checkbox reports each checked change to discountClick.
 * The show, set and NeedNoPay methods adjust views and return this, so a caller can configure the
 * dialog in a chain before showDialog; all views exist from the constructor on.
 */
package com.lorriza.docchat.c.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.utils.ToolUtils;

/**
 * 去付款对话框
 */
public class PaymentDialog {
    /**
     * These values are passed to payClick to name the chosen method, and the caller compares
     * against them.
     */
    public static final int WX_PAY = 0;
    public static final int ALI_PAY = 1;
    public static final int BALANCE_PAY = 2;
    private Dialog dialog;
    private Context mContext;
    private TextView mAliPayTv;
    private TextView mWXPayTv;
    private TextView mBanalceTv;
    private CheckBox mDiscCheckBox;
    private PaymentClick paymentClick;
    private View mDiscountView;
    private View line1;

    public PaymentDialog(Context context, PaymentClick click) {
        initDialog(context, click);
    }

    /**
     * 初始化dialog
     *
     * @param context
     */
    private void initDialog(Context context, PaymentClick click) {
        mContext = context;
        paymentClick = click;
        dialog = new Dialog(mContext, R.style.my_dialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.payment_popupwindow_layout, null);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Removes the decor view's default padding so the MATCH_PARENT width set below reaches
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        mBanalceTv = (TextView) dialogView.findViewById(R.id.balance_pay);
        mWXPayTv = (TextView) dialogView.findViewById(R.id.pay_wx);
        mAliPayTv = (TextView) dialogView.findViewById(R.id.pay_ali);
        line1 = dialogView.findViewById(R.id.line1);
        mDiscCheckBox = (CheckBox) dialogView.findViewById(R.id.disc_cb);
        mDiscountView = dialogView.findViewById(R.id.disc_line);
        // The listener also fires on programmatic changes, so setDiscount calling setChecked with
        // a different state triggers discountClick.
        mDiscCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                click.discountClick(isChecked);
            }
        });

        mWXPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.payClick(WX_PAY);
                // Disabled views get no clicks, so after NeedNoPay(true) this button cannot reach
                // payClick.
                hideDialog();
            }
        });
        mAliPayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.payClick(ALI_PAY);
                hideDialog();
            }
        });
        mBanalceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.payClick(BALANCE_PAY);
                hideDialog();
            }
        });

    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        if (null != dialog)
            dialog.show();

    }

    /**
     * 隐藏dialog
     */
    public void hideDialog() {
        if (null != dialog)
            dialog.dismiss();
    }


    /**
     * 是否显示优惠券支付
     *
     * @param boo
     */
    public PaymentDialog showDiscount(boolean boo) {
        // Showing changes only views that are GONE, so an INVISIBLE checkbox stays invisible.
        // Hiding sets both the checkbox and its line GONE every time.
        if (boo) {
            if (mDiscCheckBox.getVisibility() == View.GONE) {
                mDiscCheckBox.setVisibility(View.VISIBLE);
                mDiscountView.setVisibility(View.VISIBLE);
            }
        } else {
            mDiscCheckBox.setVisibility(View.GONE);
            mDiscountView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 是否显示可用余额
     */
    public PaymentDialog showBalancePay() {
        if (mBanalceTv.getVisibility() == View.GONE) {
            mBanalceTv.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 是否显示可用余额
     *
     * @param bool
     */
    public PaymentDialog showBalancePay(boolean bool) {
        if (bool) {
            if (mBanalceTv.getVisibility() == View.GONE) {
                mBanalceTv.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            }
        } else {
            // Hides the row and line1 only when the row is VISIBLE, so an INVISIBLE row is left as
            // it is.
            if (mBanalceTv.getVisibility() == View.VISIBLE) {
                mBanalceTv.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 设置是否用优惠券
     *
     * @param isCheckBox true为用
     * @param couponTitle
     */
    public PaymentDialog setDiscount(boolean isCheckBox, String couponTitle) {
        if (null != mDiscCheckBox) {
            // The checked state is set before the text. If the state changes, discountClick runs
            // at this point with the value of isCheckBox.
            mDiscCheckBox.setChecked(isCheckBox);
            mDiscCheckBox.setText(couponTitle);
        }
        return this;
    }

    /**
     * 是否有可用余额
     *
     * @param b
     */
    public PaymentDialog setBalanceEmpty(boolean b, String balance) {
        // b selects the enabled or the disabled look. Both branches format balance through
        // ToolUtils.getFloatToInt into a string resource and set the text from index 4 onward to
        // 15 dp. The formatted text therefore needs at least four characters, or setSpan throws
        // IndexOutOfBoundsException.
        if (null != mBanalceTv) {
            if (b) {
                mBanalceTv.setEnabled(true);
                mBanalceTv.setTextColor(mContext.getResources().getColor(R.color.black));
                String text = String.format(mContext.getString(R.string.payment_dialog_balance_full),
                        (ToolUtils.getFloatToInt(balance)));
                SpannableString msp = new SpannableString(text);
                msp.setSpan(new AbsoluteSizeSpan(ToolUtils.dp2px(mContext, 15)), 4,
                        text.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.off_line_gray)), 4,
                        text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mBanalceTv.setText(msp);
                mBanalceTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable
                        .balance_full), null, null, null);
            } else {
                // A disabled balance row ignores clicks, so BALANCE_PAY cannot be sent.
                mBanalceTv.setEnabled(false);
                mBanalceTv.setTextColor(mContext.getResources().getColor(R.color.gray_more));
                String text = String.format(mContext.getString(R.string.payment_dialog_balance_empty),
                        (ToolUtils.getFloatToInt(balance)));
                SpannableString msp = new SpannableString(text);
                msp.setSpan(new AbsoluteSizeSpan(ToolUtils.dp2px(mContext, 15)), 4,
                        text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Unlike the enabled branch, this color span starts at 0, so the whole label is
                // tinted and not just the part after index 4.
                msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_b9)), 0,
                        text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mBanalceTv.setText(msp);
                mBanalceTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable
                        (R.drawable.balance_empty), null, null, null);
            }
        }
        return this;
    }

    /**
     * 是否显示免费支付
     *
     * @param bool
     */
    public PaymentDialog NeedNoPay(boolean bool){
        // true greys out both the WX_PAY and ALI_PAY rows and swaps in their alternate icons;
        // since disabled views ignore clicks, neither method can reach payClick. Calling with
        // false re-enables both and restores black text and the normal icons.
        if(bool){
            mWXPayTv.setEnabled(false);
            mAliPayTv.setEnabled(false);
            mWXPayTv.setTextColor(mContext.getResources().getColor(R.color.gray_more));
            mAliPayTv.setTextColor(mContext.getResources().getColor(R.color.gray_more));
            mWXPayTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.sel_img_weixin), null, null, null);
            mAliPayTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.sel_img_zhifubao), null, null, null);
        }else{
            mWXPayTv.setEnabled(true);
            mAliPayTv.setEnabled(true);
            mWXPayTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mAliPayTv.setTextColor(mContext.getResources().getColor(R.color.black));
            mWXPayTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.pay_wx), null, null, null);
            mAliPayTv.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources()
                    .getDrawable(R.drawable.pay_ali), null, null, null);
        }
        return this;
    }

    /**
     * Implemented by the caller. payClick receives one of the three constants above, and
     * discountClick receives the new checkbox state.
     */
    public interface PaymentClick {
        /**
         * 选择支付方式
         * @param type
         */
        void payClick(int type);

        /**
         * 优惠券是否选中使用
         * @param b
         */
        void discountClick(boolean b);
    }
}
