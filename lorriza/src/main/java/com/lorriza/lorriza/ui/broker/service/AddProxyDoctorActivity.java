/*
 * Shows the doctors handled for one service as a paged list, with a name search over the list.
 * Search, cancel and return from the hospital chooser all change mDocName and reload, and
 * loadDataFromNet sends mDocName as the filter. A long press, an item tap or a price button stores
 * the row in mSelectServicePosition, and the delete, price and detail-result handlers later read
 * that row back. Only one pending row action is tracked at a time.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.broker.BrokerDoctorDetailActivity;
import com.lorriza.lorriza.ui.broker.ServiceDoctorsAdapter;
import com.lorriza.lorriza.ui.broker.doctor.ChoseHospitalActivity;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

public class AddProxyDoctorActivity extends ListViewActivity<BrokerDoctor, List<BrokerDoctor>> {

    @Bind(R.id.title)
    TextView mTitleView;

    @Bind(R.id.content)
    TextView mContentView;

    @Bind(R.id.title_label)
    TextView titleLabelView;

    @Bind(R.id.add_button)
    Button mAddDoctorBtn;

    @Bind(R.id.et_search)
    EditText mSearchEdit;

    @Bind(R.id.ll_content)
    LinearLayout mRootView;

    private TextView mEmptyTx;
    private String mDocName;
    private ServiceBean mServiceBean;
    private static final String category = "8";
    private int mSelectServicePosition;
    private boolean wasKeyboardOpen = false;
    private int mPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The service extra is read first because setViewData, the add button and the delete
        // request all read mServiceBean.
        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_proxy_service2);
        setViewData();
        mAddDoctorBtn.setText(R.string.service_doctors_add_doctor);
    }

    /**
     * Fills the header from the service bean and hooks the keyboard's search action to
     * searchDoctor.
     */
    private void setViewData() {
        setTitleText(mServiceBean.getTitle());
        mTitleView.setText(mServiceBean.getTitle());
        mContentView.setText(mServiceBean.getDescription());
        titleLabelView.setText(getString(R.string.service_doctors));
        /**
         * 编辑框搜索监听
         */
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action starts a query, but returning true consumes every editor
                // action on this field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchDoctor();
                }
                return true;
            }
        });
    }

    
    /**
     * The name is trimmed, so input of "  abc " searches for "abc", and input of only spaces
     * counts as empty. An empty name or a network type of -1 shows a toast and leaves mDocName and
     * the list unchanged. Otherwise the name is stored, the keyboard is hidden and the list
     * reloads.
     */
    public void searchDoctor() {
        String name = mSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(mActivity, R.string.input_doctor_name);
        } else if (NetworkUtils.NETWORK_TYPE == -1) {
            ToastUtil.showToast(mActivity, R.string.net_error);
        } else {
            mDocName = name;
            collapseSoftInputMethod();
            loadPageData(true, false);

        }
    }

    @Override
    protected void initAdapter() {
        // The adapter gets the price listener, so tapping a row's edit-price control goes to
        // mEditPriceClickListener.
        mAdapter = new ServiceDoctorsAdapter(mActivity, mList, mEditPriceClickListener);
    }

    @Override
    protected void setSelection() {
        mListView.setAdapter(mAdapter);
    }


    @Override
    protected void loadDataFromNet() {
        // The request is sent before the empty message is picked. With no name filter the message
        // says no doctors have been added, and with a filter it says no doctors match.
        ServiceTask.getDoctorAppointmentProxy(mActivity, category, mCurrentPage, COUNT_PER_PAGE, mDocName, mListener);
        if (TextUtils.isEmpty(mDocName)) {
            mEmptyTx.setText(R.string.service_doctors_add_nodoctor);
        } else {
            mEmptyTx.setText(R.string.area_no_filter_doctors);

        }
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The empty text view is kept so that loadDataFromNet can switch its message for each
        // load.
        mEmptyTx = emptyTx;
        emptyTx.setText(R.string.service_doctors_add_nodoctor);
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onItemLongClick(int position) {
        // A long press records the row and asks for confirmation before anything is deleted.
        mSelectServicePosition = position;
        showDeleteDialog();
    }

    @Override
    protected void onItemClick(int position) {
        mSelectServicePosition = position;
        // The row is marked with status 1 before its detail screen opens.
        // REQUEST_CODE_DOCTOR_DETAIL ties the result back to this row.
        mList.get(position).setStatus(1);
        startActivityForResult(BrokerDoctorDetailActivity.getStartIntent(mActivity, mServiceBean, mList.get(position)), AppConstants.REQUEST_CODE_DOCTOR_DETAIL);
    }

    @Override
    protected void onClickEmptyBtn() {
        finish();
    }


    /**
     * Cancel clears the search, and the add button opens the hospital chooser with request code 10
     * and the current service.
     */
    @OnClick({R.id.tv_cancel, R.id.add_button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel://清空数据
                collapseSoftInputMethod();
                // When no filter is active there is nothing to reset, so cancel only hides the
                // keyboard.
                if (!TextUtils.isEmpty(mDocName)) {
                    mSearchEdit.getText().clear();
                    mDocName = null;
                    loadPageData(true, false);
                }
                break;
            case R.id.add_button:
                Intent intent = new Intent(this, ChoseHospitalActivity.class);
                intent.putExtra("service", mServiceBean);
                intent.putExtra("FromWhere", "doctorappointment");
                startActivityForResult(intent, 10);
                break;
        }
    }


    /**
     * The row position is read from the tapped view's tag as text, so for a tag of "3" the price
     * dialog targets mList.get(3).
     */
    private View.OnClickListener mEditPriceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSelectServicePosition = Integer.parseInt(v.getTag().toString());
            showPriceDialog();
        }
    };


    private void showDeleteDialog() {
        // The confirmation text is built from the selected doctor's name, and only the positive
        // button sends the delete request.
        new CustomDialog(this).setMessage(String.format(getString(R.string.unagency_doctor_message), mList.get(mSelectServicePosition).getName()))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteDoctor();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * 删除代理服务
     */
    private void deleteDoctor() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // The category is turned into a string by concatenation, and the doctor id comes from the
        // row that was long pressed.
        new ServiceTask().unAgencyDoctor(this, mServiceBean.getCategory() + "", mList.get(mSelectServicePosition).getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.service_proxy_dele_ing));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(AddProxyDoctorActivity.this, getString(R.string.brokerdoctor_delete));
                // After the server confirms, the row is removed locally instead of reloading, and
                // the adapter is told so the list redraws.
                mList.remove(mSelectServicePosition);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AddProxyDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // The progress dialog is dismissed only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The input goes through three checks. An empty value or one that NumberUtils cannot parse (a
     * null result) shows the price tip. A value of 0 or below, such as "0" or "-5", shows the
     * too-low message. A value like "120" is stored in mPrice and sent through modifyServicePrice.
     */
    private void showPriceDialog() {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(getString(R.string.doctor_appointment_changeprice));
        customDialog.setEditMode(true);
        customDialog.setNegativeButton(R.string.cancel, null);
        customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = customDialog.getEditView();
                String priceString = editText.getText().toString().trim();
                if (TextUtils.isEmpty(priceString)) {
                    ToastUtil.showToast(AddProxyDoctorActivity.this, R.string.add_service_price_tips);
                } else {
                    Integer price = NumberUtils.parseInt(priceString);
                    if (price == null) {
                        ToastUtil.showToast(AddProxyDoctorActivity.this, R.string.add_service_price_tips);
                        return;
                    }
                    if (price <= 0) {
                        ToastUtil.showToast(AddProxyDoctorActivity.this, R.string.addagency_price_low);
                    } else {
                        mPrice = price;
                        modifyServicePrice();
                    }
                }
            }
        });
        customDialog.show();
    }

    private void modifyServicePrice() {
        // When the list is empty, serviceId stays an empty string and the request is still sent.
        String serviceId = "";
        if (mList != null && mList.size() > 0) {
            serviceId = mList.get(mSelectServicePosition).getServiceId();
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        ServiceTask.modifyServicePrice(this, serviceId, mPrice, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.agency_service_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The new price is written into the row only after the server accepts it, so a
                // failed request leaves the shown price unchanged.
                BrokerDoctor doctor = mList.get(mSelectServicePosition);
                doctor.setPrice(mPrice);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AddProxyDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request 10 clears the name filter and reloads, so a
        // newly added doctor shows up in the unfiltered list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                mDocName = null;
                loadPageData(true, false);
            } else if (requestCode == AppConstants.REQUEST_CODE_DOCTOR_DETAIL) {
                // REQUEST_CODE_DOCTOR_DETAIL removes the row that was opened from onItemClick.
                mList.remove(mSelectServicePosition);
                // Only the adapter is notified here, and the list is not reloaded.
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
