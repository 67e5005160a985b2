/*
 * Places each subclass layout inside a shared screen with a top bar. setContentView inflates
 * activity_base_top, adds the subclass layout into body_content, binds the bar views, and then
 * runs the doSomeThingBeforeInit and initListView hooks. Subclasses then shape the bar with
 * setMode and the text, colour and icon setters, and receive bar taps through the click hooks.
 * Every bar helper uses fields that only setContentView fills, so calling one earlier throws a
 * NullPointerException. setMode only hides or shows views, so modes add up across calls.
 */
package com.lorriza.docchat.c.ui.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.utils.StatusBarCompat;
import com.lorriza.docchat.c.utils.StatusBarUtils;

/**
 * Base screen with a top bar. The subclass layout is nested inside activity_base_top, and bar
 * clicks go to overridable hooks.
 */
public class BaseTopActivity extends BaseActivity {
    /**
     * Root of activity_base_top. It is the tree that ButterKnife binds against.
     */
    protected LinearLayout RootView;
    /**
     * Container that receives the subclass layout as its child.
     */
    protected LinearLayout mContentLayout;
    /**
     * Modes for setMode. Each mode changes only the views it names, and the rest keep their layout
     * or earlier state.
     */
    public static final int MODE_LEFT_TITLE = 0;
    public static final int MODE_TITLE = 1;
    public static final int MODE_LEFT_TITLE_RIGHT = 2;
    public static final int MODE_LEFT_CENTER = 3;
    public static final int MODE_CENTER_RIGHT = 4;
    public static final int MODE_LEFT_CENTER_RIGHT = 5;
    public static final int MODE_NONE = 6;
    public static final int MODE_TITLE_RIGHT = 7;
    public static final int MODE_TITLE_RIGHT_DOUBLE = 8;

    /**
     * These six fields are filled either by ButterKnife.bind or by the fallback
     * BaseTopActivity$$ViewBinder. Both write the same fields.
     */
    @Bind(R.id.top_bar)
    RelativeLayout topBar;
    @Bind(R.id.top_left)
    TextView topLeft;
    @Bind(R.id.top_right)
    TextView topRight;
    @Bind(R.id.top_right_2)
    TextView topRight2;
    @Bind(R.id.top_title)
    TextView topTitle;
    @Bind(R.id.top_base_line)
    View mTopBaseLine;

    /**
     * The single-argument form tints the status bar off_line_gray.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Goes through the three-argument form with needCompat true.
        setContentView(layoutResID, R.color.off_line_gray);
    }

    public void setContentView(int layoutResID, int barCompatColor, boolean needCompat) {
        // The base layout replaces any earlier content, so a second call discards the first
        // subclass layout and binds again.
        super.setContentView(R.layout.activity_base_top);
        RootView = (LinearLayout) findViewById(R.id.root_view);
        mContentLayout = (LinearLayout) findViewById(R.id.body_content);
        // Inflating with a parent attaches the subclass layout to mContentLayout and keeps its
        // root layout params.
        View.inflate(this, layoutResID, mContentLayout);
        // With needCompat false the status bar colour is not set here, but transparencyBar still
        // runs at the end.
        if (needCompat) {
            setStatusBarCompat(barCompatColor);
        }
        // Binds against RootView, which holds both the bar and the subclass views, so a subclass
        // binder finds its own ids in the same tree.
        ButterKnife.bind(this, RootView);
        // If topRight is still null, ButterKnife.bind filled no bar fields, so the base binder
        // fills them directly. A subclass binder such as BackUpDocActivity's calls the base binder
        // first, which makes topRight non-null and skips this step.
        if (topRight == null) new BaseTopActivity$$ViewBinder<BaseTopActivity>().bind(ButterKnife.Finder.VIEW, this, RootView);
        // The hooks run after binding, so overrides can already use the bar and content views.
        doSomeThingBeforeInit();
        initListView();
        StatusBarUtils.transparencyBar(this);
    }

    public void setContentView(int layoutResID, int barCompatColor) {
        setContentView(layoutResID, barCompatColor, true);
    }

    protected void doSomeThingBeforeInit() {
    }

    protected void initListView() {
    }

    protected void setStatusBarCompat(int barCompatColor) {
        StatusBarCompat.compat(this, barCompatColor);
    }

    protected void setTopBaseLineColor(int color) {
        mTopBaseLine.setBackgroundColor(color);
    }

    /**
     * Modes only hide or show views and never undo an earlier call. Unknown values change nothing.
     * showTopCenterLayout is empty here, so the center modes do something only when a subclass
     * overrides it.
     */
    protected void setMode(int mode) {
        // Example: MODE_LEFT_TITLE hides both right buttons. A later MODE_TITLE_RIGHT hides the
        // left button and shows only the first right button, leaving the second right button
        // hidden.
        switch (mode) {
            case MODE_LEFT_TITLE: {
                hideRightBtn();
                hideRight2Btn();
            }
            break;
            case MODE_TITLE: {
                hideLeftBtn();
            }
            break;
            case MODE_LEFT_TITLE_RIGHT: {
                showRightBtn();
            }
            break;
            case MODE_LEFT_CENTER: {
                // In this class this case changes nothing, because showTopCenterLayout is empty.
                showTopCenterLayout();
            }
            break;
            case MODE_CENTER_RIGHT: {
                hideLeftBtn();
                showTopCenterLayout();
                showRightBtn();
            }
            break;
            case MODE_LEFT_CENTER_RIGHT: {
                showTopCenterLayout();
                showRightBtn();
            }
            break;
            case MODE_NONE: {
                // Only the bar container is hidden. mTopBaseLine is a separate field and is not
                // touched here.
                hideTopBar();
            }
            break;
            case MODE_TITLE_RIGHT: {
                hideLeftBtn();
                showRightBtn();
            }
            break;
            case MODE_TITLE_RIGHT_DOUBLE: {
                // Shows both right buttons and leaves the left button as it was.
                showRightBtn();
                showRight2Btn();
            }
            break;
            default:
        }
    }

