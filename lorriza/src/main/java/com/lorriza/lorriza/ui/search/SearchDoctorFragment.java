/*
 * Shows doctor search results as a paged list, fetched through DoctorTask with the keyword held by
 * the host SearchActivity. Nothing is requested until the host calls setShouldLoad(true), and the
 * base class's first load is switched off in initAdapter. The empty-state image and text are
 * hidden at setup, and the host shows or hides them with setEmptyViewVisible and setEmptyViewGone.
 * Item taps and clearData also go back through the host and the shared mList.
 */
package com.lorriza.lorriza.ui.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.index.AppointDoctorAdapter;

import java.util.List;

public class SearchDoctorFragment extends FragmentListView<Doctor,List<Doctor>> {


    private TextView mEmptyTx;
    private ImageView mEmptyImage;

    /**
     * Gates loadDataFromNet: it is false by default, so a page load does nothing until the host
     * enables it.
     */
    private boolean shouldLoad;

    public SearchDoctorFragment() {
    }

    public void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new AppointDoctorAdapter(mActivity, mList);
        // Switches off the base class's own first load, so no request goes out while the search
        // has no keyword.
        setShouldFirstLoad(false);
    }

    @Override
    protected void loadDataFromNet() {
        if (shouldLoad){
            // The host must be a SearchActivity. With an empty keyword no request is made and the
            // loading state is swapped for the content view.
            if (  !TextUtils.isEmpty(((SearchActivity)mActivity).getKeyWord())){
                DoctorTask.getDoctors(mActivity, null, null, null,
                        null, ((SearchActivity)mActivity).getKeyWord(), mCurrentPage, COUNT_PER_PAGE, mListener);
            }
            else{
                showContentView();
            }
        }

    }

    public void showContentView(){
        // The base class's loading helper may not exist yet, so the call is skipped when it is
        // null.
        if (mLoadingHelper!=null)
            mLoadingHelper.showContentView();
    }



    @Override
    protected void setEmptyData(ImageView emptyImage,TextView emptyTx,TextView tipsTx,Button emptyBtn) {
        // These two views are kept so the host can toggle them later. All four views start hidden
        // here, so nothing shows until the host decides a search came back empty.
        mEmptyTx = emptyTx;
        mEmptyImage = emptyImage;
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
        emptyTx.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        emptyTx.setText(R.string.no_search_result);

    }

    public void setEmptyViewVisible() {
        // Each view changes only if it exists and is in the opposite state, so repeated calls are
        // harmless.
        if (mEmptyTx != null && mEmptyTx.getVisibility() == View.GONE){
            mEmptyTx.setVisibility(View.VISIBLE);
        }
        if (mEmptyImage != null && mEmptyImage.getVisibility() == View.GONE){
            mEmptyImage.setVisibility(View.VISIBLE);
        }
    }

    public void setEmptyViewGone(){
        if (mEmptyTx != null && mEmptyTx.getVisibility() == View.VISIBLE){
            mEmptyTx.setVisibility(View.GONE);
        }
        if (mEmptyImage != null && mEmptyImage.getVisibility() == View.VISIBLE){
            mEmptyImage.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onItemClick(int position) {
        ((SearchActivity)mActivity).handleShowDialog(mList.get(position));
    }



    public void clearData() {
        // The list is emptied in place and the adapter is told, because the adapter was built on
        // this same mList.
        mList.clear();
        mAdapter.notifyDataSetChanged();
    }
}
