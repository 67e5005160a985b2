/*
 * Wires MemberDetailActivity's layout views into its fields and sends their clicks to its single
 * OnClick handler, then clears those fields again. bind first lets the parent binder run. It then
 * looks up each id in source, casts the view to the field's type and stores it on target. Six
 * views get a debouncing listener that forwards to target.OnClick, which tells them apart by view
 * id. unbind mirrors bind: it calls the parent, then nulls each field assigned here.
 */
package com.lorriza.lorriza.ui.member;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * T is bounded to MemberDetailActivity so this binder can write the activity's package-private
 * view fields directly.
 */
public class MemberDetailActivity$$ViewBinder<T extends MemberDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs before any of this class's lookups.
        super.bind(finder, target, source);
        View view;
        // findRequiredView stops binding with the quoted description when the id is missing from
        // source, so no field here is left null after a successful bind. content_layout is stored
        // as a plain View, so it needs no castView step.
        view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayoutView'");
        target.mContentLayoutView = view;
        view = finder.findRequiredView(source, R.id.member_detail_avatar, "field 'mAvatarImage'");
        target.mAvatarImage = finder.castView(view, R.id.member_detail_avatar, "field 'mAvatarImage'");
        view = finder.findRequiredView(source, R.id.member_detail_title, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.member_detail_title, "field 'mTitleText'");
        view = finder.findRequiredView(source, R.id.member_detail_price, "field 'mPriceText'");
        target.mPriceText = finder.castView(view, R.id.member_detail_price, "field 'mPriceText'");
        view = finder.findRequiredView(source, R.id.member_detail_soldnum, "field 'mSoldNum'");
        target.mSoldNum = finder.castView(view, R.id.member_detail_soldnum, "field 'mSoldNum'");
        view = finder.findRequiredView(source, R.id.member_detail_webview, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.member_detail_webview, "field 'mWebView'");
        // choice_layout is both a field and a click target, so one lookup feeds both the cast and
        // the listener below.
        view = finder.findRequiredView(source, R.id.choice_layout, "field 'mChoiceLayout' and method 'OnClick'");
        target.mChoiceLayout = finder.castView(view, R.id.choice_layout, "field 'mChoiceLayout'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it resets. It passes
        // the clicked view on, because OnClick switches on getId() to pick the branch.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.sku_listview, "field 'mSkuListView'");
        target.mSkuListView = finder.castView(view, R.id.sku_listview, "field 'mSkuListView'");
        view = finder.findRequiredView(source, R.id.member_detail_maskview, "field 'mMaskView' and method 'OnClick'");
        target.mMaskView = finder.castView(view, R.id.member_detail_maskview, "field 'mMaskView'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.sku_price, "field 'mSkuPrice'");
        target.mSkuPrice = finder.castView(view, R.id.sku_price, "field 'mSkuPrice'");
        view = finder.findRequiredView(source, R.id.sku_title, "field 'mSkuTitle'");
        target.mSkuTitle = finder.castView(view, R.id.sku_title, "field 'mSkuTitle'");
        view = finder.findRequiredView(source, R.id.sku_image, "field 'mSkuImage'");
        target.mSkuImage = finder.castView(view, R.id.sku_image, "field 'mSkuImage'");
        view = finder.findRequiredView(source, R.id.choice_sku, "field 'mChoiceSkuTextView'");
        target.mChoiceSkuTextView = finder.castView(view, R.id.choice_sku, "field 'mChoiceSkuTextView'");
        // member_detail_btn, contact, buy_btn and close_mask only get a click listener and are
        // never stored in a field, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.member_detail_btn, "method 'OnClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.contact, "method 'OnClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.buy_btn, "method 'OnClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.close_mask, "method 'OnClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.OnClick(p0);
                }
            });
    }

    @Override
    public void unbind(T target) {
        // The thirteen fields nulled below are exactly those assigned in bind, so a new field
        // binding there needs a matching line here. Click listeners stay attached to their views.
        super.unbind(target);
        target.mContentLayoutView = null;
        target.mAvatarImage = null;
        target.mTitleText = null;
        target.mPriceText = null;
        target.mSoldNum = null;
        target.mWebView = null;
        target.mChoiceLayout = null;
        target.mSkuListView = null;
        target.mMaskView = null;
        target.mSkuPrice = null;
        target.mSkuTitle = null;
        target.mSkuImage = null;
        target.mChoiceSkuTextView = null;
    }
}
