/*
 * Shows one doctor as a clickable header above a list of that doctor's services, and starts an
 * appointment screen when the service adapter reports a choice. onCreateView builds the list,
 * header and adapter and restores the last doctor from saved state. updateViews then fills the
 * header and replaces the service rows, and may only run after onCreateView. Tapping the header
 * opens the doctor's detail screen. setup, show and hide add the fragment hidden and toggle it
 * with animations.
 */
package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.ui.appointment.DoctorInfoActivity;
import com.lorriza.lorriza.utils.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorAppointFragment extends Fragment implements DoctorAppointServiceAdapter.OnAppointListener {
        private static final String BUNDLE_DOCTOR = "bundle_doctor";

        @Bind(R.id.list_view) ListView mListView;
        private View mHeader;
        private DoctorViewHolder mDoctorHolder;
        private DoctorAppointServiceAdapter mAdapter;
        private DisplayImageOptions mDisplayImageOptions;
        private Doctor mDoctor;


        private List<ServiceBean> mServices = new ArrayList<>();

        /**
         * Reads the doctor from the tapped view's tag, which updateViews sets on the header, so
         * this works only after a doctor has been shown.
         */
        private View.OnClickListener mOnDoctorClickListener = new View.OnClickListener() {
                @Override public void onClick(View v) {
                        Doctor doctor = (Doctor) v.getTag();
                        startActivity(DoctorInfoActivity.getStartIntent(getActivity(), doctor));
                }
        };

        /**
         * Must run before show or hide, which rely on getFragmentManager returning the manager the
         * fragment was added to.
         */
        public void setup(int resId, FragmentManager fragmentManager){
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(resId, this).hide(this).commitAllowingStateLoss();
        }

        public void show(){
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.draw_up, R.anim.draw_down);
                fragmentTransaction.show(this).commitAllowingStateLoss();
        }

        public void hide(){
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.draw_up, R.anim.draw_down);
                fragmentTransaction.hide(this).commitAllowingStateLoss();
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View view = inflater.inflate(R.layout.doctor_appoint_service, null);
                ButterKnife.bind(this, view);
                mHeader = inflater.inflate(R.layout.doctor_appoint_service_header, null);
                mDoctorHolder = new DoctorViewHolder(mHeader);
                // The header is added before setAdapter because older ListView versions reject
                // headers added after an adapter is set. It also shifts service rows down by one
                // list position.
                mListView.addHeaderView(mHeader);
                // Passing this makes the fragment the adapter's appointment listener, so the
                // adapter's callbacks reach onAppointment.
                mAdapter = new DoctorAppointServiceAdapter(getActivity(), mServices, this);
                mListView.setAdapter(mAdapter);

                // The avatar drawable is given for both image arguments, with 3 dp converted to
                // pixels for the current screen.
                mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
                        R.drawable.avatar,
                        R.drawable.avatar,
                        LayoutUtil.GetPixelByDIP(getActivity(), 3)
                );

                // Restores the doctor saved by onSaveInstanceState. When none was saved, the
                // header stays empty until updateViews is called.
                mDoctor = savedInstanceState != null ? (Doctor) savedInstanceState.getSerializable(BUNDLE_DOCTOR) : null;
                if (mDoctor != null) {
                        updateViews(mDoctor);
                }

                return view;
        }

        @Override public void onDestroyView() {
                super.onDestroyView();
                ButterKnife.unbind(this);
        }

        /**
         * Requires the header holder, adapter and image options from onCreateView. Stores the
         * doctor so it can be saved and passed on to appointments.
         */
        public void updateViews(Doctor doctor) {
                mDoctor = doctor;
                ImageLoaderHelper.getInstance().displayImage(
                        doctor.getAvatar(),
                        mDoctorHolder.avatar,
                        mDisplayImageOptions
                );
                mDoctorHolder.name.setText(doctor.getName());
                mDoctorHolder.title.setText(doctor.getPosition());
                mDoctorHolder.department.setText(doctor.getDepartment());
                mDoctorHolder.hospital.setText(doctor.getHospital());
                String specialize = doctor.getSpecialize();
                // An empty or null specialty shows the no-data placeholder instead.
                mDoctorHolder.specialty.setText(TextUtils.isEmpty(specialize)
                        ? getString(R.string.doctordet_no_data_good_at)
                        : doctor.getSpecialize());

                mHeader.setTag(doctor);
                mHeader.setOnClickListener(mOnDoctorClickListener);

                // The service list is cleared and refilled rather than replaced, and then the
                // adapter is told to redraw.
                mServices.clear();
                mServices.addAll(doctor.getServices());
                mAdapter.notifyDataSetChanged();
        }

        @Override public void onSaveInstanceState(Bundle outState) {
                // A null doctor is saved when updateViews never ran, which onCreateView treats as
                // nothing to restore.
                outState.putSerializable(BUNDLE_DOCTOR, mDoctor);
                super.onSaveInstanceState(outState);
        }

        /**
         * Opens the appointment screen for the current doctor together with the chosen service.
         */
        @Override public void onAppointment(ServiceBean service) {
                startActivity(AppointmentActivity.getStartIntent(getActivity(), mDoctor, service));
        }

        class DoctorViewHolder {
                @Bind(R.id.avatar) ImageView avatar;
                @Bind(R.id.name) TextView name;
                @Bind(R.id.title) TextView title;
                @Bind(R.id.department) TextView department;
                @Bind(R.id.hospital) TextView hospital;
                @Bind(R.id.specialty) TextView specialty;

                public DoctorViewHolder(View view) {
                        ButterKnife.bind(this, view);
                }
        }



}
