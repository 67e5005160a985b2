/*
 * Transition screen for a mode change: switchMode starts it with the alphain/alphaout animations,
 * it styles its view for the current mode, and it closes itself when the rotate animation on the
 * circle image ends. The listener is attached in onCreate, before onResume starts the animation,
 * so the end callback is in place for the first run.
 */
package com.lorriza.lorriza.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.ViewMappingUtil;

@ViewMapping(id = R.layout.switch_mode)
public class SwitchActivity extends BaseTopBarActivity {

    @ViewMapping(id = R.id.switch_to_broker)
    private View mSwitchrView;

    @ViewMapping(id = R.id.switch_text)
    private TextView mSwitchTextView;

    @ViewMapping(id = R.id.switch_circle)
    private ImageView mSwitchCircle;

    private Animation mRotateAnimation;

    public static void switchMode(Activity activity) {
        activity.startActivity(new Intent(activity, SwitchActivity.class));
        activity.overridePendingTransition(R.anim.alphain, R.anim.alphaout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are bound here, after super.onCreate, and before initViews and the animation
        // listener touch them.
        ViewMappingUtil.mapView(this, this, 2);
        mRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        initViews();
        setupViewActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSwitchCircle.startAnimation(mRotateAnimation);
    }

    private void initViews() {
        // When isBrokerMode() is true the view gets the dark background, white circle and
        // main_to_broker text; otherwise a white background, black circle and gray
        // main_to_customer text.
        if (isBrokerMode()) {
            mSwitchrView.setBackgroundResource(R.color.drawer_dark);
            mSwitchCircle.setImageResource(R.drawable.switch_white);
            mSwitchTextView.setTextColor(getResources().getColor(R.color.white));
            mSwitchTextView.setText(getString(R.string.main_to_broker));
        } else {
            mSwitchrView.setBackgroundResource(R.color.white);
            mSwitchCircle.setImageResource(R.drawable.switch_black);
            mSwitchTextView.setTextColor(getResources().getColor(R.color.text_gray));
            mSwitchTextView.setText(getString(R.string.main_to_customer));
        }
    }

    private void setupViewActions() {
        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the rotation is the only exit in this class: the activity finishes and
                // reuses the same transition animations as on entry.
                finish();
                overridePendingTransition(R.anim.alphain, R.anim.alphaout);
            }
        });
    }


    /**
     * Left empty; this screen sets up no top bar.
     */
    @Override
    protected void initTopbar() {

    }

}
