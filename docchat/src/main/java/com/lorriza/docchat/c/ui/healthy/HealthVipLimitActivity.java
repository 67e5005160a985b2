/*
 * Lists health membership limit records for one card type, which arrives as the "type" extra of
 * the intent built by getStartIntent. Each load passes that type to AccountTask and asks for 20
 * items of the current page. The title changes when the type matches one of two card types.
 */
package com.lorriza.docchat.c.ui.healthy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.HealthLimitItem;
import com.lorriza.docchat.c.bean.HttpHealthLimit;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;

public class HealthVipLimitActivity extends ListObjActivity<HealthLimitItem, HttpHealthLimit> {
    String cardType = "";

    public static Intent getStartIntent(Context packageContext, String type) {
        Intent intent = new Intent(packageContext, HealthVipLimitActivity.class);
        intent.putExtra("type", type);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the empty default with the intent extra, which is null if the extra was not
        // set.
        cardType = getIntent().getStringExtra("type");
        Log.e("NIRVANA", "====" + cardType);
        setContentView(R.layout.activity_health_vip_limit);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.curr_vip_trade);
        // Two card types get a different title. Because equals is called on the constants, a null
        // cardType simply keeps the default title.
        if (MemberShipAdapter.ZLYACRE.equals(cardType) || MemberShipAdapter.ZLYCATE_VIP.equals(cardType)) {
            setTitleText("额度详情");
        }
    }


    /**
     * 请求网络数据
     */
    @Override
    protected void LoadDataFromNet() {
        new AccountTask().getHealthMemberShipList(mActivity, cardType, mPageNum, 20, listener);
    }

    /**
     * 实例化适配器
     */
    @Override
    protected void initAdapter() {
        mAdapter = new HealthVipLimitAdapter(mActivity, mList);
    }

    /**
     * 空数据提示文字
     */
    @Override
    protected String retryViewInfo() {
        return getString(R.string.vip_area_empty);
    }
}
