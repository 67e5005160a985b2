/*
 * Forwards a schedule fragment's appoint and login callbacks to DoctorIndexActivity, reusing its
 * appoint flow and its login-then-reload path.
 */
package com.lorriza.lorriza.ui.service;

import com.lorriza.lorriza.bean.ServiceBean;

class DoctorIndexScheduleCallback implements CallScheduleFragment.OnClickFunction {
    final DoctorIndexActivity activity;

    DoctorIndexScheduleCallback(DoctorIndexActivity context) {
        this.activity = context;
    }

    @Override
    public void onAppoint(ServiceBean serviceBean) {
        activity.onAppointment();
    }

    @Override
    public void onLogin() {
        activity.loginAction();
    }
}
