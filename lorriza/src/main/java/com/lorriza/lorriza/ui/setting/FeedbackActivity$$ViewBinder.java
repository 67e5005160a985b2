/*
 * Binds the feedback screen's submit button and text box into a FeedbackActivity, after the base
 * top-bar binding. The button's debouncing click listener calls onClick. The text box gets a
 * TextWatcher that passes edited text to the activity's afterTextChanged and leaves the other two
 * callbacks empty. unbind clears both fields after the parent's unbind.
 */
package com.lorriza.lorriza.ui.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = finder.castView(view, R.id.submit, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_edit, "field 'mFeedbackEditTxt' and method 'afterTextChanged'");
    target.mFeedbackEditTxt = finder.castView(view, R.id.feedback_edit, "field 'mFeedbackEditTxt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mSubmitBtn = null;
    target.mFeedbackEditTxt = null;
  }
}
