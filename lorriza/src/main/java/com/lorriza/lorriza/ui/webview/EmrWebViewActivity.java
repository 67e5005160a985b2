/*
 * Hosts a record form that runs as a web page inside a JS-bridge web view and links it to native
 * features. The page URL is built from intent extras and the signed-in user, and the loading and
 * retry views follow page-load errors. The page calls in through the uploadImg, alert and expand
 * handlers. Picked photos are uploaded to Qiniu storage and their keys are pushed back through the
 * page's pull handler. Saving asks the page for its form data through save, then creates or
 * updates the record on the server, and in edit mode back navigation asks the page through
 * checkStatus whether the form changed.
 */
package com.lorriza.lorriza.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UploadPhotoHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.APIConstant;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.EmrTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.emr.EmrPicturesActivity;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.LogUtil;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.view.photoPicker.PhotoPicker;
import com.lorriza.lorriza.view.photoPicker.PhotoPickerController;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class EmrWebViewActivity extends BaseTopActivity{

    @Bind(R.id.web_view)
    BridgeWebView mWebView;
    @Bind(R.id.rl_contact)View mContactView;
    @Bind(R.id.contact_name)TextView mContactNameTextView;


    private String mTitle;
    private String mUrl;
    /**
     * Stays null when the id extra is missing or empty; that decides whether emrId goes into the
     * URL and whether setHttpTask creates or updates a record.
     */
    private String mEmrId;

    private String mCategory;
    private PhotoPicker mPhotoPicker;
    /**
     * Counts finished uploads in the current batch, successful or failed; uploadPhotos resets it,
     * and the batch is complete when it equals the file count.
     */
    private volatile int mUploadedPhotoImage;
    /**
     * Storage keys of successfully uploaded photos, in completion order, later sent to the page as
     * a JSON array.
     */
    private List<String> mUploadedURLs = new ArrayList<String>();
    /**
     * Message code posted to MHandler to close the progress dialog; MHandler does not check the
     * code.
     */
    public final static int SUCCESS_CODE = 0;

    /**
     * Shared with the picker: cleared before the picker is shown, then refilled with the chosen
     * paths in onActivityResult.
     */
    private List<String> mPhotoFiles = new ArrayList<>();
    private MHandler mHandler = new MHandler(this);

    /**
     * Error code from the latest onReceivedError for the current load; loadUrl resets it to 0 so
     * onPageFinished can tell success from failure.
     */
    private int mErrorCode;
    /**
     * Set once the page answers checkStatus; dealHandler reads it to decide whether to close the
     * screen itself.
     */
    private boolean mHasJSCheckStatus;
    /**
     * Milliseconds dealHandler gives the page to answer checkStatus before closing.
     */
    private final long SPLASH_LENGTH = 500;
    /**
     * Blocks a second save while one is running; it is cleared when the data is rejected or the
     * server task finishes.
     */
    private boolean mIsSaving;
    protected LoadingHelper mLoadingHelper;

    /**
     * handleIntent treats a code of -1 as no policy code, so passing -1 is the same as leaving it
     * out; isEdit makes back navigation consult the page.
     */
    public static Intent getStartIntent(Context context, String title, String emrId,
                                        String category, int code,boolean isEdit) {
        Intent intent = new Intent(context, EmrWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", emrId);
        intent.putExtra("department_category", category);
        intent.putExtra("code", code);
        intent.putExtra("isEdit",isEdit);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emr_webview);
        // handleIntent must run first, because setViewData uses the title and URL it sets.
        handleIntent();
        setViewData();
        // The picker is created after the bridge handlers are registered, which is fine because
        // they read mPhotoPicker only when the page calls them; it also receives the state that
        // onSaveInstanceState handed to it.
        mPhotoPicker = new PhotoPicker(this, savedInstanceState);
    }

    private void setViewData() {
        setTitleText(mTitle);
        // Falls back to the localized "me" string when the user has no name.
        mContactNameTextView.setText(TextUtils.isEmpty(UserManager.getInstance().getName())?getString(R.string.me):UserManager.getInstance().getName());
        // The helper must exist before loadUrl, because onPageFinished switches its views.
        initLoadingHelper();
        loadUrl(mUrl);
        setupViewActions();
    }

    private void handleIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTitle = getIntent().getStringExtra("title");
            mUrl = APIConstant.URL_EMR;
            mCategory = getIntent().getStringExtra("department_category");
            String userId = UserManager.getInstance().getUserId();
            String token = UserManager.getInstance().getSessionToken();
            int code = getIntent().getIntExtra("code",-1);
            // An empty id is ignored, so no emrId parameter is sent and saving creates a new
            // record.
            if(getIntent().getExtras().containsKey("id")){
                String id = getIntent().getStringExtra("id");
                if(!StringUtil.isNullOrEmpty(id)){
                    mEmrId = id;
                }
            }
            // Example: with user U, token T, record E, category C and code 3, the URL becomes
            // URL_EMR?userId=U&token=T&ver=2&emrId=E&code=C&policyCode=3. Each optional parameter
            // is left out when absent, and the category travels as code while the int travels as
            // policyCode.
            mUrl = mUrl + "?userId=" + userId + "&token=" + token +"&ver=2";
            if(!StringUtil.isNullOrEmpty(mEmrId)){
                mUrl = mUrl + "&emrId="+mEmrId;
            }
            if(!StringUtil.isNullOrEmpty(mCategory)){
                mUrl = mUrl + "&code=" + mCategory;
            }
            if(code != -1){
                mUrl = mUrl + "&policyCode="+ code;
            }
        }
    }

    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                loadUrl(mUrl);
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayout);
        mLoadingHelper.showLoadingView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoPicker != null) {
            mPhotoPicker.onSaveInstanceState(outState);
        }
    }

    private void loadUrl(String url){
        if(mWebView!=null){
            // Reset before every load so an error from an earlier attempt does not send
            // onPageFinished to the retry view.
            mErrorCode = 0;
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void clickLeftBtn() {
        // Sends the title-bar back button through the same edit-mode logic as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // In edit mode the page decides: checkIsEdit asks it, and dealHandler closes the screen
        // anyway if no answer arrives within SPLASH_LENGTH ms.
        if(getIntent().getBooleanExtra("isEdit", false)){
            checkIsEdit();
            dealHandler();
        }else{
            super.onBackPressed();
        }
    }

    public void dealHandler() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the page has answered, closing is left to checkIsEdit's callback.
                if(!mHasJSCheckStatus){
                    finish();
                }
            }
        }, SPLASH_LENGTH);
    }

    public void back(){
        try{
            // The positive button saves through clickRightBtn, which closes the screen on success,
            // and the negative button discards changes by closing; any exception while showing the
            // dialog is only logged.
            new CustomDialog(mActivity).setTitle(R.string.emr_webview_dialog_title).setMessage(R.string.emr_webview_dialog_content)
                    .setPositiveButton(R.string.emr_webview_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clickRightBtn();
                        }
                    }).setNegativeButton(R.string.emr_webview_dialog_no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setCancelable(true).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void clickRightBtn() {
        // The flag stays set until createOrUpdateEmr rejects the data or the server task finishes,
        // so repeated taps start only one save.
        if(!mIsSaving){
            mIsSaving = true;
            // The page replies to save with its form data as JSON, and the progress dialog appears
            // only once that reply arrives.
            mWebView.callHandler("save", null, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    showProgressDialog("正在保存,请稍后...");
                    LogUtil.d("test", "返回的数据是" + data);
                    createOrUpdateEmr(data);
                }
            });
        }
    }

    public void checkIsEdit(){
        mWebView.callHandler("checkStatus", null, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // This is set before parsing, so an empty or malformed reply still stops
                // dealHandler from closing the screen, and the screen stays open with no prompt.
                mHasJSCheckStatus = true;
                if(!StringUtil.isNullOrEmpty(data)){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String isEdit = jsonObject.getString("isEdit");
                        String isEdited = jsonObject.getString("isEdited");
                        // Both values are read as text and matched by substring, so a JSON boolean
                        // true and the string "true" both count; the prompt appears only when the
                        // form is editable and was changed.
                        if(isEdit.contains("true") && isEdited.contains("true")){ //如果修改过表单(则弹出提示框)
                            back();
                        }else{
                             finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs after each successful page load; setMode(2) is applied only when the page reports
     * itself editable, and otherwise the mode is left unchanged.
     */
    private void isShowRight(){
       mWebView.callHandler("checkStatus", null, new CallBackFunction() {
           @Override
           public void onCallBack(String data) {
               if(!StringUtil.isNullOrEmpty(data)){
                   try {
                       JSONObject jsonObject = new JSONObject(data);
                       String isEdit = jsonObject.getString("isEdit");
                       if(isEdit.contains("true")){
                           setMode(2);
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
               }
           }
       });
    }



    private void setupViewActions() {
        mContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(EmrWebViewActivity.this,R.string.emr_webview_contact_tips);
            }
        });
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error is only recorded here; the retry view is chosen when the page finishes
                // loading.
                mErrorCode = errorCode;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A successful load reveals the page and then asks whether it is editable.
                if(mErrorCode == 0){
                    mLoadingHelper.showContentView();
                    isShowRight();
                }else{
                    mLoadingHelper.showRetryView();
                }
                super.onPageFinished(view, url);
            }
        });
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient());
        /**
         * 开启DOM Storage,若不开启,则HTML5页面数据无法读取
         */
        mWebView.getSettings().setDomStorageEnabled(true);
        // The page sends the maximum photo count as a plain digit string such as "3"; anything
        // else is ignored and gets no reply. The reply echoes the count as soon as the picker
        // opens, before any photo is chosen.
        mWebView.registerHandler("uploadImg", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("test", "这是html(uploadImg方法)返回给java的数据:" + data);
                Pattern p = Pattern.compile("[0-9]+");
                if (p.matcher(data).matches()) {
                    int maxCount = Integer.valueOf(data);
                    PhotoPickerController.getInstance().setMaxCount(maxCount);
                    mPhotoFiles.clear();
                    mPhotoPicker.show(mPhotoFiles);
                    function.onCallBack(data);
                }
            }
        });

        // The page's text is shown in a native dialog, and the reply echoes the same text.
        mWebView.registerHandler("alert", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("test", "这是html(alert方法)返回给java的数据:" + data);
                showAlert(data);
                function.onCallBack(data);
            }
        });

        // Expects JSON such as {"current":1,"img":[...]}; getString returns the array's text for
        // Gson to parse, and the pictures open at index current. This handler never replies, and
        // any parse failure is only logged.
        mWebView.registerHandler("expand", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.d("test", "这是html(expand方法)返回给java的数据:" + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int current = jsonObject.getInt("current");
                    List<String> list = GsonUtils.getInstance().fromJson(jsonObject.getString("img"), new TypeToken<List<String>>() {
                    }.getType());
                    startActivity(EmrPicturesActivity.getStartActivity(mActivity, list, current,false));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    private void showAlert(String message){
        try{
            new CustomDialog(mActivity).setTitle(R.string.emr_webview_dialog_title).setMessage(message)
                    .setCancelable(true).setNeutralButton(R.string.confirm,null).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, including by the base class.
        if (resultCode == RESULT_OK) {
            mPhotoPicker.onActivityResult(requestCode, resultCode, data);
            // The picked paths replace mPhotoFiles and are uploaded right away.
            if (mPhotoPicker.getPhotoFiles() != null) {
                mPhotoFiles.clear();
                mPhotoFiles.addAll(mPhotoPicker.getPhotoFiles());
                uploadFiles();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void uploadFiles() {
        List<File> needUpLoadFiles = new ArrayList<>();
        // Paths whose file no longer exists are dropped. For example, three paths with one missing
        // upload two files, and no existing files means no upload and no progress dialog.
        for (String filePath : mPhotoFiles) {
            File file = new File(filePath);
            if (file.exists()) {
                needUpLoadFiles.add(file);
            }
        }
        if (needUpLoadFiles.size() > 0) {
            uploadPhotos(needUpLoadFiles);
        }
    }

    private void uploadPhotos(final List<File> filePaths) {
        mUploadedPhotoImage = 0;
        mUploadedURLs.clear();
        // Uses the CDN token stored in shared preferences; the key in each success reply is what
        // the page later receives.
        UploadPhotoHelper.uploadphotos(SharedPreferencesManager.getInstance(mActivity).getCdn().getToken(), IO.UNDEFINED_KEY, filePaths, new PutExtra(), new JSONObjectRet() {

            @Override
            public void onProcess(long current, long total) {
                showProgressDialog(R.string.emr_webview_uploading_photo);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    // Failures also advance the counter, so the batch completes after every file
                    // reports once. For example, three files with one failure push two keys after
                    // the third callback.
                    mUploadedPhotoImage++;
                    String url = obj.optString("key");
                    mUploadedURLs.add(url);
                    // Keys are pushed by whichever callback completes the batch.
                    if (mUploadedPhotoImage == filePaths.size()) {
                        uploadToBackEnd(mUploadedURLs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(QiniuException ex) {
                mUploadedPhotoImage++;
                ToastUtil.showToast(mActivity, ex.getMessage());
                if (mUploadedPhotoImage == filePaths.size()) {
                    // When the last callback is a failure, the dialog is closed here; if no upload
                    // succeeded, uploadToBackEnd sends nothing and schedules no further dismissal.
                    dismissProgressDialog();
                    uploadToBackEnd(mUploadedURLs);
                }
            }
        });
    }


    private void uploadToBackEnd(List<String> uuId) {
        // A null or empty list sends nothing to the page and schedules no dialog dismissal.
        if (uuId != null && uuId.size() > 0) {
            JSONArray jsonArray = new JSONArray(uuId);
            // The keys reach the page's pull handler as a JSON array string such as ["k1","k2"],
            // and its reply is only logged.
            mWebView.callHandler("pull", jsonArray.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    LogUtil.d("test", "pull-->data =" + data);
                }
            });
            // The progress dialog is closed one second later through MHandler rather than on the
            // page's reply.
            mHandler.sendEmptyMessageDelayed(SUCCESS_CODE, 1000);
        }

    }

    private void createOrUpdateEmr(String json) {
        if (!StringUtil.isNullOrEmpty(json)) {
            String result = null;
            try {
                // The data must hold customerName, customerSex and customerAge; if any is missing
                // or of the wrong type, result stays null and the save is abandoned below. With
                // name A, sex F and age 30, result is A F 30 followed by a fixed suffix.
                JSONObject jsonObject = new JSONObject(json);
                String name = jsonObject.getString("customerName");
                String sex = jsonObject.getString("customerSex");
                int age = jsonObject.getInt("customerAge");
                result = name + " " + sex + " " + age + "岁 ";
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!StringUtil.isNullOrEmpty(result)) {
                setHttpTask(json, result);
                return;
            }
        }
        // Reached for empty or unusable data: the dialog shown by the save callback is closed and
        // saving is allowed again.
        dismissProgressDialog();
        mIsSaving = false;
    }


    private void setHttpTask(String json, String result) {
        // Without a record id a new record is created; otherwise the existing one is updated.
        if (StringUtil.isNullOrEmpty(mEmrId)) {
            EmrTask.createEmr(mActivity, json, 1, new AsyncTaskListener<JsonElement>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(JsonElement bean) {
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {

                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                    mIsSaving = false;
                }
            });

        } else {
            EmrTask.updateEmr(mActivity, mEmrId, json, new AsyncTaskListener<HealthRecord>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(HealthRecord bean) {
                    Intent intent = new Intent();
                    // The updated record goes back to the caller under the key HealthRecord.
                    intent.putExtra("HealthRecord",bean);
                    setResult(RESULT_OK,intent);
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {

                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                    mIsSaving = false;
                }
            });
        }
    }


    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone does
     * nothing.
     */
    private static class MHandler extends Handler {
        private WeakReference<EmrWebViewActivity> reference;

        public MHandler(EmrWebViewActivity activity) {
            reference = new WeakReference<EmrWebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EmrWebViewActivity activity = reference.get();
            if (activity != null) {
                activity.dismissProgressDialog();
            }
        }
    }


}
