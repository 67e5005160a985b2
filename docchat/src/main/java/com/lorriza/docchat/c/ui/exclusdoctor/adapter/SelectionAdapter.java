/*
 * Base for single-choice lists: subclasses supply only the row text through getName. The base
 * colours blue the row whose position equals the stored selection. setSelection repaints at once,
 * while initSelection clears the choice without repainting.
 */
package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * One column of the area, hospital and department choosers; the selected row is shown in blue.
 */
public abstract class SelectionAdapter<T> extends ListRowAdapter<T> {
    private Context context;
    /**
     * -1 matches no row position, so no row is blue until setSelection is called.
     */
    private int selection = -1;

    public SelectionAdapter(Context context, List<T> list) {
        super(context, list, R.layout.item_select_area);
        this.context = context;
    }

    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    /**
     * This does not call notifyDataSetChanged, so rows already on screen keep their colour until
     * the next refresh.
     */
    public void initSelection() {
        selection = -1;
    }

    @Override
    protected void bindRow(View view, T item, int position) {
        TextView nameTv = (TextView) view.findViewById(R.id.tv_area_name);
        nameTv.setText(getName(item));
        nameTv.setTextColor(context.getResources().getColor(position == selection ? R.color.blue_call : R.color.black));
    }

    /** The text shown for one row. */
    protected abstract String getName(T item);
}
