/*
 * Copies each view the member detail screen needs from the source onto the target activity's
 * fields, and hooks six of those views to the activity's single OnClick handler. bind first runs
 * the base binder and then looks up each id through the finder. The description string passed with
 * each lookup is what the finder reports if the id is missing from the layout or the view has the
 * wrong type. unbind mirrors bind: it lets the base class clear its fields first, then nulls every
 * field bound here.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class MemberDetailActivity$$ViewBinder<T extends com.lorriza.docchat.c.member.activity.MemberDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Runs after the activity has set its content view, because each lookup must find its id in the
   * inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder fills the fields inherited from the top-bar base activity before the ones
    // declared by this screen.
    super.bind(finder, target, source);

    View view;
    // The content layout and the top base line are stored as plain View, so they need no cast
    // step.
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
    // This view is both stored in a field and given a click listener, which is why the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.choice_layout, "field 'mChoiceLayout' and method 'OnClick'");
    target.mChoiceLayout = finder.castView(view, R.id.choice_layout, "field 'mChoiceLayout'");
    ((View) target.mChoiceLayout).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing listener drops rapid repeat taps, so a double tap on a button such as buy
      // does not start the next screen twice.
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sku_listview, "field 'mSkuListView'");
    target.mSkuListView = finder.castView(view, R.id.sku_listview, "field 'mSkuListView'");
    view = finder.findRequiredView(source, R.id.member_detail_maskview, "field 'mMaskView' and method 'OnClick'");
    target.mMaskView = finder.castView(view, R.id.member_detail_maskview, "field 'mMaskView'");
    ((View) target.mMaskView).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.contact, "field 'mContact' and method 'OnClick'");
    target.mContact = finder.castView(view, R.id.contact, "field 'mContact'");
    ((View) target.mContact).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // This field is bound here, but the activity only uses it to hide the line in onCreate.
    view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
    target.mTopBaseLine = view;
    // member_detail_btn, buy_btn and close_mask have no fields; they are looked up only so that
    // taps reach OnClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.member_detail_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_btn, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close_mask, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Any view, listener or animation started on these views stays alive as long as the activity
   * does; nulling the fields releases the references held through the activity.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Fields are cleared in the same order they were bound, after the base class has cleared its
    // own.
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
    target.mContact = null;
    target.mTopBaseLine = null;
  }
}
