/*
 * Sends the app's requests through one shared asynchronous client. Each call checks connectivity
 * first; when offline it feeds a synthetic failure to the listener's AsyncTaskListener instead of
 * sending. Otherwise it logs the URL and payload, then calls the client with a header array from
 * getHeaderParams. A boolean flag picks one of two header sets, both built around an id from
 * getTerminalId. initCertificate changes the shared client, so it affects every later request.
 */
package com.lorriza.docchat.c.http;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.utils.DeviceInfo;
import com.lorriza.docchat.c.utils.LogUtil;
import com.lorriza.docchat.c.utils.NetworkUtil;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToolUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class HttpHelper {

    /**
     * Static and shared by every request, so the https scheme registered in initCertificate
     * applies to all calls made after it.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    private static final String CONTENTTYPE = "application/json";
    private static final String CHARSET = "UTF-8";
    /**
     * Built on first use and rebuilt when the branch changes, then slots 1 to 4 are rewritten in
     * place on each call; slot 0 holds the terminal header of the current branch.
     */
    private static Header[] mHeaders;

    private static final String TAG = "test";

    /**
     * Reads a PEM certificate from assets into an empty in-memory PKCS12 store from the BC
     * provider, under the alias "trust". It wraps the store in SSLSocketFactoryEx and registers it
     * for https on port 443. A failure is only printed and leaves the scheme registry unchanged;
     * the stream is closed either way.
     */
    public static void initCertificate(Context context) {
        InputStream ins = null;
        try {
            // 证书
            ins = context.getAssets().open("lorriza_release.pem");
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            Certificate cer = cerFactory.generateCertificate(ins);
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null, null);
            keyStore.setCertificateEntry("trust", cer);
            SSLSocketFactory socketFactory = new SSLSocketFactoryEx(keyStore);
            Scheme sch = new Scheme("https", socketFactory, 443);
            client.getHttpClient().getConnectionManager().getSchemeRegistry().register(sch);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Overloads without the flag pass false, so they send the device-mark header set.
     */
    public static <T> void get(Context context, String url, RequestParams params, AsyncHttpListener<T> asyncHttpListener) {
        get(context, url, params, asyncHttpListener, false);
    }

    /**
     * isPayToken true switches to the header set that carries the pay token instead of the session
     * token. When offline, nothing is sent and the listener gets onStart, onFailure and onFinish
     * on the calling thread.
     */
    public static <T> void get(Context context, String url, RequestParams params, AsyncHttpListener<T> asyncHttpListener, boolean isPayToken) {
        if (!NetworkUtil.getInstance().isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
            return;
        } else {
            // A null params is logged as "params=null" but is still passed to the client.
            LogUtil.i(TAG, url + "\n" + (params != null ? params.toString() : "params=null"));
            client.get(context, url, getHeaderParams(context, isPayToken), params, asyncHttpListener);
        }
    }

    public static <T> void post(Context context, String url, String json, AsyncHttpListener<T> asyncHttpListener) {
        post(context, url, json, asyncHttpListener, false);
    }

    /**
     * Sends json as a UTF-8 body typed application/json; a null json sends the request with no
     * entity.
     */
    public static <T> void post(Context context, String url, String json,
                                AsyncHttpListener<T> asyncHttpListener, boolean isPayToken) {
        if (!NetworkUtil.getInstance().isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
            return;
        } else {
            LogUtil.i(TAG, url + "\n" + json);
            HttpEntity entity = null;
            try {
                if (json != null) {
                    entity = new StringEntity(json, CHARSET);
                }
                client.post(context, url, getHeaderParams(context, isPayToken),
                        entity, CONTENTTYPE, asyncHttpListener);
            } catch (UnsupportedCharsetException uee) {
                // If building the entity throws, the request is never sent and the listener
                // receives no callback at all.
                LogUtil.e(TAG, uee.getMessage());
            }
        }
    }

    public static <T> void put(Context context, String url, String json, AsyncHttpListener<T> asyncHttpListener) {
        put(context, url, json, asyncHttpListener, false);
    }

    /**
     * Same flow as post but with PUT; a charset failure here is logged at info level.
     */
    public static <T> void put(Context context, String url, String json, AsyncHttpListener<T> asyncHttpListener, boolean isPayToken) {
        if (!NetworkUtil.getInstance().isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
            return;
        } else {
            LogUtil.i(TAG, url + "\n" + json);
            HttpEntity entity = null;
            try {
                if (json != null) {
                    entity = new StringEntity(json, CHARSET);
                }
                client.put(context, url, getHeaderParams(context, isPayToken),
                        entity, CONTENTTYPE, asyncHttpListener);
            } catch (UnsupportedCharsetException uee) {
                LogUtil.i(TAG, uee.getMessage());
            }
        }
    }

    public static <T> void delete(Context context, String url, RequestParams params, AsyncHttpListener<T> asyncHttpListener, boolean isPayToken) {
        if (!NetworkUtil.getInstance().isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
            return;
        } else {
            // Only the URL is logged, not the params.
            LogUtil.i(TAG, url);
            client.delete(context, url, getHeaderParams(context, isPayToken), params, asyncHttpListener);
        }
    }

    public static <T> void delete(Context context, String url, RequestParams params, AsyncHttpListener<T> asyncHttpListener) {
        delete(context, url, params, asyncHttpListener, false);
    }

    private static Header[] getHeaderParams(Context context) {
        return getHeaderParams(context, false);
    }

    /**
     * Both branches write into the shared mHeaders array. The false branch returns that array
     * itself, which later calls overwrite in place; the true branch returns a four-slot copy. With
     * false the slots are device mark, user id, session token, app version and the fixed client
     * name "android". With true they are terminal id, user id, pay token and app version.
     */
    private static Header[] getHeaderParams(Context context, boolean whatToken) {
        if (!whatToken) {
            // Slot 0 is rebuilt only when missing or built by the other branch, so alternating
            // branches recomputes the id each time. An empty id, such as "" from a null context,
            // falls back to ToolUtils.getUidToDeviceId().
            if (mHeaders == null || !"x-docchat-application-device-mark".equals(mHeaders[0].getName())) {
                mHeaders = new Header[]{
                        new BasicHeader("x-docchat-application-device-mark",
                                StringUtil.isNullOrEmpty(getTerminalId(context)) ?
                                        ToolUtils.getUidToDeviceId() :
                                        getTerminalId(context)), null, null, null, null};
            }
            // Stays empty when the package lookup fails or context is null, so the version header
            // is sent as an empty string.
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            // User id and session token are read on every call, so a login or logout takes effect
            // on the next request.
            mHeaders[1] = new BasicHeader("x-docchat-user-id", UserManager.getInstance().getUserId());
            mHeaders[2] = new BasicHeader("x-docchat-session-token", UserManager.getInstance().getUserSessionToken());
            mHeaders[3] = new BasicHeader("x-docchat-app-version", appVersion);
            mHeaders[4] = new BasicHeader("x-docchat-app-client", "android");
            return mHeaders;
        } else {
            // The name check on slot 0 spots an array last built by the device-mark branch and
            // rebuilds it with this branch's id header.
            if (mHeaders == null || !"x-juliye-terminal-id".equals(mHeaders[0].getName())) {
                mHeaders = new Header[]{
                        new BasicHeader("x-juliye-terminal-id",
                                StringUtil.isNullOrEmpty(getTerminalId(context)) ?
                                        ToolUtils.getUidToDeviceId() :
                                        getTerminalId(context)), null, null, null, null};
            }
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
            }
            mHeaders[1] = new BasicHeader("x-juliye-user-id", UserManager.getInstance().getUserId());
            // This branch sets only slots 1 to 3 and sends only the first four slots.
            mHeaders[2] = new BasicHeader("x-juliye-session-token", SharedPreferencesManager.getInstance().getPayToken());
            mHeaders[3] = new BasicHeader("x-juliye-application-version", appVersion);
            return Arrays.copyOf(mHeaders, 4);
        }
    }


    /**
     * Returns "" for a null context. Without READ_PHONE_STATE it requests the permission with
     * request code 1, only when context is an Activity. Other contexts fail the cast, which is
     * ignored. It then returns the serial number at once, because the permission result arrives
     * later.
     */
    public static String getTerminalId(Context context) {
        String terminal = "";
        if (context == null) {
            return terminal;
        }
        // Without READ_PHONE_STATE, ask for it and fall back to the serial number
        if (ActivityCompat.checkSelfPermission(context,
                "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            try {
                ActivityCompat.requestPermissions(((Activity) context),
                        new String[]{"android.permission.READ_PHONE_STATE"}, 1);
            } catch (ClassCastException e) {
                // do nothing
            }

            terminal = DeviceInfo.getSerialNo();

        } else {
            try {
                // If getDeviceId returns null, Java concatenation gives "null" followed by the
                // serial. That string is not empty, so the MAC and serial fallbacks below do not
                // run.
                terminal = DeviceInfo.getDeviceId(context) + DeviceInfo.getSerialNo();
                if (TextUtils.isEmpty(terminal)) {
                    terminal = DeviceInfo.getMac(context);
                }
                if (TextUtils.isEmpty(terminal)) {
                    terminal = DeviceInfo.getSerialNo();
                }
            } catch (Exception e) {
                // Any exception from the device lookups falls back to the serial number alone.
                terminal = DeviceInfo.getSerialNo();
            }
        }
        return terminal;
    }

    /**
     * Replays the listener lifecycle with a FailureBean of code -1 and the localized network-error
     * text. It does nothing when context or listener is null. With the default onFailure, code -1
     * only refreshes the shared failure timestamp. That can hold back a 4002 logout arriving
     * within the next 10 seconds. Exceptions from the callbacks are swallowed.
     */
    private static <T> void onNetworkError(Context context, AsyncTaskListener<T> listener) {
        if (context == null || listener == null)
            return;
        try {
            listener.onStart();
            listener.onFailure(new FailureBean(-1, context.getString(R.string.http_error_net)));
            listener.onFinish();
        } catch (Exception ignored) {
        }
    }

}
