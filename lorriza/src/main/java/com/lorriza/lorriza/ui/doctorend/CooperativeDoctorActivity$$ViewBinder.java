/*
 * Binds CooperativeDoctorActivity's views for ButterKnife. After the base binder has handled the
 * shared top-bar views, bind puts the status TextView into mStatusText. It also attaches debounced
 * click listeners to the new-cooperation and accepted-cooperation entries, and both listeners
 * forward to target.onClick. unbind reverses the field binding after the base unbind runs.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class CooperativeDoctorActivity$$ViewBinder<T extends CooperativeDoctorActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.status, "field 'mStatusText'");
        target.mStatusText = finder.castView(view, R.id.status, "field 'mStatusText'");
        // The description string names the method the lookup serves, so a failed lookup reports
        // what needed the view.
        view = finder.findRequiredView(source, R.id.new_cooperation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.accepted_cooperation, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        super.unbind(target);
        // Only the field is cleared here; the click listeners stay attached to their views.
        target.mStatusText = null;
    }
}
