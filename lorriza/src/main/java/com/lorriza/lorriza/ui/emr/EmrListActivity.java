/*
 * Shows a two-level list for choosing a medical record template. One request loads the groups into
 * the left list and, when there is at least one, fills the right list from the first group's
 * templates. A LoadingHelper switches between loading, content and retry views, and retry runs the
 * same request again. Clicking a group selects it and swaps the right list's contents. Clicking a
 * template opens it in a web view for a result, and a RESULT_OK from there is passed back to this
 * screen's caller.
 */
package com.lorriza.lorriza.ui.emr;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.EMR;
import com.lorriza.lorriza.bean.EmrGrpTemplates;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.EmrTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.webview.EmrWebViewActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 电子病历列表
 * */
public class EmrListActivity extends BaseTopActivity {

    @Bind(R.id.emr_1)
    ListView mEmrOneListView;
    @Bind(R.id.emr_2)
    ListView mEmrTwoListView;

    protected LoadingHelper mLoadingHelper;
    private List<EmrGrpTemplates> mOneEmrs;
    /**
     * Created once and reused. The right adapter holds this same list, so later updates change its
     * contents in place instead of replacing it.
     */
    private List<EMR> mTwoEmrs =  new ArrayList<>();

    private EmrOneAdapter mEmrOneAdapter;
    private EmrTwoAdapter mEmrTwoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emr_list);
        setTitleText(R.string.emr_list_title);

        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                getEmrs();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayout);
        mLoadingHelper.showLoadingView();

        getEmrs();
    }

    @OnItemClick({R.id.emr_1, R.id.emr_2})
    public void OnListItemClicked(AdapterView<?> parent, View view, int position, long id) {

        if (parent.getId() == R.id.emr_1) {
            // A left-list click at position 2, for example, highlights the third group and puts
            // its templates into the right list.
            mEmrOneAdapter.setSelectedItem(position);
            setRegionTwoListData(mOneEmrs.get(position).getEmrTpls());
        } else if (parent.getId() == R.id.emr_2) {
            // The position indexes mTwoEmrs, which is the list the right adapter displays. Request
            // code REQUEST_CODE_EMR_WEBVIEW must match the check in onActivityResult.
            startActivityForResult(EmrWebViewActivity.getStartIntent(mActivity, mTwoEmrs.get(position).getDesc(), null, mTwoEmrs.get(position).getCategory(), -1,true), AppConstants.REQUEST_CODE_EMR_WEBVIEW);
        }
    }

    private void setRegionTwoListData(List<EMR> subArea) {
        // Contents are replaced in place because mEmrTwoAdapter was given this same list object.
        // Notifying it redraws the rows, and setSelection(0) scrolls back to the first row.
        mTwoEmrs.clear();
        mTwoEmrs.addAll(subArea);
        mEmrTwoAdapter.notifyDataSetChanged();
        mEmrTwoListView.setSelection(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, because this list should close and report success only when the
        // template web view returns RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_EMR_WEBVIEW) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getEmrs() {
        EmrTask.getEmrs(this, new AsyncTaskListener<List<EmrGrpTemplates>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<EmrGrpTemplates> bean) {
                if (mLoadingHelper != null) {
                    mLoadingHelper.showContentView();
                }
                mOneEmrs = bean;
                // A new left adapter is built on each successful load with its selection at
                // position 0. That matches the first group, whose templates fill the right list
                // below.
                mEmrOneAdapter = new EmrOneAdapter(EmrListActivity.this,mOneEmrs);
                mEmrOneListView.setAdapter(mEmrOneAdapter);

                if(mOneEmrs != null && mOneEmrs.size() > 0){
                    mTwoEmrs.addAll(mOneEmrs.get(0).getEmrTpls());
                    mEmrTwoAdapter = new EmrTwoAdapter(EmrListActivity.this,mTwoEmrs);
                    mEmrTwoListView.setAdapter(mEmrTwoAdapter);
                }

            }

            @Override
            public void onFailure(FailureBean bean) {
                if (mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }
                ToastUtil.showToast(EmrListActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
