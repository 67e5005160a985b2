/*
 * Binds each comment of a post into one comment_item row. The avatar is loaded through the shared
 * ImageLoaderHelper with circle options. The text gets a "回复 name:" prefix only when the comment
 * targets another user. ListRowAdapter calls bindRow once for each row it shows.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CommentBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 动态的评论列表：头像、名字、"回复 某人:" 加评论内容、时间
 */
public class CommentAdapter extends ListRowAdapter<CommentBean.CommentListBean> {

    private Context mContext;
    private EditText mInputEt;
    private DisplayImageOptions mOptions;

    public CommentAdapter(Context context, List<CommentBean.CommentListBean> list, EditText inputEt) {
        super(context, list, R.layout.comment_item, true);
        this.mContext = context;
        this.mInputEt = inputEt;
        // The options are built once here, with circle_avatar as the drawable argument, so every
        // row reuses the same options object.
        this.mOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
    }

    @Override
    protected void bindRow(View convertView, CommentBean.CommentListBean bean, int position) {
        ImageView avatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.comment_name);
        TextView content = (TextView) convertView.findViewById(R.id.comment_content);
        TextView time = (TextView) convertView.findViewById(R.id.comment_time);

        // The avatar value is passed through ImageLoaderHelper.addCDN with the context before it
        // is loaded.
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, bean.getAvatar()), avatar, mOptions);
        name.setText(bean.getName());
        // A null comment becomes an empty string, so the concatenation below never shows the text
        // "null". For example, to_user_name "A" with a null comment gives "回复 A:".
        String comment = bean.getComment() == null ? "" : bean.getComment();
        // A null or empty to_user_name marks a direct comment, which is shown without the prefix.
        content.setText(TextUtils.isEmpty(bean.getTo_user_name()) ? comment : "回复 " + bean.getTo_user_name() + ":" + comment);
        time.setText(DateUtils.getDocTimeFormatText(bean.getCreated_at()));
    }
}
