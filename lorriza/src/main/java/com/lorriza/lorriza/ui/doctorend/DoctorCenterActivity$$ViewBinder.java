/*
 * Binds DoctorCenterActivity's views for ButterKnife. After the base top-bar binding, bind looks
 * up the avatar, name, department, position and hospital views and stores each in its target
 * field. It then attaches debounced click listeners to the switch-doctor button and the info row,
 * and both listeners forward to target.onClick. unbind calls the base unbind first, then nulls the
 * five view fields so that the activity no longer holds them.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class DoctorCenterActivity$$ViewBinder<T extends DoctorCenterActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Each required lookup is paired with castView on the same id. The string labels the field
        // in the error that ButterKnife raises when the view is missing or of the wrong type.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarIv'");
        target.mAvatarIv = finder.castView(view, R.id.iv_avatar, "field 'mAvatarIv'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameTv'");
        target.mNameTv = finder.castView(view, R.id.tv_name, "field 'mNameTv'");
        view = finder.findRequiredView(source, R.id.department, "field 'mDepartmentTv'");
        target.mDepartmentTv = finder.castView(view, R.id.department, "field 'mDepartmentTv'");
        view = finder.findRequiredView(source, R.id.position, "field 'mPositionTv'");
        target.mPositionTv = finder.castView(view, R.id.position, "field 'mPositionTv'");
        view = finder.findRequiredView(source, R.id.tv_hospital, "field 'mHosTv'");
        target.mHosTv = finder.castView(view, R.id.tv_hospital, "field 'mHosTv'");
        // Both click targets share the single onClick method on the activity, which tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.switch_doctor, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_info, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The listeners set in bind are left on their views; only the field references are dropped.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.mAvatarIv = null;
        target.mNameTv = null;
        target.mDepartmentTv = null;
        target.mPositionTv = null;
        target.mHosTv = null;
    }
}
