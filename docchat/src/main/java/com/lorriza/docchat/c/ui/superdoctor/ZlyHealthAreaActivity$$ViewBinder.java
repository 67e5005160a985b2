/*
 * ButterKnife binder for the health area screen. It binds lv_1, lv_2 and the root layout view, but
 * only lv_1 forwards item clicks, to OnListItemClicked. unbind clears all three fields after the
 * base unbind.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class ZlyHealthAreaActivity$$ViewBinder<T extends ZlyHealthAreaActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_1, "field 'mLv1' and method 'OnListItemClicked'");
    target.mLv1 = finder.castView(view, R.id.lv_1, "field 'mLv1'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.OnListItemClicked(p0, p1, p2, p3);
      }
    });
    // No listener is attached here; lv_2 is only stored in its field.
    view = finder.findRequiredView(source, R.id.lv_2, "field 'mLv2'");
    target.mLv2 = finder.castView(view, R.id.lv_2, "field 'mLv2'");
    view = finder.findRequiredView(source, R.id.activity_super_doc_list, "field 'mFatherView'");
    target.mFatherView = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLv1 = null;
    target.mLv2 = null;
    target.mFatherView = null;
  }
}
