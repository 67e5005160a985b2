/*
 * Wraps the WeChat SDK to share images and web pages and to start payments, with one shared
 * instance holding the registered IWXAPI. retToWx must run before any share or pay method, because
 * each of them dereferences mWxApi. Share methods check that the app is installed and new enough,
 * build a WXMediaMessage with a JPEG thumbnail, and send it to a chat or the timeline. wxPay
 * stores the context, order id, recharge flag and listener in fields. A later broadcast carrying
 * the pay status reaches receiveResult, which on success asks the server for the order and
 * notifies the listener when the code is 200.
 */
package com.lorriza.docchat.c.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.OrderBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.base.BaseActivity;
import com.lorriza.docchat.c.utils.MD5Utils;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.WXUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXHelper {

    /**
     * Passed to registerApp in retToWx and sent as appid in every pay request, so it must match
     * the id the SDK was registered with.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static final int IMAGE_SIZE = 32768;

    public static final String PARTNER_ID = "YOUR_WX_PARTNER_ID";

    public static final String PARTNER_KEY = "YOUR_WX_PARTNER_KEY";

    /**
     * Lowest getWXAppSupportAPI value accepted for timeline sharing; below it a timeline share is
     * refused with a toast and nothing is sent.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Eagerly created singleton, so the pay fields further down are shared by all callers and a
     * second wxPay overwrites the first one's order id and listener.
     */
    private static final WXHelper INSTANCE = new WXHelper();

    public static WXHelper getInstance() {
        return INSTANCE;
    }

    private IWXAPI mWxApi;

    /**
     * Replaces any earlier handle; until this runs mWxApi is null and every share or pay method
     * throws NullPointerException on its first check.
     */
    public void retToWx(Context context) {
        mWxApi = WXAPIFactory.createWXAPI(context, null);
        mWxApi.registerApp(APP_ID);
    }

    /**
     * Keeps the last thumbnail scaled by shareWebImg and is overwritten on each call.
     */
    Bitmap thumbBp;

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    /**
     * Sends the bitmap itself as an image message, with a thumbnail scaled to width by height and
     * converted by WXUtil.bmpToByteArray with recycling requested. Unlike shareWebPage it does not
     * check that the app is installed, and any exception while building or sending is shown as a
     * toast of its message.
     */
    public void shareWebImg(Context context, Bitmap siv, boolean timelineCb, int width, int height) {
        if (timelineCb && mWxApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            ToastUtil.showToast(context, R.string.wx_timeline_unsupported);
        } else {
            try {
                WXImageObject webpage = new WXImageObject(siv);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = webpage;

                thumbBp = Bitmap.createScaledBitmap(siv, width, height, true);
                msg.thumbData = WXUtil.bmpToByteArray(thumbBp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                // True posts to the timeline; false sends to a chat session.
                req.scene = timelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                mWxApi.sendReq(req);
            } catch (Exception e) {
                ToastUtil.showToast(context, e.getMessage());
            }
        }
    }
    int MAX_SIZE = 20480;

    /**
     * Shares a link card; when siv is null the thumbnail is decoded from the drawable
     * defaultIconId, and it is then JPEG-compressed in steps until it fits the size limit.
     */
    public void shareWebPage(Context context, String webpageUrl, String title, String description, Bitmap siv, int defaultIconId, boolean timelineCb) {
        if(!mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.wx_uninstalled);
        } else if(timelineCb && mWxApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            ToastUtil.showToast(context, R.string.wx_timeline_unsupported);
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            if (siv == null) {
                siv = BitmapFactory.decodeResource(context.getResources(), defaultIconId);
            }
            // 设置缩略图
            int size = 32 * 1024;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            siv.compress(Bitmap.CompressFormat.JPEG, 100, output);
            int options = 100;
            // Quality steps 100, 90 and so on down to 20, and the loop stops once the bytes are at
            // most 32768 or options reaches 10. The first pass re-encodes at 100, repeating the
            // initial encoding, so a 60 KB image is tried at 100, then 90, then lower. If even
            // quality 20 is too large, those bytes are used as they are.
            while ( output.toByteArray().length > size
                    && options != 10) {
                output.reset();
                siv.compress(Bitmap.CompressFormat.JPEG, options, output); // 这里压缩options%，把压缩后的数据存放到output中
                options -= 10;
            }

            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            msg.thumbData = output.toByteArray();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = timelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            mWxApi.sendReq(req);
        }
    }

    /**
     * Variant without a size loop: a null siv falls back to R.drawable.test, and the bitmap goes
     * to WXUtil.bmpToByteArray with recycling requested.
     */
    public void shareWebPage(Context context, String webpageUrl, String title, String description, Bitmap siv, boolean timelineCb) {
        if(!mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.wx_uninstalled);
        } else if(timelineCb && mWxApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            ToastUtil.showToast(context, R.string.wx_timeline_unsupported);
        } else {
            if(siv == null) {
                Bitmap defaultBp = BitmapFactory.decodeResource(context.getResources(), R.drawable.test);

                siv = defaultBp;
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            // 設置縮略圖
            msg.thumbData = WXUtil.bmpToByteArray(siv, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = timelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            mWxApi.sendReq(req);
        }
    }

    /**
     * Lowest getWXAppSupportAPI value that pay accepts before it builds a PayReq.
     */
    private static final int TIMELINE_SUPPORTED_PAY_VERSION = 0x22000001;

    /**
     * Signs a pay request locally with PARTNER_KEY from a prepayId and timestamp supplied by the
     * caller. A non-empty startActivityClassName is stored as the pay intent activity in
     * SharedPreferencesManager before the request is sent.
     */
    public void pay(Context context, String prepayId, String timestamp, String startActivityClassName) {

        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.wx_uninstalled);
        } else if (mWxApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_PAY_VERSION) {
            ToastUtil.showToast(context, R.string.wx_pay_unsupported);
        } else {

            if(!TextUtils.isEmpty(startActivityClassName)){
                SharedPreferencesManager.getInstance().setPayIntentActivity(startActivityClassName);
            }

            // The PayReq fields are copied from this same map that generateSign signs, which keeps
            // the signature in line with the values sent.
            Map<String, String> payParams = new HashMap<String, String>();
            payParams.put("appid", APP_ID);
            payParams.put("partnerid", PARTNER_ID);
            payParams.put("prepayid", prepayId);
            payParams.put("package", "Sign=WXPay");
            // A random UUID with its dashes removed, giving 32 hex characters.
            payParams.put("noncestr", UUID.randomUUID().toString().trim().replaceAll("-", ""));
            payParams.put("timestamp", timestamp);


            PayReq request = new PayReq();
            request.appId = payParams.get("appid");
            request.partnerId = payParams.get("partnerid");
            request.prepayId = payParams.get("prepayid");
            request.packageValue = payParams.get("package");
            request.nonceStr = payParams.get("noncestr");
            request.timeStamp = payParams.get("timestamp");
            request.sign = generateSign(payParams);
            request.extData = "app data";
            mWxApi.sendReq(request);

        }
    }

    /**
     * Sorts entries by key, joins the non-empty ones as key=value&, appends key=PARTNER_KEY and
     * returns the upper-case MD5 of the whole string. For example appid=A and timestamp=T with an
     * empty prepayid give appid=A&timestamp=T&key= followed by the partner key, and the empty
     * prepayid is left out.
     */
    private String generateSign(Map<String, String> signParams) {
        List<Map.Entry<String, String>> signParamsEntries = new ArrayList<>(signParams.entrySet());
        Collections.sort(signParamsEntries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
                String key1 = entry1.getKey();
                String key2 = entry2.getKey();
                // Plain String ordering by UTF-16 code unit, so these lowercase keys come out
                // alphabetical: appid, noncestr, package, partnerid, prepayid, timestamp.
                return key1.toString().compareTo(key2.toString());
            }
        });

        StringBuilder signStrings = new StringBuilder();

        for (Map.Entry<String, String> entry : signParamsEntries) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                signStrings.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }

        signStrings.append("key=").append(PARTNER_KEY);

        return MD5Utils.md5(signStrings.toString()).toUpperCase();
    }

    /**
     * Gives the type followed by the millisecond clock, such as img then the digits; a null type
     * gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Crops a square from the top-left corner whose side is the shorter edge, redraws it as
     * RGB_565 and JPEG-encodes it, dropping quality by 10 until it fits. A 400x300 bitmap gives a
     * 300x300 crop.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle){
        int i;
        if (bmp.getHeight()> bmp.getWidth()){
            i = bmp.getWidth();
        }else {
            i = bmp.getHeight();
        }

        int size = 32 * 1024;
        while (true) {
            Bitmap localbitmap = Bitmap.createBitmap(i, i, Bitmap.Config.RGB_565);
            Canvas localCanvas = new Canvas(localbitmap);

            localCanvas.drawBitmap(bmp,
                    new Rect(0,0,i,i),
                    new Rect(0,0,i,i), null);
            // The source is recycled once its pixels have been drawn into localbitmap, so callers
            // passing true must not use it afterwards.
            if (needRecycle)
                bmp.recycle();

            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localbitmap.compress(Bitmap.CompressFormat.JPEG, 100,localByteArrayOutputStream);
            int quality = 100;
            // Integer division means sizes up to 33791 bytes count as 32 and pass. Quality can
            // fall as low as 0 before the loop gives up.
            while (localByteArrayOutputStream.toByteArray().length/ 1024 > 32 && quality > 0) {
                localByteArrayOutputStream.reset();
                quality -= 10;
                localbitmap.compress(Bitmap.CompressFormat.JPEG,
                        quality,localByteArrayOutputStream);
            }
            localbitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            }catch (Exception e) {
                // retry using the full height
                i = bmp.getHeight();
            }
        }
    }

    /**
     * This field and the three below are set by wxPay and read later by receiveResult and
     * queryOrderStatus, so they describe only the most recent payment.
     */
    private Context mContext;

    private String mOrderId;

    private boolean mIsRecharge;

    private WXPayListener mWXPayListener;

    /**
     * Unlike pay, takes every field from the caller and only adds the package value and the
     * signature. The four fields are stored before the installation checks, so they change even
     * when no request is sent.
     */
    public void wxPay(Context context, String appId, String partnerId, String prepayId,
                      String nonceStr, String timeStamp, String orderId, boolean isRecharge,
                      WXPayListener wxPayListener) {
        mContext = context;
        mOrderId = orderId;
        mIsRecharge = isRecharge;
        mWXPayListener = wxPayListener;
        if (!mWxApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, R.string.wx_uninstalled);
        } else if (!mWxApi.isWXAppSupportAPI()) {
            ToastUtil.showToast(context, R.string.wx_pay_unsupported);
        } else {
            try {
                PayReq req = new PayReq();
                req.appId = appId;
                req.partnerId = partnerId;
                req.prepayId = prepayId;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;

                // Added in alphabetical key order because genAppSign signs the list in the order
                // given and does not sort it.
                List<NameValuePair> signParams = new LinkedList<NameValuePair>();
                signParams.add(new BasicNameValuePair("appid", req.appId));
                signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
                signParams.add(new BasicNameValuePair("package", req.packageValue));
                signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
                signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
                signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

                req.sign = genAppSign(signParams);

                req.extData = "app data";
                mWxApi.sendReq(req);
                Log.e("PAY", "wxPay-------");

            } catch (Exception e) {
                Log.e("PAY", e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Joins params in list order as name=value&, appends key=PARTNER_KEY and returns the
     * upper-case MD5. Unlike generateSign it writes out empty values, and a null value as the text
     * null. A null or empty list returns null.
     */
    private String genAppSign(List<NameValuePair> params) {
        String appSign = null;
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (NameValuePair param : params) {
                sb.append(param.getName());
                sb.append('=');
                sb.append(param.getValue());
                sb.append('&');
            }
            sb.append("key=");
            sb.append(PARTNER_KEY);

            appSign = MD5Utils.md5(sb.toString()).toUpperCase(Locale.CHINA);
        }
        return appSign;
    }

    /**
     * A non-static inner class, so an instance must be created from a WXHelper. Any intent with a
     * non-null action passes its status extra, 0 when absent, to the outer receiveResult.
     */
    public class actionBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.pay.action";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                int result = intent.getIntExtra("status", 0);
                receiveResult(result);
            }
        }
    }

    /**
     * Puts the result code in the status extra under ACTION, for a registered
     * actionBroadcastReceiver to pass on to receiveResult.
     */
    public static void sendBroadcast(Context context, int result) {
        Intent intent = new Intent();
        intent.putExtra("status", result);
        intent.setAction(actionBroadcastReceiver.ACTION);
        context.sendBroadcast(intent);
    }

    /**
     * Only success starts a server query of the order status; cancellation and every other code
     * only show a toast, using mContext from the last wxPay.
     */
    private void receiveResult(int result) {
        switch (result) {
            case BaseResp.ErrCode.ERR_OK:
                queryOrderStatus();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showToast(mContext, R.string.appointment_cancel);
                break;
            default:
                ToastUtil.showToast(mContext, R.string.appointment_failed);
                break;
        }
    }

    private void queryOrderStatus() {
        // A recharge payment is queried with the type recharge and any other order with null.
        OrderTask.queryOrderStatus(mContext, mOrderId, mIsRecharge ? "recharge" : null, new AsyncTaskListener<OrderBean>() {
            @Override
            public void onStart() {
                showWaitingProgressDialog();
            }

            @Override
            public void onSuccess(OrderBean orderBean) {
                // Only code 200 reaches the listener; any other code returned on success is
                // silent.
                if (orderBean.getCode().equals("200")) {
                    mWXPayListener.onSuccess();
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                if (failureBean != null) {
                    // Code 400 gets a fixed checking-failed message, other codes show the server's
                    // own message, and a null failureBean shows nothing.
                    if (String.valueOf(failureBean.getCode()).equals("400")) {
                        //微信支付回调查询状态失败400
                        ToastUtil.showToast(mContext, R.string.appointment_checking_failed);
                    } else {
                        ToastUtil.showToast(mContext, failureBean.getMsg());
                    }
                }
            }

            @Override
            public void onFinish() {
                dismissWaitingProgressDialog();
            }
        });
    }

    /**
     * Only a BaseActivity context can show the dialog; with any other context the query runs
     * without one.
     */
    private void showWaitingProgressDialog() {
        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            baseActivity.showProgressDialog(mContext.getString(R.string.appointment_checking_status), false);
        }
    }

    private void dismissWaitingProgressDialog() {
        if (mContext instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) mContext;
            baseActivity.dismissProgressDialog();
        }
    }

    /**
     * Called only for a payment the server confirms with code 200; cancellations and failures are
     * reported by toasts instead.
     */
    public interface WXPayListener {
        void onSuccess();
    }
}
