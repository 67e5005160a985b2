/*
 * Shows the count and total of a red packet taken from the caller's intent and offers to withdraw
 * it. The packet id is read from the same intent under MessageActivity.HONGBAO_ID. A successful
 * cancel sends RESULT_OK with a flag back and closes the screen. A failure keeps the screen open
 * and shows the server message.
 */
package com.lorriza.docchat.c.ui.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.MessageActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.text.DecimalFormat;

/**
 * 已塞入动态的红包：显示个数和金额，可撤回(退回余额)，撤回成功返回cancelsuccess
 */
public class DetailDynamicRedActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_dynamic_red);
        setMode(MODE_LEFT_TITLE);
        setTitleText("红包详情");
        // Missing extras default to 0, so the text reads "0个红包，共0.00元".
        int num = getIntent().getIntExtra("red_packet_num", 0);
        // "#0.00" always prints two decimals: 5.5 becomes "5.50" and 12 becomes "12.00".
        float money = getIntent().getFloatExtra("red_packet_money", 0);
        ((TextView) findViewById(R.id.red_packet_detail)).setText(
                num + "个红包，共" + new DecimalFormat("#0.00").format(money) + "元");
        findViewById(R.id.red_packet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRedPacket();
            }
        });
    }

    private void cancelRedPacket() {
        // The id is read when the user taps, not in onCreate.
        String hongbaoId = getIntent().getStringExtra(MessageActivity.HONGBAO_ID);
        new AccountTask().cancelRedPacket(mActivity, hongbaoId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                Intent data = new Intent();
                data.putExtra("cancelsuccess", true);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // super.onFailure runs the base listener's failure handling before the toast.
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
            }
        });
    }
}
