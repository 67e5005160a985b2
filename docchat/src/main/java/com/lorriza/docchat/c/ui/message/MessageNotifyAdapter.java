/*
 * Fills one message row from a MessageDetailBean. The base ListRowAdapter supplies the row layout
 * and calls bindRow for each position. The type string fixed at construction decides the header
 * for every row, so one adapter never mixes styles. Any type other than "personal", such as
 * "send", always takes the title branch.
 */
package com.lorriza.docchat.c.ui.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MessageDetailBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 留言("personal")显示发送人头像和名字，通知("sys")显示标题；未读的显示红点
 */
public class MessageNotifyAdapter extends ListRowAdapter<MessageDetailBean> {

    private Context mContext;
    private String mType;
    private DisplayImageOptions mOptions;

    public MessageNotifyAdapter(Context context, List<MessageDetailBean> list, String type) {
        super(context, list, R.layout.message_notify_item, true);
        this.mContext = context;
        this.mType = type;
        // The round avatar options are built once here and reused by every row.
        this.mOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
    }

    @Override
    protected void bindRow(View convertView, MessageDetailBean bean, int position) {
        ImageView avatar = (ImageView) convertView.findViewById(R.id.notify_avatar);
        TextView title = (TextView) convertView.findViewById(R.id.notify_title);
        TextView content = (TextView) convertView.findViewById(R.id.notify_content);
        TextView time = (TextView) convertView.findViewById(R.id.notify_time);
        View unread = convertView.findViewById(R.id.notify_unread);

        // A "personal" message whose sender is null falls to the else branch, so it shows its
        // title and no avatar.
        if ("personal".equals(mType) && bean.getMessageFrom() != null) {
            avatar.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance().displayImage(
                    ImageLoaderHelper.addCDN(mContext, bean.getMessageFrom().getAvatar()), avatar, mOptions);
            title.setText(bean.getMessageFrom().getName());
        } else {
            // Visibility is set on both branches, so a row's avatar state never depends on what
            // was bound into it before.
            avatar.setVisibility(View.GONE);
            title.setText(bean.getTitle());
        }
        content.setText(bean.getContent());
        time.setText(DateUtils.getMessageCenterTimeFormatText(bean.getUpdatedAt()));
        // INVISIBLE rather than GONE keeps the dot's space, so the other views do not shift
        // between read and unread rows.
        unread.setVisibility(bean.isViewed() ? View.INVISIBLE : View.VISIBLE);
    }
}
