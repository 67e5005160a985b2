/*
 * Connects MessageActivity's layout to its fields and click handlers for ButterKnife. bind lets
 * the base binder run first, then looks up each required view by id, casts it into the matching
 * field of the target and attaches listeners: grid item clicks go to onItemClick with the
 * position, and five views send debounced clicks to the single setOnClickListener method, which
 * tells them apart by view id. unbind clears the base fields and then the same eleven fields that
 * bind filled in.
 */
package com.lorriza.docchat.c.ui.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class MessageActivity$$ViewBinder<T extends MessageActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Inherited fields are bound by the base binder first, then this class's own views.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws when the id is absent from the inflated layout, and the quoted text
    // names the field or method in that error, so a renamed id fails at bind time rather than at
    // first use.
    view = finder.findRequiredView(source, R.id.message, "field 'mMessageEditText'");
    target.mMessageEditText = finder.castView(view, R.id.message, "field 'mMessageEditText'");
    view = finder.findRequiredView(source, R.id.message_layout, "field 'mMessageLayout'");
    target.mMessageLayout = finder.castView(view, R.id.message_layout, "field 'mMessageLayout'");
    // One lookup serves both the field and the item listener; the same raw view is cast to
    // AdapterView to attach it.
    view = finder.findRequiredView(source, R.id.my_gridview, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = finder.castView(view, R.id.my_gridview, "field 'mGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the position is passed on; the parent, row view and row id are dropped.
          target.onItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_is_red_packet_tip, "field 'mRedPacketTip'");
    target.mRedPacketTip = finder.castView(view, R.id.tv_is_red_packet_tip, "field 'mRedPacketTip'");
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'mRecommendLayout'");
    target.mRecommendLayout = finder.castView(view, R.id.ll_recommend, "field 'mRecommendLayout'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_name_phone, "field 'mNamePhone'");
    target.mNamePhone = finder.castView(view, R.id.tv_name_phone, "field 'mNamePhone'");
    view = finder.findRequiredView(source, R.id.iv_calling_card, "field 'mCallingCard' and method 'setOnClickListener'");
    target.mCallingCard = finder.castView(view, R.id.iv_calling_card, "field 'mCallingCard'");
    // The debouncing listener ignores a further click that arrives while an earlier one is still
    // being handled, so a fast double tap runs doClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    // The field is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.location, "field 'mLoactionView'");
    target.mLoactionView = view;
    view = finder.findRequiredView(source, R.id.location_tv, "field 'mLocationTv'");
    target.mLocationTv = finder.castView(view, R.id.location_tv, "field 'mLocationTv'");
    view = finder.findRequiredView(source, R.id.status_switch, "field 'mStatusSwitch' and method 'setOnClickListener'");
    target.mStatusSwitch = finder.castView(view, R.id.status_switch, "field 'mStatusSwitch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    // These three ids have no field; each view is found only to attach the click forwarder.
    view = finder.findRequiredView(source, R.id.message_top_left, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.message_top_right, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_publish_money, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.setOnClickListener(p0);
        }
      });
  }

  /**
   * Only the fields are nulled here; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMessageEditText = null;
    target.mMessageLayout = null;
    target.mGridView = null;
    target.mRedPacketTip = null;
    target.mRecommendLayout = null;
    target.mName = null;
    target.mNamePhone = null;
    target.mCallingCard = null;
    target.mLoactionView = null;
    target.mLocationTv = null;
    target.mStatusSwitch = null;
  }
}
