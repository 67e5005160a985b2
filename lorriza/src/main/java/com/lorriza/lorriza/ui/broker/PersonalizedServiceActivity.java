/*
 * Hosts two tabs in a ViewPager, a PersonalizedDoctorFragment and a PersonalizedCustomFragment,
 * switched by a pair of radio buttons. mCurrentTab holds the index of the shown tab. The pager's
 * page-selected callback, the radio clicks and the group's checked listener each keep it in step
 * with the pager and with the selected state of the buttons. The top bar's right button adds a
 * service in whichever tab is current. onCreate must create the fragments and the adapter and tag
 * the buttons before making the first selection.
 */
package com.lorriza.lorriza.ui.broker;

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

import java.util.ArrayList;

public class PersonalizedServiceActivity extends BaseTopActivity {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.pensonalized_select)
    RadioGroup mRadioGroup;
    @Bind (R.id.personalized_radio_left)
    RadioButton mRadioButtonLeft;
    @Bind (R.id.personalized_radio_right)
    RadioButton mRadioButtonRight;

    private PersonalizedDoctorFragment mDoctorFragment;
    private PersonalizedCustomFragment mCustomFragment;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Index into mFragmentList, and also the tag on the matching radio button: 0 for the left
     * button, 1 for the right.
     */
    private int mCurrentTab = 0;

    private static final int TAG_DOCTOR = 0;
    private static final int TAG_CUSTOM = 1;

    public static final int PAGE_SIZE = 100;

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_service);
        setTitleText(R.string.my_service_personalized_title);
        setMode(2);
        setRightBtnText(R.string.my_service_add);
        setRightBtnTextBlue();
        initFragment();
        initViewPagerData();
        setViewActions();
        // findViewWithTag boxes the int to an Integer and matches it by equals against the Integer
        // tags set in setViewActions, so this must run after setViewActions or it finds nothing.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
        mViewPager.setCurrentItem(mCurrentTab);
    }

    private void initFragment() {
        mDoctorFragment = new PersonalizedDoctorFragment();
        mCustomFragment = new PersonalizedCustomFragment();
        mFragmentList.add(mDoctorFragment);
        mFragmentList.add(mCustomFragment);
    }

    private void initViewPagerData() {
        // getItem returns the instances made in initFragment; instantiateItem points the fields at
        // the instances the pager really holds (restored ones after recreation), so clickRightBtn
        // calls addService on attached fragments.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (fragment instanceof PersonalizedDoctorFragment) {
                    mDoctorFragment = (PersonalizedDoctorFragment) fragment;
                } else if (fragment instanceof PersonalizedCustomFragment) {
                    mCustomFragment = (PersonalizedCustomFragment) fragment;
                }
                return fragment;
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
    }

    @Override
    public void clickRightBtn() {
        // Tab 0 adds through the doctor fragment and tab 1 through the custom one; mCurrentTab is
        // kept current by onPageSelected and by the checked listener.
        switch (mCurrentTab) {
            case TAG_DOCTOR:
                mDoctorFragment.addService();
                break;
            case TAG_CUSTOM:
                mCustomFragment.addService();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.personalized_radio_left, R.id.personalized_radio_right})
    public void onClick(View v) {
        if (v.getId() == R.id.personalized_radio_left
                || v.getId() == R.id.personalized_radio_right) {
            // The tag holds the page index, so the cast unboxes the Integer set in setViewActions,
            // and false skips the scroll animation. A real page change then fires onPageSelected,
            // which moves the selection and updates mCurrentTab.
            mViewPager.setCurrentItem((int) v.getTag(), false);
        }
    }

    @OnPageChange (callback = OnPageChange.Callback.PAGE_SELECTED, value = R.id.viewpager)
    public void onPageSelected(int position) {
        // mCurrentTab still holds the previous index here. For example, going from 0 to 1 clears
        // the left button's selected state, sets the right one's, and then stores 1.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(false);
        mRadioGroup.findViewWithTag(position).setSelected(true);
        mCurrentTab = position;
    }

    private void setViewActions() {
        mRadioButtonLeft.setTag(TAG_DOCTOR);
        mRadioButtonRight.setTag(TAG_CUSTOM);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each checked id maps to a tab index; an unknown id leaves mCurrentTab as it was
                // before the reselect and the pager move below.
                switch (checkedId) {
                    case R.id.personalized_radio_left:
                        mCurrentTab = TAG_DOCTOR;
                        mRadioButtonRight.setSelected(false);
                        break;
                    case R.id.personalized_radio_right:
                        mCurrentTab = TAG_CUSTOM;
                        mRadioButtonLeft.setSelected(false);
                        break;
                }
                mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
                // If the pager is already on this page nothing more happens; otherwise the pager
                // also calls onPageSelected for the new page.
                mViewPager.setCurrentItem(mCurrentTab);
            }
        });
    }
}
