/*
 * Binds the views of an AddEHRActivity layout into the activity's fields by resource ID, after the
 * base top-activity binder has bound its own views. Each view is looked up as required and then
 * cast to the field's declared type. The photo grid also gets an item-click listener that routes
 * taps to the activity. unbind clears the same fields after the base class clears its fields.
 */
package com.lorriza.lorriza.ui.ehr;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddEHRActivity$$ViewBinder<T extends AddEHRActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so views shared with BaseTopActivity are bound before this
        // screen's own fields.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the ID is absent from source, and the quoted text names the
        // field in that error, so renaming a field means updating its string.
        view = finder.findRequiredView(source, R.id.consult_view, "field 'mConsultViewLayout'");
        target.mConsultViewLayout = finder.castView(view, R.id.consult_view, "field 'mConsultViewLayout'");
        view = finder.findRequiredView(source, R.id.consult_record, "field 'mConsultRecordText'");
        target.mConsultRecordText = finder.castView(view, R.id.consult_record, "field 'mConsultRecordText'");
        view = finder.findRequiredView(source, R.id.context_control, "field 'mContextControlImage'");
        target.mContextControlImage = finder.castView(view, R.id.context_control, "field 'mContextControlImage'");
        view = finder.findRequiredView(source, R.id.consult_image, "field 'mConsultImageLayout'");
        target.mConsultImageLayout = finder.castView(view, R.id.consult_image, "field 'mConsultImageLayout'");
        view = finder.findRequiredView(source, R.id.consult_view_pager, "field 'mConsultViewPager'");
        target.mConsultViewPager = finder.castView(view, R.id.consult_view_pager, "field 'mConsultViewPager'");
        view = finder.findRequiredView(source, R.id.consult_indicator, "field 'mConsultIndicator'");
        target.mConsultIndicator = finder.castView(view, R.id.consult_indicator, "field 'mConsultIndicator'");
        view = finder.findRequiredView(source, R.id.ehr_describe, "field 'mEhrDescribeEdit'");
        target.mEhrDescribeEdit = finder.castView(view, R.id.ehr_describe, "field 'mEhrDescribeEdit'");
        // This description names both the field and the method because this one view feeds the
        // field and the click handler.
        view = finder.findRequiredView(source, R.id.photo_gridview, "field 'mPhotoGridView' and method 'onItemClick'");
        target.mPhotoGridView = finder.castView(view, R.id.photo_gridview, "field 'mPhotoGridView'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            android.widget.AdapterView<?> p0,
                            android.view.View p1,
                            int p2,
                            long p3
                    ) {
                        // Only the row position p2 is forwarded; the adapter view, the clicked
                        // child and the row id are dropped, matching onItemClick(int).
                        target.onItemClick(p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.context_control_view, "field 'mContextControlFrame'");
        target.mContextControlFrame = finder.castView(view, R.id.context_control_view, "field 'mContextControlFrame'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling each bound field drops the activity's references to the views once the binding
        // ends.
        target.mConsultViewLayout = null;
        target.mConsultRecordText = null;
        target.mContextControlImage = null;
        target.mConsultImageLayout = null;
        target.mConsultViewPager = null;
        target.mConsultIndicator = null;
        target.mEhrDescribeEdit = null;
        target.mPhotoGridView = null;
        target.mContextControlFrame = null;
    }
}
