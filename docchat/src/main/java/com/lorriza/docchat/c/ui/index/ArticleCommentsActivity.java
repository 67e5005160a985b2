/*
 * Lists every comment of one article as a line of text. The page id from the intent is sent
 * through AccountTask.getCommentList. Each returned comment is added to a plain ArrayAdapter as
 * "name：content". The list stays empty until the request succeeds.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.ArticleComment;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章的全部评论
 */
public class ArticleCommentsActivity extends BaseActivity {
    private ArrayAdapter<String> mAdapter;

    /**
     * Stores the page id under the "pageId" key that onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String pageId) {
        return new Intent(context, ArticleCommentsActivity.class).putExtra("pageId", pageId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_comments);
        // The adapter starts from an empty ArrayList, since ArrayAdapter.add needs a list that can
        // grow.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.comment_list)).setAdapter(mAdapter);
        new AccountTask().getCommentList(this, getIntent().getStringExtra("pageId"), new AsyncTaskListener<List<ArticleComment>>() {
            @Override
            public void onSuccess(List<ArticleComment> comments) {
                for (ArticleComment comment : comments) {
                    // ArrayAdapter refreshes the list on each add by default, so the list grows
                    // one row per comment. For example, name "A" with content "hi" shows "A：hi"
                    // with a full-width colon.
                    mAdapter.add(comment.getName() + "：" + comment.getContent());
                }
            }
        });
    }
}
