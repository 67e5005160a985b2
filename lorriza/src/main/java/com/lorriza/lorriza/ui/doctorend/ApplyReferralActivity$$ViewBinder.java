/*
 * Binds the referral form's views to ApplyReferralActivity's fields and click handlers, and clears
 * those fields again on unbind. bind runs the parent binder first. It then looks up each view by
 * id, casts it into the matching field, and gives the photo grid, submit button and sex row
 * listeners that call the activity's onItemClick(position) or onClick(view). unbind runs the
 * parent unbind, then nulls each field set here. The listeners stay on the views.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class ApplyReferralActivity$$ViewBinder<T extends ApplyReferralActivity> extends BaseTopActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is absent from the inflated layout, and the
        // description string names the field or method in that error.
        view = (View) finder.findRequiredView(source, R.id.et_name, "field 'mNameEdit'");
        target.mNameEdit = finder.castView(view, R.id.et_name, "field 'mNameEdit'");
        view = (View) finder.findRequiredView(source, R.id.tv_sex, "field 'mSexText'");
        target.mSexText = finder.castView(view, R.id.tv_sex, "field 'mSexText'");
        view = (View) finder.findRequiredView(source, R.id.et_age, "field 'mAgeEdit'");
        target.mAgeEdit = finder.castView(view, R.id.et_age, "field 'mAgeEdit'");
        view = (View) finder.findRequiredView(source, R.id.ehr_describe, "field 'mEhrDescribeEdit'");
        target.mEhrDescribeEdit = finder.castView(view, R.id.ehr_describe, "field 'mEhrDescribeEdit'");
        view = (View) finder.findRequiredView(source, R.id.photo_gridview, "field 'mPhotoGridView' and method 'onItemClick'");
        target.mPhotoGridView = finder.castView(view, R.id.photo_gridview, "field 'mPhotoGridView'");
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override public void onItemClick(
                            AdapterView<?> p0,
                            View p1,
                            int p2,
                            long p3
                    ) {
                        // Only the tapped position is forwarded; the parent, row view and row id
                        // are dropped.
                        target.onItemClick(p2);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.ll_content, "field 'mRootView'");
        view = (View) finder.findRequiredView(source, R.id.todo, "field 'mTodoBtn' and method 'onClick'");
        target.mTodoBtn = finder.castView(view, R.id.todo, "field 'mTodoBtn'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a fast double tap on submit reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The sex row gets no field, only a listener. It and the submit button share one onClick,
        // which tells them apart by view id.
        view = (View) finder.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Only fields assigned in bind are cleared; the sex row never had one.
        target.mNameEdit = null;
        target.mSexText = null;
        target.mAgeEdit = null;
        target.mEhrDescribeEdit = null;
        target.mPhotoGridView = null;
        target.mRootView = null;
        target.mTodoBtn = null;
    }
}
