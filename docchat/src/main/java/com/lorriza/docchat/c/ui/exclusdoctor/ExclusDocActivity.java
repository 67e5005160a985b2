/*
 * Shows a menu screen with a left-aligned title and sends each of four taps to a different screen.
 * onViewClicked branches on the tapped view's id. Three entries first log an analytics event
 * through UmengHelper and then start their activity, while the guangzhou entry starts the member
 * service screen without logging.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.exclusivedoctor.MineDoctorActivity;
import com.lorriza.docchat.c.exclusivedoctor.MineOrderActivity;
import com.lorriza.docchat.c.exclusivedoctor.MineReservationActivity;
import com.lorriza.docchat.c.member.activity.MemberServiceActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

public class ExclusDocActivity extends BaseTopActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclus_doc);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.me_member);
    }

    /**
     * The generated ViewBinder is built from this id list, so a new entry needs its id here as
     * well as its own case in the switch.
     */
    @OnClick({R.id.my_doc, R.id.my_appointment, R.id.my_order,R.id.guangzhou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_doc:
                // The keys e_302, e_303 and e_304 keep the three logged entries apart in the
                // analytics events.
                UmengHelper.onEvent(this, "e_302");
                startActivity(new Intent(mActivity,MineDoctorActivity.class));
                break;
            case R.id.my_appointment:
                UmengHelper.onEvent(this, "e_303");
                startActivity(new Intent(mActivity,MineReservationActivity.class));
                break;
            case R.id.my_order:
                UmengHelper.onEvent(this, "e_304");
                startActivity(new Intent(mActivity,MineOrderActivity.class));
                break;
            case R.id.guangzhou:
                startActivity(new Intent(mActivity, MemberServiceActivity.class));
            default:
                break;
        }
    }
}
