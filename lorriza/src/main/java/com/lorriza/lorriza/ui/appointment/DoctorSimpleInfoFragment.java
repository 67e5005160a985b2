/*
 * Shows a compact Doctor card with avatar, name, position, department and hospital inside a host
 * screen. The host passes the Doctor as the fragment's arguments through getBundle, and may call
 * setClickable first. onCreateView inflates the layout, binds the fields, reads the Doctor and
 * fills the views. When the card is clickable, tapping it opens DoctorInfoActivity for the same
 * Doctor; otherwise the right arrow is hidden. onDestroyView unbinds the fields.
 */
package com.lorriza.lorriza.ui.appointment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.utils.LayoutUtil;

/**
 * 医生信息简版Fragment<br>
 */
public class DoctorSimpleInfoFragment extends Fragment {

    @Bind(R.id.profile_area)
    View mDoctorBtn;

    @Bind(R.id.avatar)
    ImageView mDoctorAvatar;

    @Bind(R.id.doctor_name)
    TextView mDoctorNameTextView;

    @Bind(R.id.doctor_position)
    TextView mDoctorPositionTextView;

    @Bind(R.id.doctor_department)
    TextView mDoctorDepartmentTextView;

    @Bind(R.id.doctor_place)
    TextView mDoctorPlaceTextView;

    @Bind(R.id.arrow_right)
    ImageView mArrowRightImage;

    private Doctor mDoctor;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * This flag is read only once, in initViewData during onCreateView. setClickable must
     * therefore be called before the view is created, and a later call does not change a card
     * already on screen.
     */
    private boolean mClickable = true;

    public static Bundle getBundle(Doctor doctor) {
        Bundle bundle = new Bundle();
        // This uses the same "doctor" key that onCreateView reads back with getSerializable.
        bundle.putSerializable("doctor", doctor);
        return bundle;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent and then returned, so the fragment manager adds it
        // to the container.
        View view = inflater.inflate(R.layout.doctor_simple_info, null);
        // Binding has to come before initViewData, which writes to every bound field.
        ButterKnife.bind(this, view);

        // This needs arguments built by getBundle, or at least a "doctor" entry, since
        // initViewData reads mDoctor's getters without a null check.
        mDoctor = (Doctor) getArguments().getSerializable("doctor");

        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                R.drawable.avatar,
                R.drawable.avatar,
                LayoutUtil.GetPixelByDIP(getActivity(), 3));

        initViewData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initViewData() {
        ImageLoaderHelper.getInstance().displayImage(mDoctor.getAvatar(), mDoctorAvatar, mDisplayImageOptions);
        mDoctorNameTextView.setText(mDoctor.getName());
        mDoctorPositionTextView.setText(mDoctor.getPosition());
        mDoctorDepartmentTextView.setText(mDoctor.getDepartment());
        mDoctorPlaceTextView.setText(mDoctor.getHospital());
        // A clickable card gets a listener on the profile area and keeps its arrow. A
        // non-clickable card gets no listener and its arrow is removed from the layout with GONE.
        if (mClickable) {
            mDoctorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mDoctor is read when the card is tapped, and the host activity is used as
                    // the context for the Intent.
                    startActivity(DoctorInfoActivity.getStartIntent(getActivity(), mDoctor));
                }
            });
        } else {
            mArrowRightImage.setVisibility(View.GONE);
        }

    }
}
