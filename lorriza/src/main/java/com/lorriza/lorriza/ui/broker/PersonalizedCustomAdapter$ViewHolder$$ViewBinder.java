/*
 * Copies the title, image and status views of a personalized service row into a
 * PersonalizedCustomAdapter.ViewHolder, failing if any id is missing. unbind sets those three
 * fields back to null.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class PersonalizedCustomAdapter$ViewHolder$$ViewBinder<T extends PersonalizedCustomAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.custom_service_title, "field 'title'");
        target.title = finder.castView(view, R.id.custom_service_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.custom_service_image, "field 'image'");
        target.image = finder.castView(view, R.id.custom_service_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.service_status, "field 'status'");
        target.status = finder.castView(view, R.id.service_status, "field 'status'");
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.image = null;
        target.status = null;
    }
}
