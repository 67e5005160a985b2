/*
 * Shows one doctor's lower doctors as three swipeable pages, with a three-button tab bar that
 * tracks them. The doctor id arrives in the start intent and is read in setViewActions.
 * setFragments then hands that id and a page index to each of the three LowerDocClassifyFragment
 * pages, and initViewPagerData feeds them to the pager. The tab bar and the pager keep each other
 * in step. A tab choice moves the pager, and a page change moves the highlight, with mCurrentTab
 * holding the index both sides use.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity;

/**
 * Title: 下级医生界面
 */
public class LowerDoctorsActivity extends BaseTopActivity {

    /**
     * The three values serve as page index, button tag and sort value passed to setIdSort, so they
     * must stay 0, 1 and 2 to index mFragments.
     */
    public static final int TAG_CLASSIFY = 0;
    public static final int TAG_MEMBER = 1;
    public static final int TAG_CUSTOMER = 2;
    @Bind(R.id.lower_doctor_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.lower_doctors_select)
    RadioGroup mRadioGroup;
    @Bind(R.id.classify_left)
    RadioButton mRadioButtonLeft;
    @Bind(R.id.member_middle)
    RadioButton mRadioButtonMiddle;
    @Bind(R.id.customer_right)
    RadioButton mRadioButtonRight;

    /**
     * This field holds the currently highlighted page. It starts at 0 and is never read from
     * savedInstanceState, so a recreated activity opens on the first tab.
     */
    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * 当前tab页
     */
    private int mCurrentTab = 0;

    private LowerDocClassifyFragment mLowerDocClassifyFragment = new LowerDocClassifyFragment();
    private LowerDocClassifyFragment mMemberDoctorsFragment = new LowerDocClassifyFragment();
    private LowerDocClassifyFragment mCustomerCareFragment = new LowerDocClassifyFragment();
    /**
     * The field initializers build this array first, and setFragments rebuilds it once restored
     * fragments have replaced the fresh ones.
     */
    private Fragment mFragments[] = new Fragment[]{mLowerDocClassifyFragment, mMemberDoctorsFragment, mCustomerCareFragment};

    private String doctorId;

    /**
     * The "doctorId" key must match the one setViewActions reads. Without it, doctorId is null
     * when the fragments receive it.
     */
    public static Intent getStartIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, LowerDoctorsActivity.class);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lower_doctors);
        setMode(0);
        setTitleText(R.string.lower_doctor_title);

        setViewActions();
        setFragments();

        initViewPagerData();

        // Highlighting uses the selected state, not the radio checked state. The tag is a boxed
        // Integer, so findViewWithTag(0) matches the button tagged TAG_CLASSIFY.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
        mViewPager.setCurrentItem(mCurrentTab);
    }

    private void setFragments() {
        mLowerDocClassifyFragment = restoredOr(TAG_CLASSIFY, mLowerDocClassifyFragment);
        mMemberDoctorsFragment = restoredOr(TAG_MEMBER, mMemberDoctorsFragment);
        mCustomerCareFragment = restoredOr(TAG_CUSTOMER, mCustomerCareFragment);
        mFragments = new Fragment[]{mLowerDocClassifyFragment, mMemberDoctorsFragment, mCustomerCareFragment};
        mLowerDocClassifyFragment.setIdSort(doctorId, TAG_CLASSIFY);
        mMemberDoctorsFragment.setIdSort(doctorId, TAG_MEMBER);
        mCustomerCareFragment.setIdSort(doctorId, TAG_CUSTOMER);

    }

    /**
     * After recreation, the fragment manager has already restored the pager's fragments under the
     * tag "android:switcher:<pager id>:<position>". The adapter then never calls getItem for them,
     * so the restored instance is returned and receives setIdSort in place of an unused new one.
     * For example, position 1 reuses the restored member fragment when one exists, otherwise the
     * fallback.
     */
    private LowerDocClassifyFragment restoredOr(int position, LowerDocClassifyFragment fallback) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.lower_doctor_viewpager + ":" + position);
        return restored instanceof LowerDocClassifyFragment ? (LowerDocClassifyFragment) restored : fallback;
    }

    /**
     * 初始化viewpager数据
     */
    public void initViewPagerData() {
        // Pages are looked up in mFragments by position, so the count is always 3.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }
        };

        mViewPager.setAdapter(mFragmentPagerAdapter);
        // 预加载页面数量，大于实际页面数量 不会再滑动到该页面时候再初始化，同时不会被销毁,即setUserVisibleHint不会执行多次
        mViewPager.setOffscreenPageLimit(mFragments.length);
    }

    @OnClick({R.id.classify_left, R.id.member_middle, R.id.customer_right})
    public void onClick(View view) {
        // The tag holds a boxed Integer set in setViewActions, which the cast unboxes to the page
        // index. The jump to that page is not animated.
        int position = (int) view.getTag();
        mViewPager.setCurrentItem(position, false);
    }


    @OnPageChange(value = R.id.lower_doctor_viewpager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // The old tab is cleared before mCurrentTab is updated, so only the new tab stays
        // highlighted.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(false);
        mRadioGroup.findViewWithTag(position).setSelected(true);
        mCurrentTab = position;
    }

    /**
     * 初始化点击事件
     */
    public void setViewActions() {
        doctorId = getIntent().getStringExtra("doctorId");
        mRadioButtonLeft.setTag(TAG_CLASSIFY);
        mRadioButtonMiddle.setTag(TAG_MEMBER);
        mRadioButtonRight.setTag(TAG_CUSTOMER);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case records the tab and clears the highlight on the other two buttons. The
                // pager then moves to that page with animation, which in turn runs onPageSelected.
                switch (checkedId) {
                    case R.id.classify_left:
                        mCurrentTab = TAG_CLASSIFY;
                        mRadioButtonRight.setSelected(false);
                        mRadioButtonMiddle.setSelected(false);
                        break;
                    case R.id.member_middle:
                        mCurrentTab = TAG_MEMBER;
                        mRadioButtonLeft.setSelected(false);
                        mRadioButtonRight.setSelected(false);
                        break;
                    case R.id.customer_right:
                        mCurrentTab = TAG_CUSTOMER;
                        mRadioButtonLeft.setSelected(false);
                        mRadioButtonMiddle.setSelected(false);
                        break;
                }
                mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
                mViewPager.setCurrentItem(mCurrentTab);
            }
        });
    }
}
