/*
 * Turns Comment beans into rows, inflating comment_list_item only when no recycled view is given
 * and keeping its text views in a ViewHolder stored as the view's tag. The constructor's type
 * decides, for every row, whether the doctor grade and content or the plain grade and content are
 * shown, while the name and date come from the same fields either way.
 */
package com.lorriza.lorriza.ui.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.HiderUtils;

import java.util.List;

/**
 * Comment rows: customer, grade, text and date. Type 0 shows the broker comment, type 1 the
 * doctor comment.
 */
public class CommentListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<Comment> mComments;

    private int mType;

    public CommentListAdapter(Context context, List<Comment> comments, int type) {
        mInflater = LayoutInflater.from(context);
        mComments = comments;
        mType = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are asked for; getItem and getView still need a
        // non-null list.
        return mComments == null ? 0 : mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Comment comment = mComments.get(position);
        // An empty or null customer name falls back to the phone number as formatted by
        // HiderUtils.formatPhone.
        holder.name.setText(TextUtils.isEmpty(comment.getCustomerName())
                ? HiderUtils.formatPhone(comment.getCustomerPhoneNum()) : comment.getCustomerName());
        int grade = mType == Comment.TYPE_DOCTOR ? comment.getDoctorCommentGrade() : comment.getCommentGrade();
        // Grades of 3 or more give the favourable text, exactly 2 the normal text, and anything
        // lower the negative text; for example 5 shows comment_grade_fav and 1 shows
        // comment_grade_neg.
        holder.grade.setText(grade >= 3 ? R.string.comment_grade_fav : grade == 2 ? R.string.comment_grade_nor : R.string.comment_grade_neg);
        holder.content.setText(mType == Comment.TYPE_DOCTOR ? comment.getDoctorCommentContent() : comment.getCommentContent());
        holder.time.setText(DateUtils.format(comment.getCommentedAt(), "yyyy-MM-dd"));
        return convertView;
    }

    /**
     * Caches the row's text views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        TextView name;
        TextView grade;
        TextView content;
        TextView time;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.tv_name);
            grade = (TextView) view.findViewById(R.id.tv_grade);
            content = (TextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
