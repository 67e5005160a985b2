package com.lorriza.docchat.c.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list shown with one row layout; the subclass fills each row from its item.
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    private LayoutInflater mInflater;
    private int mLayoutId;
    private boolean mInParent;

    public ListRowAdapter(Context context, List<T> list, int layoutId) {
        mList = list;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
    }

    /** With inParent the rows are inflated against the list, keeping their layout's root size. */
    public ListRowAdapter(Context context, List<T> list, int layoutId, boolean inParent) {
        this(context, list, layoutId);
        mInParent = inParent;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInParent ? mInflater.inflate(mLayoutId, parent, false) : mInflater.inflate(mLayoutId, null);
        }
        bindRow(convertView, mList.get(position), position);
        return convertView;
    }

    /** Shows item in its row view. */
    protected abstract void bindRow(View view, T item, int position);

    /** The index letter of item, in lists grouped by letter. */
    protected String getLetter(T item) {
        return null;
    }

    /**
     * Position of the first row whose index letter is section, or -1.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getLetter(mList.get(i)).toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /** Shows the letter in catalog on the first row of each letter, and hides it on the others. */
    protected void showCatalog(TextView catalog, T item, int position) {
        if (position == getPositionForSection(getLetter(item).charAt(0))) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(getLetter(item));
        } else {
            catalog.setVisibility(View.GONE);
        }
    }
}
