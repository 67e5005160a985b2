/*
 * Publishes a post or reply in the background: a broadcast brings the text, photo paths and ids, a
 * progress notification is shown, existing photo files are uploaded through UploadPhotoHelper, and
 * the collected keys go to the server through AccountTask.updateMessage. MyReceiver drives the
 * cycle through four actions: start stores the request in fields and begins, fail turns the
 * notification into a retry prompt, retry reruns the stored request, and cancel removes the
 * notification. The upload callbacks and the server call report their outcome by sending those
 * same fail and cancel broadcasts. The request fields, notification objects and upload counters
 * are shared state, so a start broadcast has to arrive before a retry can do anything.
 */
package com.lorriza.docchat.c.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.PublishMessageSuc;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UploadPhotoHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.redpacket.MomentRedPaperActivity;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 更新信息
 */
public class UpLoadService extends Service {
    /**
     * Set once any photo in the current batch succeeds; onFailure reads it to decide whether the
     * batch is still published with the photos that did upload.
     */
    private volatile boolean mHaveUploadedPhoto;
    /**
     * Counts finished upload callbacks, successes and failures alike; the batch is complete when
     * it equals the number of files sent.
     */
    private volatile int mUploadedPhotoImage;
    /**
     * Keys returned by successful uploads, handed to updateMessage; cleared at the start of every
     * attempt so a retry does not repeat keys.
     */
    private ArrayList<String> mNewUploadPhotos = new ArrayList<String>();
    /**
     * Size of the decoded image sent with the message; set only when exactly one photo is
     * uploaded, zero for larger batches.
     */
    int Picwidth = 0;
    int Picheight = 0;

    /**
     * The last request as received from the start broadcast, kept so the retry action can resend
     * it unchanged.
     */
    ArrayList<String> mPhotoFiles;
    String message;
    String hongbaoId;
    String location;
    String recommendId;

    /**
     * One id for every state of the notification, so each notify call replaces the previous one
     * and cancel removes it.
     */
    private static final int NOTIFICATION_KEY = 123;
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;
    RemoteViews rv;
    Notification notification;

