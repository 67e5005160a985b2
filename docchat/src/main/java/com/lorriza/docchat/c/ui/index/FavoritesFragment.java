/*
 * Shows the user's favorite doctors in a list sorted by the first pinyin letter of each name, with
 * a side bar to jump to a letter, pull-to-refresh and a loading/empty/retry overlay from
 * LoadingHelper. getAllFavorites is the single reload path: creation, resume with the global
 * refresh flag, swipe, retry clicks, refreshList and EventBus events all call it. Its callback
 * refills mFavoriteList in place, assigns each user's sort letter, sorts, and then picks the
 * content or retry view. Because the adapter holds that same list, every change must be made on it
 * followed by notifyDataSetChanged.
 */
package com.lorriza.docchat.c.ui.index;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.eventmsg.RemarksMsg;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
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

public class FavoritesFragment extends Fragment {

	@Bind(R.id.list_view)
	ListView mListView;
	@Bind(R.id.mswiper_layout)
	SwipeRefreshLayout mSwiperLayout;
	@Bind(R.id.content_layout)
	View mContentLayout;
	@Bind(R.id.sidrbar)
	SideBar mSideBar;
    @Bind(R.id.top_title)
    TextView mTopTitleTv;
    @Bind(R.id.top_left)
    TextView mTopLeftTv;
    @Bind(R.id.top_right)
    TextView mTopRightTv;
    @Bind(R.id.search_et)
    TextView mSearchNumTv;

