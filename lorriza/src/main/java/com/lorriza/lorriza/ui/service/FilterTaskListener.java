package com.lorriza.lorriza.ui.service;

import android.support.v4.app.Fragment;

import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.utils.ToastUtil;

/**
 * Loading callbacks of a filter panel: a failure shows its message while the panel is attached.
 */
public abstract class FilterTaskListener<T> implements AsyncTaskListener<T> {
    private Fragment mFragment;

    public FilterTaskListener(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(FailureBean bean) {
        if (mFragment.getActivity() != null) {
            ToastUtil.showToast(mFragment.getActivity(), bean.getMsg());
        }
    }

    @Override
    public void onFinish() {
    }
}
