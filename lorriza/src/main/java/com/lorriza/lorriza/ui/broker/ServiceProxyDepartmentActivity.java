/*
 * Lets the user pick departments or inspect items at one hospital and then register a priced proxy
 * service for them. onCreate reads the service, hospital id and hospital name from the extras set
 * by getStartIntent. The service category then drives every branch: category 5 loads and lists
 * inspect items, and the others load departments. Tapping a row toggles the bean's selected flag.
 * The add button collects the selections, asks for a price (category 7 first picks a doctor
 * level), and addProxyService sends the request that matches the category. The selection
 * collections, mPrice and mDocLevelType are state shared across these steps.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.DoctorLevel;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.InspectItemBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceProxyDepartmentActivity extends BaseTopActivity {

    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.add_button)
    Button mAddBtn;

    private LoadingHelper mLoadingHelper;
    private ServiceProxyDepartmentAdapter mAdapter;
    /**
     * The adapter is given this same list object, so items appended in loadDepartments show up
     * once notifyDataSetChanged is called, and list positions index straight into it.
     */
    private List<Department> mDepartments = new ArrayList<>();
    /**
     * Maps each selected department id to its name. confim rebuilds it on each press, and
     * addProxyService sends only its key set.
     */
    private HashMap<String,String> depMap = new HashMap<>();
    private PopupWindow mPopupWindow;
    private ServiceBean mServiceBean;
    /**
     * Set by the price dialogs just before addProxyService reads it. It is always positive when a
     * request is sent.
     */
    private int mPrice;
    private String mHospitalId;
    private String mHospitalName;
    /**
     * Written only by the doctor-level price dialog, and read only by the category 7 request.
     */
    private int mDocLevelType;
    /**
     * Holds the inspect item types of the selected beans. Being a set, two selected beans with the
     * same type send that type only once.
     */
    private Set<Integer> mInspectItemSet = new HashSet<>();
    private List<InspectItemBean> mInspectItems = new ArrayList<>();


    /**
     * The extra keys here must match the ones onCreate reads. The service must be Serializable
     * because onCreate reads it back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, ServiceBean serviceBean, String hospitalId, String hospitalName) {
        Intent intent = new Intent(context, ServiceProxyDepartmentActivity.class);
        intent.putExtra("service", serviceBean);
        intent.putExtra("hospitalId", hospitalId);
        intent.putExtra("hospitalName", hospitalName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_proxy_department);
        // mServiceBean must not be null, because the init methods and every click path call
        // getCategory on it.
        mServiceBean = (ServiceBean)getIntent().getSerializableExtra("service");
        mHospitalId=  getIntent().getStringExtra("hospitalId");
        mHospitalName =  getIntent().getStringExtra("hospitalName");
        // The order matters: the service is read first because all three init calls branch on its
        // category. initLoadingHelper runs before initViewData, because the load callbacks call
        // mLoadingHelper.
        initTitle();
        initLoadingHelper();
        initViewData();
    }

    /**
     * Sets the default title first. Category 5 then replaces the title and button text, categories
     * 6 and 7 only relabel the button, and other categories keep the layout's button text.
     */
    protected void initTitle() {
        setTitleText(getString(R.string.chosedep_title));
        if (mServiceBean.getCategory()==5){
            setTitleText(getString(R.string.service_doctors_chose_check));
            mAddBtn.setText(getString(R.string.service_doctors_confim_check));
        }else if (mServiceBean.getCategory()==6){
            mAddBtn.setText(getString(R.string.confirm));
        }else if (mServiceBean.getCategory()==7){
            mAddBtn.setText(getString(R.string.confirm));
        }
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                // Retry reloads the same source initViewData chose. A failed load appends nothing,
                // so retrying does not duplicate rows.
                if (mServiceBean.getCategory() == 5) {
                    loadInspectItems(mHospitalId);
                } else {
                    loadDepartments(mHospitalId);
                }
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mListView);
    }

    private void initViewData() {
        // Category 5 lists inspect items, the other categories list departments
        if (mServiceBean.getCategory()==5){
            // The constructor's argument order decides which list the adapter shows, and the other
            // list stays null inside the adapter.
            mAdapter = new ServiceProxyDepartmentAdapter(mInspectItems,this);
        }else{
            mAdapter = new ServiceProxyDepartmentAdapter(this, mDepartments);
        }
        mListView.setAdapter(mAdapter);
        if (mServiceBean.getCategory() == 5){
            loadInspectItems(mHospitalId);
        }else {
            loadDepartments(mHospitalId);
        }
    }


    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id){
        // Only rows whose tag holds a ViewHolder are handled. The adapter sets that tag on every
        // row it builds.
        if (view.getTag() instanceof ServiceProxyDepartmentAdapter.ViewHolder){
            ServiceProxyDepartmentAdapter.ViewHolder holder = (ServiceProxyDepartmentAdapter.ViewHolder) view.getTag();
            if (mServiceBean.getCategory()==5){
                InspectItemBean bean = mInspectItems.get(position);
                boolean isSelected = bean.isSelected();
                // The flag is flipped on the bean itself, so a recycled row redrawn later by
                // getView shows the same state. The call below updates only this row's mark,
                // without refreshing the whole list.
                bean.setSelected(!isSelected);
                mAdapter.setInspectItemSelected(holder,bean.isSelected());
            }else {
                Department department = mDepartments.get(position);
                boolean isSelected = department.isSelected();
                department.setSelected(!isSelected);
                mAdapter.setDepartmentSelected(holder,department.isSelected());
            }
        }
    }

    @OnClick(R.id.add_button)
    public void onClick(View v){
        confim();
    }

    private void loadDepartments(String hosptialId) {
        // Runs asynchronously. On success the departments are appended to the shared list and the
        // content view is shown.
        new DoctorTask().getDepartment(this, hosptialId, new AsyncTaskListener<List<Department>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Department> bean) {
                mLoadingHelper.showContentView();
                mDepartments.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the retry view replaces the list and the server message is shown, so
                // the user can reload through onClickRetry.
                mLoadingHelper.showRetryView();
                ToastUtil.showToast(ServiceProxyDepartmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadInspectItems(String hosptialId) {
        // Requests inspect items for this service's category. On success they are appended to
        // mInspectItems, which the adapter already holds.
        new ServiceTask().getInspectItemServices(this, mServiceBean.getCategory(), 0, 50, new AsyncTaskListener<List<InspectItemBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<InspectItemBean> bean) {
                mLoadingHelper.showContentView();
                mInspectItems.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                mLoadingHelper.showRetryView();
                ToastUtil.showToast(ServiceProxyDepartmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Rebuilds the selection from the beans' current flags on every press. For example, select A
     * and B, cancel the price dialog, deselect B and press again, and only A is sent.
     */
    private void confim() {
        if (mServiceBean.getCategory() == 5) {
            mInspectItemSet.clear();
            for(InspectItemBean bean : mInspectItems) {
                if (bean.isSelected()) {
                    mInspectItemSet.add(bean.getInspectItemType());
                }
            }
            // With nothing selected, a toast is shown and no dialog opens, so addProxyService
            // never runs with an empty selection.
            if (mInspectItemSet.isEmpty()) {
                ToastUtil.showToast(this, R.string.service_doctors_chose_check_nodata);
            } else {
                showPriceDialog();
            }
        } else {
            depMap.clear();
            for (Department department : mDepartments) {
                if (department.isSelected()) {
                    // Keying by id keeps each department once, even if two entries in the list
                    // share an id.
                    depMap.put(department.getId(),department.getName());
                }
            }
            if (depMap.isEmpty()) {
                ToastUtil.showToast(this, R.string.main_select_department_tips);
            } else {
                // Category 7 needs a doctor level before a price, so it goes through the level
                // popup. The other department categories go straight to the price dialog.
                if (mServiceBean.getCategory() ==7){
                    showLevelPopView();
                }else{
                    showPriceDialog();
                }
            }
        }
    }

    /**
     * Picks the request by category: 5 sends the inspect type set, 4 and 6 send the department
     * ids, and 7 also sends the doctor level. Any other category sends nothing. In every branch,
     * the progress dialog is shown in onStart and dismissed in onFinish if it is still showing.
     */
    private void addProxyService() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        if (mServiceBean.getCategory() == 5) {
            new ServiceTask().addInspectProxyServices(this, UserManager.getInstance().getUserId(), mServiceBean.getCategory(), mPrice, mInspectItemSet, mHospitalId, new AsyncTaskListener<JsonElement>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage(getString(R.string.agency_service_waiting));
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    // Success for category 5 returns RESULT_OK to the caller and closes the
                    // screen. A failure only shows a toast and keeps the selections, so the user
                    // can press add again.
                    setResult(RESULT_OK, null);
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, bean.getMsg());
                }

                @Override
                public void onFinish() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (mServiceBean.getCategory()==6||mServiceBean.getCategory()==4){
            new ServiceTask().addInHospitalProxyServices(this, UserManager.getInstance().getUserId(),
                    mServiceBean.getCategory(), mPrice, mHospitalId,depMap.keySet(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage(getString(R.string.agency_service_waiting));
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    setResult(RESULT_OK, null);
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, bean.getMsg());
                }

                @Override
                public void onFinish() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }else if (mServiceBean.getCategory()==7){
            // Unlike the other branches, a category 7 success does not finish right away. It opens
            // showAddDoctorServerDialog, which decides whether to leave.
            new ServiceTask().addTreatmentProxyServices(this, UserManager.getInstance().getUserId(),
                    mServiceBean.getCategory(), mPrice,mHospitalId, depMap.keySet(),mDocLevelType, new AsyncTaskListener<JsonElement>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage(getString(R.string.agency_service_waiting));
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    showAddDoctorServerDialog();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, bean.getMsg());
                }

                @Override
                public void onFinish() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }

    }

    /**
     * Validates the typed price before sending. Empty input and input that NumberUtils.parseInt
     * turns into null both show the same tip. Zero or negative values show the too-low message.
     * For example, "120" stores mPrice = 120 and calls addProxyService.
     */
    private void showPriceDialog() {
        final CustomDialog customDialog = new CustomDialog(this);

        customDialog.setTitle("服务价格");
        customDialog.setEditMode(true);
        customDialog.setNegativeButton(R.string.cancel, null);
        customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = customDialog.getEditView();
                String priceString = editText.getText().toString().trim();
                Integer price = NumberUtils.parseInt(priceString);
                // Empty input is tested before the null result, so an empty field always gets the
                // price tip.
                if (TextUtils.isEmpty(priceString)) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, R.string.add_service_price_tips);
                } else if (price == null) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, R.string.add_service_price_tips);
                } else if (price <= 0) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, R.string.addagency_price_low);
                }else{
                    mPrice = price;
                   addProxyService();
                }
            }
        });
        customDialog.show();
    }

    /**
     * Builds the four doctor-level choices. Each is tagged with its DoctorLevel constant, which
     * popItemView reads back. Tapping anywhere else on the inflated view dismisses the popup.
     */
    private void  showLevelPopView(){
        final View view = View.inflate(this.getApplicationContext(),
                R.layout.doctor_level_list, null);
        TextView chiefPhysicianView= (TextView)view.findViewById(R.id.chief_physician);
        TextView deputyChiefPhysicianView = (TextView)view.findViewById(R.id.deputy_chief_physician);
        TextView attendingView =  (TextView) view.findViewById(R.id.attending);
        TextView renownedExpertsView = (TextView) view.findViewById(R.id.renowned_experts);
        chiefPhysicianView.setOnClickListener(popItemView);
        chiefPhysicianView.setTag(DoctorLevel.DOCTOR_LEVEL_PROFESSOR);
        deputyChiefPhysicianView.setOnClickListener(popItemView);
        deputyChiefPhysicianView.setTag(DoctorLevel.DOCTOR_LEVEL_ASSOCIATE_PROFESSOR);
        attendingView.setOnClickListener(popItemView);
        attendingView.setTag(DoctorLevel.DOCTOR_LEVEL_ATTENDING_DOCTOR);
        renownedExpertsView.setOnClickListener(popItemView);
        renownedExpertsView.setTag(DoctorLevel.DOCTOR_LEVEL_EXPERT);

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in));
        LinearLayout ll_popup = (LinearLayout) view
                .findViewById(R.id.pop_layout);
        ll_popup.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_bottom_in));
        // The PopupWindow is created once and reused. Each call swaps in a freshly inflated
        // content view, so the entry animations play again.
        if(null==mPopupWindow) {
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            mPopupWindow.setBackgroundDrawable(dw);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
        mPopupWindow.setContentView(view);
        // mAddBtn serves only as the anchor that gives the popup its window. It fills the screen
        // and sits at the bottom.
        mPopupWindow.showAtLocation(mAddBtn, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
    }

    // The tag of each level item holds the doctor level type
    View.OnClickListener popItemView = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // The popup is closed before the price dialog opens. The tag is cast to Integer, so
            // every level tag must be an int constant, which is what showLevelPopView sets. The
            // tapped item's text becomes the dialog title.
            mPopupWindow.dismiss();
            TextView textView = (TextView) v;
            showDoctorPriceDialog(textView.getText().toString(),(Integer)textView.getTag());
        }
    };

    /**
     * Uses the same price checks as showPriceDialog. It also stores the chosen level, because the
     * category 7 branch of addProxyService reads mDocLevelType.
     */
    private void showDoctorPriceDialog(String title,final Integer docLevelType) {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(title);
        customDialog.setEditMode(true);
        customDialog.setNegativeButton(R.string.cancel, null);
        customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = customDialog.getEditView();
                String priceString = editText.getText().toString().trim();
                Integer price = NumberUtils.parseInt(priceString);
                if (TextUtils.isEmpty(priceString)) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, R.string.add_service_price_tips);
                } else if (price == null) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, R.string.add_service_price_tips);
                } else if (price <= 0) {
                    ToastUtil.showToast(ServiceProxyDepartmentActivity.this, R.string.addagency_price_low);
                }else{
                    mPrice = price;
                    mDocLevelType = docLevelType;
                    addProxyService();
                }
            }
        });
        customDialog.show();
    }

    /**
     * Shown after a category 7 request succeeds. Cancel records RESULT_OK and closes the screen.
     */
    private void showAddDoctorServerDialog() {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(getString(R.string.dialog_send_title));
        customDialog.setMessage(getString(R.string.dialog_send_message));
        customDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK,null);
                finish();
                goBack();
            }
        });
        customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK only records RESULT_OK and leaves the activity open. The result reaches the
                // caller whenever the activity later finishes.
                setResult(RESULT_OK, null);
            }
        });
        customDialog.show();
    }

    public void goBack(){
        finish();
    }
}
