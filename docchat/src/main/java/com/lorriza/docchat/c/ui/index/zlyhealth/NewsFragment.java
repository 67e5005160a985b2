/*
 * Shows one health news channel as a pull-to-refresh list, filled on first load from the database
 * cache for the channel name, or otherwise from the network through AccountTask.getZlyMoments with
 * the comma-joined banner ids. Each fetched page goes through setlistData, which merges it into
 * mList, stamps save times and the channel type, rebuilds mWithAdvertList with adverts, and writes
 * the page to the database on a background task. Vertical drags on the list and matching refresh
 * events drive the parent HealthTopFragment's top view through its canscroll and scrolltop flags.
 * EventBus messages open a "not interested" bar that a timer hides again after two seconds.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.BannerSub;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.HealthNews.HealthNewsBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.db.DBInstance;
import com.lorriza.docchat.c.eventbean.EventNoInterest;
import com.lorriza.docchat.c.eventbean.RefreshEvent;
import com.lorriza.docchat.c.task.AccountTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsFragment extends NewsBaseListFragment<HealthNewsBean, HealthNews> {

    /**
     * Comma-joined ids of mBanner, built in the constructor; for example, ids 3 and 7 give "3,7".
     * An empty id list leaves this empty.
     */
    private String mBannerIds = "";
    private BannerSub mBanner;
    private String mName;

    private CountDownTimer mHidenTimer;
    @Bind(R.id.rl_no_interest)
    RelativeLayout mNoInterestLayout;
    private boolean mIsFirstFragment;//是否为health的第一个子系列
    /**
     * Holds what the adapter shows: mList with adverts mixed in, plus a banner advert at index 0
     * for the first fragment. It is refilled in place with clear then addAll, because the adapter
     * keeps this same list object.
     */
    private ArrayList<HealthNewsBean> mWithAdvertList = new ArrayList<>();

    /**
     * Used when the system recreates the fragment; onCreate then restores the fields from the
     * arguments bundle.
     */
    public NewsFragment(){

    }


    public NewsFragment(BannerSub mBanner, boolean isFirstFragment) {
        super();

        this.mBanner = mBanner;
        this.mIsFirstFragment = isFirstFragment;
        Log.d("hello", "=====>NewsFragment");
        // Appends each id with a trailing comma, and the check below strips the last comma.
        for (int i = 0; i < mBanner.getIds().size(); i++) {
            mBannerIds += mBanner.getIds().get(i) + ",";
        }

        if (mBannerIds.endsWith(",")) {
            mBannerIds =  mBannerIds.substring(0, mBannerIds.length() - 1);
            mBannerIds.trim();

        }
        mName= mBanner.getName();
        // Kept as arguments, so a fragment the system rebuilds with the empty constructor gets them back.
        Bundle args = new Bundle();
        args.putSerializable("banner", mBanner);
        args.putBoolean("isFirstFragment", isFirstFragment);
        args.putString("bannerIds", mBannerIds);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBanner is null only after the empty constructor, so only then are the fields read back
        // from the arguments set by the two-argument constructor.
        if (mBanner == null) {
            mBanner = (BannerSub) getArguments().getSerializable("banner");
            mIsFirstFragment = getArguments().getBoolean("isFirstFragment");
            mBannerIds = getArguments().getString("bannerIds");
            mName = mBanner.getName();
        }
    }

    @Override
    public View inflateView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.activity_news, null);
    }

    @Override
    protected void beforeSetAdapter() {
        mAdapter = new NewsAdapter(getActivity(),  mWithAdvertList, mBanner);
        // The adapter's load-data click restarts from page 0 by turning the refresh indicator on
        // and asking the parent to show its search layout.
        mAdapter.setOnLoadDataListener(new NewsAdapter.LoadDataListener() {
            @Override
            public void onLadDataClick() {
                mPageNum = 0;
                mListView.setRefreshing(true);
                showHealthSearchLayout();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; setting the touch listener again replaces the earlier one.
        setPullToRefreshListener();

    }

    HealthTopFragment healthTopFragment;
    /**
     * Last Y of the current touch gesture; 0 means that no gesture is tracked, and ACTION_UP
     * resets it.
     */
    float y1 = 0;

    private void setPullToRefreshListener() {
        // The parent must be a HealthTopFragment, or this cast throws.
        healthTopFragment = (HealthTopFragment) getParentFragment();

        mListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Drags are handled only while the parent allows them. A move of more than
                        // 5 px down shows the search layout. A move of more than 5 px up while the
                        // parent is at scrolltop clears canscroll and calls changeTopView(true),
                        // so further moves do nothing until canscroll is set again.
                        if (y1 != 0 && healthTopFragment.canscroll) {
                            if (event.getY() - y1 > 5) {
                                showHealthSearchLayout();
                            } else if (y1 - event.getY() > 5 && healthTopFragment.scrolltop) {
                                healthTopFragment.canscroll = false;
                                healthTopFragment.changeTopView(true);
                            }
                        }
                        // y1 follows each move event, so the 5 px threshold applies per event and
                        // not to the whole drag; for example, y1 100 to a move at 106 counts, but
                        // 100 to 103 to 106 does not.
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        y1 = 0;
                        break;
                }
                // Returning false leaves the touch to the list, so scrolling and pull-to-refresh
                // still work.
                return false;
            }
        });
    }

    /**
     * Acts only when the parent is not at scrolltop. It then blocks further drags through
     * canscroll and calls changeTopView(false).
     */
    private void showHealthSearchLayout() {
        if (!healthTopFragment.scrolltop) {
            healthTopFragment.canscroll = false;
            healthTopFragment.changeTopView(false);
        }
    }


    @Override
    protected void LoadDataFromNet() {
        // The first load shows the cached rows for this channel name with no network call, and
        // only this path sets the scroll listener. It fetches page mPageNum with 20 rows only when
        // the cache is empty.
        if (mIsFirst) {
            Log.d("hello", "=====>if");
            List<HealthNewsBean> tempList = DBInstance.getInstance().queryHealthTypeDist(mBanner.getName());
            if (tempList != null && tempList.size() > 0) {
                mList.addAll(tempList);
                ArrayList<HealthNewsBean> temp = addAdvertToList(mList);
                mWithAdvertList.clear();
                mWithAdvertList.addAll(temp);
                if (mIsFirstFragment) {
                    ArrayList<HealthNewsBean> bannerList = SharedPreferencesManager.getInstance().getBannerAdvertList();
                    if (bannerList != null && bannerList.size() > 0) {
                        mWithAdvertList.add(0, bannerList.get(0));
                    }
                }

                mListView.setOnScrollListener(scrollListener);
                mAdapter.notifyDataSetChanged();
            } else {
                new AccountTask().getZlyMoments(getActivity(), mBannerIds, mPageNum, 20, listener);
            }
        } else {
            Log.d("hello", "=====>else");
            // Later loads ask for 5 rows on page 0 and 20 rows on any other page.
            new AccountTask().getZlyMoments(getActivity(), mBannerIds, mPageNum, mPageNum == 0 ? 5 : 20, listener);
        }
    }

    @Override
    protected void setlistData(ArrayList<HealthNewsBean> bean) {
        super.setlistData(bean);
        // An empty page changes nothing in this override.
        if (bean.size() > 0) {
            boolean isLoadMore;
            if (mPageNum == 0) {
                isLoadMore = false;
                // A page-0 result of fewer than 20 rows moves the mLashSee marker: the flag is
                // cleared on every row already in mList and set on the last row of the new batch.
                if (bean.size() < 20) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).ismLashSee()) {
                            mList.get(i).setmLashSee(false);
                        }
                    }
                    bean.get(bean.size() - 1).setmLashSee(true);
                }

                // A head row with top status 1 is removed from the list and from the database for
                // this channel before the new page is put at the front.
                if (mList != null && mList.size() > 0 && mList.get(0).getTopStatus() == 1) {
                    mList.remove(0);
                    DBInstance.getInstance().deleteHealthTopStatus(mBanner.getName());
                }
                mList.addAll(0, bean);
            } else {
                isLoadMore = true;
                mList.addAll(bean);
            }

            // Save times are anchored on the database's first row for this channel, or on the
            // current time if there is none. On a refresh with anchor 1000 the rows get 2000,
            // 1990, 1980 and so on; past 100 rows they reach and then drop below the anchor. On a
            // load-more they get 990, 980 and so on.
            HealthNewsBean mFristNew = DBInstance.getInstance().getFristHealthTypeDist(mBanner.getName(), isLoadMore);
            long now;
            if (mFristNew != null) {
                now = mFristNew.getLocalSaveTime();
            } else {
                now = System.currentTimeMillis();
            }
            for (int i = 0; i < bean.size(); i++) {
                bean.get(i).setBelongType(mBanner.getName());
                if (isLoadMore) {
                    bean.get(i).setLocalSaveTime(now - (i + 1) * 10);
                } else {
                    bean.get(i).setLocalSaveTime(now + (100 - i) * 10);
                }
            }

            ArrayList<HealthNewsBean> temp = addAdvertToList(mList);
            mWithAdvertList.clear();
            mWithAdvertList.addAll(temp);

            // Only the first fragment puts the first saved banner advert at the top of the shown
            // list.
            if (mIsFirstFragment) {
                ArrayList<HealthNewsBean> bannerList = SharedPreferencesManager.getInstance().getBannerAdvertList();
                if (bannerList != null && bannerList.size() > 0) {
                    mWithAdvertList.add(0, bannerList.get(0));
                }
            }

            // Only the new page is written, after its type and save times have been set above.
            new MyAsyncTaskDao().execute(bean);
        }
    }
    /**
     * Writes the given list to the database off the main thread. An exception from the write is
     * caught there and does not reach the UI.
     */
    class MyAsyncTaskDao extends AsyncTask<List<HealthNewsBean>, Void, Void> {

        @Override
        protected Void doInBackground(List<HealthNewsBean>... params) {
            if (params[0] != null) {
                try {
                    Log.d("DBInstance", "DBInstance.getInstance().addAllHealthNews");
                    DBInstance.getInstance().addAllHealthNews(params[0]);

                } catch (Exception e) {

                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.d("DBInstance", "DBInstance==onPostExecute");
            super.onPostExecute(aVoid);
        }
    }

    @Override
    protected String retryViewInfo() {
        return "暂无数据";
    }

    @Override
    protected boolean needLoadingHelper() {
        return false;
    }


    /**
     * Any running timer is cancelled first, so only the latest one hides the bar. time is in
     * seconds, so 2 gives a 2000 ms timer that calls subAnimation when it finishes.
     */
    private void startCountDownTime(long time) {
        if (mHidenTimer != null) {
            mHidenTimer.cancel();
        }
        mHidenTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                subAnimation();
            }
        };
        mHidenTimer.start();
    }


    public void subAnimation() {
        // The view field may already be cleared when the timer or an event fires, so it is checked
        // for null.
        if (mNoInterestLayout != null) {
            mNoInterestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each show event drops the bar open to a height of 120 px and restarts the two-second hide
     * timer.
     */
    @Subscribe
    public void onNoInterestMsg(EventNoInterest eventNoInterest) {
        if (eventNoInterest != null && eventNoInterest.isShow()) {
            animateOpen(mNoInterestLayout);
            startCountDownTime(2);
        }
    }



    @Subscribe
    public void onRefreshList(RefreshEvent refreshEvent){
        // Acts only on refresh events named for this channel: it scrolls to the top, starts the
        // refresh indicator and shows the parent's search layout.
        if(refreshEvent!=null && refreshEvent.isRefresh()&&mName.equals(refreshEvent.getName())){
            Log.d("========",refreshEvent.getName());
            mListView.getRefreshableView().setSelection(0);
            mListView.setRefreshing(true);
            showHealthSearchLayout();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground while unregistering happens only in
        // onDestroy, so registration is guarded against a duplicate.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending hide from firing after the view is gone.
        if(mHidenTimer!=null){
            mHidenTimer.cancel();
        }

    }

    private void animateOpen(View v){
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(v, 0, 120);
        animator.start();
    }

    /**
     * Animates the view's layout height in pixels from start to end. The params are reassigned on
     * each frame so the new height is applied.
     */
    private ValueAnimator createDropAnimator(final View v, int start, int end){
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator arg0) {
                int value = (int) arg0.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                v.setLayoutParams(layoutParams);

            }
        });
        return  animator;
    }


    /**
     * Adds a random advert after every fifth item. For 12 items the result is items 1–5, an
     * advert, items 6–10, an advert, then items 11–12.
     */
    private ArrayList<HealthNewsBean> addAdvertToList(List<HealthNewsBean> list){
        ArrayList<HealthNewsBean> returnList = new ArrayList<>();
        ArrayList<HealthNewsBean> advertList = SharedPreferencesManager.getInstance().getAdvertList();
        if(advertList!=null&&advertList.size()>0){
            for(int i=0;i<list.size();i++){
                returnList.add(list.get(i));
                if(i!=0&&(i+1)%5==0){
                   returnList.add(advertList.get((int)(Math.random()*advertList.size())));
                }
            }
        }else{
            // With no adverts the input list itself is returned, not a copy; the cast needs it to
            // be an ArrayList at runtime.
            returnList = (ArrayList<HealthNewsBean>)list;

        }
        return returnList;
    }
}
