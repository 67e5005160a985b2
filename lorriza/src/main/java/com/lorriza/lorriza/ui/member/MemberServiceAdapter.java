/*
 * Turns a list of MemberService entries into list rows showing icon, title, description and price.
 * Rows are recycled through a ViewHolder stored as the view's tag. Each bind rewrites the image
 * and the three texts, so a reused row shows only the current entry.
 */
package com.lorriza.lorriza.ui.member;

import android.content.Context;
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
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.utils.LayoutUtil;

import java.util.List;

public class MemberServiceAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so changes to the caller's list appear here after
     * notifyDataSetChanged.
     */
    private List<MemberService> memberBeans;
    private DisplayImageOptions mDisplayImageOptions;

    public MemberServiceAdapter(Context mContext, List<MemberService> memberBeans) {
        this.mContext = mContext;
        this.memberBeans = memberBeans;
        mInflater = LayoutInflater.from(this.mContext);
        // Built once and reused for every row: the avatar drawable is passed for both drawable
        // arguments, and 3 dp converted to device pixels is the last argument.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(mContext, 3));
    }

    @Override
    public int getCount() {
        return memberBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return memberBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The list position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MemberService memberBean = memberBeans.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.member_service_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderHelper.getInstance().displayImage(memberBean.getIcon(), holder.mServiceImage, mDisplayImageOptions);
        holder.mServiceName.setText(memberBean.getTitle());
        holder.mServiceDes.setText(memberBean.getDescription());
        // The price label text is produced by the entry itself from the context.
        holder.mServicePrice.setText(memberBean.getMinAndMax(mContext));
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.service_image)
        ImageView mServiceImage;
        @Bind(R.id.service_name)
        TextView mServiceName;
        @Bind(R.id.service_des)
        TextView mServiceDes;
        @Bind(R.id.service_price)
        TextView mServicePrice;
        @Bind(R.id.service_number)
        TextView mServiceNumber;

        public ViewHolder(View v){
            ButterKnife.bind(this, v);
        }
    }
}
