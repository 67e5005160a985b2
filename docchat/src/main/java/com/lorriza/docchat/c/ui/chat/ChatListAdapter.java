/*
 * Lists Hyphenate conversations with the friend's avatar, name, last message preview, time and
 * unread badge. getFriendInfo parses the friend's details from the conversation's ext field, and
 * ChatActivity uses it too for its title. bindRow tags each row with its position and conversation
 * and attaches the listeners passed in, so one click listener and one long-click listener serve
 * all rows.
 */
package com.lorriza.docchat.c.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 会话列表，对方头像和名字取自会话的扩展字段 "对方id,头像,名字;我的id,头像,名字"
 */
public class ChatListAdapter extends ListRowAdapter<EMConversation> {

    private Context mContext;
    private View.OnClickListener mOnClickListener;
    private View.OnLongClickListener mOnLongClickListener;
    private DisplayImageOptions mOptions;

    public ChatListAdapter(Context context, List<EMConversation> list, View.OnClickListener onClickListener,
                           View.OnLongClickListener onLongClickListener) {
        // Passing true makes ListRowAdapter inflate rows against the list, so the root size of
        // chat_list_item is kept.
        super(context, list, R.layout.chat_list_item, true);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mOnLongClickListener = onLongClickListener;
        // Built once and shared by every row's avatar load.
        this.mOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
    }

    /**
     * 扩展字段中对方的 id、头像、名字
     */
    public static String[] getFriendInfo(EMConversation conversation) {
        // Defaults: the id and the name both fall back to the conversation id, and the avatar to
        // an empty string.
        String[] info = new String[]{conversation.conversationId(), "", conversation.conversationId()};
        String ext = conversation.getExtField();
        if (ext != null && ext.length() > 0) {
            // Only the friend's part before the first ';' is read, and the user's own part after
            // it is ignored. Example: "u1,a.png,Ann;u2,b.png,Bob" gives {u1, a.png, Ann}.
            // "u1,a.png" fills two slots and keeps the conversation id as the name.
            String[] parts = ext.split(";")[0].split(",");
            // Fields after the third are ignored. Missing fields, including trailing empty ones
            // that split drops, keep their defaults.
            for (int i = 0; i < parts.length && i < 3; i++) {
                info[i] = parts[i];
            }
        }
        return info;
    }

    public static String getMessageText(EMMessage message) {
        // Text bodies return their content, images return a fixed placeholder, and every other
        // type returns an empty string.
        if (message.getType() == EMMessage.Type.TXT) {
            return ((EMTextMessageBody) message.getBody()).getMessage();
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            return "[图片]";
        }
        return "";
    }

    @Override
    protected void bindRow(View convertView, EMConversation conversation, int position) {
        ImageView avatar = (ImageView) convertView.findViewById(R.id.chat_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.chat_name);
        TextView content = (TextView) convertView.findViewById(R.id.chat_content);
        TextView time = (TextView) convertView.findViewById(R.id.chat_time);
        TextView unread = (TextView) convertView.findViewById(R.id.chat_unread);

        String[] info = getFriendInfo(conversation);
        // The avatar path goes through addCDN before loading, even when it is the empty default.
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, info[1]), avatar, mOptions);
        name.setText(info[2]);
        EMMessage last = conversation.getLastMessage();
        // A conversation with no messages clears the preview and time, so a recycled row does not
        // keep another conversation's text.
        if (last != null) {
            content.setText(getMessageText(last));
            time.setText(DateUtils.getMessageCenterTimeFormatText(last.getMsgTime()));
        } else {
            content.setText("");
            time.setText("");
        }
        int count = conversation.getUnreadMsgCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped: 150 shows "99+" and 42 shows "42". The text is set even
        // while the badge is hidden.
        unread.setText(count > 99 ? "99+" : String.valueOf(count));

        // Listeners read the R.id.position and R.id.list_item_layout tags to find the tapped row
        // and its conversation. setTag(int, Object) needs resource ids as keys.
        convertView.setTag(R.id.position, position);
        convertView.setTag(R.id.list_item_layout, conversation);
        convertView.setOnClickListener(mOnClickListener);
        convertView.setOnLongClickListener(mOnLongClickListener);
    }
}
