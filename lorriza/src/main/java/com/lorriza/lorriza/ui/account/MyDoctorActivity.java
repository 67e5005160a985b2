/*
 * Shows two doctor lists as swipeable pages under a tab strip. onCreate sets the layout and title,
 * then initViewPagerData builds a pager adapter over the fixed fragment array. It attaches that
 * adapter to the ViewPager and then hands the pager to the tab strip.
 */
package com.lorriza.lorriza.ui.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.familydoctor.MyFamilyDoctorFragment;
import com.lorriza.lorriza.ui.familydoctor.MyFansDoctorFragment;
import com.lorriza.lorriza.view.PagerSlidingTabStrip;

public class MyDoctorActivity extends BaseTopActivity {

    @Bind(R.id.my_doctor_viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;

    /**
     * Both fragments are created once with the activity, and the adapter returns these same
     * instances, so page 0 and page 1 follow this array's order.
     */
    private Fragment[] mFragments = new Fragment[]{new MyFamilyDoctorFragment(), new MyFansDoctorFragment()};

    private FragmentPagerAdapter mFragmentPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydoctor);
        setMode(0);
        setTitleText(R.string.my_doctor_title);
        initViewPagerData();
    }


    public void initViewPagerData() {
        // Titles are indexed by the same position as mFragments, so both arrays must keep the same
        // length and order.
        final String[] title = {"专属医生", "关注医生"};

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
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        };

        mViewPager.setAdapter(mFragmentPagerAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

}
