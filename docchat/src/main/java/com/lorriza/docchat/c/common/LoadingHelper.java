/*
 * Wraps a content view so that one of three states shows over it: a centred progress spinner, a
 * retry panel, or the content itself. onCreateView must run first: it builds the spinner and the
 * retry panel and puts them in a FrameLayout with the content, or adds them into the content when
 * it has no parent yet. The show methods then switch which view is visible, and the retry panel is
 * filled per call with an optional image, two text lines and a button. The retry listener passed
 * in the constructor handles taps on the whole panel in the two showRetryView variants.
 */
package com.lorriza.docchat.c.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 在内容View外包一层, 切换 加载中 / 重试(空数据) / 内容 三种状态
 */
public class LoadingHelper {

    /**
     * Only WHITE_TEXT_BLUE_BUTTON changes how showView draws the button; ERROR leaves the button's
     * colors as they are.
     */
    public enum LOADING_TYPE {
        ERROR, WHITE_TEXT_BLUE_BUTTON
    }

    private View.OnClickListener mRetryListener;
    private View mContentView;
    private View mLoadingView;
    private LinearLayout mRetryView;
    private ImageView mRetryImage;
    private TextView mRetryTop;
    private TextView mRetryBottom;
    private Button mRetryButton;

    public LoadingHelper(View.OnClickListener retryListener) {
        mRetryListener = retryListener;
    }

    /**
     * Must be called once before any show method, since those use the views built here; it leaves
     * both overlays hidden and the content untouched.
     */
    public void onCreateView(LayoutInflater inflater, View contentView) {
        Context context = inflater.getContext();
        mContentView = contentView;

        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout loading = new FrameLayout(context);
        loading.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable so the spinner layer takes the touches and the content underneath cannot be
        // tapped while loading.
        loading.setClickable(true);
        mLoadingView = loading;

        mRetryView = new LinearLayout(context);
        mRetryView.setOrientation(LinearLayout.VERTICAL);
        mRetryView.setGravity(Gravity.CENTER);
        mRetryImage = new ImageView(context);
        mRetryTop = new TextView(context);
        mRetryTop.setGravity(Gravity.CENTER);
        mRetryBottom = new TextView(context);
        mRetryBottom.setGravity(Gravity.CENTER);
        mRetryButton = new Button(context);
        mRetryView.addView(mRetryImage);
        mRetryView.addView(mRetryTop);
        mRetryView.addView(mRetryBottom);
        mRetryView.addView(mRetryButton);

        FrameLayout.LayoutParams match = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // When the content already sits in a parent, it is swapped for a new FrameLayout at the
        // same child index, using the content's old layout params, so the frame takes its exact
        // place. The content, the spinner and the retry panel stack inside it, and later children
        // draw on top.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            parent.removeView(contentView);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(contentView, match);
            // Each overlay gets its own copy of the match-parent params, since one LayoutParams
            // object should not be shared between views.
            frame.addView(mLoadingView, new FrameLayout.LayoutParams(match));
            frame.addView(mRetryView, new FrameLayout.LayoutParams(match));
            parent.addView(frame, index, params);
        } else if (contentView instanceof ViewGroup) {
            ((ViewGroup) contentView).addView(mLoadingView, new FrameLayout.LayoutParams(match));
            ((ViewGroup) contentView).addView(mRetryView, new FrameLayout.LayoutParams(match));
        }
        // Both overlays start hidden, so the content shows until a show method is called.
        mLoadingView.setVisibility(View.GONE);
        mRetryView.setVisibility(View.GONE);
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showContentView() {
        show(mContentView);
    }

    /**
     * 请求失败: -1为网络错误, 其余为加载失败, 点击重试
     */
    public void showRetryView(Context context, int code) {
        // A code of -1 shows the network-error text; any other code shows the general load-failure
        // text. The tap hint goes in the second line and the button stays hidden because its text
        // is null.
        setRetry(0, code == -1 ? "网络不给力，请检查网络设置" : "加载失败", "点击屏幕重试", null);
        // The whole panel becomes the retry target, so a tap anywhere on it calls the
        // constructor's listener.
        mRetryView.setOnClickListener(mRetryListener);
        show(mRetryView);
    }

    /**
     * 空数据提示, 点击重试
     */
    public void showRetryView(Context context, String msg, int imageRes) {
        // Only the message line and the image show, the image only when imageRes is not 0, and the
        // whole panel stays tappable for retry.
        setRetry(imageRes, msg, null, null);
        mRetryView.setOnClickListener(mRetryListener);
        show(mRetryView);
    }

    public void showView(Context context, LOADING_TYPE type, String top, String bottom, String button,
                         int imageRes, View.OnClickListener listener) {
        setRetry(imageRes, top, bottom, button);
        // Clears the panel-wide click from the retry variants, so here only the button reacts,
        // using the listener given to this call.
        mRetryView.setOnClickListener(null);
        mRetryButton.setOnClickListener(listener);
        if (type == LOADING_TYPE.WHITE_TEXT_BLUE_BUTTON) {
            mRetryButton.setTextColor(Color.WHITE);
            mRetryButton.setBackgroundColor(Color.parseColor("#2f8cff"));
        }
        show(mRetryView);
    }

    private void setRetry(int imageRes, String top, String bottom, String button) {
        // An imageRes of 0 means no image: the view is hidden and its old drawable is left in
        // place, not replaced.
        mRetryImage.setVisibility(imageRes == 0 ? View.GONE : View.VISIBLE);
        if (imageRes != 0) {
            mRetryImage.setImageResource(imageRes);
        }
        setText(mRetryTop, top);
        setText(mRetryBottom, bottom);
        setText(mRetryButton, button);
    }

    private void setText(TextView view, String text) {
        // A null text hides the view, while an empty string keeps it visible but blank.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    private void show(View view) {
        // Does nothing before onCreateView has run.
        if (mContentView == null) {
            return;
        }
        // The content is hidden only when the overlays sit beside it in the wrapper frame. When
        // they were added inside the content itself, hiding the content would hide them too, so it
        // stays visible. INVISIBLE rather than GONE keeps the content's size in the layout.
        if (mLoadingView.getParent() != mContentView) {
            mContentView.setVisibility(view == mContentView ? View.VISIBLE : View.INVISIBLE);
        }
        mLoadingView.setVisibility(view == mLoadingView ? View.VISIBLE : View.GONE);
        mRetryView.setVisibility(view == mRetryView ? View.VISIBLE : View.GONE);
    }
}
