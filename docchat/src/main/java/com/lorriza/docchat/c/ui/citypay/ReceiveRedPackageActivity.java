/*
 * Shows a shop's red packet from the start intent: its round avatar, its name and the reward
 * amount. An ok button simply closes the screen.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

/**
 * 打开商户红包: 商户头像, 名称和奖励金额
 */
public class ReceiveRedPackageActivity extends BaseTopActivity {

    /**
     * The extra keys must match the ones onCreate reads back; the reward is stored as a float.
     */
    public static Intent getStartIntent(Context context, String shopName, String shopAvatar, float customerReward) {
        Intent intent = new Intent(context, ReceiveRedPackageActivity.class);
        intent.putExtra("shopName", shopName);
        intent.putExtra("shopAvatar", shopAvatar);
        intent.putExtra("customerReward", customerReward);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing reward reads as 0 and is shown with two decimals: 5.5f becomes "5.50" and a
        // missing value becomes "0.00".
        setContentView(R.layout.activity_receive_red_package);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.receive_red_package_title);
        ImageView avatar = (ImageView) findViewById(R.id.shop_avatar);
        // The avatar path goes through addCDN before loading, with default_avatar as the
        // placeholder and circle options for the round crop.
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, getIntent().getStringExtra("shopAvatar")),
                avatar, ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.default_avatar));
        ((TextView) findViewById(R.id.shop_name)).setText(getIntent().getStringExtra("shopName"));
        ((TextView) findViewById(R.id.reward_money)).setText(String.format("%.2f", getIntent().getFloatExtra("customerReward", 0)));
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
