/*
 * Binds MyInfoActivity's six profile display views and routes clicks on six row containers to its
 * single onClick method. bind first lets the base binder run, then looks up each required view by
 * id. It casts the display views into the activity's fields and gives each row a debouncing
 * listener that forwards the clicked View, so onClick can branch on its id. unbind clears only the
 * six view fields; the click listeners stay on the views.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class MyInfoActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.account.MyInfoActivity> extends BaseTopActivity$$ViewBinder<T> {

public void bind(ButterKnife.Finder finder, final T target, Object source) {
super.bind(finder, target, source);

  View view;
  // Each lookup passes a description string that findRequiredView uses in its error when the id is
  // absent from the layout. The binding then fails at once rather than leaving a null field.
  view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage'");
  target.mAvatarImage = finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
  view = finder.findRequiredView(source, R.id.nickname, "field 'mNicknameText'");
  target.mNicknameText = finder.castView(view, R.id.nickname, "field 'mNicknameText'");
  view = finder.findRequiredView(source, R.id.name, "field 'mNameText'");
  target.mNameText = finder.castView(view, R.id.name, "field 'mNameText'");
  view = finder.findRequiredView(source, R.id.identity, "field 'mIdentityTextView'");
  target.mIdentityTextView = finder.castView(view, R.id.identity, "field 'mIdentityTextView'");
  view = finder.findRequiredView(source, R.id.sex, "field 'mSexText'");
  target.mSexText = finder.castView(view, R.id.sex, "field 'mSexText'");
  view = finder.findRequiredView(source, R.id.age, "field 'mAgeText'");
  target.mAgeText = finder.castView(view, R.id.age, "field 'mAgeText'");
  // Click targets use the *_view ids, separate from the display ids bound above. Each listener
  // passes the clicked view on, so the single target method can tell the rows apart.
  view = finder.findRequiredView(source, R.id.avatar_view, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(
      View p0
    ) {
      target.onClick(p0);
    }
  });
  view = finder.findRequiredView(source, R.id.nickname_view, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(
      View p0
    ) {
      target.onClick(p0);
    }
  });
  view = finder.findRequiredView(source, R.id.name_view, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(
      View p0
    ) {
      target.onClick(p0);
    }
  });
  view = finder.findRequiredView(source, R.id.identity_view, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(
      View p0
    ) {
      target.onClick(p0);
    }
  });
  view = finder.findRequiredView(source, R.id.sex_view, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(
      View p0
    ) {
      target.onClick(p0);
    }
  });
  view = finder.findRequiredView(source, R.id.age_view, "method 'onClick'");
  view.setOnClickListener(new DebouncingOnClickListener() {
    public void doClick(
      View p0
    ) {
      target.onClick(p0);
    }
  });
}

public void unbind(T target) { 
super.unbind(target);

target.mAvatarImage = null;
target.mNicknameText = null;
target.mNameText = null;
target.mIdentityTextView = null;
target.mSexText = null;
target.mAgeText = null;
}
}
