/*
 * Connects each view field of AddOrModifyServiceActivity to its layout view and routes view events
 * back to the activity. bind runs the parent binder first, then looks up eleven views by id, casts
 * each to its field type and stores it. The two clickable views share the activity's onClick
 * handler, and the description box forwards touches to its onTouch. unbind clears the same eleven
 * fields after the parent clears its own.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddOrModifyServiceActivity$$ViewBinder<T extends AddOrModifyServiceActivity> extends BaseTopActivity$$ViewBinder<T>
{
  /**
   * findRequiredView fails with the quoted description when an id is absent, so every view listed
   * here must exist in the layout the activity has set before bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.select_default_service, "field 'mSelectDefaultServiceTv' and method 'onClick'");
    target.mSelectDefaultServiceTv = finder.castView(view, R.id.select_default_service, "field 'mSelectDefaultServiceTv'");
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // debounced click has been dispatched, so a fast double tap opens one screen or dialog, not
    // two. The activity tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.default_service_layout, "field 'mDefaultServiceLayout'");
    target.mDefaultServiceLayout = finder.castView(view, R.id.default_service_layout, "field 'mDefaultServiceLayout'");
    view = finder.findRequiredView(source, R.id.title_label, "field 'mTitleLabelTv'");
    target.mTitleLabelTv = finder.castView(view, R.id.title_label, "field 'mTitleLabelTv'");
    view = finder.findRequiredView(source, R.id.edit_btn, "field 'mEditBtn' and method 'onClick'");
    target.mEditBtn = finder.castView(view, R.id.edit_btn, "field 'mEditBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_edit, "field 'mTitleEdit'");
    target.mTitleEdit = finder.castView(view, R.id.title_edit, "field 'mTitleEdit'");
    view = finder.findRequiredView(source, R.id.descript_label, "field 'mDescriptLabel'");
    target.mDescriptLabel = finder.castView(view, R.id.descript_label, "field 'mDescriptLabel'");
    view = finder.findRequiredView(source, R.id.description_edit, "field 'mDescriptionEdit' and method 'onTouch'");
    target.mDescriptionEdit = finder.castView(view, R.id.description_edit, "field 'mDescriptionEdit'");
    // Whatever onTouch returns is passed on; the activity returns false, so the text box still
    // handles the touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.price_edit, "field 'mPriceEdit'");
    target.mPriceEdit = finder.castView(view, R.id.price_edit, "field 'mPriceEdit'");
    view = finder.findRequiredView(source, R.id.label_price, "field 'mLabelPrice'");
    target.mLabelPrice = finder.castView(view, R.id.label_price, "field 'mLabelPrice'");
    view = finder.findRequiredView(source, R.id.online_price_divider_line, "field 'mOnlinePriceDividerLine'");
    target.mOnlinePriceDividerLine = finder.castView(view, R.id.online_price_divider_line, "field 'mOnlinePriceDividerLine'");
    view = finder.findRequiredView(source, R.id.consultant_service_tips, "field 'mConsultantServiceTips'");
    target.mConsultantServiceTips = finder.castView(view, R.id.consultant_service_tips, "field 'mConsultantServiceTips'");
  }

  /**
   * Fields are cleared after the parent's unbind, in the same order bind assigned them; any use of
   * these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSelectDefaultServiceTv = null;
    target.mDefaultServiceLayout = null;
    target.mTitleLabelTv = null;
    target.mEditBtn = null;
    target.mTitleEdit = null;
    target.mDescriptLabel = null;
    target.mDescriptionEdit = null;
    target.mPriceEdit = null;
    target.mLabelPrice = null;
    target.mOnlinePriceDividerLine = null;
    target.mConsultantServiceTips = null;
  }
}
