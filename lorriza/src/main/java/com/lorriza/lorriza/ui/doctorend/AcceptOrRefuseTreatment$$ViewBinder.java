/*
 * Wires the accept/refuse treatment screen's views to its fields through ButterKnife. bind first
 * lets the parent binder set its own fields, then finds the edit text and the button by id and
 * routes button clicks to target.onClick. unbind clears both references after the parent unbinds.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AcceptOrRefuseTreatment$$ViewBinder<T extends com.lorriza.lorriza.ui.doctorend.AcceptOrRefuseTreatment>
        extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.accept_refuse_edit, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.accept_refuse_edit, "field 'mEditText'");
        // findRequiredView throws if the layout lacks accept_refuse_btn, and the same view
        // receives both the field and the click listener.
        view = finder.findRequiredView(source, R.id.accept_refuse_btn, "field 'mButton' and method 'onClick'");
        target.mButton = finder.castView(view, R.id.accept_refuse_btn, "field 'mButton'");
        // DebouncingOnClickListener merges taps that come in quick succession, so a double tap
        // results in one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mEditText = null;
        target.mButton = null;
    }
}
