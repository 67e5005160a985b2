/*
 * Renders a list of record comments, one row each, with optional text, an optional swipeable image
 * pager, a label naming who recorded the entry, a day text and a divider. Rows are recycled
 * through a holder kept in the view tag. For that reason every branch sets visibility both ways,
 * so no state is left over from a comment shown earlier in the same view.
 */
package com.lorriza.lorriza.ui.ehr;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.RecordComment;
import com.lorriza.lorriza.image.ImageViewPagerAdapter;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.view.CirclePageIndicator;

import java.util.List;

public class RecordCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<RecordComment> mList;

    public RecordCommentAdapter(Context context, List<RecordComment> comments) {
        mContext = context;
        mList = comments;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.ehr_detail_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecordComment recordComment = mList.get(position);
        if (!TextUtils.isEmpty(recordComment.getContent())) {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(recordComment.getContent());
        } else {
            holder.contentTv.setVisibility(View.GONE);
        }

        // A new pager adapter is built on every bind. The page indicator is hidden when there is
        // exactly one image.
        if (recordComment.getImgs() != null && recordComment.getImgs().size() > 0) {
            holder.imageLayout.setVisibility(View.VISIBLE);
            ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(mContext, recordComment.getImgs(), true, null);
            holder.viewPager.setAdapter(adapter);
            holder.indicator.setViewPager(holder.viewPager);
            holder.indicator.setVisibility(recordComment.getImgs().size() == 1 ? View.GONE : View.VISIBLE);
        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }

        String recorderName = null;
        // Recorder type 0 gives the self-describe label on the first row and the self-comment
        // label on later rows. Types 1 and 2 give the consult and assign labels, with "-" and the
        // recorder name appended when a name is present. Any other type leaves the text null.
        if (recordComment.getRecorderType() == 0) {
            if (position == 0) {
                recorderName = mContext.getString(R.string.illness_self_describe);
            } else {
                recorderName = mContext.getString(R.string.illness_self_comment);
            }
        }
        if (recordComment.getRecorderType() == 1) {
            recorderName = mContext.getString(R.string.illness_consult_record);
            if (!TextUtils.isEmpty(recordComment.getRecorderName())) {
                recorderName = recorderName + "-" + recordComment.getRecorderName();
            }

        } else if (recordComment.getRecorderType() == 2) {
            recorderName = mContext.getString(R.string.illness_assign);
            if (!TextUtils.isEmpty(recordComment.getRecorderName())) {
                recorderName = recorderName + "-" + recordComment.getRecorderName();
            }
        }
        holder.nameDateTv.setText(recorderName);
        // Shows whatever DateUtils.daysBetween returns for the comment's creation time and the
        // current time.
        holder.mTVname.setText(DateUtils.daysBetween(recordComment.getCreatedAt(), System.currentTimeMillis()));
        // The last row's divider is made invisible rather than gone, so it still keeps its space.
        holder.lineView.setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter, and ButterKnife fills its
     * fields from the row view.
     */
    static class ViewHolder {

        @Bind(R.id.tv_content)
        TextView contentTv;

        @Bind(R.id.image_layout)
        FrameLayout imageLayout;

        @Bind(R.id.view_pager)
        ViewPager viewPager;

        @Bind(R.id.indicator)
        CirclePageIndicator indicator;

        @Bind(R.id.tv_name_date)
        TextView nameDateTv;

        @Bind(R.id.line)
        View lineView;

        @Bind(R.id.day)
        TextView mTVname;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
