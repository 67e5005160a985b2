/*
 * Fills the adapter's ViewHolder fields from a row view. Each field is looked up by its layout id,
 * cast to the field's type and assigned, and a missing view makes binding fail with the quoted
 * field name in the message. unbind clears the same three fields.
 */
package com.lorriza.docchat.c.member.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class  AppointSelectTimeAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.docchat.c.member.activity.AppointSelectTimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rel_body, "field 'mBodyLayout'");
    target.mBodyLayout = finder.castView(view, R.id.rel_body, "field 'mBodyLayout'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.tv_full_people, "field 'mFullPeople'");
    target.mFullPeople = finder.castView(view, R.id.tv_full_people, "field 'mFullPeople'");
  }

  @Override public void unbind(T target) {
    target.mBodyLayout = null;
    target.mTime = null;
    target.mFullPeople = null;
  }
}
