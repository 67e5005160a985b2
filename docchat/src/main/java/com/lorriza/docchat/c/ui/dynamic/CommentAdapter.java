package com.lorriza.docchat.c.ui.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CommentBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.utils.DateUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 动态的评论列表：头像、名字、"回复 某人:" 加评论内容、时间
 */
public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentBean.CommentListBean> mList;
    private EditText mInputEt;
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;

    public CommentAdapter(Context context, List<CommentBean.CommentListBean> list, EditText inputEt) {
        this.mContext = context;
        this.mList = list;
        this.mInputEt = inputEt;
        this.mInflater = LayoutInflater.from(context);
        this.mOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.comment_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.comment_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.comment_name);
        TextView content = (TextView) convertView.findViewById(R.id.comment_content);
        TextView time = (TextView) convertView.findViewById(R.id.comment_time);

        CommentBean.CommentListBean bean = mList.get(position);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, bean.getAvatar()), avatar, mOptions);
        name.setText(bean.getName());
        String comment = bean.getComment() == null ? "" : bean.getComment();
        content.setText(TextUtils.isEmpty(bean.getTo_user_name()) ? comment : "回复 " + bean.getTo_user_name() + ":" + comment);
        time.setText(DateUtils.getDocTimeFormatText(bean.getCreated_at()));
        return convertView;
    }
}
