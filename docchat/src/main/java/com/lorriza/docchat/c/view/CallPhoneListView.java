/*
 * Shows a list of items in a bottom dialog and reports which row was tapped. The constructor
 * builds the dialog at once, so show and hind only toggle it. Both return this for chaining and
 * check isShowing, so a repeated call does nothing. A row whose item is a String displays it
 * directly; any other type is passed to setText, which does nothing here, so a subclass overrides
 * it to fill the row. Lists with six or more rows are capped at three and a half rows of height.
 */
package com.lorriza.docchat.c.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;

import java.util.List;

/**
 * 拨打电话列表
 */
public class CallPhoneListView<T> {
    private Context mContext;

    private OnItemClickListener mOnItemClickListener;
    /**
     * Must not be null, because the adapter calls size and get on it directly. Positions reported
     * to the listener index into this list.
     */
    private List<T> mList;
    private String mTitle;
    /**
     * Means three full rows plus half of a fourth. A fractional cap is what lets setListViewHeight
     * cut the last row in half.
     */
    private static final float MAX_CHILD_COUNT = 3.5f;
    private Dialog mDialog;

    public interface OnItemClickListener {
        void clickItem(int position);
    }


    public CallPhoneListView(Context context, List<T> list, OnItemClickListener onItemClickListener, String title) {

        this.mContext = context;
        this.mList = list;
        this.mOnItemClickListener = onItemClickListener;
        this.mTitle = title;
        initData();
    }

    private void initData() {
        mDialog = new Dialog(mContext, R.style.loading_dialog);
        View popView = LayoutInflater.from(mContext).inflate(R.layout.call_phone_picker, null);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(popView);
        mDialog.setCanceledOnTouchOutside(true);

        ListView listView = (ListView) popView.findViewById(R.id.list_view);
        TextView cancelBtn = (TextView) popView.findViewById(R.id.cancel_button);
        TextView title = (TextView) popView.findViewById(R.id.tv_title);
        View divider = popView.findViewById(R.id.view_divider);
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
            title.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popup_anim_style);
        FunctionAdapter adapter = new FunctionAdapter();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Hides the dialog first, then passes position i. This matches the index in mList,
                // because getItemId returns the position.
                hind();
                mOnItemClickListener.clickItem(i);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hind();
            }
        });
        setListViewHeight(listView, MAX_CHILD_COUNT);
    }

    public void setListViewHeight(ListView listView, float maxChildCount) {
        ListAdapter adapter = listView.getAdapter();
        // Leaves the height alone unless the list has more than ceil(maxChildCount) + 1 rows. With
        // 3.5 that means six or more, so lists of up to five rows keep their natural height.
        if (adapter == null || maxChildCount == 0 || listView.getCount() <= Math.ceil(maxChildCount) + 1) {
            return;
        }
        int allHeight = 0;
        // With 3.5 the loop runs for i = 0 to 3. Rows 0 to 2 add their full height because 3.5 - i
        // >= 1, and row 3 has res = 0.5, so it adds half its height. Each row is inflated fresh
        // and measured unconstrained with measure(0, 0).
        for (int i = 0; i < maxChildCount; i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            if (maxChildCount - i >= 1) {
                allHeight += listItem.getMeasuredHeight();
            }
            float res = maxChildCount - i;
            if (res > 0 && res < 1) {
                allHeight += (int) (listItem.getMeasuredHeight() * res);
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider per row that is at least partly shown: with 3.5 that is four dividers
        // on top of 3.5 rows of height.
        params.height = allHeight + listView.getDividerHeight() * (int) Math.ceil(maxChildCount);
    }

    public CallPhoneListView show() {
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
        return this;
    }

    public CallPhoneListView hind() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        return this;
    }

    private class FunctionAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.call_phone_function_item, null);
                viewHolder.mName = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            T t = mList.get(position);
            if (t instanceof String) {
                viewHolder.mName.setText((String) t);
            } else {
                setText(viewHolder.mName, mList.get(position));
            }


            return convertView;
        }

        class ViewHolder {
            TextView mName;
        }
    }

    /**
     * Does nothing by default, so non-String items get no text from this class unless a subclass
     * overrides this method.
     */
    public void setText(TextView tv, T t) {

    }
}
