/*
 * Base for filter panels that sit hidden in a host container and are shown or hidden by fragment
 * transactions with the filter_in and filter_out animations. setup must run first to add the
 * fragment hidden. After that, toggle, show and hide change its visibility. Each change in hidden
 * state is passed to the registered OnFilterListener. The listener's other callbacks, for data
 * loaded, a selection and a refresh, are left for subclasses to call.
 */
package com.lorriza.lorriza.ui.service;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorriza.lorriza.R;

public abstract class BaseFilterFragment extends Fragment {

    protected OnFilterListener mFilterStateChangeListener;

    /**
     * This is the host's view of the panel: visibility changes, data ready, a chosen value and the
     * start of a reload.
     */
    public interface OnFilterListener {
        void onHiddenChanged(boolean hidden);

        void onDataLoaded();

        void onFilterSelected(Object object);

        void onRefresh();
    }

    public void setup(int layoutId, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is added and hidden in one transaction, so it never shows on its own.
        // Committing with state loss allowed lets this run even after the host has saved its
        // state.
        fragmentTransaction.add(layoutId, this)
                .hide(this)
                .commitAllowingStateLoss();
    }

    public boolean toggle() {
        boolean visible = false;
        // The check uses the current hidden state, and the return value is the state that was
        // asked for: true means the panel is being shown.
        if (isHidden()) {
            show();
            visible = true;
        } else {
            hide();
            visible = false;
        }
        return visible;
    }

    public void show() {
        // getFragmentManager has a manager only after the fragment is added, so show and hide
        // depend on setup having run first.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.filter_in, R.anim.filter_out);
        fragmentTransaction.show(this)
                .commitAllowingStateLoss();
    }

    public void hide() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.filter_in, R.anim.filter_out);
        fragmentTransaction.hide(this)
                .commitAllowingStateLoss();
    }

    protected abstract void refresh();

    public void setFilterHiddenListener(OnFilterListener listener){
        mFilterStateChangeListener = listener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The listener may not be set yet, for example before the host's posted Runnable has run,
        // so events before then are dropped.
        if (mFilterStateChangeListener != null) {
            mFilterStateChangeListener.onHiddenChanged(hidden);
        }
    }

}
