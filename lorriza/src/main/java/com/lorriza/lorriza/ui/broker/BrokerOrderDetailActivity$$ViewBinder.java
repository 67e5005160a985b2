/*
 * Looks up each view the broker order detail screen uses in the source, casts it to the field's
 * declared type and stores it on the target activity. Seven of those views (call customer, notes,
 * comments, submit, finish, delete, inspect report) are also wired to the activity's single
 * onClick. bind runs the parent binder first, so the inherited top-bar fields are set before
 * these, and unbind clears the same fields after the parent's unbind. findRequiredView fails on
 * any id absent from the inflated layout, so each id here must exist in R.layout.order_detail.
 */
package com.lorriza.lorriza.ui.broker;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class BrokerOrderDetailActivity$$ViewBinder<T extends BrokerOrderDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields declared on BaseTopActivity before this class's own.
    super.bind(finder, target, source);

    View view;
    // The quoted text only names the field in the error raised when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNumTextView'");
    target.mOrderNumTextView = finder.castView(view, R.id.order_num, "field 'mOrderNumTextView'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.status, "field 'mStatusTextView'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mOrderTime'");
    target.mOrderTime = finder.castView(view, R.id.order_time, "field 'mOrderTime'");
    view = finder.findRequiredView(source, R.id.order_complete_time, "field 'mOrderCompleteTime'");
    target.mOrderCompleteTime = finder.castView(view, R.id.order_complete_time, "field 'mOrderCompleteTime'");
    view = finder.findRequiredView(source, R.id.promote, "field 'mPromoteTextView'");
    target.mPromoteTextView = finder.castView(view, R.id.promote, "field 'mPromoteTextView'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerNameTextView'");
    target.mCustomerNameTextView = finder.castView(view, R.id.customer_name, "field 'mCustomerNameTextView'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhoneTextView'");
    target.mCustomerPhoneTextView = finder.castView(view, R.id.customer_phone, "field 'mCustomerPhoneTextView'");
    view = finder.findRequiredView(source, R.id.service_price, "field 'mServicePriceTextView'");
    target.mServicePriceTextView = finder.castView(view, R.id.service_price, "field 'mServicePriceTextView'");
    view = finder.findRequiredView(source, R.id.pay_method, "field 'mPayMethodTextView'");
    target.mPayMethodTextView = finder.castView(view, R.id.pay_method, "field 'mPayMethodTextView'");
    view = finder.findRequiredView(source, R.id.service_title, "field 'mServiceTitle'");
    target.mServiceTitle = finder.castView(view, R.id.service_title, "field 'mServiceTitle'");
    view = finder.findRequiredView(source, R.id.service_content, "field 'mServiceContentTextView'");
    target.mServiceContentTextView = finder.castView(view, R.id.service_content, "field 'mServiceContentTextView'");
    view = finder.findRequiredView(source, R.id.service_sub_area, "field 'mServiceSubArea'");
    // mServiceSubArea is declared as a plain View, so no cast is needed.
    target.mServiceSubArea = view;
    view = finder.findRequiredView(source, R.id.service_sub, "field 'mServiceSubject'");
    target.mServiceSubject = finder.castView(view, R.id.service_sub, "field 'mServiceSubject'");
    // The description names both the field and onClick because this view is bound and also given a
    // click listener.
    view = finder.findRequiredView(source, R.id.call_customer, "field 'mCallCustomerBtn' and method 'onClick'");
    target.mCallCustomerBtn = finder.castView(view, R.id.call_customer, "field 'mCallCustomerBtn'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before it re-enables
    // itself on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Every listener forwards to the same target.onClick, which tells the buttons apart by
        // view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notes, "field 'mNotesBtn' and method 'onClick'");
    target.mNotesBtn = finder.castView(view, R.id.notes, "field 'mNotesBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comments, "field 'mCommentsBtn' and method 'onClick'");
    target.mCommentsBtn = finder.castView(view, R.id.comments, "field 'mCommentsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish, "field 'mFinishBtn' and method 'onClick'");
    target.mFinishBtn = finder.castView(view, R.id.finish, "field 'mFinishBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = finder.castView(view, R.id.delete, "field 'mDeleteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // mScrollView is also the container the activity's LoadingHelper attaches to when the order
    // must be fetched.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    // The inspect view is bound even when the order has no reports; the activity hides it in that
    // case.
    view = finder.findRequiredView(source, R.id.inspect_ehr, "field 'mInspectEhr' and method 'onClick'");
    target.mInspectEhr = finder.castView(view, R.id.inspect_ehr, "field 'mInspectEhr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.rl_bottom, "field 'mBottomLayout'");
  }

  /**
   * Nulls every field bind assigned, so the activity no longer holds these views; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mOrderNumTextView = null;
    target.mStatusTextView = null;
    target.mOrderTime = null;
    target.mOrderCompleteTime = null;
    target.mPromoteTextView = null;
    target.mCustomerNameTextView = null;
    target.mCustomerPhoneTextView = null;
    target.mServicePriceTextView = null;
    target.mPayMethodTextView = null;
    target.mServiceTitle = null;
    target.mServiceContentTextView = null;
    target.mServiceSubArea = null;
    target.mServiceSubject = null;
    target.mCallCustomerBtn = null;
    target.mNotesBtn = null;
    target.mCommentsBtn = null;
    target.mSubmitBtn = null;
    target.mFinishBtn = null;
    target.mDeleteBtn = null;
    target.mScrollView = null;
    target.mInspectEhr = null;
    target.mBottomLayout = null;
  }
}
