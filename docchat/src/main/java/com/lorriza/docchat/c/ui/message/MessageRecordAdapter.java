/*
 * Supplies the list rows for message records, each showing who acted (avatar and name), whether it
 * was a like or a comment, the time, and a preview of the related moment. Rows are recycled
 * through a ViewHolder kept in the view's tag, so every branch in getView sets both views it
 * toggles; a reused row therefore never keeps visibility or content from the item it showed
 * before. A tap on the avatar reports the row's position through the CallBack supplied by the
 * owner.
 */
package com.lorriza.docchat.c.ui.message;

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
import com.lorriza.docchat.c.bean.MomentBean;
import com.lorriza.docchat.c.bean.MsgRecordItem;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.utils.DateUtils;

import java.util.List;

public class MessageRecordAdapter extends BaseAdapter {

    /**
     * Receives the position of the row whose avatar was tapped; the adapter passes nothing else.
     */
    public interface CallBack{
        void call(int position);
    }

    /**
     * The adapter reads this list but does not change it, so the owner's edits only show up after
     * the owner calls notifyDataSetChanged.
     */
    private List<MsgRecordItem> msgRecordItems;
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions mDisplayImageOptions;
    private CallBack callBack;

    public MessageRecordAdapter(Context context, List<MsgRecordItem> msgRecordItems, CallBack callBack){
        this.msgRecordItems=msgRecordItems;
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
        this.callBack=callBack;
        // One set of display options, with default_avatar as the placeholder, is shared by the
        // avatar and the moment preview image.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.default_avatar);
    }

    @Override
    public int getCount() {
        return msgRecordItems.size();
    }

    @Override
    public Object getItem(int position) {
        return msgRecordItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row's position, so it does not stay with an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // The row is inflated without a parent, and the new holder is stored in the tag so
            // later recycled rows can skip the view lookups.
            convertView = mInflater.inflate(R.layout.message_record_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        MsgRecordItem msgRecordItem = msgRecordItems.get(position);

        holder.mMsgNameTv.setText(msgRecordItem.getName());
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext,msgRecordItem.getAvatar()),holder.mMsgAvatarImg,mDisplayImageOptions);
        // A like shows the like icon and hides the comment; otherwise the comment text is shown
        // and the icon is hidden.
        if (msgRecordItem.isZan()){
            holder.mMsgZanIv.setVisibility(View.VISIBLE);
            holder.mMsgCommentTv.setVisibility(View.GONE);
        }else{
            holder.mMsgZanIv.setVisibility(View.GONE);
            holder.mMsgCommentTv.setVisibility(View.VISIBLE);
            holder.mMsgCommentTv.setText(msgRecordItem.getComment());
        }
        holder.mMsgTimeTv.setText(DateUtils.getMessageRecordFormatText(msgRecordItem.getTimeStamp()));
        if (msgRecordItem.getMoment()!=null){
            MomentBean momentBean = msgRecordItem.getMoment();
            // A moment with at least one picture shows only its first picture; a moment with no
            // pictures shows its text instead; with no moment, both preview views are hidden.
            if (momentBean.getPics()!=null && momentBean.getPics().size()>0){
                holder.mMsgImage.setVisibility(View.VISIBLE);
                holder.mMsgTv.setVisibility(View.GONE);
                ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext,momentBean.getPics().get(0)),holder.mMsgImage,mDisplayImageOptions);
            }else{
                holder.mMsgImage.setVisibility(View.GONE);
                holder.mMsgTv.setVisibility(View.VISIBLE);
                holder.mMsgTv.setText(momentBean.getContent());
            }
        }else{
            holder.mMsgImage.setVisibility(View.GONE);
            holder.mMsgTv.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first created for; with no callback the tap does nothing.
        holder.mMsgAvatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null){
                    callBack.call(position);
                }
            }
        });


        return convertView;
    }

    class ViewHolder{

        @Bind(R.id.msg_avatar)
        ImageView mMsgAvatarImg;
        @Bind(R.id.msg_name)
        TextView mMsgNameTv;
        @Bind(R.id.msg_comment)
        TextView mMsgCommentTv;
        @Bind(R.id.msg_zan)
        ImageView mMsgZanIv;
        @Bind(R.id.msg_time)
        TextView mMsgTimeTv;
        @Bind(R.id.msg_image)
        ImageView mMsgImage;
        @Bind(R.id.msg_tv)
        TextView mMsgTv;
        /**
         * The fields are filled by the ViewBinder when ButterKnife binds this holder to the row
         * view.
         */
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
}
