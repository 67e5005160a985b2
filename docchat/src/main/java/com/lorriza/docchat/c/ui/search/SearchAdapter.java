/*
 * Lists users found by a search, one row per User showing avatar, name and latest moment. getView
 * recycles rows through a ViewHolder kept in the row's tag. It stores the User on the clickable
 * row area so the single listener passed in can tell which user was tapped. The list is kept by
 * reference, so changes to it appear only after the adapter is notified.
 */
package com.lorriza.docchat.c.ui.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.db.User;

import java.util.List;

public class SearchAdapter extends BaseAdapter {

    /**
     * This is the same list the caller passed in; its size drives getCount and the last-row check.
     */
    private List<User> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener mOnDetailClickListener;
    private DisplayImageOptions mWomanDisplayImageOptions;

    public SearchAdapter(Context context,List<User> list,View.OnClickListener onClickListener){
        mContext=context;
        mList=list;
        mInflater=LayoutInflater.from(context);
        mOnDetailClickListener=onClickListener;
        mWomanDisplayImageOptions= ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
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
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            // The row is inflated without a parent, so the layout params on the row root in XML
            // are not applied.
            convertView=mInflater.inflate(R.layout.back_up_item,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        User user = mList.get(position);
        ImageLoaderHelper.getInstance()
                .displayImage(ImageLoaderHelper.addCDN(mContext, user.getAvatar()), viewHolder.avatar,
                        mWomanDisplayImageOptions);
        viewHolder.name.setText(user.getName());
        viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.gray_less));
        // Null or empty text shows the placeholder "暂无动态".
        viewHolder.message.setText(TextUtils.isEmpty(user.getCurrentMoment())?"暂无动态":user.getCurrentMoment());

        viewHolder.mUserLayout.setOnClickListener(mOnDetailClickListener);
        // The tag keyed by R.id.position holds the User, not the index, so anything reading this
        // key gets the User object.
        viewHolder.mUserLayout.setTag(R.id.position,user);

        viewHolder.mBottomView.setVisibility(View.GONE);
        // For 4 users, rows 0 to 2 show the divider and row 3 hides it; the visibility is set on
        // every call so a recycled row never keeps the wrong state.
        if(position!=mList.size()-1){
            viewHolder.mBottomLineView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mBottomLineView.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.message)
        TextView message;
        @Bind(R.id.bottom_line)
        View mBottomView;
        @Bind(R.id.user_layout)
        LinearLayout mUserLayout;
        @Bind(R.id.bottom_padding_line)
        View mBottomLineView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
