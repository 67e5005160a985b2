/*
 * Bridges JavaScript in a WebView to native screens. Each @JavascriptInterface method is called
 * from page script on the WebView's bridge thread, so it re-posts its work through the Handler
 * created in the constructor; dialogs, activity starts and finish() then run on that Handler's
 * thread. Upload requests are handed to a listener set with setOnUploadPicListener. loadJs works
 * the other way and runs script inside the page by loading a javascript: URL.
 */
package com.lorriza.lorriza.ui.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.ui.index.AppointDoctorActivity;
import com.lorriza.lorriza.ui.member.MemberServiceActivity;
import com.lorriza.lorriza.view.CustomDialog;

public class JsInterface {

    private WebView mWebView;
    private Activity mActivity;
    /**
     * Bound to the looper of the thread that runs the constructor, so the object must be built on
     * a looper thread for the posts to run.
     */
    private Handler mHandler;

    private OnUploadPicListener mOnUploadPicListener;

    public JsInterface(Activity activity, WebView webView) {
        mWebView = webView;
        mActivity = activity;
        mHandler = new Handler();
    }

    @JavascriptInterface
    public void upload(final String functionName, final String param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the Runnable runs, not when the page called upload, so
                // a request made before any listener is set is dropped.
                if (mOnUploadPicListener != null) {
                    mOnUploadPicListener.onUploadPic(functionName, param);
                }
            }
        });
    }

    public void loadJs(final String javascript) {
        mHandler.post(new Runnable() {
            public void run() {
                // For example, loadJs("f(1)") loads "javascript:f(1)", which evaluates f(1) in the
                // current page instead of navigating.
                String jsc = "javascript:" + javascript;
                try {
                    mWebView.loadUrl(jsc);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void doctorList(final int type, final String hospitalId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, AppointDoctorActivity.class);
                // A type of 1 adds signed=true, and any other value adds nothing; the hospital_id
                // extra is added only when the id is neither null nor empty.
                if (type == 1) {
                    intent.putExtra("signed", true);
                }
                if (!TextUtils.isEmpty(hospitalId)) {
                    intent.putExtra("hospital_id", hospitalId);
                }
                mActivity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void closeWebView() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }
    @JavascriptInterface
    public void dial() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The number is read from preferences on each call. The dialog shows it, and
                    // confirming starts ACTION_CALL with a tel: URI; any exception while building
                    // or showing the dialog is printed and swallowed.
                    final String mPhone = SharedPreferencesManager.getInstance(mActivity).getZlyPhoneNum();
                    new CustomDialog(mActivity)
                            .setTitle(mActivity.getString(R.string.consulting_call_title))
                            .setMessage(mPhone)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                                    mActivity.startActivity(intent);
                                }
                            })
                            .setMessageCenter(true).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void ztcDoctor(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mActivity, AppointDoctorActivity.class);
                // Opens the same doctor screen as doctorList, but with only type=5 and no signed
                // or hospital_id extras.
                intent.putExtra("type", 5);
                mActivity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void vipService(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(new Intent(mActivity, MemberServiceActivity.class));
            }
        });
    }

    @JavascriptInterface
    public void alert(final String msg){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The title is always the add-service success string, whatever msg says; the
                    // only button is an OK button with no listener attached.
                    new CustomDialog(mActivity)
                            .setTitle(mActivity.getString(R.string.add_service_success_title))
                            .setMessage(msg).setNegativeButton(R.string.ok, null)
                            .setMessageCenter(true).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnUploadPicListener(OnUploadPicListener onUploadPicListener) {
        mOnUploadPicListener = onUploadPicListener;
    }

    public interface OnUploadPicListener {

        void onUploadPic(String functionName, String param);
    }
}
