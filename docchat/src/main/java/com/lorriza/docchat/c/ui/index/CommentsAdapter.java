package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.ArticleComment;
import com.lorriza.docchat.c.bean.CommentNum;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomTitleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a list of ArticleComment objects to list rows showing the author's avatar, name, text and
 * time. A delete link is shown only on the signed-in user's own comments. Tapping it opens a
 * confirmation dialog, which calls AccountTask. On success the comment is removed from the same
 * list object passed to the constructor, the rows are refreshed, and a CommentNum event goes out
 * on the default EventBus.
 */
public class CommentsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * The same list reference the caller passes in, so deletions here also change the caller's
     * list.
     */
    private List<ArticleComment> mList;
    private Context mContext;
    private DisplayImageOptions mDisplayImageOptions;

    public CommentsAdapter(Context context, List<ArticleComment> list) {
        super();
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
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
        // The position doubles as the id, so ids shift after a comment is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Row views are inflated once and reused; the holder stored in the tag keeps the bound
            // child views for later calls.
            convertView = mInflater.inflate(R.layout.article_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ArticleComment articleComment = mList.get(position);
        holder.mNameTv.setText(articleComment.getName());
        holder.mCommentTv.setText(articleComment.getContent());
        holder.mTimeTv.setText(DateUtils.getMessageCenterTimeFormatText(Long.valueOf(articleComment.getCreatedAt())));
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, articleComment.getAvatar()), holder.mHeadIv, mDisplayImageOptions);
        // Visibility is set in both branches because a reused row keeps whatever state its
        // previous comment left.
        if (UserManager.getInstance().getCurrentUser() != null && articleComment.getUserId().equals(UserManager.getInstance().getCurrentUser().getId())) {
            holder.mDeleteTv.setVisibility(View.VISIBLE);
        } else {
            holder.mDeleteTv.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the tap acts on this row's comment and not on the
        // one the reused view showed before.
        holder.mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(articleComment);
            }
        });
        return convertView;
    }

    private void showDeleteDialog(final ArticleComment articleComment) {
        // Closes the dialog only after deleteComments has started the request; the list changes
        // later, in the success callback.
        new CustomTitleDialog(mContext).setTitle(mContext.getString(R.string.delete_comment)).setCanceledOnTouchOutside(true).setPositiveButtonColor(mContext.getResources().getColor(R.color.off_line_gray)).setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteComments(articleComment);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setNegativeButtonColor(mContext.getResources().getColor(R.color.blue_call)).show();
    }

    private void deleteComments(final ArticleComment articleComment) {
        new AccountTask().deleteComments(mContext, String.valueOf(articleComment.getCommentId()), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // Removes by object, so the row goes away even if positions have shifted since the
                // dialog opened; the refresh then redraws the list.
                mList.remove(articleComment);
                notifyDataSetChanged();
                ToastUtil.showToast(mContext, mContext.getString(R.string.delete_succ));
                // CommentNum(true) tells subscribers that one comment was removed.
                EventBus.getDefault().post(new CommentNum(true));
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // On failure the list stays as it was, and the message from the failure bean is
                // shown.
                ToastUtil.showToast(mContext, bean.getMsg());
            }
        });
    }

    /**
     * Its fields are filled by ButterKnife.bind from the ids in the row layout.
     */
    class ViewHolder {
        @Bind(R.id.iv_head)
        ImageView mHeadIv;
        @Bind(R.id.tv_name)
        TextView mNameTv;
        @Bind(R.id.tv_comment)
        TextView mCommentTv;
        @Bind(R.id.tv_time)
        TextView mTimeTv;
        @Bind(R.id.tv_delete_comment)
        TextView mDeleteTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
