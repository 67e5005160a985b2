package com.lorriza.docchat.c.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.HealthNews;
import com.lorriza.docchat.c.bean.NotificationBody;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.common.JPushManager;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.eventbean.EventFinish;
import com.lorriza.docchat.c.eventbean.EventShowMe;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.WebViewActivity;
import com.lorriza.docchat.c.ui.WebViewShareActivity;
import com.lorriza.docchat.c.ui.citypay.CollectTicketActivity;
import com.lorriza.docchat.c.ui.citypay.CollectTicketNewActivity;
import com.lorriza.docchat.c.ui.index.TopLineSearchActivity;
import com.lorriza.docchat.c.ui.index.zlyhealth.ZlyHealthFragment;
import com.lorriza.docchat.c.ui.message.MessageCenterActivity;
import com.lorriza.docchat.c.ui.superdoctor.SearchVipDocListActivity;
import com.lorriza.docchat.c.ui.superdoctor.ZlyHealthMedicineActivity;
import com.lorriza.docchat.c.utils.JPushHelper;
import com.lorriza.docchat.c.utils.LogUtil;
import com.lorriza.docchat.c.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends JPushBaseReceiver {
    private static final String TAG = "NIRVANA";

    @Override
    public void onBind(Context context, String appkey, String registrationId) {
        Log.e(TAG, "[JPushReceiver]onBind:" + appkey + "," + registrationId);
        JPushManager.getInstance().bindPush(context, registrationId);
    }

    @Override
    public void onMessage(Context context, String title, String content) {
        Log.e(TAG, "[JPushReceiver]onMessage:" + title + "\n" + content);

        // Content that is not valid JSON leaves che null, and the whole push is ignored with no
        // event and no broadcast.
        JSONObject che = null;
        try {
            che = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(che!=null){
            // optString gives "" for a missing key, so contentType is never null. An empty or
            // unlisted contentType falls through to sendMsgBroadcast.
            String contentType = che.optString("contentType");
            // type stays null when the key is absent, unlike contentType.
            String type=null;
            if(che.has("type")){
                type = che.optString("type");
            }
            if(!StringUtil.isNullOrEmpty(contentType)&&contentType.equals("checkin_success")){
                JSONObject contentObj = che.optJSONObject("contentObj");
                if(contentObj!=null){
                    String orderId = "";
                    float price = 0;
                    float payment = 0;
                    String shopName = "";
                    String shopAvatar = "";
                    float customerReward=0;
                    if(contentObj.has("unionCode")){
                        // The unionCode event is posted whenever the key is present, before and
                        // regardless of the orderId check.
                        String unionCode = contentObj.optString("unionCode");
                        EventB eventBean=new EventB();
                        eventBean.setType(5);
                        eventBean.setMsg(unionCode);
                        EventBus.getDefault().post(eventBean);
                    }
                    if(contentObj.has("orderId")){
                        orderId = contentObj.optString("orderId");
                    }
                    if(contentObj.has("price")){
                        price = (float) contentObj.optDouble("price");
                    }
                    if(contentObj.has("payment")){
                        payment = (float) contentObj.optDouble("payment");
                    }
                    if(contentObj.has("shopName")){
                        shopName = contentObj.optString("shopName");
                    }
                    if(contentObj.has("shopAvatar")){
                        shopAvatar = contentObj.optString("shopAvatar");
                    }
                    if(contentObj.has("customerReward")){
                        customerReward = (float) contentObj.optDouble("customerReward");
                    }
                    // Plain check-in opens the ticket screen only with a non-empty orderId. The
                    // lorriza variant below opens it unconditionally.
                    if(!StringUtil.isNullOrEmpty(orderId)){
                        startTransferPaymentActivity(context,payment,shopName,shopAvatar,customerReward,0,null);
                    }
                }
            }else if(!StringUtil.isNullOrEmpty(contentType)&&contentType.equals("lorriza_checkin_success")){
                JSONObject contentObj = che.optJSONObject("contentObj");
                if(contentObj!=null){
                    String orderId = "";
                    float price = 0;
                    float payment = 0;
                    String shopName = "";
                    String shopAvatar = "";
                    String productName = "";
                    float customerReward=0;
                    // The finish event is posted before any field is read, even when no screen is
                    // started afterwards.
                    EventFinish eventFinish=new EventFinish();
                    eventFinish.setType(2);
                    EventBus.getDefault().post(eventFinish);
                    if(contentObj.has("orderId")){
                        orderId = contentObj.optString("orderId");
                    }
                    if(contentObj.has("price")){
                        price = (float) contentObj.optDouble("price");
                    }
                    if(contentObj.has("payment")){
                        payment = (float) contentObj.optDouble("payment");
                    }
                    if(contentObj.has("shopName")){
                        shopName = contentObj.optString("shopName");
                    }
                    if(contentObj.has("shopAvatar")){
                        shopAvatar = contentObj.optString("shopAvatar");
                    }
                    if(contentObj.has("productName")){
                        productName = contentObj.optString("productName");
                    }
                    if(contentObj.has("customerReward")){
                        customerReward = (float) contentObj.optDouble("customerReward");
                    }
                    startTransferPaymentActivity(context,payment,shopName,shopAvatar,customerReward,1,productName);
                }
            }else if(!StringUtil.isNullOrEmpty(contentType)&&contentType.equals("notificationCenter")) {
                JSONObject notificationBody=che.optJSONObject("notificationBody");
                NotificationBody notificationBodyBean = new Gson().fromJson(String.valueOf(notificationBody), NotificationBody.class);
                // Only types "1" to "6" produce a notification, and any other value is dropped.
                if(notificationBodyBean.getType().equals("1")){//\u6d88\u606f\u4e2d\u5fc3
                    showNotification(context, notificationBodyBean, "1");
                }else if(notificationBodyBean.getType().equals("2")){//\u6587\u7ae0 \u8df3\u8f6c\u63a8\u5e7f\u9875
                    showNotification(context, notificationBodyBean, "2");
                }else if(notificationBodyBean.getType().equals("3")){//\u5546\u54c1
                    showNotification(context, notificationBodyBean, "3");
                }else if(notificationBodyBean.getType().equals("4")){//\u641c\u7d22
                    showNotification(context, notificationBodyBean, "4");
                }else if(notificationBodyBean.getType().equals("5")){//\u63d0\u9192\u8bc4\u4ef7
                    showNotification(context, notificationBodyBean, "5");
                }else if(notificationBodyBean.getType().equals("6")){//\u7cfb\u7edf\u6d88\u606f
                    showNotification(context, notificationBodyBean, "6");
                }

            }else {
                // The message text is passed as the broadcast content, which is what gets stored
                // for a comment notice.
                sendMsgBroadcast(context, contentType, type, title);

            }

        }


    }
    private void startTransferPaymentActivity(Context context,float payment,String shopName,String shopAvatar,float customerReward,int checkinType,String productName) {
        // When canShowQr is false the check-in result is dropped without any screen. checkinType 0
        // selects the old ticket screen and 1 selects the new one, and other values do nothing.
        if(MyApplication.canShowQr){
            if(checkinType==0){
                Intent intent = CollectTicketActivity.getStartIntent(context, "customer",
                        payment, shopName, shopAvatar,customerReward,checkinType);
                // A receiver Context is not an Activity, so startActivity needs
                // FLAG_ACTIVITY_NEW_TASK or it throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else if(checkinType==1){
                Intent intent = CollectTicketNewActivity.getStartIntent(context, "customer",
                        payment, shopName, shopAvatar,customerReward,checkinType,productName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

    @Override
    public void onNotificationClicked(Context context, String title, String message, String extraJson) {
        NotificationManager manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This clears every notification this app has posted, not only the one tapped.
        manager.cancelAll();
    }
    public static void sendMsgBroadcast(Context context,String contentType,String type,String content){
        // Without a logged-in user that has a read-status object, no flag is set and no event is
        // posted.
        if (UserManager.getInstance().getCurrentUser()!=null&&UserManager.getInstance().getCurrentUser().getMsgReadStatus()!=null) {
            EventB eventBean = new EventB();
            if ("moment".equals(contentType)||"comment".equals(contentType)) {
                // A "moment" sets the moment flag. A "comment" leaves it untouched and only marks
                // a new message when type is "1". Every other contentType sets the system flag.
                if("moment".equals(contentType)){
                    UserManager.getInstance().getCurrentUser().getMsgReadStatus().setMoment(true);
                }
                if("1".equals(type)&&"comment".equals(contentType)){//\u6709\u55ca\u735b\u6d88\u606f\u63d0\u793a
                    SharedPreferencesManager.getInstance().setNewMsg(content);
                    eventBean.setHasNewMsg(true);
                }
            }else{
                UserManager.getInstance().getCurrentUser().getMsgReadStatus().setSys(true);
            }
            // The type-2 event is posted for every contentType once the user check passes, with
            // hasNewMsg left at its default unless set above.
            eventBean.setType(2);
            eventBean.setContentType(contentType);
            eventBean.setIsHide(false);
            EventBus.getDefault().post(eventBean);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.e(TAG, "[===JPushBaseReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String appkey = bundle.getString(JPushInterface.EXTRA_APP_KEY);
            String mRegistrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The registration id is persisted before onBind hands it on for binding.
            SharedPreferencesManager.getInstance().setRegistrationId(mRegistrationId);
            Log.e(TAG,"=FFF=>"+ appkey+"=="+mRegistrationId+"===="+JPushInterface.getRegistrationID(context));
            onBind(context, appkey, mRegistrationId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e(TAG,"\u900f\u4f20message"+ message);
            // The message text goes in as "title" and the extra JSON as "content". All dispatch in
            // onMessage is driven by the extra.
            onMessage(context, message, extra);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtil.e(TAG, "[JPushBaseReceiver] \u63a5\u6536\u5230\u63a8\u9001\u4e0b\u6765\u7684\u901a\u77e5\u7684ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            if (bundle != null) {
                bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                bundle.getString(JPushInterface.EXTRA_ALERT);
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                Log.e(TAG,"String ext="+ extra);
                JPushHelper.getInstance().setOpenNotificationAction(context, bundle);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtil.i(TAG, "[JPushBaseReceiver] \u7528\u6237\u6536\u5230\u5230RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtil.w(TAG, "[JPushBaseReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtil.i(TAG, "[JPushBaseReceiver] Unhandled intent - " + intent.getAction());
        }
    }
    private void showNotification(Context context, NotificationBody notificationBody,String type) {
        // The truncated clock value is both the notification id and the PendingIntent request
        // code. The int cast keeps only the low 32 bits and can go negative. Two calls a second
        // apart differ by 1000, so a new notification neither replaces an earlier one nor
        // overwrites its intent extras under FLAG_UPDATE_CURRENT.
        int times= (int) System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(notificationBody.getTitle())
                .setContentText(notificationBody.getContent())
                .setAutoCancel(true)
                .setSmallIcon( R.drawable.icon);

        // This is a one-element array so the anonymous listener below can assign the intent,
        // because captured locals must be effectively final.
        final Intent[] intent = {null};
        if(type.equals("1")){//\u6d88\u606f\u4e2d\u5fc3
            EventBus.getDefault().post(new EventShowMe(true));
            SharedPreferencesManager.getInstance().setMeRedCircle(true);
            // An empty link falls back to the message page built from messageId.
            intent[0] = WebViewActivity.getStartIntent(context, null, StringUtil.isNullOrEmpty(notificationBody.getLink()) ? (APIConstant.WEB_ZLY_URL+"/health/message.html?messageId=" + notificationBody.getMessageId()) : notificationBody.getLink(), true);
        }else if(type.equals("2")){//\u6587\u7ae0 \u8df3\u8f6c\u63a8\u5e7f\u9875
            HealthNews.HealthNewsBean newsBean = new HealthNews.HealthNewsBean();
            newsBean.setTitle(notificationBody.getTitle());
            newsBean.setDesc(notificationBody.getContent());
            newsBean.setMoment_id(notificationBody.getPageId());
            intent[0] = WebViewShareActivity.getStartIntent(context, newsBean);
        }else if(type.equals("3")){//\u5546\u54c1
            // the notification is posted only once the product details have loaded
            new AccountTask().getZlyProductDetailById(context, notificationBody.getProductId(), new AsyncTaskListener<ZlyHealthProductBean>() {

                @Override
                public void onSuccess(ZlyHealthProductBean data) {
                    if(data!=null){
                        // ZlyHealthFragment.type is read when the response arrives, not when the
                        // push arrived.
                        intent[0] = ZlyHealthMedicineActivity.getStartIntent(context, data,true,ZlyHealthFragment.type,data.isNormal());
                        PendingIntent pi = PendingIntent.getActivity(context, times, intent[0],PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(pi);
                        Notification notification = mBuilder.build();
                        // DEFAULT_ALL turns on default sound, vibration and lights, replacing any
                        // defaults set on the builder.
                        notification.defaults = Notification.DEFAULT_ALL;
                        mNotificationManager.notify(times, notification);
                    }
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);

                }
            });
        }else if(type.equals("4")){//\u641c\u7d22
            if(notificationBody.getSubType().equals("2")){
                intent[0] = TopLineSearchActivity.getStartIntent(context, notificationBody.getSubTag(),true);
            }else if(notificationBody.getSubType().equals("1")){//vip
                intent[0]= SearchVipDocListActivity.getStartIntent(context,notificationBody.getSubTag(),true);
            }
        }else if(type.equals("5")||type.equals("6")){//\u63d0\u9192\u8bc4\u4ef7
            // Types "5" and "6" share handling: they show the red dot and open the message center.
            EventBus.getDefault().post(new EventShowMe(true));
            SharedPreferencesManager.getInstance().setMeRedCircle(true);
            intent[0] = new Intent(context,MessageCenterActivity.class);
        }
        // Type "3" builds and posts its notification inside the product callback. Posting here as
        // well would show a second notification with no tap target. If the request fails or
        // returns null data, no notification appears for that push.
        if(!type.equals("3")){
            PendingIntent pi = null;
            if (intent[0] != null) {
                pi = PendingIntent.getActivity(context, times, intent[0],PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // A notification without a content intent is still posted, for example type "4" with a
            // subType other than "1" or "2". Tapping it only dismisses it, through auto-cancel.
            if (pi != null) {
                mBuilder.setContentIntent(pi);
            }
            Notification notification = mBuilder.build();
            notification.defaults = Notification.DEFAULT_ALL;
            mNotificationManager.notify(times, notification);
        }


    }
}
