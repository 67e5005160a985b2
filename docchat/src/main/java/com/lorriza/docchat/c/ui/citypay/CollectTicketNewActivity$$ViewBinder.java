/*
 * Wires CollectTicketNewActivity's bound fields and its OK-button handler to views found in the
 * given source, after the base class binder has bound its own. bind looks up each required view by
 * id, casts it to the field's type and assigns it directly. That works because those fields are
 * package-private and this class sits in the same package. unbind clears them again.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class CollectTicketNewActivity$$ViewBinder<T extends CollectTicketNewActivity> extends BaseTopActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so a renamed or removed view shows up at bind time rather than as a later null.
        view = (View) finder.findRequiredView(source, R.id.money, "field 'mMoneyTv'");
        target.mMoneyTv = (TextView) finder.castView(view, R.id.money, "field 'mMoneyTv'");
        view = (View) finder.findRequiredView(source, R.id.get_suc, "field 'mGetSucTv'");
        target.mGetSucTv = (TextView) finder.castView(view, R.id.get_suc, "field 'mGetSucTv'");
        view = (View) finder.findRequiredView(source, R.id.name, "field 'mNameTv'");
        target.mNameTv = (TextView) finder.castView(view, R.id.name, "field 'mNameTv'");
        view = (View) finder.findRequiredView(source, R.id.user_type, "field 'mUserTypeTv'");
        target.mUserTypeTv = (TextView) finder.castView(view, R.id.user_type, "field 'mUserTypeTv'");
        view = (View) finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv'");
        target.mAvatarIv = (ImageView) finder.castView(view, R.id.avatar, "field 'mAvatarIv'");
        view = (View) finder.findRequiredView(source, R.id.linearLayout, "field 'mBottomLayout'");
        target.mBottomLayout = view;
        view = (View) finder.findRequiredView(source, R.id.ok, "method 'onClick'");
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap on OK calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are reset; the click listener set on the OK view stays attached.
        super.unbind(target);
        target.mMoneyTv = null;
        target.mGetSucTv = null;
        target.mNameTv = null;
        target.mUserTypeTv = null;
        target.mAvatarIv = null;
        target.mBottomLayout = null;
    }
}
