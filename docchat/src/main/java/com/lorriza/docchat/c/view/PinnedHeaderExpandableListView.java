/*
 * Draws a header view over an ExpandableListView, filled with the title of the group that owns the
 * first visible row. setHeaderView stores the view and requests layout, and onMeasure and onLayout
 * size it and place it at the top-left. dispatchDraw then sets its first TextView, remeasures it
 * to the list width and draws it over the rows already drawn. The header is not added as a child,
 * so it is measured, laid out and drawn by hand here.
 */
package com.lorriza.docchat.c.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * 顶部固定显示当前分组头的ExpandableListView; 头部View里第一个TextView显示分组标题(adapter.getGroup().toString())
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    private View mHeaderView;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // A header without layout params gets full width and content height, because measureChild
        // reads the header's layout params.
        if (mHeaderView.getLayoutParams() == null) {
            mHeaderView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (mHeaderView == null || adapter == null || getChildCount() == 0) {
            return;
        }
        // The flat first visible position is turned into a packed position to find its group. A
        // child row maps to its parent group, so the header keeps showing that group while its
        // children scroll past.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        // When no valid group is found, the header is not drawn for this frame.
        if (group < 0 || group >= adapter.getGroupCount()) {
            return;
        }
        TextView title = findTextView(mHeaderView);
        if (title != null) {
            title.setText(String.valueOf(adapter.getGroup(group)));
            mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
        // Drawn after super.dispatchDraw so the header sits above the rows.
        drawChild(canvas, mHeaderView, getDrawingTime());
    }

    /**
     * Depth-first search that checks the view itself before its children in index order, returns
     * the first TextView it meets, and returns null when there is none.
     */
    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findTextView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
