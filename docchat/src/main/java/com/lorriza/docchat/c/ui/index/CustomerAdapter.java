/*
 * Supplies one row per User to a list view, showing an avatar, a name, a note line and a formatted
 * number. getView reuses a recycled row and the ViewHolder stored in its tag, then fills every
 * field from the user at that position. The list is held by reference, so CustomerFragment changes
 * it in place and then calls notifyDataSetChanged.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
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
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<User> mList;
    /**
     * Circle avatar options are built once here and reused for every row.
     */
    private DisplayImageOptions mWomanDisplayImageOptions;

    public CustomerAdapter(Context context, List<User> customers) {
		super();
		mContext = context;
		mList = customers;
		mInflater = LayoutInflater.from(context);
        mWomanDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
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
		// The row position doubles as the item id, so ids follow list order rather than the user.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;

        // A row is inflated only when no recycled view is offered; its ViewHolder rides in the tag
        // so later calls skip the view lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.customer_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        User customer = mList.get(position);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, customer.getAvatar()), holder.mAvatarIv, mWomanDisplayImageOptions);
        holder.name.setText(customer.getName());
        // A null or empty moment falls back to the customer_note_null string.
        holder.note.setText(TextUtils.isEmpty(customer.getCurrentMoment()) ? mContext.getString(R.string.customer_note_null) : customer.getCurrentMoment());
        holder.mDocChatNumber.setText(StringUtil.formatNum(customer.getDocChatNum()));
        // Every field, the divider included, is set on both branches because a recycled row keeps
        // what the previous position left. The last row hides its divider: with 5 users, only
        // position 4 goes GONE.
        if (position == mList.size() - 1) {
            holder.mBottomLine.setVisibility(View.GONE);
        } else {
            holder.mBottomLine.setVisibility(View.VISIBLE);
        }
		return view;
	}

    /**
     * Fields are filled by ButterKnife.bind through the matching ViewBinder, which is why they are
     * package-visible rather than private.
     */
    class ViewHolder {
        @Bind(R.id.name) TextView name;
        @Bind(R.id.note) TextView note;
        @Bind(R.id.avatar) ImageView mAvatarIv;
        @Bind(R.id.docchat_number) TextView mDocChatNumber;
        @Bind(R.id.bottom_line) View mBottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
