/*
 * Shows a paged list of comments, either about a broker on one service (type 0) or about a doctor
 * (type 1). The "comment_type" extra chooses which one. onCreate reads the ids that type needs.
 * initAdapter passes the type to CommentListAdapter, and loadDataFromNet fetches one page using
 * mCurrentPage and COUNT_PER_PAGE, reporting to mListener.
 */
package com.lorriza.lorriza.ui.comment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.task.CommentTask;
import com.lorriza.lorriza.ui.ListViewActivity;

import java.util.List;

public class CommentListActivity extends ListViewActivity<Comment, List<Comment>> {

    private String mDoctorId;
    /**
     * This value picks both which ids are read and which request loadDataFromNet sends.
     */
    private int mType; //0经纪人评论，1医生评论
    private String mServiceId;
    private String mBrokerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent, the type defaults to 0, the broker list.
        mType = getIntent().getIntExtra("comment_type", 0);
        // A type other than 0 or 1 leaves all ids null, and loadDataFromNet then sends no request.
        if (mType == 0) {
            mServiceId = getIntent().getStringExtra("serviceId");
            mBrokerId = getIntent().getStringExtra("brokerId");
        } else if (mType == 1) {
            mDoctorId = getIntent().getStringExtra("doctorId");
        }
        setContentView(R.layout.common_list);
        setTitleText(R.string.comment_list_title);
    }

    @Override
    protected void initAdapter() {
        // The adapter receives mType as well, so it knows which kind of comment it is showing.
        mAdapter = new CommentListAdapter(mActivity, mList, mType);
    }

    @Override
    protected void loadDataFromNet() {
        if (mType == 0) {
            // Broker comments are filtered by both the service id and the broker id.
            CommentTask.getCommentList(mActivity, mServiceId, mBrokerId, mCurrentPage, COUNT_PER_PAGE, mListener);
        } else if (mType == 1) {
            CommentTask.getDoctorCommentList(mActivity, mDoctorId, mCurrentPage, COUNT_PER_PAGE, mListener);
        }
    }


    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyTx.setText(R.string.comment_no_data);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }
}
