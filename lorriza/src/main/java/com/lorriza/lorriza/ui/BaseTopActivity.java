/*
 * Wraps every screen layout in a shared title bar. setContentView inflates base_top, puts the
 * screen's layout in its content frame, binds the bar views, resets the optional parts and then
 * reapplies the stored mode, so setMode may be called before or after setContentView. Through
 * setMode, setRightBtnText and setRightBtnBg the right side shows either a text button or an
 * image, never both; either one routes taps to clickRightBtn.
 */
package com.lorriza.lorriza.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

/**
 * Activity with the app's title bar. setContentView puts the given layout under the bar and binds
 * the views; setMode picks which parts of the bar show:
 * 0 back and title (default), 1 title only, 2 back, title and right button, 6 no bar,
 * 7 title and right button.
 */
public class BaseTopActivity extends BaseActivity {

    protected RelativeLayout mTopLayout;
    protected View mLeftLayout;
    protected TextView mTitleText;
    protected ImageView mImaTitleRight;
    protected LinearLayout mTopCenterLayout;
    protected TextView mRightBtn;
    protected View mRightLayout;
    protected ImageView mRightImageView;
    protected FrameLayout mContentLayout;

    private int mMode = 0;

    @Override
    public void setContentView(int layoutResID) {
        // Binding has to wait until both layouts are inflated, because the bar views come from
        // base_top and the content frame holds the screen's own views.
        super.setContentView(R.layout.base_top);
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.top_content_layout);
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
        ButterKnife.bind(this);
        mImaTitleRight.setVisibility(View.GONE);
        mTopCenterLayout.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.GONE);
        // The hook runs after the center layout has been hidden, so a subclass that fills it must
        // make it visible itself.
        addViewToTopCenterLayout();
        setMode(mMode);
    }

    public void setMode(int mode) {
        mMode = mode;
        // Before setContentView the views are not bound yet, so the mode is only stored here and
        // applied later by setContentView.
        if (mTopLayout == null) {
            return;
        }
        mTopLayout.setVisibility(mode == 6 ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the back area's space in the bar. An unlisted mode such
        // as 3 shows the bar with no back area and no right side.
        mLeftLayout.setVisibility(mode == 0 || mode == 2 ? View.VISIBLE : View.INVISIBLE);
        boolean showRight = mode == 2 || mode == 7;
        if (!showRight) {
            mRightBtn.setVisibility(View.GONE);
            mRightLayout.setVisibility(View.GONE);
        } else if (mRightLayout.getVisibility() != View.VISIBLE) {
            mRightBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    public void setTitleText(int titleResId) {
        mTitleText.setText(titleResId);
    }

    public void setRightBtnText(String text) {
        mRightLayout.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(text);
    }

    public void setRightBtnText(int textResId) {
        setRightBtnText(getString(textResId));
    }

    public void setRightBtnBg(int resId) {
        mRightBtn.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.VISIBLE);
        mRightImageView.setImageResource(resId);
    }

    public void setRightBtnTextBlue() {
        mRightBtn.setTextColor(getResources().getColor(R.color.text_blue));
    }

    public void setRightBtnTextOrange() {
        mRightBtn.setTextColor(getResources().getColor(R.color.orange));
    }

    /**
     * Hook for screens that put their own views (e.g. a search box) in the middle of the bar.
     */
    protected void addViewToTopCenterLayout() {
    }

    public void clickLeftBtn() {
        finish();
    }

    public void clickRightBtn() {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_rl_left:
                clickLeftBtn();
                break;
            case R.id.top_right_btn:
            case R.id.top_right_layout:
                clickRightBtn();
                break;
            default:
                break;
        }
    }
}
