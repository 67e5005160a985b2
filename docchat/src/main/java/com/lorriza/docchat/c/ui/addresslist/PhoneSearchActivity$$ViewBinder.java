/*
 * Binds PhoneSearchActivity's cancel button, search field and result list with ButterKnife after
 * the base binder. Debounced cancel clicks go to the no-argument onClick. Each text change in the
 * search field is passed to setNumberChangeListener with the field's full current text. unbind
 * nulls the three fields.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.view.View;
import com.lorriza.docchat.c.R;
import butterknife.ButterKnife.Finder;

public class PhoneSearchActivity$$ViewBinder<T extends com.lorriza.docchat.c.ui.addresslist.PhoneSearchActivity> extends com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // Extra taps are ignored until the main thread has run once more, so cancel fires once per tap
    // burst.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'setNumberChangeListener'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        // Only onTextChanged forwards; p0 is the whole text, not just the changed part.
        @Override public void onTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.setNumberChangeListener(p0);
        }
        @Override public void beforeTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
          
        }
      });
    view = finder.findRequiredView(source, R.id.mlistview, "field 'mlistview'");
    target.mlistview = finder.castView(view, R.id.mlistview, "field 'mlistview'");
  }

  /**
   * Base top-bar fields are cleared first, then this screen's three.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.cancel = null;
    target.searchEt = null;
    target.mlistview = null;
  }
}
