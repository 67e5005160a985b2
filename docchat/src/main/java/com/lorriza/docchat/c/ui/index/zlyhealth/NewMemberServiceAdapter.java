/*
 * Fills a list of doctor rows from `SelectDoctorItem` entries, recycling row views through a
 * `ViewHolder` kept in each row's tag. Each call to `getView` loads the doctor's avatar as a
 * circle with Glide and sets four text fields. When the doctor is null, it resets them all so a
 * reused row never keeps an earlier doctor's content. It hides the divider on the last row and
 * shows the top header only on row 0. Tapping a row opens `SignDoctorHomeActivity` for that
 * doctor.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class NewMemberServiceAdapter extends BaseAdapter{

    private Context context;
    /**
     * Held by reference and read on every call, so changes made to this list by the caller show up
     * after `notifyDataSetChanged`.
     */
    private List<SelectDoctorItem> list;

    public NewMemberServiceAdapter(Context context, List<SelectDoctorItem> list) {
        this.context = context;
        this.list = list;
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
        // The id is just the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle; its holder rides in the tag so
        // `findViewById` work happens once per row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.new_member_service_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // `getDoctor` may be null; both branches below set every view, so a recycled row is fully
        // overwritten either way.
        final SelectDoctorItem.doctor doctor = list.get(position).getDoctor();
        if (doctor != null) {
            // The avatar URL goes through `addCDN` and is cropped to a circle, with
            // `circle_avatar` shown until the load finishes. Both listener methods return false,
            // so Glide still applies its normal result or error handling to the target.
            Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.circle_avatar))
                    .load(ImageLoaderHelper.addCDN(context, doctor.getAvatar(), true))
                    .listener(new RequestListener<Bitmap>() {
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
            // Cancels any pending avatar load for this recycled `ImageView`, so a late response
            // for the previous doctor cannot overwrite the placeholder.
            Glide.with(context).clear(holder.mImageView);
            holder.mImageView.setImageResource(R.drawable.circle_avatar);
            holder.mDocNameTv.setText("");
            holder.mDocJobTv.setText("");
            holder.mDocOfficeTv.setText("");
            holder.mDocHospitalTv.setText("");
        }
        // The divider is hidden only on the last row. With 3 items, position 2 gets `GONE` and
        // positions 0 and 1 get `VISIBLE`.
        holder.mBottomView.setVisibility(position == list.size()-1 ? View.GONE : View.VISIBLE);
        // A fresh listener is set on every bind so it captures this position's doctor, not the one
        // from the row's earlier use; with a null doctor, a tap does nothing.
        holder.mDocItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doctor != null) {
                    context.startActivity(SignDoctorHomeActivity.getStartIntent(context, doctor.getId()));
                }
            }
        });
        // The else branch is needed because the row used at position 0 can be recycled for a later
        // position and would otherwise keep its header visible.
        if (position == 0) {
            holder.mFirstView.setVisibility(View.VISIBLE);
        } else {
            holder.mFirstView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The annotated fields are filled by `ButterKnife.bind` in the constructor, so each must match
     * a view id in `new_member_service_item`.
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
        @Bind(R.id.bottom_view)
        View mBottomView;
        @Bind(R.id.ll_doc_item)
        LinearLayout mDocItem;
        @Bind(R.id.rl_first_show)
        RelativeLayout mFirstView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
