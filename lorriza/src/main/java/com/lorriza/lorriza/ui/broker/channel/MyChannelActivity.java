/*
 * Hosts two MyChannelFragment instances in one container and switches between them with a radio
 * group; the left one gets isSend false and the right one isSend true. On a fresh start both are
 * added under fixed tags and the right one is hidden. After recreation, the tagged fragments from
 * the fragment manager replace the new instances. The add button, hidden when the right tab is
 * chosen, launches AddChannelActivity from the left fragment.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopBarActivity;

public class MyChannelActivity extends BaseTopBarActivity {
    @Bind(R.id.radio_group)
    RadioGroup mRadioGroup;
    @Bind(R.id.radio_left)
    RadioButton mLeftRadioBtn;
    @Bind(R.id.radio_right)
    RadioButton mRightRadioBtn;

    /**
     * These instances are kept only on first creation. When there is saved state, onCreate swaps
     * them for the restored fragments.
     */
    private MyChannelFragment mLeftFragment = new MyChannelFragment();
    private MyChannelFragment mRightFragment = new MyChannelFragment();

    @Bind(R.id.add_button)
    Button mAddBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_channel);
        initTopBar();
        setViewActions();

        if (savedInstanceState != null) {
            // These tags must match the ones used in the add transactions below, or the lookup
            // finds no fragment.
            mLeftFragment = (MyChannelFragment) getSupportFragmentManager().findFragmentByTag("channel_left");
            mRightFragment = (MyChannelFragment) getSupportFragmentManager().findFragmentByTag("channel_right");
        }
        // The flag is set on restored fragments too, so it does not depend on the fragment keeping
        // it across recreation.
        mLeftFragment.setIsSend(false);
        mRightFragment.setIsSend(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mLeftFragment, "channel_left").commit();
            getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mRightFragment, "channel_right").commit();

            // Both fragments sit in rl_content, so the right one is hidden to leave the left one
            // showing at start.
            getSupportFragmentManager().beginTransaction().hide(mRightFragment).commit();
        }
    }

    @Override
    protected void initTopBar() {
        mToolbar.setTitle("");
        mLeftRadioBtn.setText(getString(R.string.channel_send));
        mRightRadioBtn.setText(getString(R.string.channel_order));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.initTopBar();
    }

    @OnClick(R.id.add_button)
    public void onClick(View v) {
        // Started from mLeftFragment so the result for request 28 goes to that fragment, not to
        // this activity.
        if (mLeftFragment != null) {
            mLeftFragment.startActivityForResult(new Intent(this, AddChannelActivity.class), 28);
        }
    }

    private void setViewActions() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each switch commits the show and the hide as separate transactions. The add
                // button follows the left tab, so adding is offered only on that side.
                switch (checkedId) {
                    case R.id.radio_left:
                        mAddBtn.setVisibility(View.VISIBLE);
                        getSupportFragmentManager().beginTransaction().show(mLeftFragment).commit();
                        getSupportFragmentManager().beginTransaction().hide(mRightFragment).commit();
                        break;
                    case R.id.radio_right:
                        mAddBtn.setVisibility(View.GONE);
                        getSupportFragmentManager().beginTransaction().show(mRightFragment).commit();
                        getSupportFragmentManager().beginTransaction().hide(mLeftFragment).commit();
                        break;
                }
            }
        });
    }
}
