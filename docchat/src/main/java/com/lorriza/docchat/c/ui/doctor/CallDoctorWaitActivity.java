/*
 * Waiting screen for a doctor call-back. It shows the stored call-back number and the user's own
 * phone number, plays a frame animation, and closes itself when paused or when cancel is tapped.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;

public class CallDoctorWaitActivity extends Activity {

    @Bind(R.id.hot_line_title)
    TextView hotLineTitle;
    @Bind(R.id.wait_toast)
    TextView waitToast;
    @Bind(R.id.callback_phone)
    TextView mCallPhoneTv;
    @Bind(R.id.body_img)
    ImageView mBodyImg;
    @Bind(R.id.own_num)
    TextView mOwnNum;
    @Bind(R.id.wait_body)
    RelativeLayout waitBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_doctor_wait);
        // Binding must follow setContentView, because the annotated views are looked up in that
        // layout.
        ButterKnife.bind(this);
        mCallPhoneTv.setText(SharedPreferencesManager.getInstance().getCallBackPhone() + "");
        mOwnNum.setText(String.format(getString(R.string.phone_call_wait_ownphonenum),
                UserManager.getInstance().getCurrentUser().getPhoneNum()));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, so the animation is reset
        // and restarted each time. The cast requires wait_phone_anim to be an animation-list
        // drawable.
        mBodyImg.setImageResource(R.drawable.wait_phone_anim);
        AnimationDrawable anim = (AnimationDrawable) mBodyImg.getDrawable();
        anim.start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means that leaving this screen closes it instead of keeping it on the
        // back stack.
        finish();
    }

    @OnClick(R.id.btn_cancel)
    public void onClick() {
        finish();
    }
}
