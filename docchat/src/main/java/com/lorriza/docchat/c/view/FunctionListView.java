/*
 * A subclass of CallPhoneListView whose only member passes the context, items, click listener and
 * title unchanged to the parent constructor.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;

import java.util.List;

/**
 * 底部弹出的功能列表(如 相册/拍照), 样式与行为同CallPhoneListView
 */
public class FunctionListView<T> extends CallPhoneListView<T> {

    public FunctionListView(Context context, List<T> list, OnItemClickListener onItemClickListener, String title) {
        super(context, list, onItemClickListener, title);
    }
}
