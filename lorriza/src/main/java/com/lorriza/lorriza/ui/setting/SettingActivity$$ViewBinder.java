/*
 * Connects SettingActivity to its layout after the parent binder has run. Five ids are stored in
 * fields: the inviter label, the change-password and logout buttons, and the password and
 * switch-doctor layouts. Five ids send clicks to the one onClick method, which tells them apart by
 * view id. change_password and logout are both stored and clickable, while inviter_layout,
 * about_us and user_feedback are clickable but kept in no field. Every click goes through a
 * DebouncingOnClickListener.
 */
package com.lorriza.lorriza.ui.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseTopActivity$$ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, so the layout must contain all eight ids, or binding
     * stops at the first missing one with its description.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.inviter, "field 'mInviterTextView'");
        target.mInviterTextView = finder.castView(view, R.id.inviter, "field 'mInviterTextView'");
        view = finder.findRequiredView(source, R.id.change_password, "field 'mChangePasswordBtn' and method 'onClick'");
        target.mChangePasswordBtn = finder.castView(view, R.id.change_password, "field 'mChangePasswordBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.logout, "field 'mLogoutBtn' and method 'onClick'");
        target.mLogoutBtn = finder.castView(view, R.id.logout, "field 'mLogoutBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.password_layout, "field 'mPasswordLayout'");
        target.mPasswordLayout = finder.castView(view, R.id.password_layout, "field 'mPasswordLayout'");
        view = finder.findRequiredView(source, R.id.switch_doctor_layout, "field 'mSwitchDoctorLayout'");
        target.mSwitchDoctorLayout = finder.castView(view, R.id.switch_doctor_layout, "field 'mSwitchDoctorLayout'");
        // Only a listener is attached here; no field holds this view, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.inviter_layout, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.about_us, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.user_feedback, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears only the five fields set in bind; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.mInviterTextView = null;
        target.mChangePasswordBtn = null;
        target.mLogoutBtn = null;
        target.mPasswordLayout = null;
        target.mSwitchDoctorLayout = null;
    }
}
