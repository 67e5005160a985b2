/*
 * Binds the views of SignSkuActivity's layout to the activity's fields by resource id, after the
 * parent binder has bound the base top-bar views. It also routes clicks on the submit button and
 * on the declaration text to the activity's single onClick method. findRequiredView throws when an
 * id is missing from the layout, so every view listed here must exist. unbind clears the same
 * fields after the parent's unbind.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class SignSkuActivity$$ViewBinder<T extends SignSkuActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binds its own fields first, so the subclass fields are filled on top of a
        // bound base.
        super.bind(finder, target, source);

        View view;
        // The content layout field is a plain View, so it is stored without castView.
        view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayoutView'");
        target.mContentLayoutView = view;
        view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePriceText'");
        target.mServicePriceText = finder.castView(view, R.id.service_price, "field 'mServicePriceText'");
        view = finder.findRequiredView(source, R.id.price, "field 'mPriceText'");
        target.mPriceText = finder.castView(view, R.id.price, "field 'mPriceText'");
        // The description names both the field and the method, so a missing-view error points at
        // both uses of this id.
        view = finder.findRequiredView(source, R.id.submit, "field 'mBottomSubmitBtn' and method 'onClick'");
        target.mBottomSubmitBtn = finder.castView(view, R.id.submit, "field 'mBottomSubmitBtn'");
        // The debouncing listener folds rapid repeated taps into one onClick call, so a double tap
        // on submit does not start two appointment requests.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) { target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.confirm_avatar, "field 'mConfirmAvatar'");
        target.mConfirmAvatar =(ImageView) finder.castView(view, R.id.confirm_avatar, "field 'mConfirmAvatar'");

        view = finder.findRequiredView(source, R.id.title, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionTv'");
        target.mDescriptionTv = finder.castView(view, R.id.description, "field 'mDescriptionTv'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContentTv'");
        target.mContentTv = finder.castView(view, R.id.content, "field 'mContentTv'");
        view = finder.findRequiredView(source, R.id.service_declaration, "field 'mDeclarationTv' and method 'onClick'");
        target.mDeclarationTv = finder.castView(view, R.id.service_declaration, "field 'mDeclarationTv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) { target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // After this the activity must not touch these views; the fields are nulled so the views
        // can be released with the layout.
        super.unbind(target);

        target.mContentLayoutView = null;
        target.mServicePriceText = null;
        target.mPriceText = null;
        target.mBottomSubmitBtn = null;
        target.mConfirmAvatar = null;
        target.mTitleTv = null;
        target.mDescriptionTv = null;
        target.mContentTv = null;
        target.mDeclarationTv = null;
    }
}
