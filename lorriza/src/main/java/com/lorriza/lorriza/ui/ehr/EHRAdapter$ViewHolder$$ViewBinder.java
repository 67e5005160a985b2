/*
 * Connects each widget field of EHRAdapter.ViewHolder to a view inside one row layout, and later
 * releases those references. bind looks up the 18 ids in source through the ButterKnife finder and
 * casts each view to its field's type. unbind sets the same 18 fields back to null.
 * ButterKnife.bind, called from the holder's constructor, finds this binder by the holder's class
 * name and runs bind.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

/**
 * The type parameter lets one binder serve EHRAdapter.ViewHolder and any subclass of it, since
 * only the declared fields are assigned.
 */
public class EHRAdapter$ViewHolder$$ViewBinder<T extends EHRAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so every listed id must exist in the
   * inflated layout. castView throws in the same way when the found view is not the field's widget
   * type. In both cases the message carries the quoted field name.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is used only for error messages. It names the field rather than the id, so a
    // failure points straight at the holder member.
    view = finder.findRequiredView(source, R.id.day, "field 'mDayText'");
    target.mDayText = finder.castView(view, R.id.day, "field 'mDayText'");
    view = finder.findRequiredView(source, R.id.consult_info, "field 'mConsultInfoText'");
    target.mConsultInfoText = finder.castView(view, R.id.consult_info, "field 'mConsultInfoText'");
    view = finder.findRequiredView(source, R.id.consult_view, "field 'mConsultView'");
    target.mConsultView = finder.castView(view, R.id.consult_view, "field 'mConsultView'");
    view = finder.findRequiredView(source, R.id.readme_info, "field 'mReadmeInfoText'");
    target.mReadmeInfoText = finder.castView(view, R.id.readme_info, "field 'mReadmeInfoText'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.readme_image, "field 'mReadmeImageLayout'");
    target.mReadmeImageLayout = finder.castView(view, R.id.readme_image, "field 'mReadmeImageLayout'");
    view = finder.findRequiredView(source, R.id.readme_view, "field 'mReadmeView'");
    target.mReadmeView = finder.castView(view, R.id.readme_view, "field 'mReadmeView'");
    view = finder.findRequiredView(source, R.id.consult_image, "field 'mConsultImageLayout'");
    target.mConsultImageLayout = finder.castView(view, R.id.consult_image, "field 'mConsultImageLayout'");
    view = finder.findRequiredView(source, R.id.consult_view_pager, "field 'mConsultViewPager'");
    target.mConsultViewPager = finder.castView(view, R.id.consult_view_pager, "field 'mConsultViewPager'");
    view = finder.findRequiredView(source, R.id.consult_indicator, "field 'mConsultIndicator'");
    target.mConsultIndicator = finder.castView(view, R.id.consult_indicator, "field 'mConsultIndicator'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'customerName'");
    target.customerName = finder.castView(view, R.id.customer_name, "field 'customerName'");
    // The three EMR ids fill the block the adapter shows or hides as a whole, plus its title and
    // report text.
    view = finder.findRequiredView(source, R.id.consult_view_emr, "field 'mLL_root_emr'");
    target.mLL_root_emr = finder.castView(view, R.id.consult_view_emr, "field 'mLL_root_emr'");
    view = finder.findRequiredView(source, R.id.consult_info_emr, "field 'mTV_info_emr'");
    target.mTV_info_emr = finder.castView(view, R.id.consult_info_emr, "field 'mTV_info_emr'");
    view = finder.findRequiredView(source, R.id.tv_emr, "field 'mTV_emr'");
    target.mTV_emr = finder.castView(view, R.id.tv_emr, "field 'mTV_emr'");
    view = finder.findRequiredView(source, R.id.emr_status, "field 'emrStatus'");
    target.emrStatus = finder.castView(view, R.id.emr_status, "field 'emrStatus'");
    view = finder.findRequiredView(source, R.id.emr_rank, "field 'emrRank'");
    target.emrRank = finder.castView(view, R.id.emr_rank, "field 'emrRank'");
    // This is bound before the adapter touches it, because the adapter sets its maximum right
    // after the holder is constructed.
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
  }

  /**
   * Clears every field that bind set, so the holder stops referencing the row's views. The views
   * themselves are not changed.
   */
  @Override
  public void unbind(T target) {
    target.mDayText = null;
    target.mConsultInfoText = null;
    target.mConsultView = null;
    target.mReadmeInfoText = null;
    target.mViewPager = null;
    target.mIndicator = null;
    target.mReadmeImageLayout = null;
    target.mReadmeView = null;
    target.mConsultImageLayout = null;
    target.mConsultViewPager = null;
    target.mConsultIndicator = null;
    target.customerName = null;
    target.mLL_root_emr = null;
    target.mTV_info_emr = null;
    target.mTV_emr = null;
    target.emrStatus = null;
    target.emrRank = null;
    target.ratingBar = null;
  }
}
