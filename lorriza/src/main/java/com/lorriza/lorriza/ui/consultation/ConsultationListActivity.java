/*
 * Shows a two-level consultation browser. The left list holds groups loaded by SpuTask.getAllSpu.
 * The right list shows the consultations of the selected group below a header that names the
 * group. onCreate sets the layout, builds the loading helper and the right list's header, and then
 * starts the load. A loading view stays up until the load succeeds and shows the content, or fails
 * and shows a retry view that runs the same load again. mTwoListData is a single list that is
 * never reassigned; a left-row click refills it and notifies the right adapter.
 */
package com.lorriza.lorriza.ui.consultation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Consultation;
import com.lorriza.lorriza.bean.ConsultationGroup;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.SpuTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultationListActivity extends BaseTopActivity {

    @Bind(R.id.ll_content)
    View mContentView;

    @Bind(R.id.list_one)
    ListView mOneListView;
    @Bind(R.id.list_two)
    ListView mTwoListView;

    /**
     * Null until the first successful load; after that its order matches mOneListView's rows, so a
     * clicked position indexes it directly.
     */
    private List<ConsultationGroup> mOneListData;
    /**
     * Handed to mTwoListAdapter when that adapter is created, and afterwards only cleared and
     * refilled.
     */
    private List<Consultation> mTwoListData = new ArrayList<>();
    private ConsultationListOneAdapter mOneListAdapter;
    private ConsultationListTwoAdapter mTwoListAdapter;
    protected LoadingHelper mLoadingHelper;

    /**
     * Lives in the right list's header and shows the id of the group whose consultations are
     * listed.
     */
    private TextView mHeaderGroupTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consultation_list);
        setMode(0);
        setTitleText(R.string.spu_list_title);

        // Both helpers below use the bound mContentView and mTwoListView, so they run after
        // setContentView.
        initLoadingHelper();
        addTwoListViewHeader();

        getConsultations();
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                // Retry repeats the whole load, including rebuilding the left adapter.
                getConsultations();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentView);
        // The loading view shows from creation until getConsultations reports success or failure.
        mLoadingHelper.showLoadingView();
    }

    private void addTwoListViewHeader() {
        View headerView = View.inflate(this, R.layout.consultation_list_header, null);
        mHeaderGroupTextView = (TextView) headerView.findViewById(R.id.header_group);
        // The header goes in before any adapter is set, because older Android versions only accept
        // ListView headers before setAdapter. It takes position 0 in the right list.
        mTwoListView.addHeaderView(headerView);
    }

    @OnItemClick({R.id.list_one, R.id.list_two})
    public void OnListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.list_one) {
            // A left-row click marks the row as selected, writes the group's id into the header
            // and swaps the right list to that group's consultations.
            mOneListAdapter.setSelectedItem(position);
            mHeaderGroupTextView.setText(mOneListData.get(position).getId());
            setRegionTwoListData(mOneListData.get(position).getCommercials());

        } else if (parent.getId() == R.id.list_two) {
            int headerViewsCount = mTwoListView.getHeaderViewsCount();
            // Right-list positions count the header rows. With one header, position 3 maps to
            // realPosition 2, and a click on the header gives -1 and is ignored.
            int realPosition = position - headerViewsCount;

            if (realPosition >= 0) {
                startActivity(ConsultationActivity.getStartIntent(this, mTwoListData.get(realPosition), "", false));
            }
        }
    }

    private void setRegionTwoListData(List<Consultation> subArea) {
        // The list is cleared and refilled in place, then the adapter is notified; setSelection(0)
        // scrolls back to the top for the new group.
        mTwoListData.clear();
        mTwoListData.addAll(subArea);
        mTwoListAdapter.notifyDataSetChanged();
        mTwoListView.setSelection(0);
    }

    private void getConsultations() {
        new SpuTask().getAllSpu(this, null, new AsyncTaskListener<List<ConsultationGroup>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<ConsultationGroup> bean) {
                mLoadingHelper.showContentView();
                mOneListData = bean;

                mOneListAdapter = new ConsultationListOneAdapter(ConsultationListActivity.this, mOneListData);
                mOneListView.setAdapter(mOneListAdapter);

                // The left adapter is set even when the result is empty or null, but the header,
                // the right list's data and its adapter are only set up when at least one group
                // arrived, and then they show the first group.
                if (mOneListData != null && mOneListData.size() > 0) {
                    mHeaderGroupTextView.setText(mOneListData.get(0).getId());
                    mTwoListData.addAll(mOneListData.get(0).getCommercials());
                    mTwoListAdapter = new ConsultationListTwoAdapter(ConsultationListActivity.this, mTwoListData);
                    mTwoListView.setAdapter(mTwoListAdapter);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                mLoadingHelper.showRetryView();
                // The server's message is shown as a toast next to the retry view.
                ToastUtil.showToast(ConsultationListActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
