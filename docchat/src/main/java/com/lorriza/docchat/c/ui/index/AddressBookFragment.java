/*
 * Shows a two-page address book, favorites at page 0 and customers at page 1, in a ViewPager
 * driven by two radio buttons whose tags hold the page numbers. mCurrentTab is shared by the radio
 * listener, the page-change callback, the handler and setCurrentTab, so each of them reads and
 * rewrites it. onCreateView must attach the adapter and tag the buttons before setCurrentTab looks
 * the buttons up by tag. The phone-list entry opens only for a doctor record that is online;
 * otherwise a dialog offers to go online through AccountTask and opens the list once that call
 * succeeds.
 */
package com.lorriza.docchat.c.ui.index;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.addresslist.PhoneListActivity;
import com.lorriza.docchat.c.ui.search.SearchAllActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

public class AddressBookFragment extends Fragment {

    /**
     * Page index, slot in mFragments and radio-button tag of the favorites page.
     */
    public static final int TAG_FAVORITES = 0;

    /**
     * Page index, slot in mFragments and radio-button tag of the customer page.
     */
    public static final int TAG_CUSTOMER = 1;
    @Bind(R.id.my_doctor_viewpager)
    ViewPager mViewPager;

    @Bind(R.id.my_doctor_rg)
    RadioGroup mRadioGroup;

    @Bind(R.id.my_doctor_radio_left)
    RadioButton mRadioButtonLeft;
    @Bind(R.id.my_doctor_radio_right)
    RadioButton mRadioButtonRight;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Starts at TAG_FAVORITES and is kept equal to the visible page by the listeners below.
     */
    private int mCurrentTab = 0;

    /**
     * Created once with this fragment. instantiateItem stores the pages the adapter hands out,
     * restored ones included, so refreshFavList and getCustomerFragment reach those objects.
     */
    private Fragment[] mFragments = {
            new FavoritesFragment(),
            new CustomerFragment(),
    };

    /**
     * Any message flips between the two pages and ignores the message contents: with mCurrentTab
     * at 1 it becomes 0 and the pager moves to page 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mCurrentTab == TAG_CUSTOMER) {
                mCurrentTab = TAG_FAVORITES;
            } else {
                mCurrentTab = TAG_CUSTOMER;
            }
            mViewPager.setCurrentItem(mCurrentTab);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.address_book, container, false);
        ButterKnife.bind(this, rootView);

        initViewPagerData();
        setViewActions();

        // Runs after setViewActions because it finds buttons by the tags that method sets; run
        // earlier, findViewWithTag returns null.
        setCurrentTab();
        return rootView;
    }

    private void setCurrentTab() {
        // With no signed-in user nothing changes, so the pager stays on page 0 and mCurrentTab
        // stays 0.
        if (UserManager.getInstance().getCurrentUser() == null) {
            return;
        }
        // A null or empty DocChat number opens the favorites page; any other value opens the
        // customer page.
        if (StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser().getDocChatNum())) {
            mCurrentTab = TAG_FAVORITES;
            mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
            mViewPager.setCurrentItem(mCurrentTab);
        } else {
            mCurrentTab = TAG_CUSTOMER;
            mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
            mViewPager.setCurrentItem(mCurrentTab);
        }
    }

    public void initViewPagerData() {
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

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
                // When the child fragment manager already holds a fragment for this position,
                // super returns that one without calling getItem.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
    }

    @OnClick({R.id.search_layout, R.id.native_phonelist, R.id.my_doctor_radio_left, R.id.my_doctor_radio_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), SearchAllActivity.class));
                break;
            case R.id.my_doctor_radio_left:
            case R.id.my_doctor_radio_right:
                // The tag is the Integer set in setViewActions, so the left button goes to page 0
                // and the right to page 1, without a scroll animation.
                mViewPager.setCurrentItem((int) view.getTag(), false);
                break;
            case R.id.native_phonelist:
                User user = UserManager.getInstance().getCurrentUser();
                // With no user the tap does nothing. A missing doctor record counts as offline.
                if (user != null) {
                    if (user.getDoctorRef() == null || !user.getDoctorRef().isOnline()) {
                        showOnlineDialog();
                    } else {
                        startActivity(new Intent(getActivity(), PhoneListActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnPageChange(value = R.id.my_doctor_viewpager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Clears the button of the previous page first; mCurrentTab is only overwritten
        // afterwards, so it can still find that old button.
        mRadioGroup.findViewWithTag(mCurrentTab).setSelected(false);
        mRadioGroup.findViewWithTag(position).setSelected(true);
        mCurrentTab = position;
    }

    public void setViewActions() {
        // These tags must match TAG_FAVORITES and TAG_CUSTOMER, since both the click handler and
        // findViewWithTag treat them as page numbers.
        mRadioButtonLeft.setTag(0);
        mRadioButtonRight.setTag(1);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An unrecognised id leaves mCurrentTab as it was, but the code below still
                // re-selects that tab and moves the pager to it.
                switch (checkedId) {
                    case R.id.my_doctor_radio_left:
                        mCurrentTab = 0;
                        mRadioButtonRight.setSelected(false);
                        break;
                    case R.id.my_doctor_radio_right:
                        mCurrentTab = 1;
                        mRadioButtonLeft.setSelected(false);
                        break;
                    default:
                        break;
                }

                mRadioGroup.findViewWithTag(mCurrentTab).setSelected(true);
                mViewPager.setCurrentItem(mCurrentTab);
            }
        });
    }

    public void refreshFavList() {
        // Any exception from the cast or from refreshList is dropped, so the caller gets no signal
        // that the refresh did not run.
        try {
            FavoritesFragment f = (FavoritesFragment) mFragments[TAG_FAVORITES];
            f.refreshList();
        } catch (Exception e) {
        }
    }

    public CustomerFragment getCustomerFragment() {
        // Returns null when slot 1 holds something other than a CustomerFragment.
        return (mFragments[TAG_CUSTOMER] instanceof CustomerFragment) ? (CustomerFragment) mFragments[TAG_CUSTOMER] : null;
    }

    private void showOnlineDialog() {
        new CustomDialog(getActivity()).setMessage(getString(R.string.recent_online_message))
                .setPositiveButtonColor(getResources().getColor(R.color.black))
                .setPositiveButton(R.string.recent_online_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the positive button requests the online switch. Cancel just closes
                        // the dialog.
                        switchOnline(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * The progress dialog appears in onStart and is closed in onFinish, and only if it is still
     * showing.
     */
    private void switchOnline(final boolean isOnline) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        new AccountTask().switchOnline(getActivity(), UserManager.getInstance().getDoctorId(), isOnline, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.main_switch_online_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // Records the new status locally before opening the phone list, so the next tap
                // passes the online check without the dialog.
                UserManager.getInstance().updateOnlineStatus(isOnline);
                ToastUtil.showToast(getActivity(), R.string.main_online_success);
                startActivity(new Intent(getActivity(), PhoneListActivity.class));
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // Shows the message carried in the failure bean, and the user stays on this
                // screen.
                ToastUtil.showToast(getActivity(), bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
