/*
 * Renders the replies to a doctor comment, each row with avatar, name, text and a like toggle,
 * plus a delete action on the signed-in user's own replies. getView binds rows through ViewHolder
 * and wires the clicks. Liking calls AccountTask and, on success, flips is_liked and adjusts
 * like_count locally. Deleting shows a confirm dialog, calls AccountTask, then removes the reply
 * from the list given to the constructor, which is held by reference and changed in place. After a
 * delete it posts EventRefreshComments on the default EventBus and calls the ChangeTitleInterface
 * callback.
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
import com.lorriza.docchat.c.bean.doctorcomment.DocCommentReplyList;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.eventbean.EventRefreshComments;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomTitleDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DoctorCommentReplyAdapter extends BaseAdapter {

    private Context mContext;

    private List<DocCommentReplyList.DocCommentReply> mList;

    private LayoutInflater mInflater;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Called instead of the like request when no user is signed in.
     */
    private DoctorCommentsAdapter.ShowLoginDialogInterface showLoginDialogInterface;

    /**
     * Notified after each successful delete, so it must be non-null by then.
     */
    private ChangeTitleInterface mChangeTitleInterface;


    public DoctorCommentReplyAdapter(Context context, List<DocCommentReplyList.DocCommentReply> list, ChangeTitleInterface changeTitleInterface, DoctorCommentsAdapter.ShowLoginDialogInterface showLoginDialogInterface) {
        mContext = context;
        mList = list;
        mChangeTitleInterface = changeTitleInterface;
        this.showLoginDialogInterface = showLoginDialogInterface;
        // Built once from the circle_avatar drawable and reused for every row's avatar.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are only asked for positions below
        // this count.
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when an earlier reply is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Rows are recycled: a view is inflated only when none is offered, and its holder is kept
        // in the tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_comment_reply_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DocCommentReplyList.DocCommentReply docCommentReply = mList.get(position);
        final User user = docCommentReply.getUser();

        // Replies without a user get a plain row with no delete or like action.
        if (user != null) {
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.addCDN(mContext, user.getAvatar()),
                    holder.mHeadIv,
                    mDisplayImageOptions);
            holder.mNameTv.setText(user.getName());
            holder.mContentTv.setText(docCommentReply.getContent());

            // Delete shows only on the signed-in user's own replies; the reply user's id must be
            // non-null here.
            if (user.getId().equals(UserManager.getInstance().getUserId())) {
                holder.mDeleteTV.setVisibility(View.VISIBLE);
            } else {
                holder.mDeleteTV.setVisibility(View.GONE);
            }
            setApproveLayout(docCommentReply, holder.mApproveIv, holder.mApproveNum);

            // Listeners are set on every bind because a recycled view may carry listeners for
            // another reply; each one captures this row's reply.
            holder.mApproveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserManager.getInstance().hasLoginUser()) {
                        showLoginDialogInterface.showDialogLogin();
                    } else {
                        new AccountTask().handleCommentReplyLike(mContext, docCommentReply.getId(), new AsyncTaskListener<JsonElement>() {
                            @Override
                            public void onSuccess(JsonElement jsonElement) {
                                // The count follows the state before the toggle: a liked reply
                                // with 5 likes becomes unliked with 4, while an unliked one with 5
                                // becomes liked with 6.
                                if (docCommentReply.isIs_liked()) {
                                    docCommentReply.setLike_count(docCommentReply.getLike_count() - 1);
                                } else {
                                    docCommentReply.setLike_count(docCommentReply.getLike_count() + 1);
                                }
                                docCommentReply.setIs_liked(!docCommentReply.isIs_liked());
                                // Re-rendering lets setApproveLayout show the new icon and count.
                                notifyDataSetChanged();
                            }
                        });
                    }

                }
            });

            holder.mDeleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply is named by the id of the one bound to this row.
                    showDeleteDialog(docCommentReply.getId());
                }
            });
        } else {
            // Resets everything a recycled view may still show from a reply with a user, including
            // both click listeners.
            holder.mHeadIv.setImageResource(R.drawable.circle_avatar);
            holder.mNameTv.setText("");
            holder.mContentTv.setText(docCommentReply.getContent());
            holder.mDeleteTV.setVisibility(View.GONE);
            holder.mDeleteTV.setOnClickListener(null);
            holder.mApproveLayout.setOnClickListener(null);
            setApproveLayout(docCommentReply, holder.mApproveIv, holder.mApproveNum);
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_head)
        ImageView mHeadIv;
        @Bind(R.id.tv_name)
        TextView mNameTv;
        @Bind(R.id.tv_content)
        TextView mContentTv;
        @Bind(R.id.tv_delete)
        TextView mDeleteTV;
        @Bind(R.id.ll_approve)
        LinearLayout mApproveLayout;
        @Bind(R.id.iv_approve)
        ImageView mApproveIv;
        @Bind(R.id.tv_num)
        TextView mApproveNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void setApproveLayout(DocCommentReplyList.DocCommentReply docCommentReply, ImageView imageView, TextView textView) {
        changeApprovePic(docCommentReply.isIs_liked(), imageView);
        changeApproveNum(docCommentReply.getLike_count(), textView);
    }

    private void changeApprovePic(boolean isLike, ImageView imageView) {
        if (isLike) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.reply_well_pre));
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.reply_well));
        }
    }

    private void changeApproveNum(int num, TextView textView) {
        // Zero or a negative count shows a fixed label instead of a number; a count of 3 shows
        // "3".
        if (num <= 0) {
            textView.setText("\u8d5e");
        } else {
            textView.setText(String.valueOf(num));
        }
    }

    /**
     * Deletion runs only after the positive button is pressed; cancel just closes the dialog.
     */
    private void showDeleteDialog(final String commentReplyId) {
        new CustomTitleDialog(mContext)
                .setTitle(mContext.getString(R.string.delete_comment))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.message_del_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDoctorCommentReply(commentReplyId);
                    }
                })
                .setMessageCenter(true).show();
    }

    private void deleteDoctorCommentReply(final String commentReplyId) {
        AccountTask accountTask = new AccountTask();
        accountTask.deleteDoctorCommentReply(mContext, commentReplyId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                // Removes the reply with the deleted id, and only after the server reports
                // success.
                for (int i = 0; i < mList.size(); i++) {
                    // Matching by id, not position, finds the reply even if its index changed
                    // while the request ran; break stops after the first match.
                    if (commentReplyId.equals(mList.get(i).getId())) {
                        mList.remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
                ToastUtil.showToast(mContext, mContext.getString(R.string.delete_succ));

                // Sent after the list update and toast, so subscribers and the title callback see
                // the reply already removed.
                EventBus.getDefault().post(new EventRefreshComments(true));

                mChangeTitleInterface.changeTitle();
            }
        });
    }

    /**
     * Callback invoked once after each successful delete.
     */
    public interface ChangeTitleInterface {
        void changeTitle();
    }
}
