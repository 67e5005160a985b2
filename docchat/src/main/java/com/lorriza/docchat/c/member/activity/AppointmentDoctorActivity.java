/*
 * Shows a doctor's bookable schedule and opens a booking detail screen for the chosen entry.
 * onCreate reads the doctor id and price from the start intent, sets up a loading helper in the
 * root layout and requests the doctor's work time. Success stores the ServiceBean and its
 * schedule, shows the content and fills the list; failure shows a retry view that repeats the
 * request. Tapping a row forwards that Schedule with the stored ServiceBean. From onStart until
 * onDestroy the activity listens on the default EventBus and closes on an EventFinish of type 4.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.eventbean.EventFinish;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.bean.Schedule;
import com.lorriza.docchat.c.member.bean.ServiceBean;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppointmentDoctorActivity extends BaseTopActivity {
    @Bind(R.id.root_view)
    LinearLayout mContentLayoutView;
    @Bind(R.id.list_view)
    ListView mListView;
    private AppointDoctorAdapter mAdapter;

    private LoadingHelper mLoadingHelper;

    private String mDoctorId;
    private String mBookingPrice;

    private ServiceBean mServiceBean;
    private List<Schedule> mList;


    /**
     * The extra keys written here are the ones onCreate reads back, so renaming either side leaves
     * the field null.
     */
    public static Intent getStartIntent(Context context,String doctor_id, String booking_price) {
        Intent intent = new Intent(context, AppointmentDoctorActivity.class);
        intent.putExtra("doctorId", doctor_id);
        intent.putExtra("appointment_money", booking_price);
        return intent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_doctor);
        setTitleText(getString(R.string.appointment_doctor));
        mDoctorId = getIntent().getStringExtra("doctorId");
        mBookingPrice = getIntent().getStringExtra("appointment_money");
        initData();
        initListener();
    }

    // 1: 加载数据
    private void initData() {
        // The helper must exist before getDocTime, which calls showLoadingView on it right away.
        initLoadingHelper();
        getDocTime();
    }

    // 1.1: 加载状态布局
    private void initLoadingHelper() {
        if (null == mLoadingHelper) {
            mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry reruns the same request, which shows the loading view again before the
                    // call.
                    getDocTime();
                }
            });
            mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        }
    }

    // 1.2: 获取医生工作时间
    private void getDocTime() {
        mLoadingHelper.showLoadingView();
        OrderTask.getDoctorWorkTime(this, mDoctorId, new AsyncTaskListener<ServiceBean>() {
            @Override
            public void onSuccess(ServiceBean data) {
                // A null reply changes nothing, so the loading view stays visible with no retry
                // option.
                if (data != null) {
                    mServiceBean = data;
                    mLoadingHelper.showContentView();
                    mList = data.getSchedule();
                    setData();
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                super.onFailure(failureBean);
                mLoadingHelper.showRetryView(mActivity, failureBean.getCode());
            }
        });
    }

    // 1.3: 绑定数据
    private void setData() {
        // A new adapter is built on every successful load, so a retry replaces the list contents
        // rather than appending.
        mAdapter = new AppointDoctorAdapter(this, mList);
        mListView.setAdapter(mAdapter);
    }

    // 1.4: 点击列表项
    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mList directly, which matches the rows because the adapter
                // was built from that same list; before data loads no adapter is set, so no row
                // can be tapped.
                if (mDoctorId != null) {
                    startActivity(AppointmentDetailActivity.getStartIntent(AppointmentDoctorActivity.this,
                            mDoctorId,mList.get(i).getTime(),mList.get(i).getPeriod(),mBookingPrice,mList.get(i),mServiceBean));
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids a second registration, since onStart runs each time the activity
        // returns to the foreground while unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinish event) {
        if (event != null) {
            switch (event.getType()) {
                // Only type 4 finishes this screen; every other type is ignored.
                case 4:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
