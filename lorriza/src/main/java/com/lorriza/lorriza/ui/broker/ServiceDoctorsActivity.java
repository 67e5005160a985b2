/*
 * Shows one service's review status and description and, unless its category is 3, a paged,
 * searchable list of the doctors attached to it. The service bean arrives in the start intent and
 * is replaced when the edit screen returns an updated one. Row clicks, long clicks and price taps
 * all record the row in mEditDoctorPosition. A later dialog, network callback or returned result
 * uses that index to find the doctor to delete, reprice or drop from mList. Searching stores the
 * trimmed name in mDoctorName, which loadDataFromNet sends to the server and which also picks the
 * empty-list message.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.broker.doctor.ChoseHospitalActivity;
import com.lorriza.lorriza.ui.broker.service.AddOrModifyServiceActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

/**
 * Builds on the paging list base, which supplies mList, mAdapter, mCurrentPage, COUNT_PER_PAGE and
 * mListener and drives the overrides below.
 */
public class ServiceDoctorsActivity extends ListViewActivity<BrokerDoctor, List<BrokerDoctor>> {

    /**
     * Source of the service id, broker id, category and header fields; reassigned from the edit
     * screen's result.
     */
    private ServiceBean mServiceBean;

    @Bind(R.id.ll_content)
    LinearLayout mRootView;

    @Bind(R.id.content)
    View mContentView;

    @Bind(R.id.status)
    TextView mStatus;

    @Bind(R.id.description)
    EditText mDescriptionEditText;

    @Bind(R.id.doctor_layout)
    View mDoctorLayoutView;

    @Bind(R.id.add_doctor)
    Button mAddDoctorBtn;

    @Bind(R.id.et_search)
    EditText mSearchEdit;
    /**
     * Empty-list label handed over by setEmptyData; loadDataFromNet rewrites its text on each
     * load.
     */
    private TextView mEmptyTx;
    /**
     * Row that the current delete, price edit or detail screen acts on; -1 until a row is picked.
     */
    private int mEditDoctorPosition = -1;
    /**
     * Current name filter; null or empty means the unfiltered list.
     */
    private String mDoctorName;
    /**
     * Validated price from the dialog, held until modifyServicePrice's success callback writes it
     * into the row.
     */
    private int mPrice;

    /**
     * Lets the layout listener restore the add button only when the keyboard goes from open to
     * closed.
     */
    private boolean wasKeyboardOpen = false;

    /**
     * Besides building the intent, stores the service id as the template id in shared preferences,
     * so calling this has that side effect even if the intent is never started.
     */
    public static Intent getStartIntent(Context context, ServiceBean bean){
        Intent intent = new Intent(context, ServiceDoctorsActivity.class);
        intent.putExtra("service", bean);
        SharedPreferencesManager sm = SharedPreferencesManager.getInstance(context);
        sm.setTemplateId(bean.getId());

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mServiceBean is already set if the base onCreate calls
        // any override below that uses it.
        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_doctors);

