/*
 * Looks up each view the service detail screen needs by its id in the given source, casts it to
 * the field's type and stores it on the target activity, after the base screen's views are bound.
 * Unbinding clears the same six fields.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class IndividualServiceDetailActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.service.IndividualServiceDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first, so the base screen's views are set before these fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.lv_content, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv_content, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_telephone, "field 'mTelTx'");
    target.mTelTx = (TextView) finder.castView(view, R.id.tv_telephone, "field 'mTelTx'");
    view = finder.findRequiredView(source, R.id.tv_choose, "field 'mChooseSetTx'");
    target.mChooseSetTx = (TextView) finder.castView(view, R.id.tv_choose, "field 'mChooseSetTx'");
    view = finder.findRequiredView(source, R.id.view_mask, "field 'mMaskView'");
    // The mask field is typed as a plain View, so no cast is needed.
    target.mMaskView = view;
    view = finder.findRequiredView(source, R.id.ll_set, "field 'mSetLayout'");
    target.mSetLayout = (LinearLayout) finder.castView(view, R.id.ll_set, "field 'mSetLayout'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) finder.castView(view, R.id.fl_content, "field 'mFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views once they are unbound.
    target.mListView = null;
    target.mTelTx = null;
    target.mChooseSetTx = null;
    target.mMaskView = null;
    target.mSetLayout = null;
    target.mFrameLayout = null;
  }
}
