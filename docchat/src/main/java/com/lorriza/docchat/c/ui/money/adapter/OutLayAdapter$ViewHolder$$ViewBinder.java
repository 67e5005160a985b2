/*
 * Fills an OutLayAdapter row holder with the six views of an outlay list item. Each lookup fails
 * with an error naming the field if its id is missing or its view has the wrong type. unbind sets
 * the same six fields back to null.
 */
package com.lorriza.docchat.c.ui.money.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class OutLayAdapter$ViewHolder$$ViewBinder<T extends OutLayAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.tv_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.tv_money, "field 'mMoney'");
    // mViewBottom is taken from the view_divider id and, like mViewTop, is kept as a plain view
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewBottom'");
    target.mViewBottom = view;
    view = finder.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mViewTop = view;
    view = finder.findRequiredView(source, R.id.rl_outlay, "field 'mOutlay'");
    target.mOutlay = finder.castView(view, R.id.rl_outlay, "field 'mOutlay'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mTime = null;
    target.mMoney = null;
    target.mViewBottom = null;
    target.mViewTop = null;
    target.mOutlay = null;
  }
}
