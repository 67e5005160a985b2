/*
 * Binds the views of SelectDoctorActivity's layout into its fields and wires up their clicks, as
 * ButterKnife does for @Bind and @OnClick. bind first lets the base binder fill the inherited
 * top-bar views. It then looks up each id in the source, casts the view to the field's type and
 * stores it on the target. The six clickable containers (three tabs and three choose panels) all
 * forward to the single onViewClicked handler, which branches on view id. unbind runs the base
 * step and then nulls the same fields, so the activity holds no view references after teardown.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

@SuppressWarnings("unchecked")
public class SelectDoctorActivity$$ViewBinder<T extends SelectDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Each lookup is required. findRequiredView throws an exception naming the field and method from
   * its description string if the layout lacks the id, so a renamed or removed id fails at bind
   * time rather than as a later null. castView also fails if the view's class differs from the
   * field type, for example if the region id is not a RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the inherited fields of the top-bar base activity are bound before this
    // subclass's views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.region, "field 'mRegionLayout' and method 'onViewClicked'");
    target.mRegionLayout = (RelativeLayout) finder.castView(view, R.id.region, "field 'mRegionLayout'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a fast double tap on a tab reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hospital, "field 'mHospitalLayout' and method 'onViewClicked'");
    target.mHospitalLayout = (RelativeLayout) finder.castView(view, R.id.hospital, "field 'mHospitalLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentLayout' and method 'onViewClicked'");
    target.mDepartmentLayout = (RelativeLayout) finder.castView(view, R.id.department, "field 'mDepartmentLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab bar and the five lists get no listener; only ids listed in the activity's @OnClick
    // do.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = (LinearLayout) finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.choose_region, "field 'mChooseRegionLayout' and method 'onViewClicked'");
    target.mChooseRegionLayout = (LinearLayout) finder.castView(view, R.id.choose_region, "field 'mChooseRegionLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_province, "field 'mProvinceListView'");
    target.mProvinceListView = (ListView) finder.castView(view, R.id.list_province, "field 'mProvinceListView'");
    view = finder.findRequiredView(source, R.id.list_city, "field 'mCityListView'");
    target.mCityListView = (ListView) finder.castView(view, R.id.list_city, "field 'mCityListView'");
    view = finder.findRequiredView(source, R.id.county, "field 'mCountyListView'");
    target.mCountyListView = (ListView) finder.castView(view, R.id.county, "field 'mCountyListView'");
    view = finder.findRequiredView(source, R.id.choose_hospital, "field 'mChooseHospitalLayout' and method 'onViewClicked'");
    target.mChooseHospitalLayout = (LinearLayout) finder.castView(view, R.id.choose_hospital, "field 'mChooseHospitalLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_hospital, "field 'mHospitalListView'");
    target.mHospitalListView = (ListView) finder.castView(view, R.id.list_hospital, "field 'mHospitalListView'");
    view = finder.findRequiredView(source, R.id.choose_depart, "field 'mChooseDepartmentLayout' and method 'onViewClicked'");
    target.mChooseDepartmentLayout = (LinearLayout) finder.castView(view, R.id.choose_depart, "field 'mChooseDepartmentLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_depart, "field 'mDepartListView'");
    target.mDepartListView = (ListView) finder.castView(view, R.id.list_depart, "field 'mDepartListView'");
  }

  /**
   * Clears only the fields this binder set, after the base clears its own. The click listeners
   * stay on the views, and their anonymous classes still reference the target until the views
   * themselves are released.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRegionLayout = null;
    target.mHospitalLayout = null;
    target.mDepartmentLayout = null;
    target.mTabLayout = null;
    target.mChooseRegionLayout = null;
    target.mProvinceListView = null;
    target.mCityListView = null;
    target.mCountyListView = null;
    target.mChooseHospitalLayout = null;
    target.mHospitalListView = null;
    target.mChooseDepartmentLayout = null;
    target.mDepartListView = null;
  }
}
