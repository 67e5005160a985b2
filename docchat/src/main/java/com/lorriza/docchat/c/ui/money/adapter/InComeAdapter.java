/*
 * Shows a list of income wallet entries in recycled rows. Each row displays the time, the title,
 * an amount with a plus sign and, for drug reimbursements, a memo. Each row's holder is created
 * once when the row view is inflated and kept in the view's tag, so scrolling reuses it. Tapping a
 * row opens the income billing details screen for that entry.
 */
package com.lorriza.docchat.c.ui.money.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.WalletDetail;
import com.lorriza.docchat.c.ui.money.BillingDetailsInActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.NumberUtils;

import java.util.List;

public class InComeAdapter extends BaseAdapter {
    private List<WalletDetail> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public InComeAdapter(Context context, List<WalletDetail> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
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
        // Ids are positions, not stable ids of the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder stored as the tag; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_purse_income_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are set because a recycled row keeps the visibility left by its previous
        // position. The top spacer shows only on row 0 and the divider is hidden only on the last
        // row, so a one-item list shows the spacer and no divider.
        if (position == 0) {
            holder.mViewTop.setVisibility(View.VISIBLE);
        } else {
            holder.mViewTop.setVisibility(View.GONE);
        }

        if (position == mList.size() - 1) {
            holder.mViewBottom.setVisibility(View.GONE);
        } else {
            holder.mViewBottom.setVisibility(View.VISIBLE);
        }

        final WalletDetail walletDetail = mList.get(position);
        holder.mTime.setText(DateUtils.getYMDHMTime(walletDetail.getCreatedAt()));
        holder.mName.setText(walletDetail.getTitle());
        holder.mMoney.setText("+ " + "¥" + NumberUtils.formmatMoney(walletDetail.getCash()));
        // Other entry types clear the memo so a recycled row does not keep a previous entry's
        // text.
        if (walletDetail.getSubType().equals("drugReimbursement")) {
            holder.mNum.setText(walletDetail.getMemo());
        } else {
            holder.mNum.setText("");
        }

        // The listener is set again on each bind so that it captures this position's entry, not
        // the one the row held before.
        holder.mInComeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(BillingDetailsInActivity.getStartIntent(mContext, walletDetail));
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_name)
        TextView mName;
        @Bind(R.id.tv_num)
        TextView mNum;
        @Bind(R.id.tv_time)
        TextView mTime;
        @Bind(R.id.tv_money)
        TextView mMoney;
        @Bind(R.id.view_top)
        View mViewTop;
        @Bind(R.id.view_divider)
        View mViewBottom;
        @Bind(R.id.rl_income)
        RelativeLayout mInComeView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
