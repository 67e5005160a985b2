/*
 * Shows the services a broker offers by proxy for one category as a paged list loaded through
 * ServiceTask, and lets the user add, re-price or delete entries. The ServiceBean in the "service"
 * extra fixes the category, and the category picks the labels, the empty-list text and the server
 * query. Adding opens ChoseHospitalActivity with request code 33 and reloads the list when it
 * returns OK. A long press deletes an entry after confirmation. Tapping a row's price opens an
 * edit dialog, sends the new value to the server, and then writes it into the row. The row
 * position and the price are kept in fields between the dialog and the server callback.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.broker.doctor.ChoseHospitalActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

public class AddProxyServiceActivity extends ListViewActivity<ServiceBean, List<ServiceBean>>{

	@Bind(R.id.title)
	TextView mTitleView;
	@Bind(R.id.content)
	TextView mContentView;
	@Bind(R.id.title_label)
	TextView titleLabelView;
	@Bind(R.id.add_button)
	Button mAddBtn;

	/**
	 * Source of the category for every screen decision. It is read from the launching intent and
	 * must be non-null before setViewData or any load, because both dereference it.
	 */
	private ServiceBean mServiceBean;
	/**
	 * Last price accepted by the dialog; modifyServicePrice sends it and its success callback
	 * reads it again.
	 */
	private int mPrice;
	/**
	 * Row whose price is being edited. It is set from the tapped price view's tag and picks both
	 * the service id to send and the bean to update on success.
	 */
	private int mSelectServicePosition;

	private View.OnClickListener mEditPriceClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The adapter tags each price view with its row position as a String, so a tag of "3"
			// parses to row 3.
			mSelectServicePosition = Integer.parseInt((String)v.getTag());
			showPriceDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Must run before setViewData, which reads this bean.
        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");

        setContentView(R.layout.add_proxy_service);

		setViewData();
    }

	@Override
	protected void initAdapter() {
		// The adapter is given the inherited mList itself, so adding or removing items there and
		// then calling notifyDataSetChanged updates the rows.
		mAdapter = new AddProxyServiceAdapter(mActivity, mList,mEditPriceClickListener);
	}

	@Override
	protected void loadDataFromNet() {
		// Requests one page of the current user's proxy services in this category, using the
		// inherited page counter and page size; the results go to the inherited mListener.
		ServiceTask.getProxyServices(this, UserManager.getInstance().getUserId(), mServiceBean.getCategory(), mCurrentPage, COUNT_PER_PAGE, mListener);
	}

	@Override
	protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn){
		tipsTx.setVisibility(View.GONE);
		emptyBtn.setVisibility(View.GONE);
		// Categories outside 4 to 8 leave the empty text unchanged; categories 6, 7 and 8 share
		// one message.
		switch (mServiceBean.getCategory()){
			case 4:
				emptyTx.setText(getString(R.string.service_doctors_noservice));
				break;
			case 5:
				emptyTx.setText(getString(R.string.service_doctors_check_nodata));
				break;
			case 6:
				emptyTx.setText(getString(R.string.service_doctors_in_hospital_nodata));
				break;
			case 7:
				emptyTx.setText(getString(R.string.service_doctors_in_hospital_nodata));
				break;
			case 8:
				emptyTx.setText(getString(R.string.service_doctors_in_hospital_nodata));
				break;
		}
	}

	@Override
	protected void onItemLongClick(int position) {
		// Passes the bean itself rather than its position, so the later removal finds the entry by
		// object.
		showDeleteServiceDialog(mList.get(position));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // 33 is the request code that onClick uses when it opens ChoseHospitalActivity, so only a
        // successful add triggers a reload.
        if(resultCode == RESULT_OK && requestCode == 33){
            loadPageData(true, true);
        }
    }

    private void setViewData(){

		setTitleText(mServiceBean.getTitle());
		mTitleView.setText(mServiceBean.getTitle());
		mContentView.setText(mServiceBean.getDescription());

		// Category 4 and any unmatched category set no label or button text here, so the layout's
		// own text stays.
		switch (mServiceBean.getCategory()){
			case 5:
				titleLabelView.setText(getString(R.string.service_doctors_check));
				mAddBtn.setText(getString(R.string.service_doctors_add_check));
				break;
			case 6:
				titleLabelView.setText(getString(R.string.service_doctors_in_hospital));
				mAddBtn.setText(getString(R.string.service_doctors_add_in_hospital));
				break;
			case 7:
				titleLabelView.setText(getString(R.string.service_doctors_in_hospital));
				mAddBtn.setText(getString(R.string.service_doctors_add_in_hospital));
				break;
			case 8:
				titleLabelView.setText(getString(R.string.service_doctors_in_hospital));
				mAddBtn.setText(getString(R.string.service_doctors_add_in_hospital));
				break;
		}
    }


	@OnClick(R.id.add_button)
	public void onClick(View v){
		Intent intent = null;
		intent = new Intent(this,ChoseHospitalActivity.class);

		// ChoseHospitalActivity receives the whole bean plus the proxy_department flag, and it
		// must answer RESULT_OK for onActivityResult to reload.
		intent.putExtra("service",mServiceBean);
		intent.putExtra("proxy_department",true);
		startActivityForResult(intent, 33);
	}

    private void showDeleteServiceDialog(final ServiceBean service){

        new CustomDialog(this).setMessage(getString(R.string.service_proxy_delete))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion runs only on confirm; cancel just closes the dialog.
                        deleteService(service);
                    }
                }).setNegativeButton(R.string.cancel, null).setMessageCenter(true).show();
    }

	private void showPriceDialog(){
		final CustomDialog customDialog = new CustomDialog(this);
		customDialog.setTitle("修改服务价格");
		customDialog.setEditMode(true);
		customDialog.setNegativeButton(R.string.cancel, null);
		customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				EditText editText = customDialog.getEditView();
				String priceString = editText.getText().toString().trim();
				// Blank input and input that NumberUtils.parseInt returns null for both show the
				// same tip, and nothing else happens.
				if(TextUtils.isEmpty(priceString)) {
					ToastUtil.showToast(AddProxyServiceActivity.this, R.string.add_service_price_tips);
				} else {
					Integer price = NumberUtils.parseInt(priceString);
					if (price == null) {
						ToastUtil.showToast(AddProxyServiceActivity.this, R.string.add_service_price_tips);
						return;
					}
					// A value of zero or less, such as "0", shows the low-price toast. A value
					// such as "120" passes, is stored as mPrice and is sent to the server.
					if(price <= 0) {
						ToastUtil.showToast(AddProxyServiceActivity.this, R.string.addagency_price_low);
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
		String serviceId = "";
		// The row is read only when the list has entries.
		if(mList != null && mList.size() > 0){
			serviceId = mList.get(mSelectServicePosition).getId();
		}
		final ProgressDialog progressDialog = new ProgressDialog(this);
		// The progress dialog is shown in onStart and dismissed in onFinish; the isShowing check
		// skips the dismiss when the dialog is not on screen.
		ServiceTask.modifyServicePrice(this, serviceId, mPrice, new AsyncTaskListener<JsonElement>() {
			@Override
			public void onStart() {
				progressDialog.setMessage(getString(R.string.agency_service_waiting));
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
			}
			@Override
			public void onSuccess(JsonElement bean) {
				// The local row changes only after the server succeeds: the row at
				// mSelectServicePosition gets mPrice as its reference price, and then the list
				// redraws.
				ServiceBean sbean = mList.get(mSelectServicePosition);
				sbean.setRefPriceL(mPrice);
				mAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(FailureBean bean) {
				// On failure the server's message is shown and the row keeps its old price.
				ToastUtil.showToast(AddProxyServiceActivity.this, bean.getMsg());
			}
			@Override
			public void onFinish() {
				if(progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

    private void deleteService(final ServiceBean service) {

    	final ProgressDialog progressDialog = new ProgressDialog(this);

        ServiceTask.delService(this, service.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            	progressDialog.setMessage(getString(R.string.service_proxy_dele_ing));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The bean from the long press is removed by object, so the row disappears only
                // once the server confirms the deletion.
                mList.remove(service);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AddProxyServiceActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }
}
