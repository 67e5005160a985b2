/*
 * Shows broker search results as a paged list built on FragmentListView, with ChoseBrokerAdapter
 * over the base class's mList. Automatic first loading is turned off. loadDataFromNet sends a
 * request only after SearchActivity sets shouldLoad and only when its keyword is not blank. The
 * keyword is read from the hosting activity, so the fragment must be hosted by SearchActivity. The
 * empty-state views handed over by the base class are kept, so the activity can show or hide them
 * around each search.
 */
package com.lorriza.lorriza.ui.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.account.BrokerProfileActivity;

import java.util.List;

public class SearchBrokerFragment extends FragmentListView<User, List<User>> {
    private TextView mEmptyTx;
    private ImageView mEmptyImage;
    /**
     * False until the activity's first search sets it. Nothing in this class sets it back to
     * false.
     */
    private boolean shouldLoad;

    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new ChoseBrokerAdapter(mActivity, mList);
        setShouldFirstLoad(false);
    }

    @Override
    protected void loadDataFromNet() {
        if (shouldLoad) {
            // The cast assumes the host is SearchActivity. With a blank keyword no request is
            // sent, and the content view is shown in place of the loading state.
            if (!TextUtils.isEmpty(((SearchActivity)mActivity).getKeyWord())) {
                // mCurrentPage and COUNT_PER_PAGE come from the base class, and results come back
                // through mListener.
                BrokerTask.getBrokerServices(mActivity, ((SearchActivity) mActivity).getKeyWord()
                        , mCurrentPage, COUNT_PER_PAGE
                        , mListener);
            } else {
                showContentView();
            }
        }
    }

    public void showContentView() {
        // The call is skipped while mLoadingHelper is null.
        if (mLoadingHelper != null) {
            mLoadingHelper.showContentView();
        }
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        mEmptyTx = emptyTx;
        mEmptyImage = emptyImage;
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
        emptyTx.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        emptyTx.setText(R.string.no_search_result);
    }

    public void setEmptyViewVisible() {
        // If setEmptyData has not run yet, both references are null and nothing changes.
        if (mEmptyTx != null && mEmptyTx.getVisibility() == View.GONE) {
            mEmptyTx.setVisibility(View.VISIBLE);
        }
        if (mEmptyImage != null && mEmptyImage.getVisibility() == View.GONE) {
            mEmptyImage.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyViewGone() {
        if (mEmptyTx != null && mEmptyTx.getVisibility() == View.VISIBLE) {
            mEmptyTx.setVisibility(View.GONE);
        }
        if (mEmptyImage != null && mEmptyImage.getVisibility() == View.VISIBLE) {
            mEmptyImage.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onItemClick(int position) {
        // Opens the profile of the broker at the tapped position, using that User's id.
        startActivity(BrokerProfileActivity.getStartIntent(mActivity, mList.get(position).getId()));
    }

    public void clearData() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }

    public int getListSize() {
        // Returns 0 for a null or empty list.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }
}
