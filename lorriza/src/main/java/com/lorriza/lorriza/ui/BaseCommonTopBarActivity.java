/*
 * Abstract activity base that declares the shared top bar views (container, left and right
 * buttons, title) as annotated protected fields and offers helpers to hide or show the soft
 * keyboard through InputMethodManager; subclasses must supply initTopbar.
 */
package com.lorriza.lorriza.ui;

import android.content.Context;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ViewMapping;

public abstract class BaseCommonTopBarActivity extends ActionBarActivity {

    @ViewMapping(id = R.id.top_bar)
    protected View mTopLayoutView;

    @ViewMapping(id = R.id.top_left)
    protected TextView mTopLeftBtn;

    @ViewMapping(id = R.id.top_right)
    protected TextView mTopRightBtn;

    @ViewMapping(id = R.id.top_title)
    protected TextView mTopTitleTextView;

    protected abstract void initTopbar();

    /**
     * Hides the keyboard with the decor view's window token, so no focused view is needed;
     * HIDE_NOT_ALWAYS keeps it up if the user forced it open, and nothing happens while isActive()
     * is false.
     */
    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.showSoftInput(view, 0);
        }
    }
}
