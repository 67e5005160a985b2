/*
 * Shows the user's saved doctors for one category, sorted by the first letter of each pinyin name,
 * with a letter side bar for jumping through the list. onCreate reads the category, sets the
 * title, wires up the list, pull-to-refresh and side bar, then calls getAllFavorites. Retry taps,
 * pulls and refresh events rerun that same fetch. A successful fetch refills mFavoriteList in
 * place, gives each entry a sort letter, queues a side-bar rebuild and sorts the list; onFinish
 * then stops the spinner and redraws the adapter.
 */
package com.lorriza.docchat.c.ui.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.index.FavoritesAdapter;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritesActivity extends BaseTopActivity {

    /**
     * These values match the case labels in setTopTitle and are what callers pass as the type
     * extra.
     */
    public static String SHOP_TYPE="shop";
    public static String LORRIZA_TYPE="lorriza";
    public static String BANKING_TYPE="banking";
    public static String PERSONAL_TYPE="personal";

    @Bind(R.id.list_view)
    ListView mListView;

    @Bind(R.id.content_layout)
    View mContentLayout;

    @Bind(R.id.mswiper_layout)
    SwipeRefreshLayout mSwiperLayout;

    @Bind(R.id.sidrbar)
    SideBar mSideBar;
    /**
     * Holds the distinct, ordered sort letters for the side bar; quchong fills it only after a
     * successful fetch.
     */
    String []   letter;

    private LoadingHelper mLoadingHelper;
    private FavoritesAdapter mAdapter;
    private List<User> mFavoriteList = new ArrayList<>();

    /**
     * Index into mFavoriteList of the last tapped row once header rows are subtracted; it stays -1
     * until a row is tapped.
     */
    private int mClickedPosition = -1;
    private String type;

    /**
     * The type must be non-null, because setTopTitle switches on it and a switch on a null String
     * throws NullPointerException.
     */
    public static Intent getStartIntent(Context context,String type) {
        Intent intent = new Intent(context, FavoritesActivity.class);
        intent.putExtra("type",type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites);

        mAdapter = new FavoritesAdapter(mActivity, mFavoriteList);
        // An unknown type leaves the title unchanged but is still sent to the server as the
        // category.
        type = getIntent().getStringExtra("type");
        setTopTitle();
        initLoadingHelper();
        initViewData();
        setupViewActions();

        // The adapter and loading helper must exist before this first fetch, since its callbacks
        // use both.
        mLoadingHelper.showLoadingView();
        getAllFavorites();
    }

    private void setTopTitle(){
         switch (type){
             case "shop":
                 setTitleText("商户");
                 break;
             case "lorriza":
                 setTitleText("医疗");
                 break;
             case "banking":
                 setTitleText("金融");
                 break;
             case "personal":
                 setTitleText("个人");
                 break;
         }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViewData() {
        mSwiperLayout.setColorSchemeResources(R.color.vip_has_get);
        mListView.setAdapter(mAdapter);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                getAllFavorites();
            }
        });

        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mContentLayout);
    }

    private void setupViewActions() {
        mSwiperLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllFavorites();
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no row has that letter, so the list stays where it is.
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows count in the click position, so subtracting them turns it into an
                // index into mFavoriteList. A tap on a header gives a negative value and is
                // ignored.
                position = position - mListView.getHeaderViewsCount();
                if (position >= 0) {
                    mClickedPosition = position;
                        startActivity(DoctorInfoActivity.getStartIntent(mActivity, mFavoriteList .get
                                (mClickedPosition).getId()));
                }
            }
        });
    }

    private void getAllFavorites() {
        new AccountTask().getFavoriteDocs(mActivity, type,new AsyncTaskListener<List<User>>() {
            @Override
            public void onSuccess(List<User> bean) {
                mFavoriteList.clear();
                mFavoriteList.addAll(bean);
                // The side-bar rebuild needs only the sort letters set here and sorts its own
                // array, so it can be queued before the list is sorted.
                setSortFirstLetter();
                handler.sendEmptyMessage(0);
                // Collections.sort is stable, so favorites that share a letter keep the order the
                // server sent them in.
                Collections.sort(mFavoriteList,new PinyinComparator());

                // An empty result shows the empty-favorites image and text through the retry view
                // instead of a blank list.
                if (mFavoriteList.size() == 0) {
                    mLoadingHelper.showRetryView(mActivity, getString(R.string.favorites_empty), R.drawable
                        .favorites_non);
                } else {
                    mLoadingHelper.showContentView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity, bean.getMsg());
                super.onFailure(bean);
                // A failed refresh keeps any list already shown; the error view appears only when
                // nothing has loaded yet.
                if (mFavoriteList.size() == 0) {
                    mLoadingHelper.showRetryView(mActivity, bean.getCode());
                }
            }

            @Override
            public void onFinish() {
                mSwiperLayout.setRefreshing(false);
                try {
                    mAdapter.notifyDataSetChanged();
                }catch (Exception e){}

            }
        });
    }

    /**
     * Gives each favorite a one-character sort letter from its pinyin name. For example, "zhang"
     * gives "Z", while "3d", a null name or an empty name gives "#".
     */
    private void setSortFirstLetter() {
        for (int i = 0; i < mFavoriteList.size(); i++) {
            if (TextUtils.isEmpty(mFavoriteList.get(i).getPinyinName())) {
                mFavoriteList.get(i).setSortLetter("#");
            } else {
                String sortString = mFavoriteList.get(i).getPinyinName().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    mFavoriteList.get(i).setSortLetter(sortString);
                } else {
                    mFavoriteList.get(i).setSortLetter("#");
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The check avoids registering twice when onStart runs again after the screen was stopped,
        // because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only here keeps the screen subscribed while it is in the background. A
        // refresh event sent from another screen therefore still refetches the list.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onRefresh(EventB event) {
        if (event != null) {
            // Only type 1 with the refresh flag set triggers a refetch; every other type is
            // ignored.
            switch (event.getType()) {
                case 1:
                    if (event .isRefreshList()) {
                        getAllFavorites();
                    }
                    break;
            }
        }
    }

    /**
     * 首字符去重
     */
    public void quchong(){
        // For example, favorites with letters A, Z, # and A give the set {A, Z, #}. HashSet order
        // is unspecified, so the array is then sorted as A, Z, #.
        List<String>   list = new ArrayList<>();
        int i;
        for (i = 0;i<mFavoriteList.size();i++){
            list.add(mFavoriteList.get(i).getSortLetter());
        }
        Set<String> mset = new HashSet<>();
        mset.addAll(list);
        letter = new String[mset.size()];
        Iterator<String>  iterator = mset.iterator();
        for (i = 0;i<mset.size();i++){
            letter[i] = iterator.next();
        }
        Arrays.sort(letter, new PinyinComparatorSideBar());



    }

    private void setSidBar(){
        quchong();
        // The constructor replaces the letters every SideBar draws; the bar on screen then redraws.
        new SideBar(mActivity,letter);
        mSideBar.invalidate();

    }

    /**
     * This handler is created while the activity is constructed, so handleMessage runs on the main
     * thread. Any message, whatever its content, rebuilds the side bar.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            setSidBar();
            super.handleMessage(msg);
        }
    };

    class PinyinComparator implements Comparator<User> {

        /**
         * "@" sorts before everything and "#" after everything; other letters compare by
         * character, so "A" against "C" gives -2. setSortFirstLetter produces only A–Z or "#".
         */
        public int compare(User o1, User o2) {
            //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
            if (o1.getSortLetter().equals(o2.getSortLetter())) {
                return 0;
            } else if (o1.getSortLetter().equals("@")
                    || o2.getSortLetter().equals("#")) {
                return -1;
            } else if (o1.getSortLetter().equals("#")
                    || o2.getSortLetter().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetter().charAt(0) - o2.getSortLetter().charAt(0);
            }
        }
    }

    class PinyinComparatorSideBar implements Comparator<String> {

        /**
         * Uses the same order as PinyinComparator but has no equality check; the letters that
         * quchong passes in are already distinct.
         */
        public int compare(String o1, String o2) {
            //这里主要是用来对侧边栏的字母根据ABCDEFG...来排序
            if (o1.equals("@")
                    || o2.equals("#")) {
                return -1;
            } else if (o1.equals("#")
                    || o2.equals("@")) {
                return 1;
            } else {
                return o1.charAt(0) - o2.charAt(0);
            }
        }
    }

}
