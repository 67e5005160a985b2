/*
 * Four-step callback contract that AsyncHttpListener and HttpHelper drive for each request.
 */
package com.lorriza.lorriza.http;

import com.lorriza.lorriza.bean.FailureBean;

public interface AsyncTaskListener<T> {

	void onStart();

	void onSuccess(T responseBean);

	void onFailure(FailureBean error);

	void onFinish();

}
