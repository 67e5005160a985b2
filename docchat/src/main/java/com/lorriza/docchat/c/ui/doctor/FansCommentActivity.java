/*
 * Shows the comments a doctor has received as a paged list, loading the next page when the user
 * scrolls to the bottom. onCreate reads the doctor id, attaches the adapter and the scroll
 * listener, then asks for the first page. loadComments is the only path to the request: mLoading
 * keeps one request in flight at a time, and mHasMore stops paging once a short or empty page
 * arrives. Each successful page carries the bookmark and weight cursors forward to the next
 * request.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentsList;
import com.lorriza.docchat.c.exclusivedoctor.adapter.DoctorCommentsAdapter;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝评价: 某医生收到的评论, 滑到底部加载下一页
 */
public class FansCommentActivity extends BaseTopActivity {

    private static final int PAGE_SIZE = 20;

    private ListView mListView;
    private DoctorCommentsAdapter mAdapter;
    private List<DocCommentsList.DocCommentsItem> mList = new ArrayList<>();
    private String mDoctorId;
    private int mPageNum;
    /**
     * mBookmark and mWeight start at 0 and are replaced by the values each page returns, then sent
     * with the next request.
     */
    private long mBookmark;
    private int mWeight;
    private boolean mLoading;
    private boolean mHasMore = true;

    public static Intent getStartIntent(Context context, String doctorId) {
        Intent intent = new Intent(context, FansCommentActivity.class);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_comment);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.fans_comment_title);
        mDoctorId = getIntent().getStringExtra("doctorId");
        mListView = (ListView) findViewById(R.id.comment_list);
        mListView.setEmptyView((TextView) findViewById(R.id.empty_tv));
        mAdapter = new DoctorCommentsAdapter(this, mList, mDoctorId, false);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll callback while the last row is visible. totalItemCount > 0
                // skips the empty list, and the guards in loadComments discard repeat calls.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadComments();
                }
            }
        });
        loadComments();
    }

    private void loadComments() {
        // A failed request leaves mHasMore true, so scrolling to the bottom again retries the same
        // page.
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        new AccountTask().getCommentsList(this, mDoctorId, mBookmark, mPageNum, PAGE_SIZE, mWeight,
                new AsyncTaskListener<DocCommentsList>() {
                    @Override
                    public void onSuccess(DocCommentsList bean) {
                        // A null response or a null item list stops paging for good; mLoading is
                        // still reset in onFinish.
                        if (bean == null || bean.getItems() == null) {
                            mHasMore = false;
                            return;
                        }
                        mBookmark = bean.getBookmark();
                        mWeight = bean.getWeight();
                        mPageNum++;
                        // A page shorter than PAGE_SIZE ends paging: 20 items keep mHasMore true,
                        // while 13 items set it false.
                        mHasMore = bean.getItems().size() >= PAGE_SIZE;
                        mList.addAll(bean.getItems());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        showToast(bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Reset in onFinish so that the next scroll can request again after either
                        // a success or a failure.
                        mLoading = false;
                    }
                });
    }
}
