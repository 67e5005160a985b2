/*
 * Shows the same payment outcome screen as CollectTicketActivity, with a title bar whose text is
 * the product name passed in the Intent. handleIntent copies the extras into fields and initData
 * renders them, which needs the ButterKnife binding done first. The type value decides the status
 * texts, the OK and back behaviour, and whether a red-packet dialog appears.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.MainTabActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;

public class CollectTicketNewActivity extends BaseTopActivity {

    @Bind(R.id.money)
    TextView mMoneyTv;
    @Bind(R.id.get_suc)
    TextView mGetSucTv;
    @Bind(R.id.name)
    TextView mNameTv;
    @Bind(R.id.user_type)
    TextView mUserTypeTv;
    @Bind(R.id.avatar)
    ImageView mAvatarIv;
    @Bind(R.id.linearLayout)
    View mBottomLayout;
    /**
     * Compared with "customer" and "business" only; anything else, including a missing extra,
     * leaves the default texts and sends OK and back down the finishing path.
     */
    private String type;
    private float payment;
    private float customerReward;
    private String shopName, shopAvatar,productName;


    /**
     * The value 1 selects the compact view; the -1 default for an absent extra falls into the full
     * view with shop name and avatar.
     */
    private int checkType = -1;

    /**
     * productName is the one extra beyond those of CollectTicketActivity, and each key must match
     * what handleIntent reads back.
     */
    public static Intent getStartIntent(Context context, String Type, float payment, String shopName, String shopAvatar, float customerReward, int checkType, String productName) {
        Intent intent = new Intent(context, CollectTicketNewActivity.class);
        intent.putExtra("type", Type);
        intent.putExtra("payment", payment);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopAvatar", shopAvatar);
        intent.putExtra("customerReward", customerReward);
        intent.putExtra("checkType", checkType);
        intent.putExtra("productName", productName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_ticket_new);
        ButterKnife.bind(this);
        // MODE_LEFT_TITLE gives this screen a title bar, which initData fills with productName; a
        // null productName is passed to setTitleText unchanged.
        setMode(MODE_LEFT_TITLE);
        handleIntent();
        initData();
    }

    private void handleIntent() {
        type = getIntent().getStringExtra("type");
        payment = getIntent().getFloatExtra("payment", 0);
        shopName = getIntent().getStringExtra("shopName");
        shopAvatar = getIntent().getStringExtra("shopAvatar");
        customerReward = getIntent().getFloatExtra("customerReward", 0);
        checkType = getIntent().getIntExtra("checkType", -1);
        // A missing productName reads as null, while missing amounts read as 0, so payment shows
        // as zero and no reward dialog opens.
        productName = getIntent().getStringExtra("productName");
    }

    private void initData() {
        mMoneyTv.setText("¥" + NumberUtils.formmatMoney(payment));
        setTitleText(productName);
        if (checkType == 1) {
            // The shop row is hidden but keeps its space, so for type business this branch shows
            // only the amount and the write-off text.
            mBottomLayout.setVisibility(View.INVISIBLE);
            if ("customer".equals(type))
                mGetSucTv.setText("报销成功");
            else if ("business".equals(type))
                mGetSucTv.setText("核销成功");
        } else {
            mNameTv.setText(shopName);
            DisplayImageOptions options = ImageLoaderHelper.getInstance().getDisplayOptions
                    (R.drawable.default_avatar);
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this,
                    shopAvatar), mAvatarIv, options);
            mBottomLayout.setVisibility(View.VISIBLE);

            if ("customer".equals(type)) {
                mGetSucTv.setText("支付成功");
                mUserTypeTv.setText("收款人:");
                // customerReward must be above 0: 0.01 opens the dialog, 0 or a negative value
                // does not, and business payments never reach this check.
                if (customerReward > 0) {
                    showDialog();
                }
            } else if ("business".equals(type)) {
                mGetSucTv.setText("收款成功");
                mUserTypeTv.setText("付款人:");
            }
        }
    }

    @OnClick(R.id.ok)
    public void onClick() {
        // For business the main tab screen is opened on top and this activity stays in the back
        // stack; other types report RESULT_OK and finish.
        if ("business".equals(type)) {
            Intent intent = new Intent(CollectTicketNewActivity.this, MainTabActivity.class);
            startActivity(intent);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    Dialog dialog;

    /**
     * 显示dialog
     */
    private void showDialog() {
        dialog = new Dialog(this, R.style.loading_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_redpack, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Touches outside do not close it, so the user leaves through the open button or, since
        // cancelable is left unchanged, the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        view.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch first, then dismiss; the isShowing check means a dialog that is no longer
                // showing is not dismissed again.
                startActivity(ReceiveRedPackageActivity.getStartIntent(CollectTicketNewActivity.this, shopName, shopAvatar, customerReward));
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
        if (dialog != null && this != null) {
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back matches OK for business, but the other path finishes without setResult, so
                // the caller sees the default result. Returning true marks the key as consumed.
                if ("business".equals(type)) {
                    Intent intent = new Intent(CollectTicketNewActivity.this, MainTabActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
