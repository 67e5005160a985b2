/*
 * Binds the activity's two EditText fields to the name_et and phone_et views, after the superclass
 * binder has bound its own views, and clears them again on unbind. Both lookups use
 * findRequiredView, so each view must exist in the source.
 */
package com.lorriza.lorriza.ui.appointment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AppointmentCustomerInfoActivity$$ViewBinder<T extends com.lorriza.lorriza.ui.appointment.AppointmentCustomerInfoActivity>
        extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.name_et, "field 'mNameEditText'");
        target.mNameEditText = (EditText) finder.castView(view, R.id.name_et, "field 'mNameEditText'");
        view = finder.findRequiredView(source, R.id.phone_et, "field 'mPhoneEditText'");
        target.mPhoneEditText = (EditText) finder.castView(view, R.id.phone_et, "field 'mPhoneEditText'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Unbind also calls the superclass first, mirroring bind, and then drops both field
        // references.
        target.mNameEditText = null;
        target.mPhoneEditText = null;
    }
}
