/*
 * Turns raw async HTTP callbacks into typed listener events: start and finish are passed straight
 * through, a success body is logged and parsed into the target type, and a failure body is parsed
 * as a server error. Parsing problems on either path become a FailureBean with code -2, but only
 * when a context is available to load its message.
 */
package com.lorriza.docchat.c.http;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.utils.GsonUtils;
import com.lorriza.docchat.c.utils.LogUtil;

import java.lang.reflect.Type;

import org.apache.http.Header;

/**
 * Adapts the async HTTP client callbacks to an AsyncTaskListener, parsing response bodies with
 * Gson into mType.
 */
public class AsyncHttpListener<T> extends AsyncHttpResponseHandler {
    private static final String TAG = "NIRVANA";
    /**
     * Gets every forwarded callback and is called without a null check, so it must be non-null.
     */
    private AsyncTaskListener<T> mListener;

    /**
     * Used only to load error messages; when it is null, parse and network failures never reach
     * the listener.
     */
    private Context mContext;
    /**
     * A Type rather than a Class, so Gson can receive generic arguments that T loses at runtime.
     */
    private Type mType;

    public AsyncHttpListener(Context context, Type type, AsyncTaskListener<T> listener) {
        mContext = context;
        mType = type;
        mListener = listener;
    }

    @Override
    public void onStart() {
        mListener.onStart();
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        super.onProgress(bytesWritten, totalSize);

    }

    @Override
    public void onRetry(int retryNo) {
        super.onRetry(retryNo);

    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] content) {
        // Decodes with the platform default charset.
        String json = new String(content);
        Log.e(TAG, "--json->" + json);
        T bean;
        try {
            bean = GsonUtils.getInstance().fromJson(json, mType);
        } catch (Exception e) {
            Log.e(TAG, "解析异常");
            e.printStackTrace();
            try {
                if (mContext != null)
                {
                    mListener.onFailure(new FailureBean(-2, mContext.getString(R.string.http_error_parse_new)));
                }
            } catch (Exception ignored) {
            }
            // Returning here keeps onSuccess from running after a parse failure.
            return;
        }
        mListener.onSuccess(bean);
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] content, Throwable error) {
        // A non-empty error body is read as a server FailureBean; an empty or missing body means a
        // network error with code -1.
        if (content != null && content.length != 0) {
            String json = new String(content);
            LogUtil.e(TAG + "+" + "onFailure" + "(" + code + ")", json);
            try {
                // A body that is not valid FailureBean JSON, such as an HTML error page, goes to
                // the -2 branch below.
                FailureBean bean = GsonUtils.getInstance().fromJson(json, FailureBean.class);
                mListener.onFailure(bean);
            } catch (Exception e) {
                e.printStackTrace();
                if (mContext != null) {
                    LogUtil.e("test", e.toString());
                    if (mContext != null)
                    {
                        mListener.onFailure(new FailureBean(-2, mContext.getString(R.string.http_error_parse_new)));
                    }
                }
            }
        } else {
            try {
                // With a null context getString throws and is swallowed, so no failure reaches the
                // listener.
                mListener.onFailure(new FailureBean(-1, mContext.getString(R.string.http_error_net)));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFinish() {
        mListener.onFinish();
    }

    /**
     * HttpHelper uses this to send offline errors straight to the same listener without making a
     * request.
     */
    public AsyncTaskListener<T> getAsyncTaskListener() {
        return mListener;
    }


}
