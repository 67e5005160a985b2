/*
 * Shows a list of phone numbers and dials the one the user taps through
 * PhoneUtils.CallNativePhone. The constructor builds the list view at once from mPhoneNums, so
 * show() may be called right after construction.
 */
package com.lorriza.docchat.c.view.photoPicker;

import android.content.Context;

import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.view.CallPhoneListView;

import java.util.ArrayList;
import java.util.List;

public class PhonePicker {
    private ArrayList<String> mPhoneNums;
    private CallPhoneListView mView;
    private Context mContext;

    public PhonePicker(Context context, ArrayList<String> phoneNums) {
        mPhoneNums = new ArrayList<>();
        mContext = context;
        mPhoneNums = phoneNums;
        initFunctionListView();
    }

    private void initFunctionListView() {
        List<String> functions = new ArrayList<>();
        // Items are copied in order, so row n of the view shows mPhoneNums entry n.
        for (int i = 0; i < mPhoneNums.size(); i++) {
            functions.add(mPhoneNums.get(i));
        }
        mView = new CallPhoneListView<>(mContext, functions, new CallPhoneListView.OnItemClickListener() {
            @Override
            public void clickItem(int position) {
                // The tapped position indexes mPhoneNums, the list the rows were copied from, so
                // it must not shrink after construction.
                new PhoneUtils().CallNativePhone(mPhoneNums.get(position));
            }
        }, null);
    }


    public void show() {
        mView.show();
    }


}