	private FavoritesAdapter mAdapter;
	/**
	 * The same instance is passed to FavoritesAdapter in onCreateView, so it is cleared and
	 * refilled rather than reassigned; a new list would not reach the adapter.
	 */
	private List<User> mFavoriteList = new ArrayList<User>();
	/**
	 * Stays -1 until a row is tapped; then it holds the index into mFavoriteList of the doctor
	 * opened.
	 */
	private int mClickedPosition = -1;
	private LoadingHelper mLoadingHelper;
	/**
	 * Filled by quchong with the distinct sort letters in side-bar order.
	 */
	String[] letter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.favorites, container, false);
		// Binding must come first, since every following line uses the bound view fields.
		ButterKnife.bind(this, rootView);
        mTopTitleTv.setText(getString(R.string.main_favorite));
        mTopLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.phone_directory),
                null);
        mTopRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.fav_dial_btn),
                null);
		// The adapter is created before initViewData attaches it to the list view and before the
		// first fetch can notify it.
		mAdapter = new FavoritesAdapter(getActivity(), mFavoriteList);
		initLoadingHelper();
		initViewData();
		setupViewActions();
		// The loading overlay is shown until the fetch callbacks switch to content or retry.
		mLoadingHelper.showLoadingView();
		getAllFavorites();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is static in MyApplication and is cleared after one reload, so later resumes do
		// not fetch again until it is set anew.
		if (MyApplication.favouriteNeedRefresh) {
			getAllFavorites();
			MyApplication.favouriteNeedRefresh = false;
		}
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

		mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()),
				mContentLayout);

	}

	private void setupViewActions() {

		mSwiperLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						getAllFavorites();
					}
				});
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used; -1 means no row starts
				// that section, so the list is left where it is.
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					mListView.setSelection(position );
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions count header views; with one header, a tap at position 3 maps to
				// mFavoriteList index 2, and a tap on the header gives a negative index and is
				// ignored.
				int mTruePosition = position - mListView.getHeaderViewsCount();
				if (mTruePosition >= 0) {
					mClickedPosition = mTruePosition;
					startActivity(DoctorInfoActivity
							.getStartIntent(getActivity(),
									mFavoriteList.get(mClickedPosition).getId()));
				}
			}
		});

	}

	private void getAllFavorites() {
		new AccountTask().getFavoriteDocs(getActivity(), UserManager
				.getInstance().getUserId(), new AsyncTaskListener<List<User>>() {
			@Override
			public void onSuccess(List<User> bean) {
				// A reply that arrives after the user has left finds no activity to show it in.
				if (!isAdded()) {
					return;
				}
				mFavoriteList.clear();
				mFavoriteList.addAll(bean);
				// Sort letters are assigned before sorting because PinyinComparator compares only
				// those letters.
				setSortFirstLetter();
				Collections.sort(mFavoriteList, new PinyinComparator());
				// An empty favorites result uses the retry view as an empty-state screen with its
				// own message and image.
				if (mFavoriteList.size() == 0) {
					mLoadingHelper.showRetryView(getActivity(), getString(R.string.favorites_empty),R.drawable.favorites_non);
				} else {
					mLoadingHelper.showContentView();
				}
			}

			@Override
			public void onFailure(FailureBean bean) {
				ToastUtil.showToast(getActivity(), bean.getMsg());
				super.onFailure(bean);
				// On failure, rows already shown stay visible; the retry view appears only when
				// there is nothing to show.
				if (mFavoriteList.size() == 0) {
					mLoadingHelper.showRetryView(getActivity(), bean.getCode());
				}
			}

			@Override
			public void onFinish() {
				// Stops the swipe spinner and redraws rows from mFavoriteList; an exception from
				// the notify call is swallowed.
				mSwiperLayout.setRefreshing(false);
				try {
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
                }

			}
		});

	}
	private void setSortFirstLetter(){
		// For a pinyin name "zhang" the letter is "Z"; for "3li" the first character fails [A-Z]
		// and becomes "#", as does an empty or null pinyin name.
		for (int i = 0; i < mFavoriteList.size(); i++) {
			if (TextUtils.isEmpty(mFavoriteList.get(i).getPinyinName())) {
				mFavoriteList.get(i).setSortLetter("#");
			} else {
				String mDealSortLetter = mFavoriteList.get(i).getPinyinName()
						.substring(0, 1).toUpperCase();
				if (mDealSortLetter.matches("[A-Z]")) {
					mFavoriteList.get(i).setSortLetter(mDealSortLetter);
				} else {
					mFavoriteList.get(i).setSortLetter("#");
				}
			}
		}

	}

	public void refreshList() {
		getAllFavorites();
	}
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to the foreground, so the check avoids a second
		// registration; unregistering only in onDestroy keeps events arriving while the fragment
		// is stopped.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	@Subscribe
	public void onRefresh(EventB eventB){
		if(eventB!=null){
			// Only type 1 events carrying the refresh flag trigger a reload; any other type is
			// ignored.
			switch(eventB.getType()){
			case 1:
				if(eventB.isRefreshList()){
					getAllFavorites();
				}
				break;
			}
		}
	}
	@Subscribe
	public  void onRemarksMsg(RemarksMsg event){
		// Updates the display name of the first user whose id equals the event's docId, then
		// returns; with no match nothing changes.
		if (event != null && mFavoriteList != null&&mFavoriteList.size()!=0 &&mAdapter!=null) {
			for (int i=0;i<mFavoriteList.size();i++){
				if(mFavoriteList.get(i)!=null&&mFavoriteList.get(i).getId()!=null&&mFavoriteList.get(i).getId().equals(event.docId)){
					mFavoriteList.get(i).setName(event.RemarkName);
					mAdapter.notifyDataSetChanged();
					return;
				}
			}

		}
	}
	// "@" sorts first, "#" sorts last, letters in between
	class PinyinComparator implements Comparator<User> {

		/**
		 * Equal letters compare as 0, and Collections.sort is stable, so users sharing a letter
		 * keep their server order. Otherwise, for "B" against "D" the result is 66 - 68 = -2, so B
		 * comes first.
		 */
		public int compare(User o1, User o2) {
			if (o1.getSortLetter().equals(o2.getSortLetter())) {
				return 0;
			} else if (o1.getSortLetter().equals("@") || o2.getSortLetter().equals("#")) {
				return -1;
			} else if (o1.getSortLetter().equals("#") ||o2.getSortLetter().equals("@")) {
				return 1;
			} else {
				return o1.getSortLetter().charAt(0)-o2.getSortLetter().charAt(0);
			}
		}

	}
	// Collects the distinct sort letters of the list into letter, sorted
	public void quchong(){
		List<String> letterList=new ArrayList<String>();
		for(int i=0;i<mFavoriteList.size();i++){
			letterList.add(mFavoriteList.get(i).getSortLetter());		
		}
		// The HashSet drops repeated letters but has no defined order, which is why the array is
		// sorted afterwards.
		Set<String> set = new HashSet<String>();
		set.addAll(letterList);
		letter=new String[set.size()];
		Iterator<String> iterator = set.iterator();
		for (int i = 0; i < set.size(); i++) {
			letter[i]=iterator.next();
		}
		Arrays.sort(letter, new PinyinComparatorSideBar());

	}

	class PinyinComparatorSideBar implements Comparator<String> {

		/**
		 * There is no equality branch; inputs come from a set, so the same letter is never
		 * compared with itself. "@" before "K" gives -1; "K" before "#" also gives -1.
		 */
		public int compare(String a, String b) {
			if (a.equals("@") || b.equals("#")) {
				return -1;
			} else if (a.equals("#") || b.equals("@")) {
				return 1;
			} else {
				return a.charAt(0)-b.charAt(0);
			}
		}

	}

	/**
	 * Recomputes the letter array, then builds a new SideBar from it and stores that in mSideBar.
	 */
	private void setSidBar() {
		quchong();
		mSideBar.invalidate();
		mSideBar=new SideBar(getActivity(), letter);
	}
	/**
	 * Every message sent here runs setSidBar; the message's content is ignored.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			setSidBar();
			super.handleMessage(msg);
		}

	};
}