        setMode(2);
        setRightBtnText(R.string.edit);
        setRightBtnTextBlue();

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchDoctor();
                }
                // Returns true for every action, so the editor consumes non-search actions too;
                // only IME_ACTION_SEARCH starts a query.
                return true;
            }
        });

        setViewData();

        // Listening to when the keyboard opens and closes
        try {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mRootView.getWindowVisibleDisplayFrame(r);

                    // The difference is the screen height covered by something else. For example,
                    // a root of 1920 and a visible frame of 1000 give 920, which is over 100, so
                    // the keyboard counts as open and the add button is hidden. With the keyboard
                    // closed, the difference stays below the threshold.
                    int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
                    if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                        wasKeyboardOpen = true;
                        mAddDoctorBtn.setVisibility(View.GONE);
                    } else if(wasKeyboardOpen){
                        // Visibility is touched only after the keyboard has been seen open, so
                        // ordinary layout passes leave the button alone.
                        wasKeyboardOpen = false;
                        mAddDoctorBtn.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch(Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    protected void initAdapter() {
        // Passes the shared mList and the price listener, so the adapter shows in-place edits and
        // its price taps reach showPriceDialog.
        mAdapter = new ServiceDoctorsAdapter(mActivity, mList, mEditPriceClickListener);
    }

    /**
     * The checks run in order. An empty name shows a hint, and a NETWORK_TYPE of -1 shows a
     * network error; both leave mDoctorName and the list unchanged. Otherwise the name becomes the
     * filter and the first page is reloaded.
     */
    public void searchDoctor(){
        String doctorName = mSearchEdit.getText().toString().trim();
        if(TextUtils.isEmpty(doctorName)){
            ToastUtil.showToast(mActivity, R.string.input_doctor_name);

        } else if(NetworkUtils.NETWORK_TYPE == -1){
            ToastUtil.showToast(mActivity, R.string.net_error);

        } else {
            mDoctorName = doctorName;
            collapseSoftInputMethod();
            loadPageData(true, false);
        }
    }

    @Override
    protected void loadDataFromNet() {
        // Results come back through the base class's mListener, with the page number and page size
        // taken from the base's paging state.
        ServiceTask
                .getServiceDoctors(mActivity, mServiceBean.getBrokerId(), mServiceBean.getId(),
                        mCurrentPage, COUNT_PER_PAGE, mDoctorName, mListener);

        // Picks the empty message to match the query: no filter means the service has no doctors,
        // while a filter means nothing matched.
        if(TextUtils.isEmpty(mDoctorName)) {
            mEmptyTx.setText(R.string.service_doctors_add_nodoctor);
        } else {
            mEmptyTx.setText(R.string.area_no_filter_doctors);
        }
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        mEmptyTx = emptyTx;
        emptyTx.setText(getResources().getString(R.string.service_doctors_add_nodoctor));
        // The tips text and the empty button are hidden on this screen.
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onItemLongClick(int position) {
        // A long click goes straight to the removal confirmation for this row.
        mEditDoctorPosition = position;
        showDeleteDialog();
    }

    @Override
    protected void onItemClick(int position) {
        mEditDoctorPosition = position;
        // REQUEST_CODE_DOCTOR_DETAIL: an OK result removes the row at mEditDoctorPosition.
        startActivityForResult(BrokerDoctorDetailActivity.getStartIntent(mActivity, mServiceBean, mList.get(position)),
                AppConstants.REQUEST_CODE_DOCTOR_DETAIL);
    }

    @Override
    protected void onClickEmptyBtn() {
        finish();
    }

    private void showDeleteDialog(){
        CustomDialog dialog = new CustomDialog(this);
        // The doctor's name is formatted into the confirmation text; only the positive button
        // sends the delete request.
        dialog.setMessage(String.format(getString(R.string.unagency_doctor_message), mList.get(mEditDoctorPosition).getName()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteDoctor();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    private void deleteDoctor(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Sends the service category, as a string, and the doctor id; unlike modifyServicePrice,
        // it passes no service id.
        new ServiceTask().delDoctor(this, String.valueOf(mServiceBean.getCategory()), mList.get(mEditDoctorPosition).getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.unagency_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement result) {
                ToastUtil.showToast(ServiceDoctorsActivity.this, getString(R.string.brokerdoctor_delete));
                // Removes by index, so it relies on mEditDoctorPosition still pointing at the same
                // doctor when the response arrives.
                mList.remove(mEditDoctorPosition);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                ToastUtil.showToast(ServiceDoctorsActivity.this, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
                // Dismisses only if the dialog is actually showing.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void clickRightBtn() {
        // The right button opens the edit screen for this service, passing its category along.
        Intent intent = AddOrModifyServiceActivity.getStartIntent(ServiceDoctorsActivity.this, mServiceBean,
                mServiceBean.getCategory());
        // REQUEST_CODE_ADD_MODIFY_SERVICE: an OK result carries the updated bean under "service".
        startActivityForResult(intent, AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE);
    }

    private void setViewData(){

        // Status 10 shows the reviewed text in green, 1 the under-review text in gray, and any
        // other value the failed text in orange.
        setTitleText(mServiceBean.getTitle());

        //审核状态
        if(mServiceBean.getStatus() == 10) {
            mStatus.setTextColor(getResources().getColor(R.color.green));
            mStatus.setText(R.string.reviewed);

        } else if(mServiceBean.getStatus() == 1) {
            mStatus.setTextColor(getResources().getColor(R.color.text_gray));
            mStatus.setText(R.string.review_under);

        } else {
            mStatus.setTextColor(getResources().getColor(R.color.orange));
            mStatus.setText(R.string.review_failed);
        }

        mDescriptionEditText.setText(mServiceBean.getDescription());

        //类别3不显示医生列表
        mDoctorLayoutView.setVisibility(mServiceBean.getCategory() == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clickLeftBtn() {
        // Leaves through goBack, so the caller gets RESULT_OK.
        goBack();
    }

    @OnClick({R.id.tv_cancel, R.id.add_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            //取消搜索
            case R.id.tv_cancel:
                // Cancelling always hides the keyboard but reloads only when a filter was active;
                // typed text that was never searched stays in the box.
                collapseSoftInputMethod();
                if(!TextUtils.isEmpty(mDoctorName)) {
                    mSearchEdit.getText().clear();
                    // Clearing the filter before loading makes loadDataFromNet request the full
                    // list and restore the no-doctor message.
                    mDoctorName = null;
                    loadPageData(true, false);
                }
                break;

            //添加医生
            case R.id.add_doctor:
                // REQUEST_CODE_ADD_DOCTOR: an OK result clears the name filter and reloads the
                // list.
                startActivityForResult(ChoseHospitalActivity.getStartIntent(ServiceDoctorsActivity.this,
                        mServiceBean, "personalservice"), AppConstants.REQUEST_CODE_ADD_DOCTOR);
                break;

            default:
                break;
        }
    }

    private View.OnClickListener mEditPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the row position that the adapter stored on the price view's tag.
            mEditDoctorPosition = (Integer) v.getTag();
            showPriceDialog();
        }
    };

    /**
     * 修改医生价格
     */
    private void showPriceDialog(){
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(getString(R.string.doctor_appointment_changeprice));
        customDialog.setEditMode(true);
        customDialog.setNegativeButton(R.string.cancel, null);
        customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                EditText editText = customDialog.getEditView();
                String priceString = editText.getText().toString().trim();

                //为获取到编辑控件的内容
                if(TextUtils.isEmpty(priceString) || NumberUtils.parseInt(priceString) == null){
                    ToastUtil.showToast(ServiceDoctorsActivity.this, R.string.add_service_price_tips);

                //价格不大于0
                } else if (Integer.parseInt(priceString) <= 0) {
                    // Zero and negative values are rejected, e.g. "0" or "-5"; "120" passes and is
                    // stored in mPrice.
                    ToastUtil.showToast(ServiceDoctorsActivity.this, R.string.addagency_price_low);

                } else {

                    mPrice = Integer.parseInt(priceString);
                    modifyServicePrice();
                }

            }
        });
        customDialog.show();
    }

    /**
     * 修改服务医生价格
     */
    private void modifyServicePrice() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Sends the service id, the doctor id and the new price; the local row changes only on
        // success.
        ServiceTask.modifyDoctorPrice(this, mServiceBean.getId(), mList.get(mEditDoctorPosition).getId(), mPrice, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                ToastUtil.showToast(ServiceDoctorsActivity.this, R.string.modify_doctor_price_success);
                // Updates the cached bean in place instead of reloading the page.
                mList.get(mEditDoctorPosition).setPrice(mPrice);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                ToastUtil.showToast(ServiceDoctorsActivity.this, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. For REQUEST_CODE_ADD_MODIFY_SERVICE, data must
        // be non-null.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                //返回服务修改后的内容
                case AppConstants.REQUEST_CODE_ADD_MODIFY_SERVICE:
                    // Takes the returned bean whole and repaints the header; the doctor list is
                    // not reloaded.
                    mServiceBean = (ServiceBean) data.getSerializableExtra("service");
                    setViewData();
                    break;
                //添加服务医生
                case AppConstants.REQUEST_CODE_ADD_DOCTOR:
                    // Drops any name filter so that the new doctor shows up in the full list.
                    mDoctorName = null;
                    loadPageData(true, false);
                    break;
                //从列表中移除该医生
                case AppConstants.REQUEST_CODE_DOCTOR_DETAIL:
                    // Removes the row opened in onItemClick, using its stored index.
                    mList.remove(mEditDoctorPosition);
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // goBack sets RESULT_OK and calls finish before the framework's own back handling runs.
        goBack();

        super.onBackPressed();
    }

    private void goBack(){
        // Returns RESULT_OK with no data whether or not anything changed, so the caller cannot
        // tell edits from a plain exit by the result alone.
        setResult(RESULT_OK, null);
        finish();
    }
}
