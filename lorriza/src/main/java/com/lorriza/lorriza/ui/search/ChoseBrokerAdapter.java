/*
 * Supplies the rows of a broker list backed by a List of User. getView inflates the row layout
 * only when no recycled view is offered and keeps a ViewHolder in the view's tag. It then fills
 * avatar, name, rating stars, service title and star text for the row's position. The constructor
 * keeps the list it is given by reference, so addData and clearData change what getCount and
 * getItem report, and callers must notify the adapter themselves. Tapping an avatar opens the
 * profile of the broker whose id was put in that avatar's tag.
 */
package com.lorriza.lorriza.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.ui.account.BrokerProfileActivity;

import java.util.List;

public class ChoseBrokerAdapter extends BaseAdapter {
    private Context mContext;
    private List<User> mBrokerList;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;

    static class ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.star)
        TextView star;

        @Bind(R.id.ratingBar)
        RatingBar rank;

        @Bind(R.id.service)
        TextView service;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public ChoseBrokerAdapter(Context context, List<User> brokers) {
        this.mContext = context;
        this.mBrokerList = brokers;
        this.mInflater = LayoutInflater.from(context);
        // Built once in the constructor and reused by every getView call instead of being created
        // per row.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);
    }

    @Override
    public int getCount() {
        return mBrokerList.size();
    }

    @Override
    public Object getItem(int position) {
        return mBrokerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chose_broker_item, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled row skip the id lookups done in the
            // ViewHolder constructor.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        User broker = mBrokerList.get(position);

        // The broker id goes into the avatar's tag because the one shared mOnClickListener reads
        // it back to choose the profile. The id is set on every call because a recycled view may
        // still hold another position's id.
        holder.avatar.setTag(broker.getId());
        holder.avatar.setOnClickListener(mOnClickListener);
        ImageLoaderHelper.getInstance().displayImage(
                ImageLoaderHelper.addCDN(broker.getAvatar()),
                holder.avatar, mDisplayImageOptions);
        holder.name.setText(broker.getName());
        // setNumStars sets how many stars the bar draws, so a rank of 3 shows three stars.
        holder.rank.setNumStars(broker.getRank());
        holder.service.setText(broker.getTitleString());
        holder.star.setText(broker.getBrokerStart(mContext));

        return convertView;
    }

    /**
     * Appends to the same list object this adapter reads from. Nothing is notified here.
     */
    public void addData(List list) {
        this.mBrokerList.addAll(list);
    }

    public void clearData() {
        if (mBrokerList != null && mBrokerList.size() > 0) {
            mBrokerList.clear();
        }
    }

    /**
     * One listener serves every row. It casts the clicked view's tag to String, which matches the
     * broker id stored by getView.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mContext.startActivity(BrokerProfileActivity.getStartIntent(mContext, (String) v.getTag()));
        }
    };
}
