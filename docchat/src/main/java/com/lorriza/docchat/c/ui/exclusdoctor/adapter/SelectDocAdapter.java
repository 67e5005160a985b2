/*
 * Lists doctors for selection, one row per SelectDoctorItem showing a circular avatar, name,
 * title, department and hospital. getView reuses offered views through the ViewHolder stored in
 * their tag, fills the row from the item's doctor or blanks it when there is none, hides the
 * bottom divider on the last row, and attaches a click that opens SignDoctorHomeActivity for the
 * doctor. The service name and id come only from the four-argument constructor; hasHeader is a
 * flag set from outside.
 */
package com.lorriza.docchat.c.ui.exclusdoctor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.selectdoctor.SelectDoctorItem;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.exclusivedoctor.SignDoctorHomeActivity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SelectDocAdapter extends BaseAdapter {
    private Context context;
    private List<SelectDoctorItem> list;
    /**
     * Both stay null when the two-argument constructor is used; serviceId is checked with
     * TextUtils.isEmpty, which treats null as empty.
     */
    private String serviceName;
    private String serviceId;

    /**
     * Starts false and is changed only through hasHeader(boolean).
     */
    boolean hasHeader = false;

    public SelectDocAdapter(Context context, List<SelectDoctorItem> list) {
        this.context = context;
        this.list = list;
    }

    public SelectDocAdapter(Context context, List<SelectDoctorItem> list, String serviceName, String serviceId) {
        this.context = context;
        this.list = list;
        this.serviceName = serviceName;
        this.serviceId = serviceId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_doctor_item_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SelectDoctorItem.doctor doctor = list.get(position).getDoctor();
        // Items without a doctor get the placeholder avatar and empty texts, so a recycled row does
        // not keep the previous item's values.
        if (doctor != null) {
            // Loads the avatar as a bitmap, crops it to a circle, shows circle_avatar until it
            // arrives and lets Glide pick the disk cache strategy; the URL is passed through
            // ImageLoaderHelper.addCDN first.
            Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions.bitmapTransform(
                            new CropCircleTransformation()
                            )
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.circle_avatar)

                    ).load(ImageLoaderHelper.addCDN(context, doctor.getAvatar(), true))
                    .listener(new RequestListener<Bitmap>() {
                        // Both callbacks return false, so Glide still hands the bitmap, or its
                        // error handling, to the ImageView target as usual.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.mImageView);

            holder.mDocNameTv.setText(doctor.getName());
            holder.mDocJobTv.setText(doctor.getTitle());
            holder.mDocOfficeTv.setText(doctor.getDepartmentName());
            holder.mDocHospitalTv.setText(doctor.getHospitalName());

        } else {
            // Cancels any load still pending for this recycled ImageView, so a late avatar from an
            // earlier item cannot replace the placeholder set next.
            Glide.with(context).clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.circle_avatar);
            holder.mDocNameTv.setText("");
            holder.mDocJobTv.setText("");
            holder.mDocOfficeTv.setText("");
            holder.mDocHospitalTv.setText("");
        }

        // The divider is hidden only on the last row; with five items, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE, which must be set explicitly because rows are recycled.
        if (position == list.size() - 1) {
            holder.mBottomView.setVisibility(View.GONE);
        } else {
            holder.mBottomView.setVisibility(View.VISIBLE);
        }

        // position is final and captured by the listener, which is replaced on each bind so a
        // recycled row acts on its current item.
        holder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a doctor ignore taps, matching the blank content shown for them.
                if (list.get(position).getDoctor() == null) {
                    return;
                }
                if (TextUtils.isEmpty(serviceId)) {
                    // Opens the doctor's home screen, identified by the doctor's id.
                    context.startActivity(SignDoctorHomeActivity.getStartIntent(context, list.get(position).getDoctor().getId()));
                } else {
                    context.startActivity(SignDoctorHomeActivity.getStartIntent(context, list.get(position).getDoctor().getId()));
                }
            }
        });

        return convertView;
    }

    public void hasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * Holds the row's views once bound, so getView need not look them up on every call.
     */
    class ViewHolder {
        @Bind(R.id.iv_doctor_head)
        ImageView mImageView;
        @Bind(R.id.tv_doctor_name)
        TextView mDocNameTv;
        @Bind(R.id.tv_doctor_job)
        TextView mDocJobTv;
        @Bind(R.id.tv_doctor_office)
        TextView mDocOfficeTv;
        @Bind(R.id.tv_doctor_hospital)
        TextView mDocHospitalTv;
        @Bind(R.id.view_bottom)
        View mBottomView;
        @Bind(R.id.ll_item)
        LinearLayout mItemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
