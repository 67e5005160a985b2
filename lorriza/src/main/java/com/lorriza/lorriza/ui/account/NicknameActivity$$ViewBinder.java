/*
 * Binds the three views of the nickname screen into a NicknameActivity after the base top-bar
 * binding. It connects the edit field's after-change callback and the clear button's click to the
 * activity's handlers. unbind releases the references again, and bind must run before the activity
 * reads any of these fields.
 */
package com.lorriza.lorriza.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class NicknameActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.account.NicknameActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The lookup fails with this description if the layout has no such view, so a missing edit
    // field shows up at bind time rather than as a null later.
    view = finder.findRequiredView(source, R.id.edit, "field 'mNameEdit' and method 'afterTextChanged'");
    target.mNameEdit = finder.castView(view, R.id.edit, "field 'mNameEdit'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
        target.afterTextChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_clear, "field 'mNameClearBtn' and method 'onClick'");
    target.mNameClearBtn = finder.castView(view, R.id.edit_clear, "field 'mNameClearBtn'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tips, "field 'mTipsText'");
    target.mTipsText = finder.castView(view, R.id.tips, "field 'mTipsText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // These are cleared after the base unbind so the old views are no longer held; any later use
    // of the fields sees null.
    target.mNameEdit = null;
    target.mNameClearBtn = null;
    target.mTipsText = null;
  }
}
