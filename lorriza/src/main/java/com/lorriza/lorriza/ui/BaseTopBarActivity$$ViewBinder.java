/*
 * Binds R.id.toolbar into BaseTopBarActivity.mToolbar when setContentView calls ButterKnife.bind;
 * a missing toolbar id fails at bind time, and unbind sets the field back to null.
 */
package com.lorriza.lorriza.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class BaseTopBarActivity$$ViewBinder<T extends BaseTopBarActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbar = null;
    }
}
