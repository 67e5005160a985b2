/*
 * Hosts two referral lists in a ViewPager with a radio-button switcher: transfers received (page
 * 0) and the doctor's own transfer applications (page 1). setViewActions tags each button with its
 * page index, and the selection code then finds buttons by that tag. Pager swipes, button clicks
 * and radio-group changes all converge on mCurrentTab and the selected state. A broadcast receiver
 * registered for the activity's lifetime reloads the own-applications page whenever sendBroadCast
 * fires.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity;

/**
 * 转诊页面
 */
public class ReferralActivity extends BaseTopActivity {

    /**
     * These values are both page indexes into mFragments and view tags on the two radio buttons.
     */
    public static final int TAG_STANDARD = 0;
    public static final int TAG_INDIVIDUAL = 1;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.referral_select)
    RadioGroup mRadioGroup;

    @Bind(R.id.referral_radio_left)
    RadioButton mRadioButtonLeft;

    @Bind(R.id.referral_radio_right)
    RadioButton mRadioButtonRight;

    private int mCurrentTab = TAG_STANDARD;

    /**
     * The array order defines the page order, so index 1 must stay MyselfTransferFragment for
     * refreshMyTransferData's cast.
     */
    private Fragment[] mFragments = {new TransferTreatmentFragment(), new MyselfTransferFragment()};
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private RefreshBroadcastReceiver mRefreshBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral);
        setMode(1);
        setTitleText(R.string.referral_title);

        initViewPagerData();
        setViewActions();
        // This must run after setViewActions, because findViewWithTag only finds the buttons once
        // their tags are set. The boxed Integer tag matches by equals.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
        mViewPager.setCurrentItem(mCurrentTab);

        mRefreshBroadcastReceiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilterLogin = new IntentFilter(RefreshBroadcastReceiver.ACTION);
        // Registered in onCreate and unregistered in onDestroy, so refreshes arrive whenever this
        // activity exists, even while it is in the background.
        registerReceiver(mRefreshBroadcastReceiver, intentFilterLogin);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }

    public void initViewPagerData() {
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A restored FragmentManager can return a fragment other than the one created in
                // the array. Storing the returned instance keeps mFragments pointing at the
                // fragments actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
    }

    @OnClick({R.id.referral_radio_left, R.id.referral_radio_right})
    public void onClick(View view) {
        // The tag holds the page index set in setViewActions. The jump is made without animation,
        // and onPageSelected then updates the selection.
        mViewPager.setCurrentItem((int) view.getTag(), false);
    }

    @OnPageChange(value = R.id.viewpager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Deselects the button for the previous tab before selecting the new one, so exactly one
        // button stays marked even after swipes.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(false);
        mRadioGroup.findViewWithTag(position).setSelected(true);
        mCurrentTab = position;
    }

    public void setViewActions() {
        mRadioButtonLeft.setTag(TAG_STANDARD);
        mRadioButtonRight.setTag(TAG_INDIVIDUAL);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Selects the button for the new tab and deselects the other one, then moves the
                // pager to match.
                switch (checkedId) {
                    case R.id.referral_radio_left:
                        mCurrentTab = TAG_STANDARD;
                        mRadioButtonRight.setSelected(false);
                        break;
                    case R.id.referral_radio_right:
                        mCurrentTab = TAG_INDIVIDUAL;
                        mRadioButtonLeft.setSelected(false);
                        break;
                }
                mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
                mViewPager.setCurrentItem(mCurrentTab);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getParent() != null) {
            getParent().onBackPressed();
        }
    }

    /**
     * Any component holding a Context can call this; here CooperativeDoctorActivity uses it after
     * a doctor detail page returns OK.
     */
    public static void sendBroadCast(Context context) {
        Intent intent = new Intent();
        intent.setAction(RefreshBroadcastReceiver.ACTION);
        context.sendBroadcast(intent);
    }


    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        /**
         * This string is used both for the receiver's IntentFilter and for the intent built in
         * sendBroadCast.
         */
        public static final String ACTION = "com.refresh.action";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null action triggers a reload of the own-applications page through
            // refreshMyTransferData, which starts again from a fresh load on mFragments[1].
            if (intent.getAction() != null) {
                refreshMyTransferData();
            }
        }
    }

    /**
     * 刷新转诊信息
     */
    public void refreshMyTransferData() {
        ((MyselfTransferFragment) mFragments[1]).loadPageData(true, false);
    }

}
