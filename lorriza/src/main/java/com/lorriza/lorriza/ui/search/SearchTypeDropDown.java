/*
 * Wraps a CommonDropDown of two localized labels and turns the picked row index into a
 * SearchActivity search type for the caller's listener. Dismissal is passed through unchanged, and
 * show and dismiss delegate directly.
 */
package com.lorriza.lorriza.ui.search;

import android.app.Activity;
import android.view.View;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.view.CommonDropDown;

/**
 * Drop-down to pick the search type: doctor or broker.
 */
public class SearchTypeDropDown {

    private CommonDropDown mDropDown;

    public SearchTypeDropDown(Activity activity, final SearchTypeSelectListener listener) {
        String[] items = {activity.getString(R.string.search_doctor), activity.getString(R.string.search_broker)};
        mDropDown = new CommonDropDown(activity, items, new CommonDropDown.ItemSelectListener() {
            @Override
            public void onClick(int position) {
                // Row 0 maps to SEARCH_TYPE_DOCTOR and any other index maps to SEARCH_TYPE_BROKER,
                // which matches the order of items above.
                listener.onClick(position == 0 ? SearchActivity.SEARCH_TYPE_DOCTOR : SearchActivity.SEARCH_TYPE_BROKER);
            }

            @Override
            public void onDismiss() {
                listener.onDismiss();
            }
        });
    }

    public void showDropDown(View originView) {
        mDropDown.showDropDown(originView);
    }

    public void dismissDropDown() {
        mDropDown.dismissDropDown();
    }

    public interface SearchTypeSelectListener {
        void onClick(int searchType);

        void onDismiss();
    }
}
