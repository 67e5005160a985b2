/*
 * Fills a list of doctors row by row. Each row is inflated once from appoint_doctor_item, its
 * views are bound into a ViewHolder stored as the row's tag, and later calls reuse that holder.
 * getView reads the Doctor at the position and sets the home-doctor badge, the avatar, the text
 * fields, the cooperate-doctor label and the row's selected state. The two optional click
 * listeners are attached only when a row is first inflated, and the position goes into the tags of
 * the avatar and the label so those shared listeners can read it. The colour helpers switch a set
 * of TextViews between a selected and an unselected look.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;

import java.util.List;

public class AppointDoctorAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference, not copied; getCount, getItem and getView read it directly.
     */
    private List<Doctor> mDoctors;

    /**
     * Optional; when null, the avatar gets no click handler.
     */
    private View.OnClickListener mAvatarToDoctorProfileOnClickListener;
    /**
     * Optional; when null, the cooperate-doctor label is always hidden in getView.
     */
    private View.OnClickListener mCooperateDoctorOnClickListener;

    /**
     * Circle-cropped image options with avatar_doctor as the default image, built once and reused
     * for every row.
     */
    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Adapter with no listeners, so avatars are not clickable and the cooperate-doctor label stays
     * hidden.
     */
    public AppointDoctorAdapter(Context context,
                                List<Doctor> doctors) {
        this.mContext = context;
        this.mDoctors = doctors;
        mDisplayImageOptions = ImageLoaderHelper.getInstance()
                .getCircleImageOptions(R.drawable.avatar_doctor);
    }

    public AppointDoctorAdapter(Context context,
                                List<Doctor> doctors,
                                View.OnClickListener avatarToDoctorProfileOnClickListener,
                                View.OnClickListener cooperateDoctorOnClickListener) {
        this.mContext = context;
        this.mDoctors = doctors;
        this.mAvatarToDoctorProfileOnClickListener = avatarToDoctorProfileOnClickListener;
        this.mCooperateDoctorOnClickListener = cooperateDoctorOnClickListener;
        mDisplayImageOptions = ImageLoaderHelper.getInstance()
                .getCircleImageOptions(R.drawable.avatar_doctor);
    }

    @Override
    public int getCount() {
        return mDoctors.size();
    }

    @Override
    public Object getItem(int i) {
        return mDoctors.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the list slot rather than the doctor.
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means a fresh row: inflate, bind and attach the listeners once. A recycled
        // row already carries its holder in its tag and keeps its listeners.
        if (view == null) {
            view = View.inflate(mContext, R.layout.appoint_doctor_item, null);
            viewHolder = new ViewHolder(view);
            if (mAvatarToDoctorProfileOnClickListener != null) {
                viewHolder.avatarImg.setOnClickListener(mAvatarToDoctorProfileOnClickListener);
            }
            if (mCooperateDoctorOnClickListener != null){
                viewHolder.cooperateDoctor.setOnClickListener(mCooperateDoctorOnClickListener);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Doctor doctor = mDoctors.get(index);
        // The badge shows only when the doctor is both signed and has a signed order. Every other
        // case hides it, which also resets a recycled row.
        if (doctor.isSigned()) {
            if (doctor.isSignedOrder()) {
                viewHolder.homeDocImg.setVisibility(View.VISIBLE);
            } else {
                viewHolder.homeDocImg.setVisibility(View.GONE);
            }
        } else {
            viewHolder.homeDocImg.setVisibility(View.GONE);
        }


        // Only absolute http(s) avatar URLs are loaded; otherwise the default avatar is shown
        String avatar = null;
        // Requires a non-null avatar string, since startsWith is called on it directly.
        if (doctor.getAvatar().startsWith("http")) {
            avatar = doctor.getAvatar();
        }
        ImageLoaderHelper.getInstance().displayImage(avatar, viewHolder.avatarImg, mDisplayImageOptions);

        // The position in the tag lets the avatar click listener find the doctor.
        viewHolder.avatarImg.setTag(index);
        // 设置该医生的科室
        viewHolder.depTx.setText(doctor.getDepartment());
        // 设置医生姓名
        viewHolder.nameTx.setText(doctor.getName());
        // 设置医生职称
        viewHolder.titleTx.setText(doctor.getPosition());
        // 设置医生特长项目
        if (TextUtils.isEmpty(doctor.getSpecialize())) {
            // A null or empty specialty shows a placeholder string instead of the prefix with
            // nothing after it.
            viewHolder.specialty.setText(mContext.getString(R.string.doctordet_no_data_good_at));
        } else {
            viewHolder.specialty.setText(mContext.getString(R.string.doctor_good_at) + doctor.getSpecialize());
        }

        if (!TextUtils.isEmpty(doctor.getHospital())) {
            viewHolder.hosTx.setText(doctor.getHospital());
        } else {
            // Cleared explicitly so a recycled row does not keep the previous doctor's hospital.
            viewHolder.hosTx.setText("");
        }

        viewHolder.cooperateDoctor.setTag(index);
        // Only the first SPU entry decides the label and the selection. Example: with the listener
        // set and spu[0] expert but not a first treatment, the label is visible and the row is
        // selected. Without the listener, or with a null or empty spu, the label is hidden and the
        // row is unselected.
        if (mCooperateDoctorOnClickListener != null && doctor.getSpu() != null && doctor.getSpu().size() > 0){
            if (doctor.getSpu().get(0).isExpert()){
                viewHolder.cooperateDoctor.setVisibility(View.VISIBLE);
            }else {
                viewHolder.cooperateDoctor.setVisibility(View.GONE);
            }

            // The row content is selected exactly when the first SPU is not a first treatment.
            if (doctor.getSpu().get(0).isFirstTreatment()){
                viewHolder.content.setSelected(false);
            }else{
                viewHolder.content.setSelected(true);
            }
        }else{
            viewHolder.cooperateDoctor.setVisibility(View.GONE);
            viewHolder.content.setSelected(false);
        }


        return view;
    }

    /**
     * Selected look: white text and white-icon drawables, with the cooperate-doctor label inverted
     * to blue text on a white background. setTextViewUnselected restores the other look from the
     * same arguments.
     */
    public void setTextViewSelected(TextView name, TextView aveprice, TextView title, TextView department,
                                    TextView specialty, TextView hospital, TextView video,
                                    TextView tv_vip,TextView cooperateDoctor) {
        name.setTextColor(mContext.getResources().getColor(R.color.white));
        aveprice.setTextColor(mContext.getResources().getColor(R.color.white));
        title.setTextColor(mContext.getResources().getColor(R.color.white));
        department.setTextColor(mContext.getResources().getColor(R.color.white));
        specialty.setTextColor(mContext.getResources().getColor(R.color.white));
        hospital.setTextColor(mContext.getResources().getColor(R.color.white));
        video.setTextColor(mContext.getResources().getColor(R.color.white));
        tv_vip.setTextColor(mContext.getResources().getColor(R.color.white));
        cooperateDoctor.setTextColor(mContext.getResources().getColor(R.color.blue));
        cooperateDoctor.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        setDrawableLeft(name, R.drawable.icon_white_name);
        setDrawableLeft(specialty, R.drawable.icon_white_spe);
        setDrawableLeft(aveprice, R.drawable.icon_white_price);
    }

    /**
     * setCompoundDrawables draws nothing unless the bounds are set, so they are set to the
     * drawable's minimum size. Any top, right and bottom drawables the view had are removed.
     */
    public void setDrawableLeft(TextView v, int resId) {
        Drawable drawableLeft = mContext.getResources().getDrawable(resId);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                drawableLeft.getMinimumHeight());
        v.setCompoundDrawables(drawableLeft, null, null, null);
    }

    /**
     * Unselected look: black name, gray details, blue video and VIP text, a white-on-blue
     * cooperate-doctor label and the orange icons.
     */
    public void setTextViewUnselected(TextView name, TextView aveprice, TextView title, TextView department,
                                      TextView specialty, TextView hospital, TextView video,
                                      TextView tv_vip,TextView cooperateDoctor) {
        name.setTextColor(mContext.getResources().getColor(R.color.black));
        aveprice.setTextColor(mContext.getResources().getColor(R.color.appoint_doctor_gray));
        title.setTextColor(mContext.getResources().getColor(R.color.appoint_doctor_gray));
        department.setTextColor(mContext.getResources().getColor(R.color.appoint_doctor_gray));
        specialty.setTextColor(mContext.getResources().getColor(R.color.appoint_doctor_gray));
        hospital.setTextColor(mContext.getResources().getColor(R.color.appoint_doctor_gray));
        video.setTextColor(mContext.getResources().getColor(R.color.blue));
        tv_vip.setTextColor(mContext.getResources().getColor(R.color.blue));
        cooperateDoctor.setTextColor(mContext.getResources().getColor(R.color.white));
        cooperateDoctor.setBackgroundColor(mContext.getResources().getColor(R.color.blue));

        setDrawableLeft(name, R.drawable.icon_orange_name);
        setDrawableLeft(specialty, R.drawable.icon_orange_spe);
        setDrawableLeft(aveprice, R.drawable.icon_orange_price);
    }

    /**
     * Returns the smallest service reference price, or -1 when none has one, since -1 marks a
     * missing price. For a signed doctor, a non-negative membership price below the current
     * minimum replaces it. Example: prices 80, -1 and 50 with membership 40 give 40. The
     * membership check runs inside the loop, so with no services the result stays -1.
     */
    private float getLowestPrice(Doctor bean) {
        float price = -1;

        for (ServiceBean tmp : bean.getServices()) {
            if (tmp.getRefPriceL() != -1) {
                if (price == -1) {
                    price = tmp.getRefPriceL();
                } else if (price != -1) {
                    if (tmp.getRefPriceL() < price) {
                        price = tmp.getRefPriceL();
                    }
                }
            }

            if (bean.isSigned()) {
                if (price > bean.getMembershipPrice() && bean.getMembershipPrice() >= 0) {
                    price = bean.getMembershipPrice();
                }
            }

        }
        return price;
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the fields from the annotated ids, which is
     * why the fields are package-visible rather than private.
     */
    class ViewHolder {
        @Bind(R.id.rl_content)
        View content;

        @Bind(R.id.iv_avatar)
        ImageView avatarImg;
        // 医生的姓名
        @Bind(R.id.tv_name)
        TextView nameTx;
        // 医生的职称
        @Bind(R.id.tv_title)
        TextView titleTx;
        // 医生的科室
        @Bind(R.id.tv_dep)
        TextView depTx;
        // 医生的特长
        @Bind(R.id.tv_specialty)
        TextView specialty;
        // 医生的所在的医院
        @Bind(R.id.tv_hospital)
        TextView hosTx;

        @Bind(R.id.iv_home_doc)
        ImageView homeDocImg;

        @Bind(R.id.cooperate_doctor)
        TextView cooperateDoctor;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
