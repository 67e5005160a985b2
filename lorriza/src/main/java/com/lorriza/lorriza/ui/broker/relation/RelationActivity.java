/*
 * Shows one person's up-line and down-line relation lists as two stacked fragments in the same
 * container. onCreate reads the id, mode and counts from the intent built by getStartIntent. It
 * then sets up the toolbar and the radio buttons, which show those counts. setFragment adds both
 * fragments, or reuses the ones the fragment manager restored. The radio listener then switches
 * which fragment is shown, so the order matters: extras first, then views, then fragments.
 */
package com.lorriza.lorriza.ui.broker.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopBarActivity;

/**
 * Hosts two RelationFragment lists for the same id, switched by the radio group. mUpLineFragment is
 * the up-line side behind the left button, and mDownLineFragment is the down-line side behind the
 * right button.
 */
public class RelationActivity extends BaseTopBarActivity {
    private RelationFragment mUpLineFragment = new RelationFragment();
    private RelationFragment mDownLineFragment = new RelationFragment();
    private String mId;
    private boolean mIsDoctor;
    /**
     * -1 is also the default when the intent lacks a count, so a missing count is shown as -1.
     */
    private int mUpLineNum = -1;
    private int mDownLineNum = -1;
    /**
     * Counts above 999 are shown as "999+". For example, 1200 gives "999+" and 42 gives 42.
     */
    private int MAX_NUM = 999;
    private String MAX_DATA = "999+";
    @Bind(R.id.radio_group) RadioGroup mRadioGroup;
    @Bind(R.id.radio_left) RadioButton mLeftRadioBtn;
    @Bind(R.id.radio_right) RadioButton mRightRadioBtn;
    @Bind(R.id.add_button) Button mAddBtn;

    /**
     * The extra keys here must match the ones onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String id, boolean isDoctor, int upLineNum, int downLineNum) {
        Intent intent = new Intent(context, RelationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("doctor", isDoctor);
        intent.putExtra("upCount", upLineNum);
        intent.putExtra("downCount", downLineNum);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("id");
        mIsDoctor = getIntent().getBooleanExtra("doctor", false);
        mUpLineNum = getIntent().getIntExtra("upCount", -1);
        mDownLineNum = getIntent().getIntExtra("downCount", -1);
        setContentView(R.layout.my_channel);
        mAddBtn.setVisibility(View.GONE);
        // initTopBar calls setRadioBtn, which reads mIsDoctor and both counts, so the extras must
        // be read before this call.
        initTopBar();
        setViewActions();
        setFragment(mIsDoctor);
    }

    @Override
    protected void initTopBar() {
        mToolbar.setTitle("");
        setRadioBtn();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.initTopBar();
    }

    private void setFragment(boolean isDoctor) {
        // After the activity is recreated, the fragment manager already holds fragments under
        // these tags. They replace the fresh instances so that the listener shows and hides the
        // fragments that are actually attached.
        RelationFragment restoredUpLine = (RelationFragment) getSupportFragmentManager().findFragmentByTag("up_line");
        RelationFragment restoredDownLine = (RelationFragment) getSupportFragmentManager().findFragmentByTag("down_line");
        boolean restored = restoredUpLine != null && restoredDownLine != null;
        if (restored) {
            mUpLineFragment = restoredUpLine;
            mDownLineFragment = restoredDownLine;
        }
        // The doctor and up-line flags are plain fields, not arguments, so they are set again on
        // restored fragments too.
        mUpLineFragment.setIsDoctor(isDoctor);
        mDownLineFragment.setIsDoctor(isDoctor);
        mUpLineFragment.setIsUpLine(true);
        mDownLineFragment.setIsUpLine(false);
        // Restored fragments are already added and keep their arguments, so adding them again
        // would stack duplicates.
        if (restored) {
            return;
        }
        mUpLineFragment.setArguments(RelationFragment.getBundle(mId));
        mDownLineFragment.setArguments(RelationFragment.getBundle(mId));
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mUpLineFragment, "up_line").commit();
        getSupportFragmentManager().beginTransaction().add(R.id.rl_content, mDownLineFragment, "down_line").commit();
        // mDownLineFragment is hidden right after being added, so only the up-line list is visible
        // at first, matching the left button.
        getSupportFragmentManager().beginTransaction().hide(mDownLineFragment).commit();
    }

    public void setRadioBtn() {
        int width = (int) getResources().getDimension(R.dimen.radio_btn_width);
        mLeftRadioBtn.getLayoutParams().width = width;
        mRightRadioBtn.getLayoutParams().width = width;
        mLeftRadioBtn.setGravity(Gravity.CENTER);
        mRightRadioBtn.setGravity(Gravity.CENTER);
        if (mIsDoctor) {
            // Doctor mode labels the lists as up-line and down-line. Otherwise the same counts
            // label signed and followed patients.
            mLeftRadioBtn.setText(String.format(getString(R.string.up_line_n), mUpLineNum <= MAX_NUM ? mUpLineNum : MAX_DATA));
            mRightRadioBtn.setText(String.format(getString( R.string.down_line_n), mDownLineNum <= MAX_NUM ? mDownLineNum : MAX_DATA));
        } else {
            mLeftRadioBtn.setText(String.format(getString(R.string.signed_patient_n), mUpLineNum <= MAX_NUM ? mUpLineNum : MAX_DATA));
            mRightRadioBtn.setText(String.format(getString(R.string.concern_patient_n), mDownLineNum <= MAX_NUM ? mDownLineNum : MAX_DATA));
        }
    }

    private void setViewActions() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch shows one fragment and hides the other, keeping exactly one list
                // visible. Other ids do nothing.
                switch (checkedId) {
                    case R.id.radio_left:
                        getSupportFragmentManager().beginTransaction().show(mUpLineFragment).commit();
                        getSupportFragmentManager().beginTransaction().hide(mDownLineFragment).commit();
                        break;
                    case R.id.radio_right:
                        getSupportFragmentManager().beginTransaction().show(mDownLineFragment).commit();
                        getSupportFragmentManager().beginTransaction().hide(mUpLineFragment).commit();
                        break;
                }
            }
        });
    }

}
