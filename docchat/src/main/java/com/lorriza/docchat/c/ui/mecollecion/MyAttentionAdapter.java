/*
 * Draws each followed entry as a list row with avatar, name and title, and opens that entry's page
 * when the row is tapped. It reads the list reference the caller passed in, so counts and rows
 * reflect whatever that list holds when the view redraws. Rows are recycled through a ViewHolder
 * kept as the view tag.
 */
package com.lorriza.docchat.c.ui.mecollecion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AttentionBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.WebViewHomePageActivity;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.List;

public class MyAttentionAdapter extends BaseAdapter {
    private List<AttentionBean> mList;

    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;

    public MyAttentionAdapter(Context context, List<AttentionBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        // Circular avatar options are built once here and reused for every row.
        mDisplayImageOptions = ImageLoaderHelper.getInstance()
                .getCircleImageOptions(R.drawable.circle_avatar);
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
        // Row ids are just positions, so they do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row and holder are created only when no recycled view is offered; otherwise the
        // holder saved in the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_attention_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AttentionBean attentionBean = mList.get(position);
        holder.mAttentionName.setText(attentionBean.getName());
        // A null or empty title shows the article_empty string instead.
        holder.mAttentionTitle.setText(StringUtil.isNullOrEmpty(attentionBean.getTitle()) ?
                mContext.getString(R.string.article_empty) : attentionBean.getTitle());
        ImageLoaderHelper.getInstance().displayImage(
                ImageLoaderHelper.addCDN(mContext, attentionBean.getAvatar()),
                holder.mAttentionHead, mDisplayImageOptions);

        // The divider is hidden under the last row only: with 3 items, position 2 gives 2 + 1 ==
        // 3, so it is GONE.
        if (position + 1 == mList.size()) {
            holder.mBottonLine.setVisibility(View.GONE);
        } else {
            holder.mBottonLine.setVisibility(View.VISIBLE);
        }

        // Only the first row shows the header; both branches set visibility because a recycled row
        // may carry the other state.
        if(position == 0) {
            holder.mHeaderView.setVisibility(View.VISIBLE);
        } else {
            holder.mHeaderView.setVisibility(View.GONE);
        }

        /*-------------------点击 item 跳转到URL-----------------------*/
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is replaced on each bind and captures this position's entry, so a
                // recycled row opens its current entry; id, author fields and name are copied into
                // a news bean for the web page.
                HealthNews.HealthNewsBean bean = new HealthNews.HealthNewsBean();
                bean.setMoment_id(attentionBean.getId());
                bean.setAuthorId(attentionBean.getAuthorId());
                bean.setAuthorType(attentionBean.getAuthorType());
                bean.setAuthorName(attentionBean.getName());

                mContext.startActivity(
                        WebViewHomePageActivity.getStartIntent(mContext, bean, true));

            }
        });

        return convertView;
    }
    class ViewHolder {

        @Bind(R.id.iv_attention) ImageView mAttentionHead;
        @Bind(R.id.tv_attention_name) TextView mAttentionName;
        @Bind(R.id.tv_attention_title) TextView mAttentionTitle;
        @Bind(R.id.view_bottom_line) View mBottonLine;
        @Bind(R.id.rl_item) RelativeLayout mItemView;
        @Bind(R.id.view_header) View mHeaderView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
