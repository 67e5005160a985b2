/*
 * Screens call setContentView first, which binds mToolbar, and then initTopbar, which installs the
 * toolbar as the support action bar with an up arrow. initTopBar sets the navigation listener
 * after setSupportActionBar, so the toolbar keeps that listener, which finishes the activity.
 */
package com.lorriza.lorriza.ui;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;

/**
 * Activity with a support Toolbar (R.id.toolbar) as its action bar. The toolbar is bound on
 * setContentView, or mapped by ViewMappingUtil; its navigation button closes the screen.
 */
public class BaseTopBarActivity extends AppCompatActivity {

    @ViewMapping(id = R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    protected void initTopBar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initTopbar() {
        // setSupportActionBar has to come first, because getSupportActionBar returns the
        // toolbar-backed bar only after it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initTopBar();
    }

    public boolean isBrokerMode() {
        return UserManager.getInstance().isBrokerMode();
    }

    /**
     * Hides the keyboard through the decor view's window token, and only while the input method
     * manager reports itself active.
     */
    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
