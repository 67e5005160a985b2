/*
 * Shows a payment success screen whose submit button and top-left back button both end in
 * finishActivity. That method posts an EventFinishService with its flag set on the default
 * EventBus and then closes this screen. Subscribed screens still alive, such as
 * ExclusDocListActivity and SearchDoctorActivity, close along with it.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import org.greenrobot.eventbus.EventBus;

public class PaySuccActivity extends BaseTopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succ);
        ButterKnife.bind(this);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.pay_succ);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        finishActivity();
    }

    @Override
    public void clickLeftBtn() {
        super.clickLeftBtn();
        finishActivity();
    }

    private void finishActivity() {
        // The flag must be set to true, because subscribers ignore events whose isFinish is false.
        EventFinishService eventFinishService = new EventFinishService();
        eventFinishService.setFinish(true);
        EventBus.getDefault().post(eventFinishService);
        finish();
    }
}
