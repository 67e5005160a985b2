/*
 * Bottom-anchored popup that shows a member service's price, content and SKU choices over a
 * translucent black full-width background. The constructor inflates the layout and applies the
 * window settings, then calls setData, which hands the service's SKU list to a SkuAdapter.
 * showPopupWindow toggles between showing and dismissing, and a touch released above the inner
 * content area also dismisses it.
 */
package com.lorriza.lorriza.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.flowlayout.adapter.PropertyManageAdapter;
import com.lorriza.lorriza.flowlayout.adapter.SkuAdapter;

import java.util.ArrayList;

public class ChoicePopupWindows extends PopupWindow{
    private TextView mContent;
    private TextView mPrice;
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    MemberService mMemberService;
    private SkuAdapter mSkuAdapter;
    private PropertyManageAdapter mPropertyManageAdapter;

    public ChoicePopupWindows(Activity context, MemberService memberService) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mMemberService = memberService;
        initView();
    }

    private void initView() {
        final View view = mLayoutInflater.inflate(R.layout.popwindow_layout,null);
        LinearLayout mSkuLayout = (LinearLayout) view.findViewById(R.id.sku_layout);
        mPrice = (TextView) view.findViewById(R.id.price);
        mContent = (TextView) view.findViewById(R.id.content);
        mSkuAdapter = new SkuAdapter(mContext);
        mPropertyManageAdapter = new PropertyManageAdapter(mContext);
        // The SKU section is made visible only when the service has at least one property entry.
        if (mMemberService.getPropertyManage().size() > 0){
            mSkuLayout.setVisibility(View.VISIBLE);
        }
        mContext.getWindowManager().getDefaultDisplay().getHeight();
        mContext.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable and a non-null background lets touches outside
        // the window and the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable  dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);


        // Dismiss when the touch is released above the popup content
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top edge of pop_layout within the root view separates the dimmed area from
                // the content, so a release with y above it counts as a tap on the dim area.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including ones that do not
                // dismiss.
                return true;
            }
        });
        setData();
    }

    private void setData() {
        // The raw cast assumes getSku returns an ArrayList instance and fails at runtime
        // otherwise.
        mSkuAdapter.setList((ArrayList) mMemberService.getSku());
    }

    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            this.dismiss();
        }
}
}
