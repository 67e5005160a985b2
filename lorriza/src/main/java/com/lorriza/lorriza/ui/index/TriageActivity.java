/*
 * Lists triage services fetched by ServiceTask.getTriageService and opens AppointmentActivity for
 * the one tapped. onCreate maps views, sets up the toolbar and LoadingHelper, attaches the click
 * listener and adapter, then shows the loading view and loads. The tapped service is kept in
 * mServiceBean so that, when no user is logged in, the flow can go through LoginActivity and
 * resume in onActivityResult with the same service. The adapter wraps mServiceList directly, so
 * each load clears and refills it in place.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.triage)
public class TriageActivity extends BaseTopBarActivity {

    /**
     * Service chosen by the last tap; switchService reads it, including after the login round
     * trip.
     */
    private ServiceBean mServiceBean;

    @ViewMapping(id = R.id.list_view)
    private ListView mListView;

    private LoadingHelper mLoadingHelper;

    /**
     * Created up front and only ever cleared and refilled, because TriageAdapter keeps this exact
     * list object.
     */
    private List<ServiceBean> mServiceList = new ArrayList<ServiceBean>();
    private TriageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewMappingUtil.mapView(this, this, 2);

        initTopbar();
        initLoadingHelper();
        setViewActions();
        // initViewData attaches the adapter before loadTriageList runs, so onSuccess always has an
        // adapter to notify.
        initViewData();

        mLoadingHelper.showLoadingView();
        loadTriageList();
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.triage_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the full load, which replaces the list rather than adding to it.
                loadTriageList();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mListView);
    }

    private void setViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the login check so the choice is still there when onActivityResult
                // continues the flow.
                mServiceBean = mServiceList.get(position);
                if (!UserManager.getInstance().hasLoginUser()) {
                    // REQUEST_CODE_LOGIN is matched in onActivityResult, which then continues with
                    // mServiceBean.
                    startActivityForResult(new Intent(TriageActivity.this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                } else {
                    switchService();
                }
            }
        });
    }

    private void switchService() {
        // Passes both the service's doctor and the service itself to AppointmentActivity.
        startActivity(AppointmentActivity.getStartIntent(this, mServiceBean.getDoctor(), mServiceBean));
    }

    private void initViewData() {
        mAdapter = new TriageAdapter(this, mServiceList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return is acted on, so a cancelled login does not go on to the
        // appointment screen.
        if (resultCode == RESULT_OK) {
            // returning from login: continue with the selected service
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
                switchService();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadTriageList() {
        new ServiceTask().getTriageService(this, new AsyncTaskListener<List<ServiceBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ServiceBean> bean) {
                // Clearing and refilling the shared list keeps the adapter's reference valid, and
                // notifyDataSetChanged then redraws the rows.
                mServiceList.clear();
                mServiceList.addAll(bean);
                mAdapter.notifyDataSetChanged();
                mLoadingHelper.showContentView();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A failure both toasts the message and asks LoadingHelper for the retry view that
                // matches the error code.
                ToastUtil.showToast(TriageActivity.this, bean.getMsg());
                mLoadingHelper.showRetryView(TriageActivity.this, bean.getCode());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
