/*
 * Shows two service pages, StandardServiceFragment and IndividualServiceFragment, in a view pager,
 * with a two-button radio group acting as tabs. Each radio button carries an Integer tag equal to
 * its page index (0 or 1), and mCurrentTab holds the index of the active page. Button clicks,
 * radio-group checks and page swipes all lead to the same result: the button whose tag matches the
 * page is selected and the pager shows that page. The buttons are looked up by tag, so onCreate
 * must run setViewActions before it selects a button.
 */
package com.lorriza.lorriza.ui.index;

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
import com.lorriza.lorriza.ui.broker.service.StandardServiceFragment;
import com.lorriza.lorriza.ui.service.IndividualServiceFragment;

public class ChoseServiceActivity extends BaseTopActivity {
    /**
     * These values are both page indexes into mFragments and the tags set on the radio buttons.
     */
    public static final int TAG_STANDARD = 0;
    public static final int TAG_INDIVIDUAL = 1;
    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.personalized_radio_left) RadioButton mRadioButtonLeft;
    @Bind(R.id.personalized_radio_right) RadioButton mRadioButtonRight;
    @Bind(R.id.pensonalized_select) RadioGroup mRadioGroup;
    private FragmentPagerAdapter mFragmentPagerAdapter;
    private int mCurrentTab = TAG_STANDARD;
    /**
     * Both fragments are created once with the activity and the adapter hands out these same
     * instances, so the array order sets the page order.
     */
    private Fragment[] mFragments = new Fragment[]{new StandardServiceFragment(),
                                                   new IndividualServiceFragment()};

    public static final int MODE_SERVICE = 0;
    public static final int MODE_DRAGS = 1;

    /**
     * Builds the launch intent and stores mode under the "mode" extra key.
     */
    public static Intent getStartActivity(Context parent, int mode) {
        Intent intent = new Intent(parent, ChoseServiceActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_service);
        setTitleText(R.string.choseservice_title);
        initViewPagerData();
        setViewActions();
        // Finds the button whose tag equals mCurrentTab (the left button, at start). Without the
        // tags set in setViewActions this lookup returns null and the call throws.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
        mViewPager.setCurrentItem(mCurrentTab);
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
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
    }

    @OnClick({R.id.personalized_radio_left, R.id.personalized_radio_right})
    public void onClick(View view) {
        // Unboxes the Integer tag into a page index, for example 1 for the right button; false
        // jumps to the page without smooth scrolling.
        mViewPager.setCurrentItem((int) view.getTag(), false);
    }

    @OnPageChange(value = R.id.viewpager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Runs before mCurrentTab is updated, so this unselects the old page's button; moving from
        // page 0 to page 1 unselects the left button and selects the right one.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(false);
        mRadioGroup.findViewWithTag(position).setSelected(true);
        mCurrentTab = position;
    }

    public void setViewActions() {
        mRadioButtonLeft.setTag(TAG_STANDARD);
        mRadioButtonRight.setTag(TAG_INDIVIDUAL);
        mRadioButtonRight.setText(getString(R.string.choseservice_individual));
        // setCurrentItem here can fire onPageSelected, which finds mCurrentTab already equal to
        // the position and so unselects and then reselects the same button.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.personalized_radio_left:
                        mCurrentTab = TAG_STANDARD;
                        mRadioButtonRight.setSelected(false);
                        break;
                    case R.id.personalized_radio_right:
                        mCurrentTab = TAG_INDIVIDUAL;
                        mRadioButtonLeft.setSelected(false);
                        break;
                }
                // If checkedId matches neither case, for example when the check is cleared,
                // mCurrentTab keeps its value and the current page is selected again.
                mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
                mViewPager.setCurrentItem(mCurrentTab);
            }
        });
    }
}
