/*
 * Binds the views of a ConditionDescActivity to its fields and sends their events to its handler
 * methods, after the base binder has bound the inherited views. bind looks up each view by id,
 * stores three of them in fields of the target, and attaches listeners. Text edits go to
 * setMessageChange, grid taps go to onItemMedicineClick, and three clickable views share
 * setOnClickListener. unbind clears the same three fields, so the fields are only valid between
 * bind and unbind.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.ScrollGridView;

public class ConditionDescActivity$$ViewBinder<T extends com.lorriza.docchat.c.exclusivedoctor.ConditionDescActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the views the base screen owns are bound before this
    // screen's views.
    super.bind(finder, target, source);

    View view;
    // The description string names the field and method tied to this id, for the error
    // findRequiredView raises when the view is missing.
    view = finder.findRequiredView(source, R.id.et_input_message, "field 'mInputMessageEt' and method 'setMessageChange'");
    target.mInputMessageEt = finder.castView(view, R.id.et_input_message, "field 'mInputMessageEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards the text, so the handler receives the full current text
        // after each edit.
        target.setMessageChange(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.condition_grid_view, "field 'mConditionGridView' and method 'onItemMedicineClick'");
    target.mConditionGridView = finder.castView(view, R.id.condition_grid_view, "field 'mConditionGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the clicked position is passed on; the parent view, row view and row id are
        // dropped.
        target.onItemMedicineClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_confirm, "field 'mBottomConfirm' and method 'setOnClickListener'");
    target.mBottomConfirm = finder.castView(view, R.id.rl_confirm, "field 'mBottomConfirm'");
    // The debouncing listener filters out rapid repeat taps, so one quick double tap cannot start
    // two order screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    // This view and top_skip get a handler but no field; setOnClickListener tells all three apart
    // by view id.
    view = finder.findRequiredView(source, R.id.top_back_left, "method 'setOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.top_skip, "method 'setOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOnClickListener(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared here; the listeners stay attached to the views.
    target.mInputMessageEt = null;
    target.mConditionGridView = null;
    target.mBottomConfirm = null;
  }
}
