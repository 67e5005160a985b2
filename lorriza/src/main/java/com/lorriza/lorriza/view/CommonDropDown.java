/*
 * Builds and shows a dropdown list of text items, each with an optional icon, under an anchor
 * view, and reports the tapped index and each dismissal to an ItemSelectListener. showDropDown
 * posts the work to the anchor so its position is known after layout. On the first call, initView
 * builds the rows from mItems and mImageIds, and initPopupWindow wraps them in a PopupWindow.
 * Later calls reuse that window, so the position and background chosen from the first anchor stay
 * fixed. Each row stores its index as a tag, and the shared click listener forwards that index to
 * the listener.
 */
package com.lorriza.lorriza.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.StringUtil;

public class CommonDropDown {

    private LinearLayout mPopupView;
    private LinearLayout mLayout;
    private Activity mActivity;
    private String[] mItems;
    private PopupWindow mPopupWindow;
    private ItemSelectListener mItemSelectListener;
    private int[] mImageIds;
    /**
     * Shared click handler for all rows; the Integer tag set in initView is the row's index into
     * mItems.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            mItemSelectListener.onClick((Integer) view.getTag());
        }
    };

    public CommonDropDown(Activity activity, String[] items, ItemSelectListener itemSelectListener) {
        initCommonDropDown(activity,items,null,itemSelectListener);
    }
    public CommonDropDown(Activity activity, String[] items, int[] imagesId, ItemSelectListener itemSelectListener) {
        initCommonDropDown(activity,items,imagesId,itemSelectListener);
    }

    private void initCommonDropDown(Activity activity, String[] items, int[] imagesId, ItemSelectListener itemSelectListener) {
        mActivity = activity;
        mItems = items;
        mImageIds = imagesId;
        mItemSelectListener = itemSelectListener;
    }

    public void showDropDown(final View originView) {
        // Posting defers reading getLeft until the anchor has been laid out; called earlier it
        // could read 0.
        originView.post(new Runnable() {
            @Override
            public void run() {
             initPopUpView(originView.getLeft(),originView);
            }
        });
    }

    private void initPopUpView(int left, View originView) {
        // The window is built once, so a later call with a different anchor still uses the layout
        // computed for the first anchor's left edge.
        if(mPopupWindow==null){
            initView(left);
            initPopupWindow();
        }
        // The negative x offset moves the window left by activity_padding.
        mPopupWindow.showAsDropDown(originView, -mActivity.getResources().getDimensionPixelOffset(R.dimen.activity_padding), 0);
    }

    public void dismissDropDown() {
       if(mPopupWindow!=null){
           mPopupWindow.dismiss();
       }
    }

    @SuppressLint("NewApi")
    private void initPopupWindow() {
        mPopupWindow = new PopupWindow(mLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        // Fires on every dismissal, whether from an outside touch, the back key or
        // dismissDropDown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                mItemSelectListener.onDismiss();
            }
        });
    }

    private void initView(int left) {
        try {
            mLayout = new LinearLayout(mActivity);
            mLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mLayout.setLayoutParams(params);
            int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
            mPopupView = new LinearLayout(mActivity);
            // The background depends on which half of the screen the anchor starts in: with
            // screenWidth 1080, left 300 gives 1080 > 600 and the first drawable, while left 700
            // gives the second.
            mPopupView.setBackgroundResource(screenWidth > left * 2 ? R.drawable.search_type_dropdown_bg : R.drawable.service_dropdown_bg);
            mPopupView.getBackground().setAlpha(230);
            mPopupView.setGravity(Gravity.CENTER);
            mPopupView.setOrientation(LinearLayout.VERTICAL);
            mLayout.addView(mPopupView);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mPopupView.getLayoutParams();
            int popupViewWidth = mActivity.getResources().getDimensionPixelOffset(R.dimen.popup_width);
            int leftLocation = left;
            // The left margin is clamped so the popup fits on screen, and i is the space left on
            // the right. For screenWidth 1080 and popup 400: left 300 gives margins 299 and 381,
            // which with the width adds up to 1080. Left 800 clamps to 680 with i = 0.
            if (left + popupViewWidth > screenWidth) {
                leftLocation = screenWidth - popupViewWidth;
            }
            int i = screenWidth > left + popupViewWidth ? screenWidth - left - popupViewWidth : 0;
            params1.width = popupViewWidth;
            params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params1.setMargins(leftLocation - 1, 0, i + 1, 0);
            mPopupView.setLayoutParams(params1);
            float density = mActivity.getResources().getDisplayMetrics().density;
            for (int position = 0; position < mItems.length; position++) {
                LinearLayout linearLayout = new LinearLayout(mActivity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                int heightPadding = mActivity.getResources().getDimensionPixelOffset(R.dimen.padding_rg);
                // The pixel offset divided by density gives the dp number, which setPadding then
                // applies as raw pixels.
                int widthPadding = (int) (mActivity.getResources().getDimensionPixelOffset(R.dimen.activity_padding) / density);
                linearLayout.setPadding(widthPadding, heightPadding, widthPadding, heightPadding);
                linearLayout.setGravity(Gravity.CENTER);
                mPopupView.addView(linearLayout);
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                linearLayout.setLayoutParams(params2);
                Drawable drawable = getDrawable(position);
                if (drawable != null) {
                    ImageView imageView = new ImageView(mActivity);
                    imageView.setImageDrawable(drawable);
                    linearLayout.addView(imageView);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    params3.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.btn_padding);
                    params3.height = mActivity.getResources().getDimensionPixelOffset(R.dimen.btn_padding);
                    params3.setMargins(0, 0, mActivity.getResources().getDimensionPixelOffset(R.dimen.line_height), 0);
                    imageView.setLayoutParams(params3);
                }
                String text=mItems[position];
                if(!StringUtil.isNullOrEmpty(text)){
                    TextView textView = new TextView(mActivity);
                    textView.setText(mItems[position]);
                    textView.setTextColor(mActivity.getResources().getColorStateList(R.color.white));
                    // setTextSize takes sp, so dividing the pixel size by density turns it back
                    // into scaled units at the default font scale.
                    textView.setTextSize(mActivity.getResources().getDimensionPixelSize(R.dimen.textsize_normal) / density);
                    linearLayout.addView(textView);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    params3.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    textView.setLayoutParams(params3);
                }
                linearLayout.setTag(position);
                linearLayout.setOnClickListener(onClickListener);
                // Dividers go only between rows, never after the last.
                if (position < mItems.length - 1) {
                    View divider = new View(mActivity);
                    divider.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                    mPopupView.addView(divider);
                    LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) divider.getLayoutParams();
                    params3.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params3.height = mActivity.getResources().getDimensionPixelOffset(R.dimen.divider_line_height);
                    params3.setMargins(widthPadding, 0, widthPadding, 0);
                    divider.setLayoutParams(params3);
                }
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    private Drawable getDrawable(int position) {
        Drawable drawable=null;
        // Rows beyond the end of mImageIds, or every row when it is null, get no icon.
        if(mImageIds!=null&&mImageIds.length>position){
          drawable=  mActivity.getResources().getDrawable(mImageIds[position]);
        }
        return drawable;
    }

    public interface ItemSelectListener{
        void onClick(int position);

        void onDismiss();
    }
}
