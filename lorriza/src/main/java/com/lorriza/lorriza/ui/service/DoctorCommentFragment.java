/*
 * Shows a doctor's customer comments, one page at a time, under a titled header. CommentTask loads
 * each page using the doctor id taken from the fragment arguments, and CommentListAdapter displays
 * the comments.
 */
package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.task.CommentTask;
import com.lorriza.lorriza.ui.FragmentListView;
import com.lorriza.lorriza.ui.comment.CommentListAdapter;

import java.util.List;

public class DoctorCommentFragment extends FragmentListView<Comment, List<Comment>> {
    private String mDoctorId;

    /**
     * The doctorId argument reaches mDoctorId through the setArguments override below, before any
     * load runs.
     */
    public static DoctorCommentFragment getInstance(String doctorId) {
        DoctorCommentFragment fragment = new DoctorCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        int headerCount = mListView.getHeaderViewsCount();
        // The header is added only when the list has none, so calling initAdapter again does not
        // stack duplicate headers.
        if (headerCount == 0) {
            View header = LayoutInflater.from(mActivity).inflate(R.layout.doctor_comment_header, null);
            ((TextView) header.findViewById(R.id.title)).setText(getString(R.string.customer_comment));
            mListView.addHeaderView(header);
        }
        mAdapter = new CommentListAdapter(mActivity, mList, Comment.TYPE_DOCTOR);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPullToRefreshListView.getLayoutParams();
        // Converts 6dp to pixels. At density 2.0, 6*2+0.5 = 12.5, which the int cast truncates to
        // 12 px; at density 1.5 the result is 9 px.
        params.topMargin = (int)(getResources().getDisplayMetrics().density * 6.0F + 0.5F);
        mPullToRefreshListView.setLayoutParams(params);
    }

    @Override
    protected void loadDataFromNet() {
        CommentTask.getDoctorCommentList(mActivity, mDoctorId, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyTx.setText(R.string.comment_no_data);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }

    @Override
    public void setArguments(Bundle args) {
        // Overridden so that mDoctorId is set whenever arguments are supplied, including by the
        // call in getInstance. The args bundle must not be null, since getString is called on it.
        super.setArguments(args);
        mDoctorId = args.getString("doctorId");
    }
}
