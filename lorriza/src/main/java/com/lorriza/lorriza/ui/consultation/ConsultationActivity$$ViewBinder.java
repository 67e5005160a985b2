/*
 * Wires the views of ConsultationActivity's layout into its annotated fields and sends taps on the
 * call and choose-doctor views to its onClick. bind first lets the parent binder fill the fields
 * shared with BaseTopActivity. It then looks up each id in source; findRequiredView fails when an
 * id is absent, and castView converts the view to the field's declared type. unbind clears the
 * parent's fields and then nulls the eight view fields, so the activity no longer holds its views.
 */
package com.lorriza.lorriza.ui.consultation;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;
import com.lorriza.lorriza.view.ScrollListView;

// Generated code from Butter Knife. Do not modify!
public class ConsultationActivity$$ViewBinder<T extends ConsultationActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The fields declared by BaseTopActivity are bound before the ones declared by this subclass.
    super.bind(finder, target, source);

    View view;
    // The string argument only names the field or method, so that a missing view can be reported.
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayoutView'");
    target.mContentLayoutView = view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.spu_bg, "field 'mSpuBgImageView'");
    target.mSpuBgImageView = finder.castView(view, R.id.spu_bg, "field 'mSpuBgImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.desc, "field 'mDescTextView'");
    target.mDescTextView = finder.castView(view, R.id.desc, "field 'mDescTextView'");
    view = finder.findRequiredView(source, R.id.guide_list, "field 'mGuideListView'");
    target.mGuideListView = finder.castView(view, R.id.guide_list, "field 'mGuideListView'");
    view = finder.findRequiredView(source, R.id.web, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.zly_tips, "field 'mListViewHeaderZlyTipsTextView'");
    target.mListViewHeaderZlyTipsTextView = finder.castView(view, R.id.zly_tips, "field 'mListViewHeaderZlyTipsTextView'");
    view = finder.findRequiredView(source, R.id.call, "method 'onClick'");
    // Both click targets use a DebouncingOnClickListener, which suppresses rapid repeat taps. Each
    // one passes the tapped view on, so that onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.choose_doctor, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the fields are cleared; the click listeners set in bind stay on their views.
    target.mContentLayoutView = null;
    target.mScrollView = null;
    target.mSpuBgImageView = null;
    target.mNameTextView = null;
    target.mDescTextView = null;
    target.mGuideListView = null;
    target.mWebView = null;
    target.mListViewHeaderZlyTipsTextView = null;
  }
}
