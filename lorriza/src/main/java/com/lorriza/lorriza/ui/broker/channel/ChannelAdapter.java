/*
 * List adapter that renders one row per broker in the supplied list, reusing rows through a
 * ViewHolder stored in each row's tag. Each row shows the avatar, name, level text and
 * description. When showRatio is set, it also shows a round progress bar for the broker's ratio,
 * whose label and color depend on the public isSend flag. Tapping an avatar opens that broker's
 * profile, using the User stored in the avatar's tag. The list is kept by reference, so every call
 * reads whatever it currently holds.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.ui.account.BrokerProfileActivity;
import com.lorriza.lorriza.view.RoundProgressBar;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {

    private List<User> mBrokerList;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Public and read on every getView, so a change shows in rows bound afterwards.
     */
    public boolean isSend;
    private Context mContext;
    private boolean mShowRatio;

    public ChannelAdapter(Context context, List<User> brokers, boolean showRatio) {
        mContext = context;
        mBrokerList = brokers;
        mShowRatio = showRatio;
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);
    }

    @Override
    public int getCount() {
        return mBrokerList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so inflation and view lookups
        // happen only for new rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.channel_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        User broker = mBrokerList.get(position);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(broker.getAvatar()), holder.avatar, mDisplayImageOptions);
        holder.name.setText(broker.getName());
        holder.brokerLevel.setText(User.getBrokerStart(mContext, broker.getRank()));
        // A null or empty description falls back to the shared no-description text.
        holder.description.setText(TextUtils.isEmpty(broker.getDescription()) ? mContext.getString(R.string.broker_profile_no_description) : broker.getDescription());

        // Both branches set visibility because a recycled row may come from either state.
        if (mShowRatio) {
            holder.ratioProgressBar.setVisibility(View.VISIBLE);
            holder.ratioProgressBar.setProgress(broker.getRatio());
            // Every style property is set in both branches, so a reused row never keeps the other
            // mode's label or color.
            if (!isSend) {
                holder.ratioProgressBar.setRoundText("分");
                holder.ratioProgressBar.setTextColor(mContext.getResources().getColor(R.color.text_blue));
                holder.ratioProgressBar.setCricleProgressColor(mContext.getResources().getColor(R.color.text_blue));
            } else {
                holder.ratioProgressBar.setRoundText("得");
                holder.ratioProgressBar.setTextColor(mContext.getResources().getColor(R.color.orange));
                holder.ratioProgressBar.setCricleProgressColor(mContext.getResources().getColor(R.color.orange));
            }
        } else {
            holder.ratioProgressBar.setVisibility(View.GONE);
        }

        // The tag is rewritten on each bind, so the shared listener opens the broker now shown in
        // the row and not the one the recycled view first held.
        holder.avatar.setTag(broker);
        holder.avatar.setOnClickListener(mOnClickListener);

        return convertView;
    }

    /**
     * One listener serves every row. It recovers the broker from the clicked view's tag and passes
     * the broker's id, plus a "phone" extra set to true, to the profile screen.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            User broker = (User) v.getTag();
            Intent intent = BrokerProfileActivity.getStartIntent(mContext, broker.getId());
            intent.putExtra("phone", true);
            mContext.startActivity(intent);
        }
    };

    class ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.broker_level)
        TextView brokerLevel;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.ratio)
        RoundProgressBar ratioProgressBar;

        /**
         * Binding fills the annotated fields from the row view. getView then keeps this holder in
         * the row's tag.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
