/*
 * Static front end for one shared loopj AsyncHttpClient. The get, post, put and delete methods
 * each check connectivity first, then log the request and send it with a common set of headers and
 * an AsyncHttpListener. When the network is down, no request is sent, and the listener gets start,
 * a -1 failure and finish at once. The header array is one static object built on first use and
 * partly rewritten on every request, so each call hands the client the same array.
 * initCertificate, when called, adds an https scheme to this same client.
 */
package com.lorriza.lorriza.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.utils.DeviceInfo;
import com.lorriza.lorriza.utils.LogUtil;
import com.lorriza.lorriza.utils.NetworkUtil;
import com.lorriza.lorriza.utils.SystemUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class HttpHelper {

    private static final String TAG = "test";

    private static final String CONTENTTYPE = "application/json";
    private static final String CHARSET = "UTF-8";
    private static Header[] mHeaders;
    /**
     * One client for the whole process, created when the class loads; every request and the https
     * scheme share it.
     */
    private static com.loopj.android.http.AsyncHttpClient client;

    static {
        client = new AsyncHttpClient();
    }

    /**
     * Registers an https scheme on port 443 whose trust store holds the certificate in
     * assets/lorriza.crt. Any exception is only printed, and the client keeps the https scheme it
     * already had.
     */
    public static void initCertificate(Context context) {
        InputStream ins = null;

        try {
            ins = context.getAssets().open("lorriza.crt");
            CertificateFactory certificatefactory = CertificateFactory.getInstance("X.509");
            Certificate ca = certificatefactory.generateCertificate(ins);
            KeyStore localKeyStore = KeyStore.getInstance("PKCS12", "BC");
            // Loading with nulls creates an empty store, which then holds only the one trusted
            // certificate.
            localKeyStore.load(null, null);
            localKeyStore.setCertificateEntry("trust", ca);
            SSLSocketFactory localSSLSocketFactory = new SSLSocketFactoryEx(localKeyStore);
            Scheme localScheme = new Scheme("https", localSSLSocketFactory, 443);
            // Registering under the name https replaces any scheme the registry already held under
            // that name.
            client.getHttpClient().getConnectionManager().getSchemeRegistry().register(localScheme);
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
     * Query parameters may be null; they are only logged through toString when present.
     */
    public static <T> void get(Context context, String url, RequestParams requestParams, AsyncHttpListener<T> asyncHttpListener) {
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
        } else {
            LogUtil.i(TAG, url + "\n" + (requestParams != null ? requestParams.toString() : "params=null"));
            client.get(context, url, getHeaderParams(context), requestParams, asyncHttpListener);
        }
    }

    public static <T> void post(Context context, String url, String json, AsyncHttpListener<T> asyncHttpListener) {
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
        } else {
            LogUtil.i(TAG, url + "\n" + json);
            HttpEntity entity = null;
            try {
                // A null body sends the POST with no entity, but still with the JSON content type.
                if (json != null)
                    entity = new StringEntity(json, CHARSET);
                client.post(context, url, getHeaderParams(context), entity, CONTENTTYPE, asyncHttpListener);
            } catch (UnsupportedCharsetException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    public static <T> void put(Context context, String url, String json, AsyncHttpListener<T> asyncHttpListener) {
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
        } else {
            LogUtil.i(TAG, url + "\n" + json);
            HttpEntity entity = null;
            try {
                if (json != null)
                    entity = new StringEntity(json, CHARSET);

                client.put(context, url, getHeaderParams(context), entity, CONTENTTYPE, asyncHttpListener);
            } catch (UnsupportedCharsetException e) {
                LogUtil.i(TAG, e.getMessage());
            }

        }
    }

    /**
     * Works like get, but only the URL is logged, not the parameters.
     */
    public static <T> void delete(Context context, String url, RequestParams requestParams, AsyncHttpListener<T> asyncHttpListener) {
        if (!NetworkUtil.getInstance(context).isNetworkOK()) {
            onNetworkError(context, asyncHttpListener.getAsyncTaskListener());
        } else {
            LogUtil.i(TAG, url);
            client.delete(context, url, getHeaderParams(context), requestParams, asyncHttpListener);
        }
    }

    /**
     * Slots 0 to 4 hold device and app details computed once, on the first call. Slots 5 and 6 are
     * reset from the stored province and area on each call, and slots 7 to 10 from the current
     * login.
     */
    private static Header[] getHeaderParams(Context context) {
        if (mHeaders == null) {
            mHeaders = new Header[]{
                    new BasicHeader("x-juliye-application-device-mark", getTerminalId(context)),
                    new BasicHeader("x-juliye-application-device-model", Build.MODEL),
                    new BasicHeader("x-juliye-application-phone-version", "android" + Build.VERSION.RELEASE),
                    new BasicHeader("x-juliye-application-channel", SystemUtil.getAppChannel(context)),
                    new BasicHeader("x-juliye-application-version", SystemUtil.getVersionName(context)),
                    null, null/*省市信息*/, null, null, null, null};
        }

        mHeaders[5] = new BasicHeader("x-juliye-province-id", SharedPreferencesManager.getInstance(context).getProvinceId());
        mHeaders[6] = new BasicHeader("x-juliye-area-id", SharedPreferencesManager.getInstance(context).getAreaId());

        //  login info
        String userId = "";
        String sessionToken = "";
        String profileId = "";
        String profileToken = "";

        // Doctor mode sends the profile id and token and leaves user id and session token empty;
        // otherwise it is the reverse. For example, a logged-in user's id goes in slot 7 while
        // slots 9 and 10 carry empty strings. Both pairs are always set, so all 11 headers are
        // filled after each call.
        if (UserManager.getInstance().isDoctorMode()) {
            profileId = UserManager.getInstance().getProfileId();
            profileToken = UserManager.getInstance().getDoctorProfileToken();
        } else {
            userId = UserManager.getInstance().getUserId();
            sessionToken = UserManager.getInstance().getSessionToken();
        }

        mHeaders[7] = new BasicHeader("x-juliye-user-id", userId);
        mHeaders[8] = new BasicHeader("x-juliye-session-token", sessionToken);
        mHeaders[9] = new BasicHeader("x-juliye-profile-id", profileId);
        mHeaders[10] = new BasicHeader("x-juliye-profile-session-token", profileToken);

        return mHeaders;
    }

    /**
     * Falls back from device id to MAC address to serial number, moving on whenever the previous
     * value is null or empty; the serial number is returned as it is.
     */
    public static String getTerminalId(Context context) {
        String terminalId = DeviceInfo.getDeviceId(context);
        if (TextUtils.isEmpty(terminalId)) {
            terminalId = DeviceInfo.getMac(context);
        }
        if (TextUtils.isEmpty(terminalId)) {
            terminalId = DeviceInfo.getSerialNo();
        }
        return terminalId;
    }

    /**
     * Replays the normal listener lifecycle synchronously on the calling thread, so callers that
     * show and hide progress on start and finish still see both calls.
     */
    private static <T> void onNetworkError(Context context, AsyncTaskListener<T> listener) {
        listener.onStart();
        listener.onFailure(new FailureBean(-1, context.getString(R.string.net_error)));
        listener.onFinish();
    }

}
