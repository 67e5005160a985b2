/*
 * Renders each MemberService as a row showing its icon, title, description and price range. Rows
 * reuse their views through a ViewHolder kept in the convertView tag. The service list is held by
 * reference, so items added elsewhere show after the adapter is notified.
 */
package com.lorriza.docchat.c.member.activity;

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
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.utils.LayoutUtil;

import java.util.List;

public class MemberServiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<MemberService> memberBeans;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;

    public MemberServiceAdapter(Context context, List<MemberService> memberBeans) {
        this.mContext = context;
        this.memberBeans = memberBeans;
        this.mInflater = LayoutInflater.from(mContext);
        // The display options are built once and shared by every row; the last argument is 3dp
        // converted to pixels for this screen.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.circle_avatar, R.drawable.circle_avatar, LayoutUtil.GetPixelByDIP(context, 3));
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
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        MemberService memberService = memberBeans.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.member_service_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image loader fetches the icon into the recycled ImageView, so every bind replaces
        // whatever the view showed before.
        ImageLoaderHelper.getInstance().displayImage(memberService.getIcon(), holder.mServiceImage, mDisplayImageOptions);
        holder.mServiceName.setText(memberService.getTitle());
        holder.mServiceDes.setText(memberService.getDescription());
        // getMinAndMax needs a context to build the price range text.
        holder.mServicePrice.setText(memberService.getMinAndMax(mContext));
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

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
