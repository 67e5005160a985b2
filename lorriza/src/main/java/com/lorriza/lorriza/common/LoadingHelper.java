/*
 * Builds the loading and retry views in code, wires the retry tap, and switches between them and
 * the content view. onCreateView must run first. Before it, mContentView and mRetryView are null,
 * so every show and showRetryView call returns without doing anything. mRetryEnabled is set by
 * showRetryView(String, boolean) and read by the retry view's tap handler. A tap only acts while
 * that flag is true. It then shows the loading view and calls whichever listener the constructor
 * was given.
 */
package com.lorriza.lorriza.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorriza.lorriza.R;

/**
 * Puts a loading view and a retry view over a content view and shows one of the three at a time.
 * onCreateView wraps the content view, in its place in the parent, with a FrameLayout holding all
 * three.
 */
public class LoadingHelper {

    /**
     * Each constructor sets only one of these two listeners, so the other stays null and the tap
     * handler skips it.
     */
    private OnClickRetryListener mRetryListener;
    private View.OnClickListener mRetryClickListener;

    private Context mContext;
    private View mContentView;
    private View mLoadingView;
    private TextView mRetryView;
    /**
     * Starts true, so a retry view shown through either showRetryView overload without a flag
     * still reacts to taps.
     */
    private boolean mRetryEnabled = true;

    public LoadingHelper(OnClickRetryListener listener) {
        mRetryListener = listener;
    }

    public LoadingHelper(View.OnClickListener listener) {
        mRetryClickListener = listener;
    }

    /**
     * Returns the container. When contentView has no parent yet, the caller must add or return
     * this container itself, because nothing else attaches it.
     */
    public View onCreateView(LayoutInflater inflater, View contentView) {
        Context context = inflater.getContext();
        mContext = context;
        mContentView = contentView;

        FrameLayout container = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            // The content view is removed first because a view can have only one parent, and
            // adding it to the container below would otherwise fail. Reusing its index and layout
            // params keeps the container in the same place and at the same size.
            parent.removeViewAt(index);
            parent.addView(container, index, params);
        }
        container.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        // Clickable, so the loading view consumes taps itself instead of letting them pass to the
        // container.
        loading.setClickable(true);
        loading.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText(R.string.loading);
        loading.addView(loadingText);
        mLoadingView = loading;

        TextView retry = new TextView(context);
        retry.setGravity(Gravity.CENTER);
        retry.setText(R.string.load_data_error);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled after showRetryView(message, false), so taps are ignored, for example
                // on an empty-result message.
                if (!mRetryEnabled) {
                    return;
                }
                // The loading view is shown before the listeners run, so a listener can still
                // switch to content or back to retry.
                showLoadingView();
                if (mRetryListener != null) {
                    mRetryListener.onClickRetry();
                }
                if (mRetryClickListener != null) {
                    mRetryClickListener.onClick(v);
                }
            }
        });
        mRetryView = retry;

        FrameLayout.LayoutParams full = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(mLoadingView, full);
        // Copies the params, so the retry view gets its own LayoutParams object rather than
        // sharing one with the loading view.
        container.addView(mRetryView, new FrameLayout.LayoutParams(full));
        showContentView();
        return container;
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showRetryView() {
        // Before onCreateView the message is null, but the call then returns early because
        // mRetryView is still null.
        showRetryView(mContext != null ? mContext.getString(R.string.load_data_error) : null, true);
    }

    /**
     * Code -1 (no network) shows the network error text, any other code the load error text.
     */
    public void showRetryView(Context context, int code) {
        showRetryView(context.getString(code == -1 ? R.string.net_error : R.string.load_data_error), true);
    }

    /**
     * Shows the message in the retry view; with retry false a tap does nothing, e.g. for an
     * empty result.
     */
    public void showRetryView(String message, boolean retry) {
        if (mRetryView == null) {
            return;
        }
        mRetryView.setText(message);
        mRetryEnabled = retry;
        show(mRetryView);
    }

    public void showContentView() {
        show(mContentView);
    }

    public boolean isContentViewVisible() {
        return mContentView != null && mContentView.getVisibility() == View.VISIBLE;
    }

    public boolean isRetryViewVisible() {
        return mRetryView != null && mRetryView.getVisibility() == View.VISIBLE;
    }

    /**
     * Compares by reference. The one matching view becomes VISIBLE and the other two become GONE,
     * so a view that is none of the three hides all of them.
     */
    private void show(View view) {
        if (mContentView == null) {
            return;
        }
        mContentView.setVisibility(view == mContentView ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(view == mLoadingView ? View.VISIBLE : View.GONE);
        mRetryView.setVisibility(view == mRetryView ? View.VISIBLE : View.GONE);
    }
}
