/*
 * Adapter that draws a list of WalletDetail entries as rows of title, formatted time and amount,
 * and reuses row views through a ViewHolder kept in each view's tag. It stores the list it is
 * given by reference, so changes to that list show up once the adapter is notified.
 */
package com.lorriza.lorriza.ui.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.WalletDetail;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

/**
 * One row per wallet entry: title, time and amount (income with "+" in blue).
 */
public class WalletDetailListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<WalletDetail> mList;

    public WalletDetailListAdapter(Context context, List<WalletDetail> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, since size() is called on it directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so an id follows the position and not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse. Its three TextViews are
        // looked up once and kept in the holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.wallet_detail_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WalletDetail detail = mList.get(position);
        holder.title.setText(detail.getTitle());
        holder.time.setText(DateUtils.format(detail.getCreatedAt(), "yyyy-MM-dd HH:mm"));
        // Only strictly positive cash gets a "+" and blue text. Zero and negative amounts are
        // shown as formatted, in black. For example 12.5 becomes "+" followed by the formatted
        // number, while -3 gets no prefix. Both branches set the colour because reused rows keep
        // the colour of their previous entry.
        if (detail.getCash() > 0) {
            holder.money.setText("+" + NumberUtils.formatTwoFractionDigits(detail.getCash()));
            holder.money.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            holder.money.setText(NumberUtils.formatTwoFractionDigits(detail.getCash()));
            holder.money.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView time;
        TextView money;
    }
}
