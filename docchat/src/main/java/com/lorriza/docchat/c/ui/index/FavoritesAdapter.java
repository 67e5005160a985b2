/*
 * Lists users grouped under letter headers, as in an alphabetic contact list. For each row getView
 * compares the row with the first row of its letter group: that first row shows the letter as a
 * catalog header, and later rows show a thin title line instead. getSectionForPosition and
 * getPositionForSection link a row to that first position through the first character of its sort
 * letter, so the list has to be sorted by that letter for each letter to head one group.
 */
package com.lorriza.docchat.c.ui.index;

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
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<User> mFavoritesList;
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * No image options are set here; getView builds them on each call.
     */
    public FavoritesAdapter(Context mContext, List<User> mFavoritesList) {
        super();
        this.mContext = mContext;
        this.mFavoritesList = mFavoritesList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mFavoritesList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mFavoritesList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;

        // Recycled rows carry their ViewHolder in the tag, so views are looked up once per
        // inflated row.
        if (view == null) {
            view = mInflater.inflate(R.layout.common_doctor_info_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        User fansUser = mFavoritesList.get(position);

        int section = getSectionForPosition(position);
        // Example: with sort letters A, A, B, rows 0 and 2 get headers A and B, and row 1 shows
        // only the title line.
        if (position == getPositionForSection(section)) {
            holder.catalog.setVisibility(View.VISIBLE);
            holder.mTitleLine.setVisibility(View.GONE);
            holder.catalog.setText(fansUser.getSortLetter());
        } else {
            holder.mTitleLine.setVisibility(View.VISIBLE);
            holder.catalog.setVisibility(View.GONE);
        }
        // Only the top row shows line1.
        if (position == 0) {
            holder.mLine1.setVisibility(View.VISIBLE);
        } else {
            holder.mLine1.setVisibility(View.GONE);
        }
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.default_avatar);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mContext, fansUser.getAvatar()), holder.avatar, mDisplayImageOptions);
        holder.name.setText(fansUser.getName());
        holder.name.setTextColor(mContext.getResources().getColor(R.color.gray_less));
        // A non-empty moment is shown as is; without one, a user with no picture gets a fixed text
        // and a user with a picture gets an empty line.
        if (!StringUtil.isNullOrEmpty(fansUser.getCurrentMoment())) {
            holder.message.setText(fansUser.getCurrentMoment());
        } else {
            if (!fansUser.isHasPic()) {
                holder.message.setText("\u6682\u65e0\u52a8\u6001");
            } else {
                holder.message.setText("");
            }
        }
        return view;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the first char of the sort letter as its int code, so 'B' gives 66; a null or
        // empty sort letter would throw.
        return mFavoritesList.get(position).getSortLetter().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first index whose upper-cased first character equals
        // section, or -1 when none does; the scan runs again for each row drawn.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mFavoritesList.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    class ViewHolder {
        @Bind(R.id.catalog)
        TextView catalog;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.message)
        TextView message;
        @Bind(R.id.fav_title_line)
        View mTitleLine;
        @Bind(R.id.line1)
        View mLine1;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
