/*
 * Shows one doctor's or broker's profile as a list header above an expandable list of that
 * person's service groups, fetched by the doctor, department and optional broker ids taken from
 * the start intent. onCreate reads the extras and builds the toolbar, header, loading helper and
 * click handlers before it starts the load. A successful load stores the result in mDoctor and
 * builds a fresh DoctorServiceAdapter from its service groups. A tap on a service stores it in
 * mService; without a logged-in user, login runs for a result and onActivityResult books with the
 * stored mDoctor and mService.
 */
package com.lorriza.lorriza.ui.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.ui.account.BrokerProfileActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.broker.BrokerVerifyActivity;
import com.lorriza.lorriza.ui.broker.MyServiceActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

@ViewMapping(id = R.layout.doctor_detail)
public class DoctorServiceActivity extends BaseTopBarActivity {
    /**
     * Never assigned in this class; it is filled from its ViewMapping id when onCreate calls
     * ViewMappingUtil.mapView, so nothing may touch it before that call.
     */
    @ViewMapping(id = R.id.list_view)
    private FloatingGroupExpandableListView mListView;
    private LoadingHelper mLoadingHelper;
    private DoctorServiceAdapter mAdapter;
    /**
     * Stays null until the first successful load; the header click and each child click read it.
     */
    private Doctor mDoctor;
    /**
     * Overwritten on every child tap and read again in onActivityResult, so it must outlive the
     * login screen round trip.
     */
    private ServiceBean mService;
    /**
     * Created with the activity so initListHeader can map the header views into it.
     */
    private ListHeaderHolder mListViewHeaderHolder = new ListHeaderHolder();
    private View mListViewHeader;

    /**
     * The ids are copied from the intent once and reused for every retry; getStringExtra yields
     * null for a missing key, so mBrokerId is null when the three-argument factory was used.
     */
    private String mDoctorId;
    private String mDepartmentId;
    private String mBrokerId;

    /**
     * Read with a default of 0, the value it takes when the activity is started without a
     * category.
     */
    private int mCategory;

    /**
     * Doctors get a rounded-corner avatar with a 3 dp radius, while brokers get the circle options
     * in the next field.
     */
    private DisplayImageOptions mDisplayImageOptions;
    private DisplayImageOptions mBrokerDisplayImageOptions;

