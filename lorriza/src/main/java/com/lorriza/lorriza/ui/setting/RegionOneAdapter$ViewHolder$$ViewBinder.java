/*
 * Finds the row's region TextView by id and stores it in the holder's region field; unbind clears
 * that field so the holder drops the view.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class RegionOneAdapter$ViewHolder$$ViewBinder<T extends RegionOneAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.region, "field 'region'");
        target.region = finder.castView(view, R.id.region, "field 'region'");
    }

    @Override
    public void unbind(T target) {

        target.region = null;
    }
}
