/*
 * Shows a popup of three service-type options below an anchor view and reports the choice and each
 * dismissal to a ServiceTypeSelectListener. The popup, its inflated layout and the click handlers
 * are built on the first showDropDown and reused for every later call. An option click only
 * reports type code 1, 2 or 3 and does not close the popup, so closing it is left to the listener
 * or caller through dismissDropDown.
 */
package com.lorriza.lorriza.ui.broker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.utils.ViewMappingUtil;

public class MyServiceDropDown {
    private PopupWindow mPopupWindow;
    private View mLayout;
    private Activity mActivity;

    @ViewMapping(id = R.id.service)
    private TextView mServiceBtn;
    @ViewMapping(id = R.id.drugs)
    private TextView mDrugsBtn;
    @ViewMapping(id = R.id.consultant)
    private TextView mConsultantBtn;

    private ServiceTypeSelectListener mSelectListener;

    public MyServiceDropDown(Activity activity, ServiceTypeSelectListener listener){
        mActivity = activity;
        mSelectListener = listener;
    }

    public void showDropDown(View anchor){
        if(mPopupWindow == null){
            initView();
            initPopupWindow(anchor);
            setViewActions();
        }

        // The horizontal offset is the anchor width minus 100 raw pixels minus activity_padding.
        // For example, an anchor 720px wide with 32px padding gives x = 588, which places the
        // popup's left edge near the anchor's right side.
        int x = anchor.getWidth() - 100 - mActivity.getResources().getDimensionPixelOffset(R.dimen.activity_padding);
        int y = 0;
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    /**
     * Before the first show mPopupWindow is still null, so this call does nothing.
     */
    public void dismissDropDown(){
        if(mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }

    private void initView(){
        LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLayout = mInflater.inflate(R.layout.my_service_dropdown, null);
        // mapView binds the three annotated TextView fields of this object from the inflated
        // layout, so it must run before setViewActions uses them.
        ViewMappingUtil.mapView(this, mLayout);
    }

    @SuppressLint("NewApi")
    private void initPopupWindow(View anchor){
        // The window is created focusable, and it has a non-null background and outside touches
        // enabled. As a result, a touch outside the popup closes it and fires the dismiss
        // listener.
        mPopupWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                // Every dismissal reaches the listener, whether it comes from dismissDropDown or
                // from an outside touch.
                mSelectListener.onDismiss();
            }
        });
    }

    private void setViewActions(){
        mServiceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectListener.onClick(1);
            }
        });

        mDrugsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectListener.onClick(2);
            }
        });

        mConsultantBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSelectListener.onClick(3);
            }
        });
    }

    /**
     * onClick receives 1 from the service button, 2 from the drugs button and 3 from the
     * consultant button.
     */
    public interface ServiceTypeSelectListener{
        public void onDismiss();
        public void onClick(int type);
    }
}
