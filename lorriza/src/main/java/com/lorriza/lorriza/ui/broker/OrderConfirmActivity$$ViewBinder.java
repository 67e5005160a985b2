/*
 * Connects the eight views of an OrderConfirmActivity layout to its fields and routes two of them
 * to its click handler. bind lets the superclass bind its own views first. It then looks up each
 * required view by id in source, casts it to the field's type and stores it on the target. The
 * select_time layout and the submit view both forward clicks to target.onClick, so one method
 * switches on the view id. unbind runs the superclass unbind and then nulls every field set here.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description string names the field and the method that need this view, and ButterKnife
    // puts it in the error it raises when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.select_time, "field 'mSelectTimeLayout' and method 'onClick'");
    target.mSelectTimeLayout = (LinearLayout) finder.castView(view, R.id.select_time, "field 'mSelectTimeLayout'");
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.time_show, "field 'mTimeShowText'");
    target.mTimeShowText = (TextView) finder.castView(view, R.id.time_show, "field 'mTimeShowText'");
    view = finder.findRequiredView(source, R.id.announcements, "field 'mAnnouncementsEdit'");
    target.mAnnouncementsEdit = (EditText) finder.castView(view, R.id.announcements, "field 'mAnnouncementsEdit'");
    view = finder.findRequiredView(source, R.id.broker_tips, "field 'mBrokerTipsText'");
    target.mBrokerTipsText = (TextView) finder.castView(view, R.id.broker_tips, "field 'mBrokerTipsText'");
    // The submit view is stored as a TextView and also gets a click listener, so it acts as a
    // button without being a Button.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = (TextView) finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_image, "field 'mSelectImageView'");
    target.mSelectImageView = (ImageView) finder.castView(view, R.id.select_image, "field 'mSelectImageView'");
    view = finder.findRequiredView(source, R.id.time_slot, "field 'mTimeSlotText'");
    target.mTimeSlotText = (TextView) finder.castView(view, R.id.time_slot, "field 'mTimeSlotText'");
    view = finder.findRequiredView(source, R.id.select_time_title, "field 'mSelectTimeTitleText'");
    target.mSelectTimeTitleText = (TextView) finder.castView(view, R.id.select_time_title, "field 'mSelectTimeTitleText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field drops the activity's references to the layout's views once it is unbound.
    target.mSelectTimeLayout = null;
    target.mTimeShowText = null;
    target.mAnnouncementsEdit = null;
    target.mBrokerTipsText = null;
    target.mSubmitBtn = null;
    target.mSelectImageView = null;
    target.mTimeSlotText = null;
    target.mSelectTimeTitleText = null;
  }
}
