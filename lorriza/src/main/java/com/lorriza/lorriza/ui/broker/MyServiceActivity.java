/*
 * Lists the current user's services in a pull-to-refresh list, loaded from ServiceTask in pages of
 * PAGE_SIZE. It also lets the user add, open and delete services. mPageNum follows the usual
 * paging pattern: pull-down, retry and a detail-screen return reset it to 0, and pull-up advances
 * it. The menu item opens MyServiceDropDown, and picking a type starts AddOrModifyServiceActivity,
 * whose returned service is put at the top of the list locally. Tapping a row opens
 * ServiceDoctorsActivity. A long-press asks for confirmation and then deletes the service on the
 * server before removing the row. mAddServiceLayout is the empty-state view, and loading, adding
 * and deleting all switch it on or off.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.ui.broker.service.AddOrModifyServiceActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.my_service)
public class MyServiceActivity extends BaseTopBarActivity {

    @ViewMapping(id = R.id.list_view)
    private PullToRefreshListView mPullRefreshListView;
    /**
     * mAddServiceLayout is the empty-state layout. It is visible only when the list has no
     * services.
     */
    @ViewMapping(id = R.id.add_service_layout)
    private View mAddServiceLayout;
    @ViewMapping(id = R.id.add_service)
    private ImageView mAddServiceBtn;

    /**
     * PAGE_SIZE is both the page size sent with each request and the threshold that marks a short,
     * final page.
     */
    public static final int PAGE_SIZE = 100;

    private int mPageNum;
    private MyServiceAdapter mListAdapter;
    private List<ServiceBean> mServiceBeanList = new ArrayList<>();
    /**
     * mServiceTask is one ServiceTask instance used for both loading and deleting.
     */
    private ServiceTask mServiceTask = new ServiceTask();
    private LoadingHelper mLoadingHelper;
    /**
     * mMyServiceDropDown is created on the first menu tap and reused after that.
     */
    private MyServiceDropDown mMyServiceDropDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated fields are null until this mapping runs, and everything below uses them.
        ViewMappingUtil.mapView(this, this, 2);
        initTopbar();
        initLoadingHelper();
        setViewActions();
        mListAdapter = new MyServiceAdapter(this, mServiceBeanList);
        mPullRefreshListView.setAdapter(mListAdapter);
        // Shows the loading state before the first request; onSuccess replaces it with the content
        // view.
        mLoadingHelper.showLoadingView();
        loadServices();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent's onResume and onPause calls are paired with the activity lifecycle so
        // Umeng can track sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.my_service));
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 must match the case in onOptionsItemSelected.
        MenuItem mi = menu.add(Menu.NONE, 2, 5,
                getString(R.string.my_service_add));
        MenuItemCompat.setShowAsAction(mi, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                // The drop-down is created lazily with the shared type listener, so later taps
                // reuse the same instance.
                if (mMyServiceDropDown == null) {
                    mMyServiceDropDown = new MyServiceDropDown(this, mServiceTypeSelectListener);
                }
                mMyServiceDropDown.showDropDown(mToolbar);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 0;
                loadServices();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mPullRefreshListView);
    }


    private void setViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum = 0;
                loadServices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageNum += 1;
                loadServices();
            }
        });

        mPullRefreshListView.getRefreshableView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Subtracts the header views, so taps on headers give a negative index and
                        // are ignored.
                        position -= mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
                        if (position >= 0) {
                            // REQUEST_CODE_SERVICE_DETAIL: a RESULT_OK return reloads the whole
                            // list from page 0.
                            startActivityForResult(ServiceDoctorsActivity.getStartIntent(MyServiceActivity.this,
                                    mServiceBeanList.get(position)), AppConstants.REQUEST_CODE_SERVICE_DETAIL);
                        }
                    }
                });
        mPullRefreshListView.getRefreshableView()
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // The same header offset applies here, so the index passed to
                        // showDeleteDialog points into mServiceBeanList.
                        position -= mPullRefreshListView.getRefreshableView().getHeaderViewsCount();
                        if (position >= 0) {
                            showDeleteDialog(position);
                        }
                        // Returning true consumes the long-press, so the normal item click does
                        // not also fire.
                        return true;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns change the list. A cancelled add or detail screen leaves it as it
        // is.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // REQUEST_CODE_ADD_MODIFY_SERVICE comes from the add flow. The new service is put at
            // the top without a reload, and the empty layout is hidden if this is the first
            // service.
            if (requestCode == AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE) {
                ServiceBean serviceBean = (ServiceBean) data.getSerializableExtra("service");
                // A missing service extra leaves the list unchanged.
                if (serviceBean != null) {
                    if (mServiceBeanList.size() == 0) {
                        mAddServiceLayout.setVisibility(View.GONE);
                    }
                    mServiceBeanList.add(0, serviceBean);
                    mListAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == AppConstants.REQUEST_CODE_SERVICE_DETAIL) {
                // Going back to page 0 makes loadServices replace the whole list.
                mPageNum = 0;
                loadServices();
            }
        }
    }

    /**
     * The position is captured at long-press time, and deleteService later uses that same index.
     */
    private void showDeleteDialog(final int position) {
        new CustomDialog(this)
                .setMessage(getString(R.string.my_service_delete_tips))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteService(position);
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

    private void loadServices() {
        // Page 0 turns both pull directions back on after an earlier short page limited them.
        if (mPageNum == 0) {
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        mServiceTask.getMyService(this, UserManager.getInstance().getUserId(), mPageNum, PAGE_SIZE,
                new AsyncTaskListener<List<ServiceBean>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<ServiceBean> serviceBeans) {
                        // Switching to the content view first removes the loading or retry
                        // overlay, even when the page comes back empty.
                        mLoadingHelper.showContentView();
                        if (mPageNum == 0) {
                            mServiceBeanList.clear();
                        }
                        mServiceBeanList.addAll(serviceBeans);
                        mListAdapter.notifyDataSetChanged();
                        // A page with fewer than PAGE_SIZE services ends paging. For example, 100
                        // results keep pull-up on, while 37 switch the list to pull-from-start
                        // only.
                        if (serviceBeans.size() == 0 || serviceBeans.size() < PAGE_SIZE) {
                            mPullRefreshListView.onRefreshComplete();
                            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        // The empty layout is shown here and after the last delete. It is hidden
                        // when a load returns services or a service is added.
                        if (mServiceBeanList.size() == 0) {
                            mAddServiceLayout.setVisibility(View.VISIBLE);
                        } else {
                            mAddServiceLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(FailureBean failureBean) {
                        // When a later page fails, mPageNum is rolled back so the next pull-up
                        // retries that page. If page 0 fails on an empty list, the retry view is
                        // shown; otherwise the existing rows stay and a toast explains the
                        // failure.
                        if (mPageNum > 0) {
                            mPageNum -= 1;
                            ToastUtil.showToast(MyServiceActivity.this, failureBean.getMsg());
                        } else if (mServiceBeanList.size() == 0) {
                            mLoadingHelper.showRetryView(MyServiceActivity.this, failureBean.getCode());
                        } else {
                            ToastUtil.showToast(MyServiceActivity.this, failureBean.getMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops the refresh spinner after either outcome.
                        mPullRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * Reads the service id at the time of the call, but removes the row only after the server
     * reports success, using the same captured index.
     */
    private void deleteService(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        mServiceTask.delService(this, mServiceBeanList.get(position).getId(),
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.my_service_delete_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement result) {
                        // remove(int) removes by index, so the position captured at long-press
                        // time decides which row disappears.
                        mServiceBeanList.remove(position);
                        mListAdapter.notifyDataSetChanged();
                        // Deleting the last service brings back the empty-state layout without a
                        // reload.
                        if (mServiceBeanList.size() == 0) {
                            mAddServiceLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // On failure the row stays in the list and only a toast is shown.
                    @Override
                    public void onFailure(FailureBean failureBean) {
                        ToastUtil.showToast(MyServiceActivity.this, failureBean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the progress dialog after either outcome.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * This listener is created with the activity and handed to the drop-down the first time it is
     * built in onOptionsItemSelected.
     */
    private MyServiceDropDown.ServiceTypeSelectListener mServiceTypeSelectListener = new MyServiceDropDown
            .ServiceTypeSelectListener() {
        @Override
        public void onClick(int type) {
            // Closes the drop-down before the add screen is launched.
            mMyServiceDropDown.dismissDropDown();
            // A null service plus the chosen type opens the screen in add mode. The result arrives
            // under REQUEST_CODE_ADD_MODIFY_SERVICE.
            startActivityForResult(AddOrModifyServiceActivity.getStartIntent(MyServiceActivity.this,
                    null, type), AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE);
        }

        @Override
        public void onDismiss() {

        }
    };
}
