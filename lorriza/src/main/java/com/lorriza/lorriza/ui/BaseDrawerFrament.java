package com.lorriza.lorriza.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.account.MyInfoActivity;

/**
 * Base of the drawer menus: each shows the logged-in user's data and refreshes it with
 * updateUserData(). The user header opens the profile, or login when nobody is logged in.
 */
public abstract class BaseDrawerFrament extends Fragment {

    abstract void updateUserData();

    void jumpToUserInfo() {
        if (UserManager.getInstance().hasLoginUser()) {
            startActivity(new Intent(getActivity(), MyInfoActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