    public UpLoadService() {
        mHaveUploadedPhoto = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One receiver handles all four actions; local broadcasts carry both the start request and
        // the results the service sends to itself.
        MyReceiver receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zly.kurt.dynamic");
        filter.addAction("com.zly.kurt.retry.msg");
        filter.addAction("com.zly.kurt.retry.fail");
        filter.addAction("com.zly.kurt.retry.cancel");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // Only the notification's retry button comes from outside the app (its PendingIntent).
        registerReceiver(receiver, new IntentFilter("com.zly.kurt.retry.msg"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the work is driven by broadcasts to the receiver.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.zly.kurt.dynamic".equals(intent.getAction())) {
                    message = intent.getStringExtra("message");
                    // If the extra is missing this is null, and uploadFiles then publishes the
                    // text without photos.
                    mPhotoFiles = (ArrayList<String>) intent.getSerializableExtra("pics");
                    hongbaoId = intent.getStringExtra("hongbaoId");
                    recommendId = intent.getStringExtra("recommendId");

                    mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    location = intent.getStringExtra("location");

                    mBuilder = new NotificationCompat.Builder(getApplicationContext());
                    rv = new RemoteViews(getPackageName(),
                            R.layout.my_notification);

                    Intent stopIntent = new Intent();
                    stopIntent.setAction("com.zly.kurt.retry.msg");
                    PendingIntent pendingIntentStop = PendingIntent.getBroadcast(context,
                            0, stopIntent, 0);
                    rv.setOnClickPendingIntent(R.id.re_try, pendingIntentStop);
                    // An empty recommendId picks one wording and a non-empty one the other; the
                    // ticker and the retry branch use the same rule.
                    rv.setTextViewText(R.id.notify_body, TextUtils.isEmpty(recommendId) ? "正在发布动态..." : "正在发布留言...");
                    // Text colour follows the system notification theme so the custom layout stays
                    // readable on both dark and light shades.
                    rv.setInt(R.id.notify_body, "setTextColor", isDarkNotificationTheme(context) ? Color.WHITE : Color.BLACK);
                    // The retry button stays hidden while the first attempt runs; the fail action
                    // shows it.
                    rv.setViewVisibility(R.id.re_try, View.GONE);

                    mBuilder.setContent(rv).setContentTitle("").setContentText("").setTicker(TextUtils.isEmpty(recommendId) ? "正在发布动态..." : "正在发布留言...")
                            .setWhen(System.currentTimeMillis()).setPriority(0)
                            .setOngoing(false).setSmallIcon(R.drawable.icon);
                    notification = mBuilder.build();
                    // FLAG_NO_CLEAR keeps the notification through clear-all; in this code it is
                    // removed only by the cancel action.
                    notification.flags = Notification.FLAG_NO_CLEAR;
                    mNotificationManager.notify(NOTIFICATION_KEY, notification);

                    uploadFiles(message, mPhotoFiles, hongbaoId, recommendId);
                } else if ("com.zly.kurt.retry.msg".equals(intent.getAction())) {
                    // Reuses the notification built by the start action; if no start broadcast has
                    // arrived, these fields are null and the exception is swallowed.
                    try {
                        rv.setViewVisibility(R.id.re_try, View.GONE);
                        rv.setViewVisibility(R.id.progress, View.VISIBLE);
                        rv.setTextViewText(R.id.notify_body, TextUtils.isEmpty(recommendId) ? "正在发布动态..." : "正在发布留言...");
                        mNotificationManager.notify(NOTIFICATION_KEY, notification);

                        // Resends the stored request from scratch, so photos that uploaded in a
                        // failed attempt are uploaded again.
                        uploadFiles(message, mPhotoFiles, hongbaoId, recommendId);
                    } catch (Exception e) {
                    }
                } else if ("com.zly.kurt.retry.fail".equals(intent.getAction())) {
                    try {
                        // The RemoteViews changed here belongs to the stored Notification, so
                        // notifying again with the same id shows the new state.
                        rv.setViewVisibility(R.id.re_try, View.VISIBLE);
                        rv.setViewVisibility(R.id.progress, View.GONE);
                        rv.setTextViewText(R.id.notify_body, "发布失败!");
                        mNotificationManager.notify(NOTIFICATION_KEY, notification);
                    } catch (Exception e) {
                    }
                } else if ("com.zly.kurt.retry.cancel".equals(intent.getAction())) {
                    try {
                        mNotificationManager.cancel(NOTIFICATION_KEY);
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Keeps only paths whose file exists; if none were given or none remain, it goes straight to
     * updateMessage with no keys. Example: three paths with one deleted file upload two photos.
     */
    private void uploadFiles(String message, ArrayList<String> photoFiles, String hongbaoId, String recommendId) {
        mNewUploadPhotos.clear();
        List<File> needUpLoadFiles = new ArrayList<File>();

        if (photoFiles == null || photoFiles.size() == 0) {
            updateMessage(message,hongbaoId, recommendId,location);
        } else {
            // 需要上传图片
            for (String filePath : photoFiles) {
                File file = new File(filePath);
                if (file.exists()) {
                    needUpLoadFiles.add(file);
                }
            }

            if (needUpLoadFiles.size() > 0) {
                uploadPhotos(message, hongbaoId, recommendId,needUpLoadFiles);
            } else {
                updateMessage(message,hongbaoId, recommendId,location);
            }
        }
    }

    private void uploadPhotos(final String message, final String hongbaoId, final String recommendId, final List<File> filePaths) {
        mUploadedPhotoImage = 0;
        mHaveUploadedPhoto = false;

        // The callbacks below are tallied against filePaths.size(), so each file is expected to
        // produce exactly one success or one failure, in any order.
        UploadPhotoHelper.uploadphotos(SharedPreferencesManager.getInstance().getCdn().getToken(), IO.UNDEFINED_KEY,
                filePaths, new PutExtra(),new JSONObjectRet() {
                    @Override
                    public void onProcess(long current, long total) {
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        mUploadedPhotoImage++;
                        mHaveUploadedPhoto = true;
                        try {
                            // Dimensions are recorded only for a single-photo batch; decoding at
                            // sample size 2 halves each side, so a 4000x3000 file is reported as
                            // 2000x1500.
                            if (filePaths!=null&&filePaths.size()==1){
                                Bitmap bitmap = BitmapFactory.decodeFile(filePaths.get(0).getAbsolutePath(), getBitmapOption(2));
                                Picwidth=bitmap.getWidth();
                                Picheight=bitmap.getHeight();
                            }else{
                                Picheight=0;
                                Picwidth=0;
                            }
                            mNewUploadPhotos.add(obj.optString("key"));
                        } catch (Exception e) {
                        }
                        // The last callback to arrive triggers publishing; with 3 files, a success
                        // that brings the counter to 3 calls updateMessage.
                        if (mUploadedPhotoImage == filePaths.size()) {
                            updateMessage(message,hongbaoId, recommendId,location);
                        }
                    }

                    @Override
                    public void onFailure(QiniuException ex) {
                        mUploadedPhotoImage++;
                        ToastUtil.showToast(getApplicationContext(), ex.getMessage());
                        // When the last callback is a failure, the post still goes out if any
                        // photo succeeded, otherwise the fail broadcast shows the retry button.
                        // Example: 2 files, first succeeds, second fails; the counter reaches 2
                        // with the flag set, so the single key is published.
                        if (mUploadedPhotoImage == filePaths.size() && mHaveUploadedPhoto) {
                            updateMessage(message,hongbaoId, recommendId,location);
                        } else if (mUploadedPhotoImage == filePaths.size()) {
                            LocalBroadcastManager.getInstance(UpLoadService.this).sendBroadcast(new Intent("com.zly.kurt.retry.fail"));
                        }
                    }


                });


    }

    private void updateMessage(final String message, String hongbaoId, String recommendId,String location) {
        // Sends the text, uploaded keys, single-photo size and location; both outcomes are
        // reported by broadcast to the receiver, which updates the notification.
        new AccountTask().updateMessage(this, message, mNewUploadPhotos, hongbaoId, recommendId,Picwidth,Picheight,location, new AsyncTaskListener<PublishMessageSuc>() {

            @Override
            public void onSuccess(PublishMessageSuc bean) {
                // The cancel action removes the progress notification.
                LocalBroadcastManager.getInstance(UpLoadService.this).sendBroadcast(new Intent("com.zly.kurt.retry.cancel"));

                UserManager.getInstance().updateCurrentMoment(message);
                ToastUtil.showToast(getApplicationContext(), getString(R.string.message_empty_success));
                // A reward result opens its screen; FLAG_ACTIVITY_NEW_TASK is needed because the
                // start comes from a service context rather than an activity.
                if (bean.isRedPaper()) {
                    Intent intent = MomentRedPaperActivity.getStartIntent(UpLoadService.this,"天降红包" , "", "",
                            bean.getRedPaperAmount(), bean.getRedPaperNumber(), bean.getShareAmount(), true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The fail action switches the notification to its retry state, while the stored
                // request stays in fields for the retry.
                LocalBroadcastManager.getInstance(UpLoadService.this).sendBroadcast(new Intent("com.zly.kurt.retry.fail"));

                super.onFailure(bean);
                ToastUtil.showToast(getApplicationContext(), bean.getMsg());
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private BitmapFactory.Options getBitmapOption(int sampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // A sample size of 2 decodes every second pixel in each dimension, about a quarter of the
        // memory.
        options.inSampleSize = sampleSize;
        return options;
    }

    // 判断是否为深色通知栏主题
    public static boolean isDarkNotificationTheme(Context context) {
        // The shade counts as dark when the default title colour is far from black, meaning the
        // system uses light text.
        return !isSimilarColor(Color.BLACK, getNotificationColor(context));
    }

    //获取通知栏字体颜色
    public static int getNotificationColor(Context context) {
        // Builds an empty default notification and inflates its standard layout to read the title
        // colour the system would use.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Notification notification = builder.build();
        int layoutId = notification.contentView.getLayoutId();
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(layoutId, null, false);

        int titleColor = Color.BLACK;
        //有Id的情况下
        if(viewGroup.findViewById(android.R.id.title) != null){
            // The standard title view gives the colour directly; layouts without it fall back to
            // scanning every TextView.
            titleColor = ((TextView)viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        }
        //遍历子视图查找字体颜色
        else{
            titleColor = findColor(viewGroup);
        }
        return titleColor;
    }

    private static boolean isSimilarColor(int baseColor, int color) {
        // OR-ing in 0xff000000 forces full alpha so only the RGB channels are compared.
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        // Euclidean RGB distance checked against 180: black against white is about 441.7, not
        // similar, so the shade is dark; black against 0x666666 is about 176.7, similar, so it is
        // light.
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        if (value < 180.0) {
            return true;
        }
        return false;
    }

    private static int findColor(ViewGroup viewGroupSource){
        // Stays 0 if no TextView with a non-white colour is found; isSimilarColor then reads 0 as
        // opaque black, so the shade counts as light.
        int color = 0;
        LinkedList<ViewGroup> viewGroups = new LinkedList<ViewGroup>();
        viewGroups.add(viewGroupSource);
        // Breadth-first walk with a queue: child groups are appended, and the head is removed once
        // its children are scanned.
        while (viewGroups.size() > 0){
            ViewGroup viewGroup1 = viewGroups.getFirst();
            for (int i = 0; i < viewGroup1.getChildCount(); i++){
                if (viewGroup1.getChildAt(i) instanceof ViewGroup){
                    viewGroups.add((ViewGroup) viewGroup1.getChildAt(i));
                }
                else if(viewGroup1.getChildAt(i) instanceof TextView){
                    // Opaque white text is skipped and each later match overwrites the earlier
                    // one, so the result is the last non-white TextView in breadth-first order.
                    if (((TextView) viewGroup1.getChildAt(i)).getCurrentTextColor() != 0xFFFFFFFF){
                        color = ((TextView) viewGroup1.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            viewGroups.remove(viewGroup1);
        }
        return color;
    }
}
