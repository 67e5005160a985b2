/*
 * Shows a tabbed channel page with a row of tabs, a ViewPager of news pages and a search bar. The
 * channels come from a banner list that is read from preferences first and then refreshed from the
 * server, and the search bar is filled with hot search terms. Tab and pager listeners keep each
 * other in step through the shared mCurrentBannerPosition and mCurrentBannerName. Taps open a
 * search screen or a classify screen, and the classify screen's result selects a tab.
 * changeTopView animates the search bar's height and sets the canscroll and scrolltop flags when
 * the animation ends.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.BannerBean;
import com.lorriza.docchat.c.bean.BannerSub;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HotBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.index.TopLineClassifyActivity;
import com.lorriza.docchat.c.ui.index.TopLineSearchActivity;
import com.lorriza.docchat.c.utils.DeviceUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.utils.ViewPagerScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HealthTopFragment extends Fragment {

    /**
     * Request code for starting the classify screen; onActivityResult matches the same value, 927.
     */
    public static int REQUEST_CODE_BANNER = 927;
    private ArrayList<BannerSub> mBannerList;
    private ArrayList<String> mHotList;
    /**
     * Index of the selected channel, shared by the tab listener, the page listener and the
     * classify screen. Each listener acts only when the new index differs, so a tab selection that
     * moves the pager does not bounce back.
     */
    private int mCurrentBannerPosition = 0;
    public String mCurrentBannerName;
    @Bind(R.id.tabs)
    TabLayout mTabsLayout;
    @Bind(R.id.layout_statusBar)
    RelativeLayout mStatusBar;
    @Bind(R.id.ll_search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.search_et)
    TextView mSearchShow;
    @Bind(R.id.viewpager)
    ViewPager mViewPage;
    @Bind(R.id.ll_health_father)
    LinearLayout mHealthFatherLayout;
    private LoadingHelper mLoadingHelper;
    /**
     * Retry budget for the banner request: at most five extra attempts after failures, and only
     * while no list is shown.
     */
    private int mErrorGetTimes = 5;
    /**
     * These two flags are set only in the animation callbacks of changeTopView.
     */
    public boolean canscroll = true;
    protected boolean scrolltop = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_health_top_fragment, null);
        ButterKnife.bind(this, rootView);
        DeviceUtil.setStatusBar(getActivity(), mStatusBar);
        DeviceUtil.setStatusBarColor(getActivity(), mStatusBar);
        // Hot terms are requested separately; the search text stays unchanged until that request
        // succeeds.
        getHotSearch();

        // A cached list lets the tabs appear at once. With no cached list, a loading view covers
        // mHealthFatherLayout until the request below returns.
        mBannerList = SharedPreferencesManager.getInstance().getBannerList();
        if (mBannerList != null && mBannerList.size() > 0) {
            initViewBanner(mBannerList);
            setViewPage(mBannerList);
        } else {
            initLoadingHelper();
        }

        // Called in both cases. On success the new list is always saved to preferences, but it
        // rebuilds the UI only when nothing was shown, so a refreshed list appears the next time
        // the view is created.
        getBanner();
        return rootView;
    }

    private void initLoadingHelper() {
        // A tap on this view shows the spinner again and repeats the request, whatever the value
        // of mErrorGetTimes.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                getBanner();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mHealthFatherLayout);
    }

    private void initViewBanner(List<BannerSub> list) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                BannerSub bannerSub = list.get(i);

                String name = bannerSub.getName();
                mTabsLayout.addTab(mTabsLayout.newTab().setText(name));
            }
            // With more than three channels a blank trailing tab is added, so there is one more
            // tab than list entries; onTabSelected ignores that extra position.
            if (list.size() > 3) {
                mTabsLayout.addTab(mTabsLayout.newTab().setText("    "));
            }
            // reflex runs after layout and narrows each tab to the width of its text.
            reflex(mTabsLayout);
            // Keeps the saved index valid when the list has shrunk: for example, index 5 with a
            // 4-item list falls back to 0.
            if (mCurrentBannerPosition >= list.size()) {
                mCurrentBannerPosition = 0;
            }
            mTabsLayout.getTabAt(mCurrentBannerPosition).select();
            mCurrentBannerName = list.get(mCurrentBannerPosition).getName();
            mTabsLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() < mBannerList.size() && mCurrentBannerPosition != tab.getPosition()) {
                        mCurrentBannerPosition = tab.getPosition();
                        mViewPage.setCurrentItem(tab.getPosition());
                        mCurrentBannerName = mBannerList.get(tab.getPosition()).getName();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

    }

    private void setViewPage(ArrayList<BannerSub> list) {
        // Pages come from the same list as the tabs, so tab i and page i name the same channel;
        // only the blank padding tab has no page.
        mViewPage.setAdapter(new HealthTopFragmentPagerAdapter(getChildFragmentManager(), list));
        mViewPage.setCurrentItem(mCurrentBannerPosition);
        ViewPagerScroller mPagerScroller = new ViewPagerScroller(getActivity());
        mPagerScroller.initViewPagerScroll(mViewPage);
        mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mCurrentBannerPosition != position) {
                    mCurrentBannerPosition = position;
                    // Page positions stay below the list size, so this never selects the blank
                    // padding tab.
                    mTabsLayout.getTabAt(position).select();
                    mCurrentBannerName = mBannerList.get(position).getName();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.iv_more_classify, R.id.top_title_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_title_layout:
                UmengHelper.onEvent(getActivity(), "e_001");
                // mHotList is still null until the hot search request succeeds.
                startActivity(TopLineSearchActivity.getStartIntent(getActivity(), mHotList));
                break;
            case R.id.iv_more_classify:
                Intent intent = new Intent();
                intent.setClass(getActivity(), TopLineClassifyActivity.class);
                // The classify screen gets the current index and the whole list, and it can send
                // an index back under the same "current_banner" key.
                intent.putExtra("current_banner",mCurrentBannerPosition);
                intent.putExtra("banner_list",mBannerList);
                startActivityForResult(intent, REQUEST_CODE_BANNER);
                getActivity().overridePendingTransition(R.anim.activity_classify_in,R.anim.none);
                break;

            default:
                break;
        }
    }

    /**
     * 获取头条频道banner
     */
    private void getBanner() {
        new AccountTask().getZlyBanner(getActivity(), new AsyncTaskListener<BannerBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(BannerBean bannerBean) {
                // A null body is ignored, which leaves any loading view in place.
                if (bannerBean != null) {
                    if (mBannerList == null || mBannerList.size() < 1) {
                        mBannerList = bannerBean.getBanner();
                        initViewBanner(mBannerList);
                        setViewPage(mBannerList);
                    }
                    SharedPreferencesManager.getInstance().setBannerList(bannerBean.getBanner());
                    if (mLoadingHelper != null) {
                        mLoadingHelper.showContentView();
                    }
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                super.onFailure(failureBean);
                if (mErrorGetTimes > 0) {
                    // Retries stop once a list exists or after five retries. For example, six
                    // failures in a row with no cache make six requests in total, and after that
                    // no further request is made.
                    if (mBannerList == null || mBannerList.size() < 1) {
                        mErrorGetTimes--;
                        getBanner();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取联想搜索
     */
    private void getHotSearch() {
        new AccountTask().getZlyHotSearch(getActivity(), new AsyncTaskListener<HotBean>() {
            @Override
            public void onSuccess(HotBean hotBean) {
                if (hotBean != null) {
                    mHotList = hotBean.getHot();
                    initViewSearch(mHotList);
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                super.onFailure(failureBean);
            }
        });
    }

    private void initViewSearch(List<String> list) {
        // Joins at most the first three terms with " | ": for example, ["a","b","c","d"] gives "a
        // | b | c". An empty list leaves the text unchanged.
        if (list.size() > 0) {
            if (list.size() < 2) {
                mSearchShow.setText(list.get(0));
            } else if (list.size() < 3) {
                mSearchShow.setText(list.get(0) + " | " + list.get(1));
            } else {
                mSearchShow.setText(list.get(0) + " | " + list.get(1) + " | " + list.get(2));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 927:
                if(data != null) {
                    // Selecting the tab fires onTabSelected, which moves the pager and updates the
                    // name; if the extra is missing, the first tab is selected.
                    mTabsLayout.getTabAt(data.getIntExtra("current_banner",0)).select();
                }
                break;
            default:
                break;
        }
    }

    public void changeTopView(boolean isUpsrcoll) {
        // An upward scroll collapses the search bar from 120 px to 0, and otherwise it expands
        // from 0 to 120 px, each over 500 ms. Both end callbacks set canscroll to true, and
        // scrolltop becomes false only when the bar collapses.
        if (isUpsrcoll) {
            mTabsLayout.setBackgroundColor(getResources().getColor(R.color.white));
            ValueAnimator valueAnimator = createDropAnimator(mSearchLayout, 0, 120, true, new call() {
                @Override
                public void call() {
                    canscroll = true;
                    scrolltop = false;
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        } else {
            mTabsLayout.setBackgroundColor(getResources().getColor(R.color.back_fa));
            ValueAnimator valueAnimator = createDropAnimator(mSearchLayout, 0, 120, false, new call() {
                @Override
                public void call() {
                    scrolltop = true;
                    canscroll = true;
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
        }
    }

    private ValueAnimator createDropAnimator(final View v, final int start, final int end, final boolean reverse, final call call) {
        // The animated value is applied to v as its layout height in pixels.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                // Reversing mirrors the value: with start 0 and end 120, animated values 0, 60 and
                // 120 become heights 120, 60 and 0.
                if (reverse) {
                    value = end - value;
                }
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);

                // 动画结束时回调：收起时高度回到start，展开时高度到达end
                if (reverse) {
                    // The callback fires when the height reaches start in reverse or end
                    // otherwise; with these bounds, that is the animator's final frame.
                    if (value == start && call != null) call.call();
                } else {
                    if (value == end && call != null) call.call();
                }

            }
        });
        return animator;
    }

    /**
     * One-method callback run when a drop animation finishes.
     */
    public interface call {
        void call();
    }

    /**
     * 反射方法 修改tablayout的字长
     *
     * @param tabLayout
     */
    public void reflex(final TabLayout tabLayout) {
        // Posted so that it runs after the tabs are laid out and their text widths are known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads TabLayout's private tab strip, and each tab's text view, by field
                    // name. If a name does not exist, the exception is printed and the tabs keep
                    // their default size.
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    int dp10 = ToolUtils.dp2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab is exactly as wide as its text, and 10 dp
                        // margins on each side give the spacing.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // An unmeasured text view is measured with unspecified specs (0),
                            // which gives its natural text width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;


                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
