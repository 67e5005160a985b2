/*
 * Builds a title-less Dialog in code: a white rounded panel with a title, a message, optional
 * extra views and a row of two text buttons. Each part starts hidden; the setters fill it in, make
 * it visible and return this for chaining, and show() displays the result. Tapping a button calls
 * the listener given for it, or dismisses the dialog when none was given. Subclasses adjust the
 * title and message through the protected fields.
 */
package com.lorriza.docchat.c.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriza.docchat.c.utils.LayoutUtil;

/**
 * 标题 + 内容 + 取消/确定 两个按钮的对话框, set方法可链式调用, 最后show()
 */
public class CustomDialog {

    protected Context mContext;
    /**
     * Created in the constructor and used by both show and dismiss.
     */
    protected Dialog mDialog;
    protected TextView mTitleView;
    protected TextView mMessageView;
    /**
     * Kept so that addContentView can insert views above the button row, which stays the last
     * child.
     */
    private LinearLayout mRoot;
    private TextView mPositiveView;
    private TextView mNegativeView;
    /**
     * Null means tapping that button just dismisses the dialog.
     */
    private DialogInterface.OnClickListener mPositiveListener;
    private DialogInterface.OnClickListener mNegativeListener;

    public CustomDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // Called before setContentView, which comes later in this constructor.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = LayoutUtil.GetPixelByDIP(context, 20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // At least four fifths of the screen width, for example 864px on a 1080px screen.
        root.setMinimumWidth(LayoutUtil.getScreenWidth(context) * 4 / 5);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(LayoutUtil.GetPixelByDIP(context, 6));
        root.setBackgroundDrawable(bg);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(17);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(padding, padding, padding, 0);
        // Stays hidden until setTitle is called; the message and both buttons behave the same way.
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView);

        mMessageView = new TextView(context);
        mMessageView.setTextSize(15);
        mMessageView.setTextColor(Color.DKGRAY);
        mMessageView.setPadding(padding, padding / 2, padding, 0);
        mMessageView.setVisibility(View.GONE);
        root.addView(mMessageView);

        mRoot = root;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        mNegativeView = createButton(context, Color.GRAY);
        mPositiveView = createButton(context, Color.parseColor("#2f8cff"));
        // Negative on the left, positive on the right, each 48dp tall with weight 1. A GONE button
        // takes no space, so when only one is set it spans the whole row.
        buttons.addView(mNegativeView, new LinearLayout.LayoutParams(0, LayoutUtil.GetPixelByDIP(context, 48), 1));
        buttons.addView(mPositiveView, new LinearLayout.LayoutParams(0, LayoutUtil.GetPixelByDIP(context, 48), 1));
        root.addView(buttons);

        mNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            }
        });
        mDialog.setContentView(root);
        if (mDialog.getWindow() != null) {
            // A transparent window background lets the panel's rounded corners show instead of the
            // default dialog frame.
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private TextView createButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setVisibility(View.GONE);
        return button;
    }

    /**
     * 没有设置监听的按钮点击后直接关闭
     */
    private void onButtonClick(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            // With a listener, the dialog stays open unless the listener dismisses it.
            listener.onClick(mDialog, which);
        } else {
            mDialog.dismiss();
        }
    }

    public CustomDialog setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setTitleSize(int sizeSp) {
        mTitleView.setTextSize(sizeSp);
        return this;
    }

    public CustomDialog setMessage(String message) {
        mMessageView.setText(message);
        mMessageView.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setMessageSize(int sizeSp) {
        mMessageView.setTextSize(sizeSp);
        return this;
    }

    public CustomDialog setMessageColor(int colorRes) {
        // Takes a color resource id and resolves it here, unlike the button color setters, which
        // take a color value.
        mMessageView.setTextColor(mContext.getResources().getColor(colorRes));
        return this;
    }

    public CustomDialog setMessageBold() {
        // Draws a synthetic bold with the current font instead of switching typeface.
        mMessageView.getPaint().setFakeBoldText(true);
        return this;
    }

    public CustomDialog setMessageCenter(boolean center) {
        mMessageView.setGravity(center ? Gravity.CENTER : Gravity.START);
        return this;
    }

    public CustomDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CustomDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        mPositiveView.setText(text);
        mPositiveView.setVisibility(View.VISIBLE);
        mPositiveListener = listener;
        return this;
    }

    public CustomDialog setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        // Resolves the string resource, then behaves like the String overload.
        return setPositiveButton(mContext.getString(textRes), listener);
    }

    public CustomDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        mNegativeView.setText(text);
        mNegativeView.setVisibility(View.VISIBLE);
        mNegativeListener = listener;
        return this;
    }

    public CustomDialog setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(mContext.getString(textRes), listener);
    }

    public CustomDialog setPositiveButtonColor(int color) {
        mPositiveView.setTextColor(color);
        return this;
    }

    public CustomDialog setNegativeButtonColor(int color) {
        mNegativeView.setTextColor(color);
        return this;
    }

    /**
     * 在内容下方(按钮上方)加入自定义View
     */
    public CustomDialog addContentView(View view) {
        int padding = LayoutUtil.GetPixelByDIP(mContext, 20);
        // Replaces any padding the view had with the message's padding: 20dp on the sides and 10dp
        // on top.
        view.setPadding(padding, padding / 2, padding, 0);
        // Inserting at index childCount - 1 puts the view just before the button row, so repeated
        // calls stack in call order.
        mRoot.addView(view, mRoot.getChildCount() - 1);
        return this;
    }

    public CustomDialog show() {
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