    /**
     * All four bar views share this handler, and each id maps to one overridable hook.
     */
    @OnClick({R.id.top_left, R.id.top_right, R.id.top_title, R.id.top_right_2})
    public void onTopClick(View view) {
        // Any view id outside the four cases is ignored.
        switch (view.getId()) {
            case R.id.top_right:
                clickRightBtn();
                break;
            case R.id.top_left:
                clickLeftBtn();
                break;
            case R.id.top_title:
                clickTitleBtn();
                break;
            case R.id.top_right_2:
                clickRight2Btn();
                break;
            default:
        }
    }

    protected void hideTopBar() {
        topBar.setVisibility(View.GONE);
    }

    /**
     * By default the left and second right buttons close the screen, while the right button and
     * the title do nothing.
     */
    public void clickLeftBtn() {
        finish();
    }

    private void showRight2Btn() {
        // Private, so only MODE_TITLE_RIGHT_DOUBLE can show the second right button.
        topRight2.setVisibility(View.VISIBLE);
    }

    public void clickRight2Btn() {
        finish();
    }

    public void clickRightBtn() {
    }

    public void clickTitleBtn() {
    }

    protected void showTopCenterLayout() {
    }

    protected void showRightBtn() {
        topRight.setVisibility(View.VISIBLE);
    }

    protected void hideRightBtn() {
        topRight.setVisibility(View.GONE);
    }

    protected void hideRight2Btn() {
        topRight2.setVisibility(View.GONE);
    }

    protected void hideLeftBtn() {
        topLeft.setVisibility(View.GONE);
    }

    protected void setTitleText(String titleText) {
        topTitle.setText(titleText);
    }

    protected void setTitleTextColor(int color) {
        topTitle.setTextColor(color);
    }

    protected void setTitleText(int StringId) {
        setTitleText(getString(StringId));
    }

    protected void setTopLeftText(String leftText) {
        topLeft.setText(leftText);
    }

    protected void setTopLeftText(int StringId) {
        setTopLeftText(getString(StringId));
    }

    protected void setTopRightText(String leftText) {
        topRight.setText(leftText);
    }

    protected void setTopRightText(int StringId) {
        setTopRightText(getString(StringId));
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    protected void setTopBarBg(int bgColor) {
        // Example: setTopBarBg(R.color.x) works, while passing a colour int such as 0xFFFFFFFF
        // fails as a missing resource.
        topBar.setBackgroundColor(getResources().getColor(bgColor));
    }

    protected void setTopLeftBg(int drawableId) {
        // Sets all four compound drawables at once, so this icon replaces any top, right or bottom
        // drawable on the left button. The other icon setters below work the same way.
        topLeft.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId),
                null, null, null);
    }

    protected void setTopRightBg(int drawableId) {
        // The icon goes to the right of the text. setTopRightBgInLeft places it on the left
        // instead.
        topRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(drawableId), null);
    }

    protected void setTopRight2Bg(int drawableId) {
        topRight2.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(drawableId), null);
    }

    protected void setTopRightBgInLeft(int drawableId) {
        topRight.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(drawableId), null, null, null);
    }

    protected void setTopRightBackGround(int drawableId) {
        // Changes the view's background, unlike setTopRightBg, which adds an icon beside the text.
        topRight.setBackgroundResource(drawableId);
    }

    protected void setTopTitleBg(int drawableId) {
        topTitle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(drawableId), null);
    }

    protected void setTitleEnable(boolean isEnable) {
        // A disabled title takes no taps, so clickTitleBtn is not reached while it is disabled.
        topTitle.setEnabled(isEnable);
    }

    protected void setLeftTextColor(int color) {
        topLeft.setTextColor(color);
    }

    protected void setRightTextColor(int color) {
        topRight.setTextColor(color);
    }

    public void collapseSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view supplies only the window token. Nothing is hidden when no input method is
        // active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public RelativeLayout getTopBar() {
        // Returns the live bar view, which is null until setContentView has run.
        return topBar;
    }

    public void hideTopLine() {
        // Hides only the divider line. setTopBaseLineColor still changes its colour while it is
        // hidden.
        mTopBaseLine.setVisibility(View.GONE);
    }
}
