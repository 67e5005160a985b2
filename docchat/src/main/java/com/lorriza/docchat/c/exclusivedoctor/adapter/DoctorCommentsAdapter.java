/*
 * Shows a doctor's comments as list rows and handles the actions on each row. getView recycles row
 * views through a tagged ViewHolder and fills the avatar, name, text, reply count and like state
 * from the item at that position. It then attaches listeners for like, delete and reply. On
 * success, like and delete change the shared comment list or its items in place and call
 * notifyDataSetChanged, so the redraw re-reads the new state. Reply opens CommentReplyActivity
 * with the item, the doctor id and the sign flag.
 */
package com.lorriza.docchat.c.exclusivedoctor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentsList;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.exclusivedoctor.CommentReplyActivity;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomTitleDialog;

import java.util.List;

public class DoctorCommentsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list passed in is held by reference. Removals and like updates made here change the
     * caller's list, and changes the caller makes show after the next redraw.
     */
    private List<DocCommentsList.DocCommentsItem> mList;
    private LayoutInflater mInflater;

    /**
     * Only passed on to CommentReplyActivity, together with mDoctorId.
     */
    private boolean mIsSign;
    private String mDoctorId;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Called when a logged-out user taps like; only the longer constructor sets it.
     */
    public interface ShowLoginDialogInterface {
        void showDialogLogin();
    }

    private ShowLoginDialogInterface showLoginDialogInterface;

    public interface ShowBuyDocDialogInterface {
        void showDialog();
    }

    private ShowBuyDocDialogInterface showDialogInterface;

    /**
     * Leaves both dialog callbacks null, so a like tap from a logged-out user shows nothing.
     */
    public DoctorCommentsAdapter(Context context, List<DocCommentsList.DocCommentsItem> list,
                                 String doctorId, boolean isSign) {
        mContext = context;
        mList = list;
        this.mDoctorId = doctorId;
        this.mIsSign = isSign;
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(
                R.drawable.circle_avatar);
        mInflater = LayoutInflater.from(mContext);
    }

    public DoctorCommentsAdapter(Context context, List<DocCommentsList.DocCommentsItem> list,
                                 String doctorId, boolean isSign,
                                 ShowBuyDocDialogInterface showDialogInterface,
                                 ShowLoginDialogInterface showLoginDialogInterface) {
        mContext = context;
        mList = list;
        this.mDoctorId = doctorId;
        this.mIsSign = isSign;
        this.showDialogInterface = showDialogInterface;
        this.showLoginDialogInterface = showLoginDialogInterface;
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(
                R.drawable.circle_avatar);
        mInflater = LayoutInflater.from(mContext);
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
        // The row's position serves as its id, so ids shift when a comment above it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. The holder is stored as the
        // view's tag, so later calls reuse its bound fields instead of looking the views up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DocCommentsList.DocCommentsItem docCommentsItem = mList.get(position);
        User user = docCommentsItem.getUser();
        // Avatar, name and the delete action's visibility are set only when the item has a user.
        if (user != null) {
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.addCDN(mContext, user.getAvatar()), holder.mUserHeadIv,
                    mDisplayImageOptions);
            holder.mUserNameTv.setText(user.getName());

            // The delete action shows only on comments whose user id equals the logged-in user's
            // id.
            if (user.getId().equals(UserManager.getInstance().getUserId())) {
                holder.mUserDeleteTV.setVisibility(View.VISIBLE);
            } else {
                holder.mUserDeleteTV.setVisibility(View.GONE);
            }
        }
        holder.mUserComments.setText(docCommentsItem.getContent());

        // A count of zero or below shows the bare label; a count of 5 shows "5回复".
        if (docCommentsItem.getReply_count() <= 0) {
            holder.mCommentBackTv.setText("回复");
        } else {
            holder.mCommentBackTv
                    .setText(String.valueOf(docCommentsItem.getReply_count()) + "回复");
        }

        // Icon and count come from the item's current is_liked and like_count, which the like
        // handler below updates.
        setApproveLayout(docCommentsItem, holder.mApproveIv, holder.mApproveTv);

        holder.mApproveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a login no request is sent; the optional callback is asked to show a
                // login dialog instead.
                if (!UserManager.getInstance().hasLoginUser()) {
                    if (showLoginDialogInterface != null) {
                        showLoginDialogInterface.showDialogLogin();
                    }
                } else {
                    // The local count and icon change only once the server call reports success.
                    new AccountTask().handleCommentLike(mContext, docCommentsItem.getId(),
                            new AsyncTaskListener<JsonElement>() {
                                @Override
                                public void onSuccess(JsonElement bean) {
                                    // The same call both likes and unlikes, so the count moves
                                    // against the current flag. A liked item with 3 becomes 2 and
                                    // not liked; an unliked item with 0 becomes 1 and liked.
                                    if (docCommentsItem.isIs_liked()) {
                                        docCommentsItem.setLike_count(docCommentsItem
                                                .getLike_count() - 1);
                                    } else {
                                        docCommentsItem.setLike_count(docCommentsItem
                                                .getLike_count() + 1);
                                    }
                                    docCommentsItem.setIs_liked(!docCommentsItem.isIs_liked());
                                    // Redraws every row so setApproveLayout shows the flipped icon
                                    // and the new count.
                                    notifyDataSetChanged();
                                }
                            });
                }
            }
        });

        holder.mUserDeleteTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The comment is named by the id of the one bound to this row.
                showDeleteDialog(docCommentsItem.getId());
            }
        });

        holder.mCommentBackTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the whole item, not just its id, along with the doctor id and the sign
                // flag.
                mContext.startActivity(CommentReplyActivity.getStartIntent(mContext, docCommentsItem,
                        mDoctorId,
                        mIsSign));
            }
        });
        return convertView;
    }

    /**
     * Icon and count are set on each bind, so a recycled row never keeps another comment's like
     * state.
     */
    private void setApproveLayout(DocCommentsList.DocCommentsItem docCommentsItem,
                                  ImageView approveIv,
                                  TextView approveTv) {
        changeApprovePic(docCommentsItem.isIs_liked(), approveIv);
        changeApproveNum(docCommentsItem.getLike_count(), approveTv);
    }

    private void changeApprovePic(boolean isLike, ImageView approveIv) {
        if (isLike) {
            approveIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.reply_well_pre));
        } else {
            approveIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.reply_well));
        }
    }

    private void changeApproveNum(int num, TextView approveTv) {
        // A count of zero or below shows the bare label instead of 0; a count of 12 shows "12".
        if (num <= 0) {
            approveTv.setText("赞");
        } else {
            approveTv.setText(String.valueOf(num));
        }
    }

    class ViewHolder {
        @Bind(R.id.iv_user_head)
        ImageView mUserHeadIv;
        @Bind(R.id.tv_user_name)
        TextView mUserNameTv;
        @Bind(R.id.tv_user_comment)
        TextView mUserComments;
        @Bind(R.id.tv_comment_back)
        TextView mCommentBackTv;
        @Bind(R.id.tv_user_delete)
        TextView mUserDeleteTV;
        @Bind(R.id.ll_approve)
        LinearLayout mApproveLayout;
        @Bind(R.id.iv_approve)
        ImageView mApproveIv;
        @Bind(R.id.tv_num)
        TextView mApproveTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Asks for confirmation first. Cancel does nothing, and only the positive button goes on to
     * the delete request.
     */
    private void showDeleteDialog(final String commentReplyId) {
        new CustomTitleDialog(mContext)
                .setTitle(mContext.getString(R.string.delete_comment))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.message_del_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDoctorComment(commentReplyId);
                    }
                }).setMessageCenter(true).show();
    }

    /**
     * The row is removed only after the server reports success. The id is looked up again at that
     * point because the shared list may have changed while the request ran.
     */
    private void deleteDoctorComment(final String commentReplyId) {
        new AccountTask().deleteDoctorComment(mContext, commentReplyId,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        // The removal looks up the comment by id in the current list. The redraw
                        // then shifts later rows up by one.
                        for (int i = 0; i < mList.size(); i++) {
                            if (commentReplyId.equals(mList.get(i).getId())) {
                                // Only the first match is removed, and break stops the loop before
                                // the shifted indices are read.
                                mList.remove(i);
                                break;
                            }
                        }
                        // The redraw and toast run even when no item matched, for example if the
                        // comment was already gone from the list.
                        notifyDataSetChanged();
                        ToastUtil.showToast(mContext, R.string.delete_succ);
                    }
                });
    }
}
