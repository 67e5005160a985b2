/*
 * Looks up the trash button and the name and price fields in one package row and stores them in
 * the holder; unbind clears them. Each lookup is required, so the row layout must contain all
 * three ids.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class AddIndividualServiceAdapter$ViewHolder$$ViewBinder<T extends AddIndividualServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.trash_btn, "field 'trashBtn'");
        target.trashBtn = finder.castView(view, R.id.trash_btn, "field 'trashBtn'");
        view = finder.findRequiredView(source, R.id.name_et, "field 'nameEt'");
        target.nameEt = finder.castView(view, R.id.name_et, "field 'nameEt'");
        view = finder.findRequiredView(source, R.id.price_et, "field 'priceEt'");
        target.priceEt = finder.castView(view, R.id.price_et, "field 'priceEt'");
    }

    @Override public void unbind(T target) {
        target.trashBtn = null;
        target.nameEt = null;
        target.priceEt = null;
    }
}
