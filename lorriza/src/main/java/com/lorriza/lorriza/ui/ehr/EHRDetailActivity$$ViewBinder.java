/*
 * Binds the record-detail screen's views into the fields of an EHRDetailActivity and wires its
 * four clickable views to the activity's onClick. bind resolves each view by resource id from the
 * source and casts it to the field's type, and unbind clears those same fields. Both methods call
 * the superclass first, so the shared top-bar views are handled before this screen's own views.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

/**
 * The type parameter lets the base binder and this binder work on one target, so a subclass of
 * EHRDetailActivity can be bound with these fields included.
 */
public class EHRDetailActivity$$ViewBinder<T extends EHRDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first and fills the inherited header fields; the rest of this
        // method only touches fields declared by EHRDetailActivity.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails instead of returning null when the id is absent from the inflated
        // layout, and the quoted text names the field in that error. This means a layout that
        // drops one of these ids breaks at bind time rather than later.
        view = finder.findRequiredView(source, R.id.consult_record, "field 'mConsultRecordText'");
        target.mConsultRecordText = finder.castView(view, R.id.consult_record, "field 'mConsultRecordText'");
        view = finder.findRequiredView(source, R.id.view_consult_record, "field 'mConsultRecordLayout'");
        target.mConsultRecordLayout = finder.castView(view, R.id.view_consult_record, "field 'mConsultRecordLayout'");
        view = finder.findRequiredView(source, R.id.self_describe, "field 'mSelfDescribeText'");
        target.mSelfDescribeText = finder.castView(view, R.id.self_describe, "field 'mSelfDescribeText'");
        view = finder.findRequiredView(source, R.id.describe_view_pager, "field 'mDescribeViewPager'");
        target.mDescribeViewPager = finder.castView(view, R.id.describe_view_pager, "field 'mDescribeViewPager'");
        view = finder.findRequiredView(source, R.id.describe_indicator, "field 'mDescribeIndicator'");
        target.mDescribeIndicator = finder.castView(view, R.id.describe_indicator, "field 'mDescribeIndicator'");
        view = finder.findRequiredView(source, R.id.describe_image, "field 'mDescribeImageLayout'");
        target.mDescribeImageLayout = finder.castView(view, R.id.describe_image, "field 'mDescribeImageLayout'");
        view = finder.findRequiredView(source, R.id.view_self_describe, "field 'mSelfDescribeLayout'");
        target.mSelfDescribeLayout = finder.castView(view, R.id.view_self_describe, "field 'mSelfDescribeLayout'");
        // Revise is both a field and a click target, so the lookup's description names the field
        // and the method together, while the cast names only the field.
        view = finder.findRequiredView(source, R.id.revise, "field 'mReviseTextView' and method 'onClick'");
        target.mReviseTextView = finder.castView(view, R.id.revise, "field 'mReviseTextView'");
        // The debouncing listener drops a click that arrives right after another one. This stops a
        // double tap from opening the editor or the delete dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.delete, "field 'mDeleteTextView' and method 'onClick'");
        target.mDeleteTextView = finder.castView(view, R.id.delete, "field 'mDeleteTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_view, "field 'mEditView'");
        target.mEditView = finder.castView(view, R.id.edit_view, "field 'mEditView'");
        // The archive layout routes to the same onClick as revise, delete and add; the activity
        // tells them apart by view id.
        view = finder.findRequiredView(source, R.id.archive, "field 'mArchiveLayout' and method 'onClick'");
        target.mArchiveLayout = finder.castView(view, R.id.archive, "field 'mArchiveLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Add-record is the fourth and last view that forwards clicks; every other view here is a
        // field only.
        view = finder.findRequiredView(source, R.id.add_record, "field 'mAddRecordLayout' and method 'onClick'");
        target.mAddRecordLayout = finder.castView(view, R.id.add_record, "field 'mAddRecordLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.consult_view_pager, "field 'mConsultViewPager'");
        target.mConsultViewPager = finder.castView(view, R.id.consult_view_pager, "field 'mConsultViewPager'");
        view = finder.findRequiredView(source, R.id.consult_indicator, "field 'mConsultIndicator'");
        target.mConsultIndicator = finder.castView(view, R.id.consult_indicator, "field 'mConsultIndicator'");
        view = finder.findRequiredView(source, R.id.consult_image, "field 'mConsultImageLayout'");
        target.mConsultImageLayout = finder.castView(view, R.id.consult_image, "field 'mConsultImageLayout'");
        view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mContentView = finder.castView(view, R.id.content_view, "field 'mContentView'");
        view = finder.findRequiredView(source, R.id.info_view, "field 'mInfoView'");
        target.mInfoView = finder.castView(view, R.id.info_view, "field 'mInfoView'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
        view = finder.findRequiredView(source, R.id.no_data_image, "field 'mNoDataImage'");
        target.mNoDataImage = finder.castView(view, R.id.no_data_image, "field 'mNoDataImage'");
    }

    @Override
    public void unbind(T target) {
        // The base fields are released first, and then this screen's fields are released in the
        // same order they were bound.
        super.unbind(target);

        // Setting each field to null drops the activity's hold on its views. Any use of these
        // fields after unbind will find null.
        target.mConsultRecordText = null;
        target.mConsultRecordLayout = null;
        target.mSelfDescribeText = null;
        target.mDescribeViewPager = null;
        target.mDescribeIndicator = null;
        target.mDescribeImageLayout = null;
        target.mSelfDescribeLayout = null;
        target.mReviseTextView = null;
        target.mDeleteTextView = null;
        target.mEditView = null;
        target.mArchiveLayout = null;
        target.mAddRecordLayout = null;
        target.mConsultViewPager = null;
        target.mConsultIndicator = null;
        target.mConsultImageLayout = null;
        target.mContentView = null;
        target.mInfoView = null;
        target.mEmptyView = null;
        target.mNoDataImage = null;

    }
}
