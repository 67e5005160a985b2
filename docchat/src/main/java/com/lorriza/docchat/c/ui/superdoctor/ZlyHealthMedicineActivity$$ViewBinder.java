/*
 * Wires ZlyHealthMedicineActivity's annotated views and listeners after the base top-bar binder
 * has run, and clears those view fields again on unbind. bind finds each required view in the
 * source by resource id and casts it into the matching field. It also attaches listeners that send
 * page selection to onPageSelected and send clicks on the back image, call and apply views to
 * onClick. The description string given to the finder names the field or method, so a missing view
 * is reported against it.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.MyViewPager;

public class ZlyHealthMedicineActivity$$ViewBinder<T extends ZlyHealthMedicineActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited top-bar fields are set before this activity's
    // own; unbind mirrors this by calling super first.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
    target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
    view = finder.findRequiredView(source, R.id.tv_medicine_name, "field 'mMedicineName'");
    target.mMedicineName = finder.castView(view, R.id.tv_medicine_name, "field 'mMedicineName'");
    view = finder.findRequiredView(source, R.id.tv_medicine_price, "field 'mMedicinePrice'");
    target.mMedicinePrice = finder.castView(view, R.id.tv_medicine_price, "field 'mMedicinePrice'");
    view = finder.findRequiredView(source, R.id.tv_medicine_desc, "field 'mMedicineDesc'");
    target.mMedicineDesc = finder.castView(view, R.id.tv_medicine_desc, "field 'mMedicineDesc'");
    view = finder.findRequiredView(source, R.id.tv_service_know, "field 'mServiceKnow'");
    target.mServiceKnow = finder.castView(view, R.id.tv_service_know, "field 'mServiceKnow'");
    view = finder.findRequiredView(source, R.id.rl_pics, "field 'mPicsLayout'");
    target.mPicsLayout = finder.castView(view, R.id.rl_pics, "field 'mPicsLayout'");
    // The pager is both a field and a listener source, so the same found view is cast into
    // mViewPager and then given a page-change listener.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pic_position, "field 'mPicPosition'");
    target.mPicPosition = finder.castView(view, R.id.tv_pic_position, "field 'mPicPosition'");
    view = finder.findRequiredView(source, R.id.iv_back_pic, "field 'mBackPic' and method 'onClick'");
    target.mBackPic = finder.castView(view, R.id.iv_back_pic, "field 'mBackPic'");
    // The debouncing listener drops rapid repeat taps before onClick is reached. The call and
    // apply views below share the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // tv_call and tv_apply are bound only for clicks, so no field is set for them and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling drops the activity's references to the views; the listeners attached in bind are not
    // removed here.
    target.mTopLeft = null;
    target.mMedicineName = null;
    target.mMedicinePrice = null;
    target.mMedicineDesc = null;
    target.mServiceKnow = null;
    target.mPicsLayout = null;
    target.mViewPager = null;
    target.mPicPosition = null;
    target.mBackPic = null;
  }
}
