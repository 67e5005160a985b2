/*
 * Lists the user's orders page by page and keeps the rows in step with the screens opened from
 * them. ListViewActivity drives the loading: initAdapter builds the adapter over mList,
 * loadDataFromNet asks OrderTask for page mCurrentPage of COUNT_PER_PAGE orders, and setEmptyData
 * styles the empty state. Row taps and the public start and delete methods open detail, comment,
 * payment or confirm screens, or cancel an order. Results from the detail and comment screens
 * return through onActivityResult, which edits mList in place and refreshes the adapter. mPosition
 * carries the row index from a launch to its result.
 */
package com.lorriza.lorriza.ui.appointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Comment;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.broker.OrderConfirmActivity;
import com.lorriza.lorriza.ui.comment.CommentActivity;
import com.lorriza.lorriza.ui.member.SkuOrderDetailActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

/**
 * 我的预约界面Activity<br>
 */
public class MyAppointmentActivity extends ListViewActivity<Order,List<Order>> {
    /**
     * Row index shared by REQUEST_CODE_APPOINTMENT and REQUEST_CODE_COMMENT. It starts at 0, and
     * -1 means no row, which skips the update.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_list);
        setTitleText(R.string.appointment_my_title);
    }

    @Override
    protected void initAdapter() {
    	mAdapter = new MyAppointmentAdapter(mActivity,mList);
    }

    @Override
    protected void loadDataFromNet() {
        // mCurrentPage, COUNT_PER_PAGE and mListener come from ListViewActivity, which receives
        // the loaded page through mListener.
        OrderTask.getSpuOrder(mActivity,mCurrentPage,COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx,
            TextView tipsTx, Button emptyBtn) {
    	emptyTx.setText(R.string.appointment_no_appoint);
		emptyBtn.setText(R.string.appoint_now);
		
		tipsTx.setTextColor(getResources().getColor(R.color.blue));
		tipsTx.setText(R.string.appointment_how_to_appoint);
		tipsTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// The tips text gets the button's width, a rounded background and the button's left
		// padding on all four sides, so it looks like a second button. For example, a left padding
		// of 20 px gives 20 px of padding on every side.
		tipsTx.getLayoutParams().width = emptyBtn.getLayoutParams().width;
		int padding = emptyBtn.getPaddingLeft();
		tipsTx.setBackgroundResource(R.drawable.shape_orange_round_s);
		tipsTx.setPadding(padding, padding, padding, padding);
		tipsTx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(WebViewActivity.getStartIntent(mActivity,getString(R.string.setting_appointment_info),"http://web.example/common/guide"));
			}
		});
    }


    @Override
    protected void onItemClick(int position) {
    	// Saved so the REQUEST_CODE_APPOINTMENT result can update or remove this row.
    	mPosition = position;
    	// Orders with an spu open the SKU detail, others open the appointment detail. Both use
    	// REQUEST_CODE_APPOINTMENT.
    	if (mList.get(position).getSpu() != null) {
    		startActivityForResult(SkuOrderDetailActivity.getStartIntent(this, mList.get(position).getId()), AppConstants.REQUEST_CODE_APPOINTMENT);
		}else {
			startActivityForResult(AppointmentDetailActivity.getStartIntent(this, mList.get(position).getId()), AppConstants.REQUEST_CODE_APPOINTMENT);
		}
    }

    @Override
	protected void onClickEmptyBtn() {
		this.finish();
	}
    
    /**
     * 跳转到评论界面
     */
    public void startCommentActivity(int position,String orderId, Comment comment) {
        // REQUEST_CODE_COMMENT; the position makes a round trip through CommentActivity and is
        // read back in onActivityResult.
        startActivityForResult(CommentActivity.getStartIntent(this,position, orderId, comment), AppConstants.REQUEST_CODE_COMMENT);
    }

    /**
     * 跳转到预约支付界面
     */
    public void startAppointmentPay(int position) {
        // The Order is read from mList by index, so position must be a valid index in the current
        // list.
        startActivity(AppointmentPayActivity.getStartIntent(this, mList.get(position)));
    }

    /**
     * 跳转到下定界面
     */
	public void startOrderConfirmActivity(Order order) {
		// This is a plain startActivity, so nothing done on that screen updates this list through
		// onActivityResult.
		startActivity(OrderConfirmActivity.getStartIntent(this, order, false));
	}
	
	public void deleteCustomerOrder(String orderId ,final int position) {
		// The dialog is created here but shown only in onStart, where it is also set so that a
		// touch outside does not cancel it. onFinish dismisses it after either success or failure.
		final ProgressDialog progressDialog = new ProgressDialog(mActivity);
		OrderTask.cancelSpuOrder(mActivity, orderId, new AsyncTaskListener<JsonElement>() {

			@Override
			public void onStart() {
				progressDialog.setMessage(mActivity.getString(R.string.appointment_pay_order_pending));
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onSuccess(JsonElement bean) {
				ToastUtil.showToast(mActivity,getString(R.string.broker_detail_delete_success));
				// The row is removed at the index captured when the delete began, and the adapter
				// is refreshed right away.
				mList.remove(position);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(FailureBean bean) {
				ToastUtil.showToast(mActivity, bean.getMsg());
			}

			@Override
			public void onFinish() {
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
	}		

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
        	// A detail result has three outcomes. Data with an "order" extra replaces row
        	// mPosition. Data without that extra leaves the row as it is. No data at all removes
        	// row mPosition. For example, tapping row 2 and getting back an updated Order replaces
        	// mList[2].
        	if(requestCode == AppConstants.REQUEST_CODE_APPOINTMENT) {
        		if (data != null) {
        			if(mPosition != -1){
            			Order order = (Order) data.getSerializableExtra("order");
            			if (order != null) {
            				mList.set(mPosition, order);
            			}
            		}
				}else {
					mList.remove(mPosition);
				}
        	}
            if (requestCode == AppConstants.REQUEST_CODE_COMMENT) {
                // REQUEST_CODE_COMMENT needs data holding "position" and "comment". A missing
                // position gives -1, which skips the update.
                mPosition = data.getIntExtra("position", -1);
                Comment comment = (Comment) data.getSerializableExtra("comment");
				if(mPosition != -1){	
	                mList.get(mPosition).setCommentStep(1);
	                mList.get(mPosition).setCommentGrade(comment.getCommentGrade());
					mList.get(mPosition).setCommentContent(comment.getCommentContent());
					mList.get(mPosition).setDoctorCommentGrade(comment.getDoctorCommentGrade());
					mList.get(mPosition).setDoctorCommentContent(comment.getDoctorCommentContent());
					// The reset to -1 marks that no row is waiting for an update.
					mPosition = -1;					
				}
            }
            // The refresh runs for every RESULT_OK result, whatever its request code, so the list
            // reflects any of the changes above.
            mAdapter.notifyDataSetChanged();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
