/*
 * Feeds a list of doctor services to a list widget, one row per service showing its icon, name and
 * introduction. getView inflates a row only when no recycled view is offered, keeps the bound
 * ViewHolder in the view's tag, and then refills every field from the item at that position.
 * Tapping a row opens SelectDoctorActivity for that service.
 */
package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.DoctorServiceList;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.exclusdoctor.SelectDoctorActivity;
import com.lorriza.docchat.c.utils.GlideRoundTransform;
import com.lorriza.docchat.c.utils.LayoutUtil;

import java.util.List;

public class ExclusDocAdapter extends BaseAdapter{

    /**
     * Read directly on every call, so the list must stay non-null and match what the widget was
     * last told.
     */
    List<DoctorServiceList.DoctorService> mList;
    Context context;

    public ExclusDocAdapter(Context context, List<DoctorServiceList.DoctorService> list) {
        this.context = context;
        mList = list;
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
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_doc_service, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RequestOptions myOptions = new RequestOptions();
        // The icon is drawn with corners rounded by 6 and resized to 78 dip converted to pixels
        // for the current screen density.
        myOptions.transform(new GlideRoundTransform(context, 6)).override(LayoutUtil.GetPixelByDIP(context, 78));
        Glide.with(context).load(ImageLoaderHelper.addCDN(context, mList.get(position).getIcon(), true))
                .apply( myOptions )
                .into(holder.mIconIv);
        holder.mTitleTv.setText("" + mList.get(position).getName() );
        holder.mDescTv.setText("" + mList.get(position).getIntroduce() );
        // The listener is replaced on every bind so a recycled row opens the service now at this
        // position, not the one it showed before.
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(SelectDoctorActivity.getStartIntent(context, mList.get(position).getId(), mList.get(position).getName()));
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.view1)
        View view;
        @Bind(R.id.icon)
        ImageView mIconIv;
        @Bind(R.id.title)
        TextView mTitleTv;
        @Bind(R.id.desc)
        TextView mDescTv;
        @Bind(R.id.ll_item)
        LinearLayout mItemLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
