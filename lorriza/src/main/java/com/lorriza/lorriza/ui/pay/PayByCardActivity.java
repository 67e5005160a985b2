/*
 * Takes a prepaid card number, card password and SMS verification code and pays an order with
 * them. getStartIntent packs the order id and amount, and onCreate reads them back and prefills
 * the card number saved after the last successful payment. Text watchers keep the get-code button
 * enabled only while card and password are filled and no countdown runs, and submit only while all
 * three fields are filled. A code request stores the returned authCodeId in mAuthCodeUuid and
 * starts a 60-second countdown tracked by mIsCountDowning. Submit sends the hashed password and
 * that id through OrderTask, and a successful payment ends with RESULT_OK.
 */
package com.lorriza.lorriza.ui.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.OrderCard;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.MD5Utils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class PayByCardActivity extends BaseTopActivity{

	/*
	 * 订单单号
	 */
	private String mOrderId;
	
	/*
	 * 订单价格
	 */
	private float mOrderPay;
	
	/*
	 * 用户
	 */
	private User mUser;
	
	/*
	 * 定时器结束时间
	 */
	public static final int TOTAL_MILLI_SECONDS = 60 * 1000;
	
	/*
	 * 定时器时间间隔
	 */
	public static final int INTERVAL_MILLI_SECONDS = 1000;
	
	/*
	 * 是否在倒计时
	 */
	private boolean mIsCountDowning;
	
	/*
	 * 获取验证码后uuid
	 */
	private String mAuthCodeUuid;
	
	
	/*
	 * order task
	 */
	private OrderTask mOrderTask = new OrderTask();
	
	@Bind(R.id.card_num) EditText mCardNumEditText;
	@Bind(R.id.card_pwd) EditText mCardPwdEditText;
	@Bind(R.id.code) EditText mAuthCodeEditText;
	@Bind(R.id.get_authcode) TextView mGetAuthCodeBtn;
	@Bind(R.id.submit) TextView mSubmitBtn;
	
	/**
	 * The extra keys must match the ones onCreate reads.
	 */
	public static Intent getStartIntent(Context context, String orderId, float payMoney){
		Intent intent = new Intent(context, PayByCardActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("order_money", payMoney);
		return intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_card);
		setTitleText(R.string.pay_card_title);
		
		// The user's phone number is sent with the code request and shown in the confirmation
		// dialog.
		mUser = UserManager.getInstance().getCurrentUser();
		mOrderId = getIntent().getStringExtra("order_id");
		// A missing amount reads as 0, which is the figure the success dialog then reports as
		// paid.
		mOrderPay = getIntent().getFloatExtra("order_money", 0);
		
		mCardNumEditText.addTextChangedListener(mTextWatcher);
		mCardPwdEditText.addTextChangedListener(mTextWatcher);
		// The watcher is attached before this setText, so prefilling fires it and the button
		// states match the restored number.
		mCardNumEditText.setText(SharedPreferencesManager.getInstance(this).getUserCard());
	}
	
	/**
	 * The code field does not carry mTextWatcher, so this repeats its submit rule for edits to the
	 * code.
	 */
	@OnTextChanged(value=R.id.code, callback=OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void afterTextChanged(Editable s){
		if(!TextUtils.isEmpty(s.toString().trim()) && !isCardOrPwdEmpty()){
			mSubmitBtn.setEnabled(true);
		}else{
			mSubmitBtn.setEnabled(false);
		}
	}
	
	@OnClick({R.id.submit, R.id.get_authcode})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.submit:
			if(validateInput()){
				payOrderByCard(getOrderCard());
			}
			break;
		case R.id.get_authcode:
			// Disabled before the request so repeat taps send nothing; only a failure or the end
			// of the countdown enables it again.
			mGetAuthCodeBtn.setEnabled(false);
			getAuthcode(mUser.getPhoneNum());
			break;
		default:
			break;
		}
	}
	
	private TextWatcher mTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {

			// For example, with card and password filled but a countdown running, the button stays
			// disabled until the timer's onFinish.
			if(isCardOrPwdEmpty() == false && mIsCountDowning == false){
				mGetAuthCodeBtn.setEnabled(true);
			}else{
				mGetAuthCodeBtn.setEnabled(false);
			}
			
			if(isCardOrPwdEmpty() == false && !TextUtils.isEmpty(mAuthCodeEditText.getText().toString().trim())){
				mSubmitBtn.setEnabled(true);
			}else{
				mSubmitBtn.setEnabled(false);
			}
		}
	};
	
	/**
	 * Whitespace-only input counts as empty because of trim.
	 */
	private boolean isCardOrPwdEmpty(){
		return TextUtils.isEmpty(mCardNumEditText.getText().toString().trim()) || TextUtils.isEmpty(mCardPwdEditText.getText().toString().trim());
	}
	
	/**
	 * Checks card, then password, then code, and shows a toast only for the first empty one.
	 */
	private boolean validateInput(){
		boolean success = false;
		if(TextUtils.isEmpty(mCardNumEditText.getText().toString().trim())){
			ToastUtil.showToast(this, R.string.pay_card_card_empty);
		}else if(TextUtils.isEmpty(mCardPwdEditText.getText().toString().trim())){
			ToastUtil.showToast(this, R.string.pay_card_card_pwd_empty);
		}else if(TextUtils.isEmpty(mAuthCodeEditText.getText().toString().trim())){
			ToastUtil.showToast(this, R.string.pay_card_code_empty);
		}else{
			success = true;
		}
		return success;
	}
	
	private OrderCard getOrderCard(){
		OrderCard orderCard = new OrderCard();
		orderCard.setOrderID(mOrderId);
		orderCard.setCardID(mCardNumEditText.getText().toString().trim());
		// The password goes out as the MD5 of its trimmed text, while card number and code go out
		// trimmed.
		String cardMD5 = mCardPwdEditText.getText().toString().trim();
		cardMD5 = MD5Utils.md5(cardMD5);
		orderCard.setCard(cardMD5);
		orderCard.setAuthCode(mAuthCodeEditText.getText().toString().trim());
		// This stays null unless a code request has succeeded in this activity instance.
		orderCard.setAuthCodeId(mAuthCodeUuid);
		return orderCard;
	}
	
	private void getAuthcode(String phoneNum){
		mOrderTask.getAuthCodeOnPay(this, phoneNum, new AsyncTaskListener<JsonElement>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(JsonElement bean) {
				// Gson's getAsJsonObject throws if the response is not a JSON object.
				JsonObject jo = bean.getAsJsonObject();
				mAuthCodeUuid = jo.get("authCodeId").getAsString();
				//开始定时任务
				mCountDownTimer.start();
				mIsCountDowning = true;			
				
				new CustomDialog(PayByCardActivity.this)
						.setTitle(getString(R.string.pay_card_send_code_title))
						.setMessage(String.format(getString(R.string.pay_card_send_code_content), mUser.getPhoneNum()))
						.setNegativeButton(R.string.pay_card_send_code_ok, null)
						.show();
			}

			@Override
			public void onFailure(FailureBean bean) {
				ToastUtil.showToast(PayByCardActivity.this, bean.getMsg());
				mGetAuthCodeBtn.setEnabled(true);
			}

			@Override
			public void onFinish() {

			}
		});
	}
	
	/**
	 * The progress dialog is shown in onStart and dismissed in onFinish.
	 */
	private void payOrderByCard(OrderCard card){
		final ProgressDialog progressDialog = new ProgressDialog(this);
		OrderTask.payOrderByCard(this, card, new AsyncTaskListener<JsonElement>() {

			@Override
			public void onStart() {
				progressDialog.setMessage(getString(R.string.pay_card_verify_waiting));
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onSuccess(JsonElement bean) {
				// An exception while reading "balance" or building the dialog skips the saving of
				// the card number below.
				try {
					new CustomDialog(PayByCardActivity.this)
					.setTitle(getString(R.string.pay_card_success_title))
					.setMessage(String.format(getString(R.string.pay_card_success_pay), NumberUtils.format(mOrderPay))
							+ String.format(getString(R.string.pay_card_success_card_money), NumberUtils.format(bean.getAsJsonObject().get("balance").getAsFloat())))
					.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The result is set only from this button, and setCancelable(false)
							// keeps Back from closing the dialog.
							setResult(Activity.RESULT_OK);
							finish();
						}
					}).setCancelable(false).show();

					// The untrimmed text is saved here, and onCreate restores it on the next
					// launch.
					SharedPreferencesManager.getInstance(PayByCardActivity.this).setUserCard(mCardNumEditText.getText().toString());
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(FailureBean bean) {
				// Codes 2002 and 2003 show local strings; any other code shows the server's
				// message.
				switch (bean.getCode()) {
				case 2002:
					showPayError(getString(R.string.pay_card_error_message_2002));
					break;
				case 2003:
					showPayError(getString(R.string.pay_card_error_message_2003));
					break;
				default:
					showPayError(bean.getMsg());
					break;
				}
			}

			@Override
			public void onFinish() {
				// After any payment attempt, a running countdown is stopped and the button reset
				// so a new code can be requested at once.
				if(mIsCountDowning){
					mCountDownTimer.cancel();
					mGetAuthCodeBtn.setText(getString(R.string.pay_card_get_code));
					mIsCountDowning = false;
					if(isCardOrPwdEmpty() == false){
						mGetAuthCodeBtn.setEnabled(true);
					}
				}
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
	}
	
	private void showPayError(String message){
		new CustomDialog(this)
		.setTitle(getString(R.string.pay_card_error_title))
		.setMessage(message)
		.setNeutralButton(R.string.ok, null)
		.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps timer callbacks from touching this activity's views after it is
		// destroyed.
		mCountDownTimer.cancel();
	}
	
	/*
	 * 定时任务：获取验证码
	 */
	private CountDownTimer mCountDownTimer = new CountDownTimer(TOTAL_MILLI_SECONDS, INTERVAL_MILLI_SECONDS){

		@Override
		public void onFinish() {
			// The label is restored, but the button is enabled only if card and password are still
			// filled.
			mGetAuthCodeBtn.setText(getString(R.string.pay_card_get_code));
			mIsCountDowning = false;
			if(isCardOrPwdEmpty() == false){
				mGetAuthCodeBtn.setEnabled(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 59,400 ms left gives 59 by integer division, formatted into the label.
			mGetAuthCodeBtn.setText(String.format(getString(R.string.pay_card_getting_code), millisUntilFinished / 1000));
		}
	};
}
