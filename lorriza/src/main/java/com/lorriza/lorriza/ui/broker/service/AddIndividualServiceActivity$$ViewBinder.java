/*
 * Binds the add-individual-service screen's views to the activity's fields after the base top-bar
 * views are bound. Clicks on the area field and on the description row go to the activity's
 * onClick through a debouncing listener. unbind clears the same fields, so the activity no longer
 * holds the views.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddIndividualServiceActivity$$ViewBinder<T extends AddIndividualServiceActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base class binds its own views first, so the top-bar fields are set before any field
        // here.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description when the layout lacks the id,
        // so each id looked up here must exist in the add_indiservice layout.
        view = finder.findRequiredView(source, R.id.name_et, "field 'mNameEdit'");
        target.mNameEdit = finder.castView(view, R.id.name_et, "field 'mNameEdit'");
        view = finder.findRequiredView(source, R.id.area_et, "field 'mAreaEdit' and method 'onClick'");
        target.mAreaEdit = finder.castView(view, R.id.area_et, "field 'mAreaEdit'");
        // The debouncing listener drops a rapid second tap, so one tap starts only one picker
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.desc_layout, "field 'mDescLayout' and method 'onClick'");
        // The description row and the price row are kept as plain View fields, so they are
        // assigned without a cast.
        target.mDescLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.price_et, "field 'mPriceEdit'");
        target.mPriceEdit = finder.castView(view, R.id.price_et, "field 'mPriceEdit'");
        view = finder.findRequiredView(source, R.id.service_des, "field 'mServiceDescTv'");
        target.mServiceDescTv = finder.castView(view, R.id.service_des, "field 'mServiceDescTv'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.price_layout, "field 'mPriceView'");
        target.mPriceView = view;
    }

    @Override public void unbind(T target) {
        // Base fields are cleared first, then every field this binder set.
        super.unbind(target);
        target.mNameEdit = null;
        target.mAreaEdit = null;
        target.mDescLayout = null;
        target.mPriceEdit = null;
        target.mServiceDescTv = null;
        target.mListView = null;
        target.mPriceView = null;
    }
}
