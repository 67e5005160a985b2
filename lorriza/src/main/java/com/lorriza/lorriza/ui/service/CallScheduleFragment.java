/*
 * Shows a service's call schedules as a single-choice list, with a tip line and one action button.
 * The button's text and state depend on whether the order is signed, the user is an assistant, or
 * the service is full. onCreateView reads the ServiceBean from the arguments built by getBundle,
 * works out the full flag and the preselected row, and then lets initViewData fill the views. Row
 * taps move mSelectedPosition. The button writes the chosen schedule into the bean and passes it
 * to the OnClickFunction listener, or asks that listener to log in.
 */
package com.lorriza.lorriza.ui.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Schedule;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CallScheduleFragment extends Fragment {
    @Bind(R.id.tips) TextView mTipsText;
    @Bind(R.id.service_list) ListView mList;
    @Bind(R.id.todo) TextView mTodoBtn;

    private ServiceBean mServiceBean;
    private OnClickFunction mOnClickFunction;
    private boolean mIsFull = false;
    /**
     * Index into mSchedules of the checked row, or -1 when nothing is checked; the adapter and the
     * action button both read it.
     */
    private int mSelectedPosition = -1;
    private List<Schedule> mSchedules = new ArrayList<>();

    /**
     * Pairs with onCreateView, which reads the bean back under the same "service" key. The
     * fragment's arguments must be set to this bundle before its view is created.
     */
    public static Bundle getBundle(ServiceBean service) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("service", service);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.out_call_detail, null);
        ButterKnife.bind(this, view);
        // Setting even a null listener makes the root view clickable, so taps on its empty areas
        // are consumed here instead of reaching views behind the fragment.
        view.setOnClickListener(null);

        mServiceBean = (ServiceBean) getArguments().getSerializable("service");

        if (mServiceBean != null){
            mSchedules = mServiceBean.getSchedule();

            // The service counts as full once sold places reach or exceed the membership size. For
            // example, size 10 with 10 sold gives 0 and size 10 with 12 sold gives -2, and both
            // are full.
            mIsFull = mServiceBean.getMembershipSize() - mServiceBean.getSoldNum() <= 0;

            // Preselects the schedule already stored on the bean. With several equal entries,
            // indexOf yields the first of them; with no match, the position stays -1.
            for (Schedule schedule : mSchedules) {
                if (schedule.equals(mServiceBean.getSelectSchedule())) {
                    mSelectedPosition = mSchedules.indexOf(schedule);
                }
            }
        }

        initViewData();
        return view;
    }

    /**
     * Logged-out users are sent to the login callback. Signed users and assistants must have a row
     * checked, otherwise a warning toast is shown. For a logged-in user who is neither, this
     * method does nothing. setOnClickFunction must have been called before the button is tapped.
     */
    @OnClick(R.id.todo)
    public void onClick() {
        if (UserManager.getInstance().hasLoginUser()) {
            if (mServiceBean.isSignedOrder() || UserManager.getInstance().isAssistant()) {
                if (mSelectedPosition == -1) {
                    ToastUtil.showToast(getActivity(), R.string.out_call_warning);
                    return;
                }

                // Writes the choice back into the bean before handing it on, so the listener
                // receives the schedule inside the service.
                mServiceBean.setSelectSchedule(mSchedules.get(mSelectedPosition));
                mOnClickFunction.onAppoint(mServiceBean);
            }
        }else{
            mOnClickFunction.onLogin();
        }
    }

    public void setOnClickFunction(OnClickFunction onClickFunction){
        mOnClickFunction = onClickFunction;
    }

    /**
     * Adds the fragment to the container with id resId and hides it in the same transaction. show
     * and hide use getFragmentManager, so this must run first. commitAllowingStateLoss lets the
     * commit go through after state is saved, but the change may then be lost on restore.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Relies on mServiceBean having been read from the arguments. The button has three states:
     * appoint for signed users or assistants, a disabled full notice when no places are left, and
     * sign otherwise.
     */
    private void initViewData() {
        if (mServiceBean.isSignedOrder() || UserManager.getInstance().isAssistant()) {
            mTipsText.setText(getResources().getString(R.string.out_call_appoint_tips));
        } else {
            mTipsText.setText(getResources().getString(R.string.out_call_sign_tips));
        }

        if (mServiceBean.isSignedOrder() || UserManager.getInstance().isAssistant()){
            mTodoBtn.setText(getResources().getString(R.string.doctorapp_appoint));
        }else if(mIsFull){
            mTodoBtn.setText(getResources().getString(R.string.sign_full_tips));
            mTodoBtn.setEnabled(false);
        }else{
            mTodoBtn.setText(getResources().getString(R.string.familydoctor_sign));
        }

        ListAdapter adapter = new ListAdapter();
        mList.setAdapter(adapter);
    }

    public interface OnClickFunction{
        void onAppoint(ServiceBean service);
        void onLogin();
    }

    public class ListAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        private ViewHolder mHolder;

        public ListAdapter(){
            this.mInflater = LayoutInflater.from(CallScheduleFragment.this.getActivity());
        }

        class ViewHolder {
            @Bind(R.id.out_call_time) TextView outCallTime;
            @Bind(R.id.out_call_week_day) TextView outCallWeekDay;
            @Bind(R.id.out_call_time_slot) TextView outCallTimeSlot;
            @Bind(R.id.out_call_location) TextView outCallLocation;
            @Bind(R.id.check_status) ImageView checkStatus;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getCount() {
            return mSchedules.size();
        }

        @Override
        public Object getItem(int i) {
            return mSchedules.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and keep their ViewHolder in the tag. Recycled rows reuse
            // it, so a row's views are looked up only when the row is created.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.out_call_list, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            Schedule schedule = mSchedules.get(position);

            mHolder.outCallTime.setText(DateUtils.format(schedule.getTime(), "yyyy-MM-dd"));
            mHolder.outCallWeekDay.setText(schedule.getWeekDay());
            mHolder.outCallTimeSlot.setText(schedule.getTimeSlot());
            mHolder.outCallLocation.setText(schedule.getPlace());

            mHolder.checkStatus.setImageResource(mSelectedPosition == position ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);

            // Only signed users or assistants may pick a schedule; tapping the selected one clears it
            if (mServiceBean.isSignedOrder() || UserManager.getInstance().isAssistant()){
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles the choice: with row 2 checked, tapping row 2 sets -1 and
                        // tapping row 0 sets 0. Redrawing every row then leaves at most one
                        // checked box.
                        if (mSelectedPosition != position) {
                            mSelectedPosition = position;
                        }else{
                            mSelectedPosition = -1;
                        }

                        CallScheduleFragment.ListAdapter.this.notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }
    }
}
