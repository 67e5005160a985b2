/*
 * Turns a list of User records into rows with avatar, name, hospital, department and a call
 * button. getView rebinds every field on a recycled or new row and stores the row position as the
 * call button's tag. The single listener given to the constructor can then use that tag to find
 * the tapped user. Users without a doctor reference get blank hospital and department and no call
 * button. The list is held by reference, so edits to it appear only after notifyDataSetChanged.
 */
package com.lorriza.docchat.c.ui.backupdoc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.db.User;

import java.util.List;

/**
 * 备选医生列表; 呼叫按钮的tag是行号, 点击交给外部的listener
 */
public class BackUpAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<User> mList;
    /**
     * Shared by every row's call button. It tells rows apart only by the Integer position tag.
     */
    private View.OnClickListener mOnDetailClickListener;

    public BackUpAdapter(Context context, List<User> list, View.OnClickListener onDetailClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        mOnDetailClickListener = onDetailClickListener;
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
        // Positions double as ids, so an id stops matching its user once the list is reordered or
        // shrunk.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated without a parent, so the root layout params of back_up_doc_item are not
            // applied.
            view = mInflater.inflate(R.layout.back_up_doc_item, null);
        }
        User user = mList.get(position);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, user.getAvatar()),
                (ImageView) view.findViewById(R.id.avatar),
                ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.default_avatar));
        ((TextView) view.findViewById(R.id.name)).setText(user.getName());
        ((TextView) view.findViewById(R.id.hospital)).setText(user.getDoctorRef() == null ? "" : user.getDoctorRef().getHospital());
        ((TextView) view.findViewById(R.id.department)).setText(user.getDoctorRef() == null ? "" : user.getDoctorRef().getDepartment());
        View callBtn = view.findViewById(R.id.call_btn);
        // The tag is reset on every bind, so a recycled row never reports the position it had
        // before.
        callBtn.setTag(position);
        // Visibility is set on every bind too, because a recycled row may come from a user whose
        // doctor reference differed.
        callBtn.setVisibility(user.getDoctorRef() == null ? View.GONE : View.VISIBLE);
        callBtn.setOnClickListener(mOnDetailClickListener);
        return view;
    }
}
