/*
 * Gets the device location and then pages through nearby hospitals, 20 at a time, in a
 * pull-to-refresh list. initViewData shows the loading view and starts location updates. The first
 * fix is stored in mLocation, triggers page 0 and stops the listener, so every later request
 * (pull-down, pull-up, retry) reuses that one fix. mPageNum is shared state: it is reset to 0 on
 * refresh, increased for the next page and stepped back on failure. Picking a hospital saves its
 * id and name, clears the saved department and opens ChoseDepartmentActivity for it.
 */
package com.lorriza.lorriza.ui.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.utils.LocationUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.chose_gps_hospital)
public class ChoseGPSHospitalActivity extends BaseTopBarActivity {

	public static int MODE_GPS = 0X01;

	@ViewMapping(id = R.id.list_view)
	private PullToRefreshListView mPullRefreshListView;

	private List<Hospital> mHospitals = new ArrayList<>();
	private ChoseGPSHospitalAdapter mAdapter;

	private int mPageNum;
	/**
	 * Stays null until the first fix arrives, and the retry and refresh handlers read it without a
	 * check, so they depend on that fix having been received.
	 */
	private BDLocation mLocation;
	private LoadingHelper mLoadingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewMappingUtil.mapView(this, this, 2);
		initTopbar();
		initLoadingHelper();
		setupViewActions();
		initViewData();
	}

	@Override
	protected void initTopbar() {
		mToolbar.setTitle(getString(R.string.chosegps_title));
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void initLoadingHelper() {
		mLoadingHelper = new LoadingHelper(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A retry restarts from the first page, so onSuccess replaces the list instead of
				// appending to it.
				mPageNum = 0;
				getGPSHospital(mLocation.getLongitude(), mLocation.getLatitude());

			}
		});
		mLoadingHelper.onCreateView(LayoutInflater.from(this), mPullRefreshListView);
	}

	private void setupViewActions() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPageNum = 0;
				getGPSHospital(mLocation.getLongitude(), mLocation.getLatitude());
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is increased before the request, and onFailure undoes that: if page 2
				// fails, mPageNum goes back to 1 and the next pull-up asks for page 2 again.
				mPageNum++;
				getGPSHospital(mLocation.getLongitude(), mLocation.getLatitude());
			}
		});
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Subtracts the ListView's header count to map the tapped row to a list
						// index: with one header, position 1 becomes index 0, and a tap on the
						// header gives a negative value that is ignored.
						position = position - mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
						if (position >= 0) {
							Hospital hospital = mHospitals.get(position);
							SharedPreferencesManager.getInstance(ChoseGPSHospitalActivity.this)
									.setHospitalId(hospital.getId());
							SharedPreferencesManager.getInstance(ChoseGPSHospitalActivity.this)
									.setHospitalName(hospital.getName());
							// The department is cleared so that a department saved for an earlier
							// hospital does not stay paired with the new one.
							SharedPreferencesManager.getInstance(ChoseGPSHospitalActivity.this)
									.setDepartmentId("");
							SharedPreferencesManager.getInstance(ChoseGPSHospitalActivity.this)
									.setDepartmentName("");
							startActivity(ChoseDepartmentActivity.getStartIntent(
									ChoseGPSHospitalActivity.this, hospital.getId()));
							collapseSoftInputMethod();
						}
					}
				});
	}

	private void initViewData() {
		mAdapter = new ChoseGPSHospitalAdapter(this, mHospitals);
		mPullRefreshListView.setAdapter(mAdapter);

		mLoadingHelper.showLoadingView();
		// Location updates are stopped in the listener after the first fix and again in onDestroy.
		LocationUtil.getInstance(this).start(mBDLocationListener);
	}

	// Loads nearby hospitals once the first location fix arrives, then stops locating
	private BDLocationListener mBDLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LocationUtil.getInstance(ChoseGPSHospitalActivity.this).showLog(
                    location);
            mLocation = location;
            // The fix is stored before the request so that later refresh and retry calls can reuse
            // its coordinates.
            getGPSHospital(mLocation.getLongitude(),
                    mLocation.getLatitude());
            // Stopping here means later fixes never reload the list.
            LocationUtil.getInstance(ChoseGPSHospitalActivity.this).stop(
                    mBDLocationListener);
        }
    };

	protected void getGPSHospital(double lon, double lat) {
		// A fresh first page turns pull-up back on, because an earlier short page may have limited
		// the list to pull-from-start.
		if (mPageNum == 0) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		InfoTask.getGPSHospital(this, lon, lat, mPageNum,
				20,
				new AsyncTaskListener<List<Hospital>>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(List<Hospital> bean) {
						mLoadingHelper.showContentView();
						// The list is cleared only for page 0, so a refresh replaces the rows
						// while later pages append.
						if (mPageNum == 0) {
							mHospitals.clear();
						}
						mHospitals.addAll(bean);
						mAdapter.notifyDataSetChanged();

						// A page with fewer than 20 items means there are no more pages, so
						// pull-up is turned off. For example, with 35 hospitals page 0 returns 20
						// and page 1 returns 15, which switches the list to PULL_FROM_START. An
						// exact 20 keeps both modes until a following page comes back short or
						// empty.
						if (bean.size() == 0
								|| bean.size() < 20) {
							mPullRefreshListView.onRefreshComplete();
							mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}
					}

					@Override
					public void onFailure(FailureBean bean) {
						if (mPageNum > 0) {
							mPageNum--;
						}
						// The retry view replaces the list only when nothing has loaded yet;
						// otherwise the rows already shown stay and only the toast appears.
						if (mHospitals == null || mHospitals.size() == 0) {
							mLoadingHelper.showRetryView(ChoseGPSHospitalActivity.this, bean.getCode());
						}
						ToastUtil.showToast(ChoseGPSHospitalActivity.this,
								bean.getMsg());
					}

					@Override
					public void onFinish() {
						// Ends the refresh indicator after every request, whether it succeeded or
						// failed.
						mPullRefreshListView.onRefreshComplete();
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	@Override
	public void onDestroy() {
		// Stops location updates here too, for the case where no fix arrived and the listener
		// never stopped itself.
		LocationUtil.getInstance(this).stop(mBDLocationListener);
		super.onDestroy();
	}
}
