/*
 * A vertical layout holding a content TextView with a "全文"/"收起" label below it. setFlag either
 * collapses the content to MAX_LINES or removes the limit, sets the label text, and after layout
 * measures the text at the current width, showing the label only when the text needs more than
 * MAX_LINES lines. Tapping the label only notifies the listener; the state changes only through
 * another setFlag call. Text is set through getContentTextView, and the overflow check runs only
 * inside setFlag, so changing the text alone leaves the label as it was.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 动态正文: 超过MAX_LINES行时收起, 下方"全文"/"收起"切换, 点击交给OnToggleClickListener回调
 */
public class MyTextView extends LinearLayout {

    public interface OnToggleClickListener {
        void click();
    }

    /**
     * These are instance constants, not static, so reading them needs an instance.
     */
    public final int SEE_ALL = 1;
    public final int PICK_UP = 2;
    private static final int MAX_LINES = 6;

    private TextView mContentTextView;
    private TextView mToggleTextView;
    private OnToggleClickListener mToggleClickListener;

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentTextView = new TextView(context);
        mContentTextView.setTextColor(Color.BLACK);
        mToggleTextView = new TextView(context);
        mToggleTextView.setTextColor(Color.parseColor("#2f8cff"));
        mToggleTextView.setVisibility(GONE);
        addView(mContentTextView);
        addView(mToggleTextView);
        mToggleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToggleClickListener != null) {
                    mToggleClickListener.click();
                }
            }
        });
        // Starts collapsed.
        setFlag(PICK_UP);
    }

    public TextView getContentTextView() {
        return mContentTextView;
    }

    public void setOnToggleClickListener(OnToggleClickListener listener) {
        mToggleClickListener = listener;
    }

    public void setFlag(int flag) {
        mContentTextView.setMaxLines(flag == SEE_ALL ? Integer.MAX_VALUE : MAX_LINES);
        mToggleTextView.setText(flag == SEE_ALL ? "收起" : "全文");
        // Posted so it runs after the view has been laid out and has a width. When the width is
        // still zero or less, the label's visibility is left unchanged.
        mContentTextView.post(new Runnable() {
            @Override
            public void run() {
                int width = mContentTextView.getWidth() - mContentTextView.getPaddingLeft()
                        - mContentTextView.getPaddingRight();
                if (width <= 0) {
                    return;
                }
                // Lays out the full text at the content width, using the content's paint and no
                // line limit, so the count covers the whole text: 8 lines show the label, 6 hide
                // it.
                StaticLayout layout = new StaticLayout(mContentTextView.getText(), mContentTextView.getPaint(),
                        width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
                mToggleTextView.setVisibility(layout.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            }
        });
    }
}
