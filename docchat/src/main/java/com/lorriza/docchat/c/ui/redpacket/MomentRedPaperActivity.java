/*
 * Shows a red-packet result screen built from values passed in its start Intent, and lets the user
 * share an invite link to WeChat. getStartIntent packs the values under fixed keys, and
 * handlerIntent reads them back into fields during onCreate. initView turns them into the money,
 * invite and header text, and onViewClicked builds share titles from the same price and
 * sharePrice. The share link is formatted with the current user id only when handlerIntent runs.
 */
package com.lorriza.docchat.c.ui.redpacket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.common.WXHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;

public class MomentRedPaperActivity extends BaseTopActivity {
    @Bind(R.id.money)
    TextView mMoneyTv;
    @Bind(R.id.avatar)
    ImageView mAvatarIv;
    @Bind(R.id.name)
    TextView mNameTv;
    @Bind(R.id.detail1)
    TextView mDetailTv1;
    @Bind(R.id.detail2)
    TextView mDetailTv2;
    @Bind(R.id.wxline_layout)
    LinearLayout mWxLineLayout;
    @Bind(R.id.wxfriend_layout)
    LinearLayout mWxFriendLayout;
    @Bind(R.id.tips)
    TextView mTipsTv;

    /**
     * These hold copies of the Intent extras, filled once by handlerIntent and read by initView
     * and the click handler.
     */
    String fromName;
    String type;
    String avatar;
    float price;
    int places;
    float sharePrice;
    boolean isShowTips;

    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getCircleImageOptions(R.drawable.circle_avatar);

    /**
     * Holds the unformatted constant until handlerIntent replaces it with the link formatted for
     * the current user.
     */
    String url = APIConstant.REDPAPER_ACTIVE;

    /**
     * Extra keys must match those read in handlerIntent; a mismatched key silently falls back to
     * that method's default value.
     */
    public static Intent getStartIntent(Context context, String type, String fromName, String avatar,
                                        float price, int places, float sharePrice, boolean isShowTips) {
        Intent intent = new Intent(context, MomentRedPaperActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("fromName", fromName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("price", price);
        intent.putExtra("places", places);
        intent.putExtra("sharePrice", sharePrice);
        intent.putExtra("isShowTips", isShowTips);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_red_paper, R.color.red_package_top_bg);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        // Extras are read before the title and initView, because both of them use type and the
        // amounts.
        handlerIntent();
        setMode(MODE_LEFT_TITLE);
        hideTopLine();
        setTopBarBg(R.color.red_package_top_bg);
        setTitleTextColor(getResources().getColor(R.color.red_package_circle));
        setTopLeftBg(R.drawable.back_yel);
        setTitleText(type);
        initView();
    }

    private void initView() {
        mMoneyTv.setText(NumberUtils.formatForDiscount(NumberUtils.formmatMoney(price)));
        // With places 3 the text reads "还有3个名额,..."; when places is zero or the extra is missing
        // (default 0), the count is left out.
        if (places > 0) {
            mDetailTv1.setText("还有" + places + "个名额,邀请小伙伴来瓜分红包");
        } else {
            mDetailTv1.setText("邀请小伙伴来瓜分红包");
        }
        mDetailTv2.setText("小伙伴为首次注册时,还可各得" + NumberUtils.formatForDiscount(NumberUtils.formmatMoney(sharePrice)) + "元现金哦");

        // type is compared literally, so null or any other string leaves the name and avatar as
        // the layout defines them.
        if ("动态红包".equals(type)) {
            mNameTv.setText(fromName + "给你的红包");
            ImageLoaderHelper.getInstance()
                    .displayImage(ImageLoaderHelper.addCDN(mActivity, avatar), mAvatarIv, mDisplayImageOptions);
        } else if ("天降红包".equals(type)) {
            mNameTv.setText("恭喜你的动态被红包砸中");
            mAvatarIv.setImageResource(R.drawable.redbag_rmb);
        }

        mTipsTv.setVisibility(isShowTips ? View.VISIBLE : View.GONE);
    }

    private void handlerIntent() {
        fromName = getIntent().getStringExtra("fromName");
        type = getIntent().getStringExtra("type");
        avatar = getIntent().getStringExtra("avatar");
        // Absent numeric extras default to 0, and isShowTips defaults to false.
        price = getIntent().getFloatExtra("price", 0);
        places = getIntent().getIntExtra("places", 0);
        sharePrice = getIntent().getFloatExtra("sharePrice", 0);
        isShowTips = getIntent().getBooleanExtra("isShowTips", false);

        // The current user's id is substituted into the link format.
        url = String.format(APIConstant.REDPAPER_ACTIVE, UserManager.getInstance().getUserId());
    }


    @OnClick({R.id.wxfriend_layout, R.id.wxline_layout})
    public void onViewClicked(View view) {
        String title;
        // Both rows share one handler; a view with any other id does nothing.
        switch (view.getId()) {
            case R.id.wxfriend_layout:
                title = "刚抢到" + NumberUtils.formatForDiscount(NumberUtils.formmatMoney(price)) + "元,邀请好友再送"
                        + NumberUtils.formatForDiscount(NumberUtils.formmatMoney(sharePrice)) + "元,速来!";
                // The friend share uses a fixed description and passes false as the final flag.
                WXHelper.getInstance().shareWebPage(mActivity, url, title, "一款满地图抢现金红包,全世界发动态的APP,好玩就是我们的主题。一个下载,全世界都与你有关。",
                        null, R.drawable.share_96, false);
                break;
            case R.id.wxline_layout:
                title = "我抢到" + NumberUtils.formatForDiscount(NumberUtils.formmatMoney(price)) + "元现金,一个抢现金红包的APP,邀请好友送"
                        + NumberUtils.formatForDiscount(NumberUtils.formmatMoney(sharePrice)) + "元现金,速来!";

                // The timeline share repeats the title text as its description and passes true as
                // the final flag.
                WXHelper.getInstance().shareWebPage(mActivity, url, title, "我抢到" + NumberUtils.formatForDiscount(
                        NumberUtils.formmatMoney(price)) + "元现金,一个抢现金红包的APP,邀请好友送" + NumberUtils.formatForDiscount(
                        NumberUtils.formmatMoney(sharePrice)) + "元现金,速来!", null, R.drawable.share_96, true);
                break;
        }
    }
}
