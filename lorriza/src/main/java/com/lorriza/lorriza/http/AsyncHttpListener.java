/*
 * Adapts the loopj response handler to an AsyncTaskListener. Start and finish are forwarded, a
 * success body is parsed with Gson into the type given at construction, and failures become
 * FailureBean objects. Codes -1 (no response body) and -2 (unparseable body, or a 4002 logout) are
 * built locally from string resources, while other failure bodies are parsed and passed through as
 * they are. A failure code of 4002 also logs the user out and starts the main tab screen.
 */
package com.lorriza.lorriza.http;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.MainTabActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.LogUtil;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class AsyncHttpListener<T> extends AsyncHttpResponseHandler {

	private Context mContext;
	/**
	 * Target type for Gson; the parsed object is handed to the listener as T, so this should
	 * describe T.
	 */
	private Type mType;
	private AsyncTaskListener<T> mListener;

	private static final String TAG = "test";

	public AsyncHttpListener(Context context, Type type, AsyncTaskListener<T> listener) {
		this.mContext = context;
		this.mType = type;
		this.mListener = listener;
	}

	@Override
	public void onStart() {
		mListener.onStart();
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
		super.onProgress(bytesWritten, totalSize);
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		T object;
		try {
			String json = new String(response);
			LogUtil.i("test+onSuccess", json);
			object = GsonUtils.getInstance().fromJson(json, mType);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, e.toString());
			mListener.onFailure(new FailureBean(-2, mContext.getString(R.string.parse_error)));
			return;
		}
		mListener.onSuccess(object);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		// A missing or empty body is treated as a network error with code -1.
		if (response == null || response.length == 0) {
			mListener.onFailure(new FailureBean(-1, mContext.getString(R.string.net_error)));
		} else {
			String json = new String(response);
			LogUtil.i("test+onFailure(" + statusCode + ")", json);
			try {
				FailureBean failureBean = GsonUtils.getInstance().fromJson(json, FailureBean.class);

				// For 4002 the broadcast goes out before logout, while the current user can still
				// be checked. The listener hears of the failure before the main screen is started.
				if (failureBean.getCode() == 4002) {
					if (UserManager.getInstance().hasLoginUser() && !UserManager.getInstance().getCurrentUser().isBrokerMode()) {
						EHRActivity.sendBroadCast(mContext, false);
					}

					UserManager.getInstance().logout();
					Intent intent = MainTabActivity.getStartIntent(mContext);
					mListener.onFailure(new FailureBean(-2, mContext.getString(R.string.broker_canceled)));
					mContext.startActivity(intent);
				} else {
					mListener.onFailure(failureBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(TAG, e.toString());
				mListener.onFailure(new FailureBean(-2, mContext.getString(R.string.parse_error)));
			}
		}
	}

	@Override
	public void onFinish() {
		mListener.onFinish();
	}

	public AsyncTaskListener<T> getAsyncTaskListener() {
		return mListener;
	}

}
