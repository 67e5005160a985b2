/*
 * Feeds a list of message entries to a list view, filling each row with an icon, title, text, time
 * and an unread marker. getView reuses rows through a ViewHolder kept in the row's tag. It picks
 * the icon's placeholder options through checkImageOptions and attaches click and long-click
 * handlers. A click marks the entry viewed, opens a screen chosen from its type and subtype, and
 * reports the read to the server. A long press asks for confirmation through showDeleDialog, and
 * deleMessage removes the entry from the list only after the server confirms.
 */
package com.lorriza.docchat.c.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.MessageCenterBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.WebViewActivity;
import com.lorriza.docchat.c.ui.allowance.MyAllowanceDetailActivity;
import com.lorriza.docchat.c.ui.money.BillingDetailsInActivity;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

    /**
     * This is the caller's list object, assigned directly, so viewed flags set on click and
     * removals in deleMessage change the caller's list too.
     */
    private List<MessageCenterBean> mMessageList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Rewritten by checkImageOptions for each row just before that row's icon is loaded.
     */
    private DisplayImageOptions mDisplayImageOptions;

    public MessageCenterAdapter(Context context, List<MessageCenterBean> messageList) {
        this.mContext = context;
        this.mMessageList = messageList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift by one for every row after a deleted entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled one; otherwise the holder saved in the
        // tag is reused. Because of that, every view property below has to be set again for each
        // row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.message_center_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mMessageSee.setVisibility(View.GONE);
        // Only the first row shows the top spacer. The else branch hides it again on recycled rows
        // that were once row 0.
        if (position == 0) {
            holder.mViewTop.setVisibility(View.VISIBLE);
        } else {
            holder.mViewTop.setVisibility(View.GONE);
        }

        final MessageCenterBean messageCenterBean = mMessageList.get(position);
        checkImageOptions(messageCenterBean.getNumPos());
        // Only the first picture is shown. With no pictures, an empty URI is still passed, so the
        // loader still handles this view with the current options.
        if (messageCenterBean.getPics() != null && messageCenterBean.getPics().size() > 0) {
            ImageLoader.getInstance().displayImage(messageCenterBean.getPics().get(0), holder.mMessageIcon, mDisplayImageOptions);
        } else {
            ImageLoader.getInstance().displayImage("", holder.mMessageIcon, mDisplayImageOptions);
        }
        holder.mMessageTitle.setText(messageCenterBean.getTitle());
        holder.mMessageContent.setText(messageCenterBean.getContent());
        holder.mMessageTime.setText(DateUtils.getMessageCenterTimeFormatText(messageCenterBean.getCreatedAt()));
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up.
        if (messageCenterBean.isViewed()) {
            holder.mMessageSee.setVisibility(View.INVISIBLE);
        } else {
            holder.mMessageSee.setVisibility(View.VISIBLE);
        }

        // A final copy lets the anonymous listener reach this row's holder.
        final ViewHolder clickHolder = holder;
        holder.mMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the entry read both on screen and in the list, so the row stays read when
                // it is rebound, without waiting for any server reply.
                if (clickHolder.mMessageSee.getVisibility() == View.VISIBLE) {
                    clickHolder.mMessageSee.setVisibility(View.INVISIBLE);
                }
                mMessageList.get(position).setViewed(true);
                // Type "5" with subType "1" and type "6" open billing details, and type "5" with
                // subType "2" opens allowance details. Type "5" with any other subtype opens
                // nothing. Every other type opens a web page: the entry's link if it has one,
                // otherwise a message page built from its messageId.
                if(messageCenterBean.getType().equals("5")){
                    if(messageCenterBean.getSubType().equals("1")){
                        mContext.startActivity(BillingDetailsInActivity.getStartIntent(
                                mContext,
                                messageCenterBean.getMessageRef()));
                    }else if(messageCenterBean.getSubType().equals("2")){
                        mContext.startActivity(MyAllowanceDetailActivity.getStartIntent(mContext,
                                messageCenterBean.getMessageRef()));
                    }
                }else if(messageCenterBean.getType().equals("6")){
                    mContext.startActivity(BillingDetailsInActivity.getStartIntent(
                            mContext,
                            messageCenterBean.getMessageRef()));
                }else{
                    if (!StringUtil.isNullOrEmpty(messageCenterBean.getLink())) {
                        mContext.startActivity(WebViewActivity.getStartIntent(mContext, null, messageCenterBean.getLink()));
                    } else {
                        mContext.startActivity(WebViewActivity.getStartIntent(mContext, null,
                                APIConstant.WEB_ZLY_URL + "/health/message.html?messageId=" + messageCenterBean.getMessageId()));
                    }
                }


                // The read report is sent for every click, after navigation starts. onSuccess does
                // nothing, so the local viewed flag does not depend on the reply.
                AccountTask accountTask = new AccountTask();
                accountTask.udpMyMessage(mContext, messageCenterBean.getMessageId(), new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement stringBaseBean) {

                    }
                });
            }
        });


        // Returning true consumes the long press, so the click listener does not also fire.
        holder.mMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleDialog(position);
                return true;
            }
        });


        return convertView;
    }

    /**
     * The entry's id is read when the user confirms, not when the dialog opens; the cancel button
     * only dismisses the dialog.
     */
    private void showDeleDialog(final int postion) {
        CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setMessage(mContext.getResources().getString(R.string.dele_message_tip))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleMessage(mMessageList.get(postion).getMessageId(), postion);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * deletedBean is taken at confirmation time, before the asynchronous call. The messageId
     * argument is what the server is asked to delete.
     */
    private void deleMessage(String messageId, final int position) {
        final MessageCenterBean deletedBean = mMessageList.get(position);
        AccountTask accountTask = new AccountTask();
        accountTask.deleteMyMessage(mContext, messageId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement) {
                ToastUtil.showToast(mContext, "删除成功");
                // Removes the entry chosen at confirmation and then redraws. Rows after this one move up by one.
                mMessageList.remove(deletedBean);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the list is left unchanged and the server's message is shown as a
                // toast.
                super.onFailure(bean);
                ToastUtil.showToast(mContext, bean.getMsg());
            }
        });
    }

    /**
     * Chooses the placeholder drawable from numPos: 1 to 5 each map to their own drawable, and any
     * other value falls back to message_one. Every case calls getRoundDisplayOptions with 8.
     */
    private void checkImageOptions(int type) {
        Log.d("99999", type + "");
        switch (type) {
            case 1:
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.message_one, 8);
                break;
            case 2:
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.message_two, 8);
                break;
            case 3:
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.message_three, 8);
                break;
            case 4:
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.message_four, 8);
                break;
            case 5:
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.message_five, 8);
                break;
            default:
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.message_one, 8);
                break;
        }
    }


    /**
     * The fields are filled by ButterKnife.bind from the row view, and every bound id must be
     * present in message_center_item.
     */
    class ViewHolder {
        @Bind(R.id.iv_message_see)
        ImageView mMessageSee;
        @Bind(R.id.tv_message_title)
        TextView mMessageTitle;
        @Bind(R.id.tv_message_content)
        TextView mMessageContent;
        @Bind(R.id.tv_message_time)
        TextView mMessageTime;
        @Bind(R.id.iv_message_icon)
        ImageView mMessageIcon;
        @Bind(R.id.view_top)
        View mViewTop;
        @Bind(R.id.ll_message)
        LinearLayout mMessage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