    /**
     * Leaves out brokerId and category, so onCreate reads them as null and 0.
     */
    public static Intent getStartIntent(Context context, String doctorId, String departmentId) {
        Intent intent = new Intent(context, DoctorServiceActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("departmentId", departmentId);
        return intent;
    }

    // for broker
    public static Intent getStartIntent(Context context, String doctorId, String departmentId, String brokerId, int category) {
        // Adds the broker id that loadDoctorInfo passes on to the doctor request, plus the
        // category.
        Intent intent = new Intent(context, DoctorServiceActivity.class);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("brokerId", brokerId);
        intent.putExtra("category", category);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, since each init call below uses mListView.
        ViewMappingUtil.mapView(this, this, 2);
        mDoctorId = getIntent().getStringExtra("doctorId");
        mDepartmentId = getIntent().getStringExtra("departmentId");
        mBrokerId = getIntent().getStringExtra("brokerId");
        mDisplayImageOptions = ImageLoaderHelper.getInstance()
                .getRoundDisplayOptions(R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(this, 3));
        mBrokerDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);
        mCategory = getIntent().getIntExtra("category",0);
        // Order matters: the header and loading helper must exist before setupViewActions attaches
        // a listener to the header, and initViewData shows the loading view through
        // mLoadingHelper.
        initTopbar();
        initListHeader();
        initLoadingHelper();
        setupViewActions();
        initViewData();
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.doctordet_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initListHeader() {
        // Inflated with no parent and added as a list header before any adapter is set; the
        // adapter arrives only after a successful load.
        mListViewHeader = LayoutInflater.from(this).inflate(R.layout.doctor_detail_header, null);
        ViewMappingUtil.mapView(mListViewHeaderHolder, mListViewHeader);
        mListView.addHeaderView(mListViewHeader);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return acts; a cancelled login leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_LOGIN) {
                // REQUEST_CODE_LOGIN comes back from the login started by a child click. It resumes
                // booking with the doctor and service stored before the login.
                startActivity(AppointmentActivity.getStartIntent(this, mDoctor, mService));
            } else if (requestCode == AppConstants.REQUEST_CODE_LOGIN_FOR_BROKER) {
                // REQUEST_CODE_LOGIN_FOR_BROKER goes to service management for brokers and to
                // broker verification for everyone else.
                if (UserManager.getInstance().getCurrentUser().isBroker()) {
                    startActivity(new Intent(this, MyServiceActivity.class));
                } else {
                    startActivity(new Intent(this, BrokerVerifyActivity.class));
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListViewHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A broker header opens the broker profile by id alone, while a doctor header
                // passes the whole Doctor object on.
                if (mDoctor.isBroker()) { // if broker
                    startActivity(BrokerProfileActivity.getStartIntent(DoctorServiceActivity.this, mDoctor.getDoctorId()));
                } else {
                    // 去医生详细界面
                    startActivity(DoctorInfoActivity.getStartIntent(DoctorServiceActivity.this, mDoctor));
                }
            }
        });

        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Stored before the login check so that a login started here can resume with this
                // service in onActivityResult.
                mService = (ServiceBean) mAdapter.getChild(groupPosition, childPosition);
                if (!UserManager.getInstance().hasLoginUser()) {
                    startActivityForResult(new Intent(DoctorServiceActivity.this, LoginActivity.class), AppConstants.REQUEST_CODE_LOGIN);
                    // Returns false when login is needed and true once the booking screen has
                    // opened.
                    return false;
                } else {
                    startActivity(AppointmentActivity.getStartIntent(DoctorServiceActivity.this, mDoctor, mService));
                    return true;
                }
            }
        });

    }

    private void initViewData() {
        // Shows the loading view first; loadDoctorInfo later swaps in content or the retry view.
        mLoadingHelper.showLoadingView();
        loadDoctorInfo(mDoctorId, mDepartmentId, mBrokerId);
    }

    private void initLoadingHelper() {
        // The retry click reloads with the same ids kept from the intent.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDoctorInfo(mDoctorId, mDepartmentId, mBrokerId);
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mListView);
    }

    /**
     * Picks the circle avatar options for brokers and the rounded ones for doctors, fills the
     * header texts, and shows a placeholder string when the specialty is null or empty. Each call
     * builds a new adapter, so a reload replaces the old service list entirely.
     */
    private void initViewData(Doctor doctor) {
        if (doctor.isBroker()) {
            ImageLoaderHelper.getInstance()
                    .displayImage(doctor.getAvatar(), mListViewHeaderHolder.avatar, mBrokerDisplayImageOptions);

        } else {
            ImageLoaderHelper.getInstance()
                    .displayImage(doctor.getAvatar(), mListViewHeaderHolder.avatar, mDisplayImageOptions);
        }
        mListViewHeaderHolder.name.setText(doctor.getName());
        mListViewHeaderHolder.position.setText(doctor.getPosition());
        mListViewHeaderHolder.department.setText(doctor.getDepartment());
        mListViewHeaderHolder.hospital.setText(doctor.getHospital());
        mListViewHeaderHolder.specialty.setText(TextUtils.isEmpty(doctor.getSpecialize()) ? getString(R.string.doctordet_no_data_good_at) : doctor.getSpecialize());

        mAdapter = new DoctorServiceAdapter(this, doctor.getSrvGroup());
        // The floating-group list from the fgelv library takes its adapter wrapped in
        // WrapperExpandableListAdapter.
        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(mAdapter);
        mListView.setAdapter(wrapperAdapter);
    }

    private void loadDoctorInfo(String doctorId, String departmentId, String brokerId) {
        // onStart and onFinish do nothing; every state change happens in onSuccess or onFailure.
        new InfoTask().getDoctor(this, doctorId, departmentId, brokerId, new AsyncTaskListener<Doctor>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Doctor doctor) {
                mLoadingHelper.showContentView();
                mDoctor = doctor;
                initViewData(mDoctor);
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                // A failure switches to the retry view using the failure code and also toasts the
                // server message.
                mLoadingHelper.showRetryView(DoctorServiceActivity.this, failureBean.getCode());
                ToastUtil.showToast(DoctorServiceActivity.this, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 列表头部视图
     * */
    class ListHeaderHolder {
        /**
         * These fields are filled by ViewMappingUtil.mapView in initListHeader from ids in the
         * header layout.
         */
        @ViewMapping(id = R.id.name)
        private TextView name;
        @ViewMapping(id = R.id.avatar)
        private ImageView avatar;
        @ViewMapping(id = R.id.profile_area)
        private View profileView;
        @ViewMapping(id = R.id.position)
        private TextView position;
        @ViewMapping(id = R.id.department)
        private TextView department;
        @ViewMapping(id = R.id.hospital)
        private TextView hospital;
        @ViewMapping(id = R.id.specialty)
        private TextView specialty;
    }
}
