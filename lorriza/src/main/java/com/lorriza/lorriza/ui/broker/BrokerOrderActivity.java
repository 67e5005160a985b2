/*
 * Lists the current user's broker orders page by page through ListViewActivity, loading each page
 * with OrderTask.getBrokerOrders filtered by either a broker id or an assistant id. Assistants get
 * a drop-down on the right button to switch between the two filters, which reloads the list.
 * Delete and complete change mList in place once the server answers. Opening an order's detail or
 * confirming one starts another screen for a result, and mPosition remembers the row that result
 * should replace or remove.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CommonDropDown;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class BrokerOrderActivity extends ListViewActivity<Order, List<Order>> {

    /**
     * -1 means no row is waiting for a result from another screen.
     */
    private int mPosition =-1;
    private CommonDropDown mCommonDropDown;

    /**
     * The index picks the filter through setSearchId(position == 0): index 0 searches by assistant
     * id and index 1 by broker id. The same index labels the right button.
     */
    private String[] mItems = {"助理订单","顾问订单"};
    private int mSelectedPosition = 0;
    private String mBrokerId;
    private String mAssistantId;

    private CommonDropDown.ItemSelectListener
            itemSelectListener = new CommonDropDown.ItemSelectListener() {
        @Override
        public void onClick(int position) {
            mCommonDropDown.dismissDropDown();
            // Choosing the item already selected only closes the drop-down, with no reload.
            if (position == mSelectedPosition){
                return;
            }

            mSelectedPosition = position;
            setSearchId(position == 0);

            // Reloads with the filter that setSearchId just set.
            loadPageData(true, false);
        }

        @Override
        public void onDismiss() {

        }
    };

    @Override
    protected void loadDataSuccess() {
        // The label follows mSelectedPosition only after a load succeeds, so it changes once the
        // new filter's data has arrived.
        mRightBtn.setText(mItems[mSelectedPosition]);
    }

    private void setSearchId(boolean isAssistant){
        // Exactly one of the two ids is non-null; for an assistant search mAssistantId holds the
        // user id and mBrokerId is null.
        mBrokerId = isAssistant ? null : UserManager.getInstance().getCurrentUser().getId();
        mAssistantId = isAssistant ? UserManager.getInstance().getCurrentUser().getId() : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first filter follows the user's role; a non-assistant never gets the drop-down, so
        // always searches by broker id.
        setSearchId(UserManager.getInstance().getCurrentUser().isAssistant());
        setContentView(R.layout.broker_order_activity);
        setTopBar();

    }
    
    private void setTopBar() {
        setTitleText(R.string.broker_my_orders);
        if(UserManager.getInstance().getCurrentUser().isAssistant()){
            //如果是助理的话，有下拉功能
            setMode(7);
            setRightBtnTextBlue();
            mRightBtn.setText(mItems[0]);
            mRightBtn.setPadding(0,0,2,0);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first; the icon goes in the left slot.
            Drawable right = getResources().getDrawable(R.drawable.screen);
            if(right!=null){
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            }
            mRightBtn.setCompoundDrawables(right,null,null,null);
        }else{
            setMode(1);
        }
        
    }

    @Override
    public void clickRightBtn() {
        // A new drop-down is built on each tap, bound to the same listener and items.
        mCommonDropDown = new CommonDropDown(mActivity,mItems,itemSelectListener);
        mCommonDropDown.showDropDown(mRightBtn);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new BrokerOrderAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        OrderTask.getBrokerOrders(this, mBrokerId, mAssistantId, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
        emptyTx.setText(R.string.broker_no_order);
    }

    @Override
    protected void onItemClick(int position) {
        // The row index is kept so onActivityResult for REQUEST_CODE_BROKER_ORDER_DETAIL can update
        // or drop that row.
        mPosition = position;
        startActivityForResult(BrokerOrderDetailActivity.getStartIntent(this, mList.get(position).getId()), AppConstants.REQUEST_CODE_BROKER_ORDER_DETAIL);
    }

    public void acceptOrder(Order data,int position){
        // The row index is kept for REQUEST_CODE_ORDER_CONFIRM, whose result replaces the row.
        mPosition = position;
        startActivityForResult(OrderConfirmActivity.getStartIntent(this,data,true), AppConstants.REQUEST_CODE_ORDER_CONFIRM);
    }

    public void deleteOrder(Order data,final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.deleteBrokerOrder(this,data.getOrderNo(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.broker_detail_delete_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(BrokerOrderActivity.this, R.string.broker_detail_delete_success);
                // The position was captured when the request started, and the row is removed only
                // after the server confirms.
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(BrokerOrderActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    public void completeOrder(Order data, final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.completeOrder(this,data.getId(), UserManager.getInstance().getCurrentUser().getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.broker_info_edit_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The server returns the updated order, which replaces the row at the captured
                // position.
                Order order = GsonUtils.getInstance().fromJson(bean, Order.class);
                ToastUtil.showToast(BrokerOrderActivity.this, R.string.broker_detail_complete_success);
                mList.set(position, order);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (bean.getCode() == 2016){//2016:弹窗提示
                    new CustomDialog(BrokerOrderActivity.this).setMessage(getString(R.string.broker_detail_complete_warning))
                            .setNeutralButton(R.string.ok, null).show();
                }else{
                    ToastUtil.showToast(BrokerOrderActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK are ignored entirely, including the call to
        // super.onActivityResult.
        if (resultCode != RESULT_OK) return;

        if (requestCode == AppConstants.REQUEST_CODE_BROKER_ORDER_DETAIL){
            if (mPosition != -1){
                // For REQUEST_CODE_BROKER_ORDER_DETAIL, OK with no data means the order is gone, so
                // its row is removed.
                if (data != null){
                    Order refreshOrder = (Order)data.getSerializableExtra("order");
                    mList.set(mPosition, refreshOrder);
                }else{
                    mList.remove(mPosition);
                }
                mPosition = -1;
            }
        }else if(requestCode == AppConstants.REQUEST_CODE_ORDER_CONFIRM){
            // For REQUEST_CODE_ORDER_CONFIRM, the row changes only when the order is returned.
            // mPosition stays set otherwise.
            if (mPosition != -1 && data != null){
                Order refreshOrder = (Order)data.getSerializableExtra("order");
                mList.set(mPosition,refreshOrder);
                mPosition = -1;
            }
        }

        // The adapter is refreshed after every OK result, even one that changed no row.
        mAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the parent activity when this one is embedded; with no parent the
        // press is consumed and nothing happens.
        if (getParent() != null){
            getParent().onBackPressed();
        }
    }
}
