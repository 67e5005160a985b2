/*
 * Shows a confirmation screen for a doctor's service package and turns it into an order.
 * getStartIntent packs the doctor, package reference, name, price, condition text and local image
 * paths into extras, and initViewData reads them back and renders them. A licence dialog opens
 * shortly after creation and again on demand; its buttons set mIsAgree, which the confirm button
 * requires. Confirming either uploads the existing condition images and waits for every upload to
 * succeed before calling creatOrder, or calls creatOrder directly. A successful order goes to
 * MineOrderActivity when the price is zero or less, otherwise to PayOrderActivity with an order
 * item built locally.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorDetail;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderCreate;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderData;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrderItem;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UploadPhotoHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseTopActivity {
    @Bind(R.id.tv_service_name)
    TextView mServiceNameTv;
    @Bind(R.id.tv_sign_money_up)
    TextView mServiceMoneyUp;
    @Bind(R.id.tv_sign_money_bottom)
    TextView mServiceMoneyBottom;
    @Bind(R.id.tv_doctor_name)
    TextView mDoctorName;
    @Bind(R.id.tv_doctor_job)
    TextView mDoctorJob;
    @Bind(R.id.tv_doctor_office)
    TextView mDoctorOffice;
    @Bind(R.id.tv_doctor_hospital)
    TextView mDoctorHospital;
    @Bind(R.id.iv_doctor_head)
    ImageView mDoctorHead;
    @Bind(R.id.iv_licence)
    ImageView mLicenceTip;
    /**
     * Read from the "doctor" extra. It supplies the header views, the doctor id sent to the server
     * and the doctor data copied into the payment item, and every use dereferences it without a
     * null check.
     */
    private DoctorDetail mDoctor;
    private String mServicePackageDoctorRefId;
    private String mServiceName;
    private String mPrice;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Local file paths of condition images. initViewData replaces this initial empty list with the
     * "condition_imgs" extra, which is null when the caller did not put that extra.
     */
    private ArrayList<String> mConditionList = new ArrayList<>();
    /**
     * Server keys from each successful upload, added in the order the uploads complete, not the
     * order of mConditionList. upLoadFiles clears it at the start of every upload round.
     */
    private ArrayList<String> mNewConditionList = new ArrayList<>();
    private String mConditionMessage;
    private Dialog showLicencDialog;
    /**
     * Number of uploads that have succeeded in the current round. upLoadFiles resets it to 0, and
     * onSuccess compares it with the number of files sent to decide when to create the order.
     */
    private volatile int mUploadedCerPhotoImage;
    /**
     * Set only by the licence dialog buttons. It starts false, so tapping confirm before agreeing
     * shows a toast instead of ordering.
     */
    private boolean mIsAgree;

    /**
     * Every extra key here must match the key initViewData reads. The doctor travels as a
     * Serializable and the image paths as a string ArrayList.
     */
    public static Intent getStartIntent(Context context, DoctorDetail doctor,
                                        String servicePackageDoctorRefId, String serviceName,
                                        String price, String conditionMessage,
                                        ArrayList<String> conditionImgList) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("doctor", doctor);
        intent.putExtra("servicePackageDoctorRefId", servicePackageDoctorRefId);
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("price", price);
        intent.putExtra("condition_message", conditionMessage);
        intent.putExtra("condition_imgs", conditionImgList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.submit_order);
        initViewData();
        // The Handler is bound to the main looper, so the licence dialog is shown on the main
        // thread 200 ms after onCreate returns, not during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLicenceMoment();
            }
        }, 200);
    }

    private void initViewData() {
        mDoctor = (DoctorDetail) getIntent().getSerializableExtra("doctor");
        mServicePackageDoctorRefId = getIntent().getStringExtra("servicePackageDoctorRefId");
        mServiceName = getIntent().getStringExtra("serviceName");
        mPrice = getIntent().getStringExtra("price");
        mConditionMessage = getIntent().getStringExtra("condition_message");
        mConditionList = getIntent().getStringArrayListExtra("condition_imgs");
        Log.d("=====", mServicePackageDoctorRefId + mServiceName + mPrice);
        // The avatar URL goes through ImageLoaderHelper.addCDN and is cropped to a circle. The
        // circle_avatar drawable shows until loading finishes.
        Glide.with(ConfirmOrderActivity.this).asBitmap().apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.circle_avatar)).load(
                ImageLoaderHelper.addCDN(ConfirmOrderActivity.this, mDoctor.getAvatar(), true)).into(mDoctorHead);
        mDoctorName.setText(mDoctor.getName());
        mDoctorJob.setText(mDoctor.getTitle());
        mDoctorOffice.setText(mDoctor.getDepartment());
        mDoctorHospital.setText(mDoctor.getHospital());

        mServiceNameTv.setText(mServiceName);
        // The same formatted price, prefixed with the yuan sign, fills both the upper and the
        // lower price views.
        mServiceMoneyUp.setText("¥" + NumberUtils.formatMoneyWithPoint(mPrice));
        mServiceMoneyBottom.setText("¥" + NumberUtils.formatMoneyWithPoint(mPrice));
    }

    @OnClick({R.id.tv_confirm_order, R.id.ll_agree_licence})
    public void setOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_order:
                if (mIsAgree) {
                    // Uploads run only when the condition message is non-empty and at least one
                    // image path exists. In every other case creatOrder receives mConditionList as
                    // it was read, which can be null or hold local paths, and mNewConditionList is
                    // left untouched.
                    if (StringUtil.isNullOrEmpty(mConditionMessage) || mConditionList == null ||
                            mConditionList.size() <= 0) {
                        creatOrder(mConditionList);
                    } else {
                        upLoadFiles(mConditionList);
                    }
                } else {
                    ToastUtil.showToast(ConfirmOrderActivity.this, getString(R.string.agree_licence_tip));
                }

                break;
            case R.id.ll_agree_licence:
                // Reopens the licence dialog so the user can change the answer; each call builds a
                // new Dialog.
                ConfirmOrderActivity.this.showLicenceMoment();
                break;
        }
    }

    /**
     * Swaps the licence icon between licence_sel_sel and licence_sel so it matches the current
     * agreement state.
     */
    private void changeLicenceView(boolean isAgree) {
        if (isAgree) {
            mLicenceTip.setImageDrawable(getResources().getDrawable(R.drawable.licence_sel_sel));
        } else {
            mLicenceTip.setImageDrawable(getResources().getDrawable(R.drawable.licence_sel));
        }
    }

    /**
     * Builds a dialog anchored at the bottom that holds a web view loading the service licence
     * page. Agree and disagree set mIsAgree and refresh the icon. Close only dismisses, so the
     * previous answer is kept. Each call replaces showLicencDialog with a new instance.
     */
    private void showLicenceMoment() {
        showLicencDialog = new Dialog(this, R.style.loading_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.licence_confirm_dialog_layout, null);
        BridgeWebView webView = ((BridgeWebView) v.findViewById(R.id.web));
        setWebView(webView);
        webView.loadUrl(APIConstant.WEB_URL_SERVICE_LICENCE);

        showLicencDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showLicencDialog.setContentView(v);
        // true为点击屏幕即关闭层
        showLicencDialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = showLicencDialog.getWindow().getAttributes();

        // The width is forced to the screen width in pixels; together with BOTTOM gravity, the
        // dialog spans the full width along the bottom edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        showLicencDialog.getWindow().setAttributes(params);
        showLicencDialog.getWindow().setGravity(Gravity.BOTTOM);

        // One listener serves all three controls. Every tap dismisses the dialog after the switch,
        // including iv_close, which matches no case.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.tv_yes_agree:
                        mIsAgree = true;
                        changeLicenceView(mIsAgree);
                        break;
                    case R.id.tv_no_agree:
                        mIsAgree = false;
                        changeLicenceView(mIsAgree);
                        break;
                }
                showLicencDialog.dismiss();
            }
        };
        v.findViewById(R.id.iv_close).setOnClickListener(listener);
        v.findViewById(R.id.tv_no_agree).setOnClickListener(listener);
        v.findViewById(R.id.tv_yes_agree).setOnClickListener(listener);

        if (showLicencDialog != null)
            showLicencDialog.show();
    }

    /**
     * Turns on JavaScript and DOM storage for the licence page. Setting a plain WebViewClient
     * keeps link navigation inside the web view instead of handing it to a browser.
     */
    private void setWebView(BridgeWebView mWebView) {

        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(false);

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Keeps only paths that point to existing files, so missing images are skipped without notice.
     * For example, four paths with one deleted file give three uploads, and the order is created
     * after the third success.
     */
    private void upLoadFiles(ArrayList<String> conditionList) {
        mNewConditionList.clear();
        mUploadedCerPhotoImage = 0;
        List<File> conditionUpLoadFiles = new ArrayList<>();
        if (conditionList.size() > 0) {
            for (String filePath : conditionList) {
                File file = new File(filePath);
                if (file.exists()) {
                    conditionUpLoadFiles.add(file);
                }
            }
        }
        upLoadPhotos(conditionUpLoadFiles);
    }

    /**
     * Shows a progress dialog, then uploads every file using the CDN token from
     * SharedPreferencesManager and IO.UNDEFINED_KEY. The counter rises only on success, so a
     * single failed upload means it never reaches the list size and no order is created from that
     * round.
     */
    private void upLoadPhotos(final List<File> certificateFilePaths) {
        showProgressDialog(getString(R.string.apply_upload_image), false);
        if (certificateFilePaths.size() > 0) {
            UploadPhotoHelper.uploadphotos(SharedPreferencesManager.getInstance().getCdn().getToken(),
                    IO.UNDEFINED_KEY,
                    certificateFilePaths, new PutExtra(), new JSONObjectRet() {
                @Override
                public void onProcess(long current, long total) {

                }

                @Override
                public void onSuccess(JSONObject response) {
                    ++mUploadedCerPhotoImage;
                    try {
                        mNewConditionList.add(response.optString("key"));
                        // With two files, the first success makes the count 1 and stores one key.
                        // The second makes it 2, equal to the size, and creates the order with
                        // both keys.
                        if (mUploadedCerPhotoImage == certificateFilePaths.size()) {
                            creatOrder(mNewConditionList);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(QiniuException ex) {
                    dismissProgressDialog();
                    ToastUtil.showToast(ConfirmOrderActivity.this, ex.getMessage());
                }
            });
        }
    }

    /**
     * Sends the package reference, doctor id, condition text, image list and the current time in
     * milliseconds as a string. Both callbacks dismiss the progress dialog first. Response code
     * "2420" only shows the server message and keeps this screen open.
     */
    private void creatOrder(final ArrayList<String> conditionList) {
        Log.d("=====", mServicePackageDoctorRefId + mServiceName + mPrice);
        new AccountTask().postCreatServiceOrder(this, mServicePackageDoctorRefId, mDoctor.getId(),
                mConditionMessage, conditionList, String.valueOf(System.currentTimeMillis()), new AsyncTaskListener<OrderCreate>() {
                    @Override
                    public void onSuccess(OrderCreate bean) {
                        dismissProgressDialog();
                        if (bean.getCode().equals("2420")) {
                            ToastUtil.showToast(ConfirmOrderActivity.this, bean.getMsg());
                        } else {
                            Log.d("=====", bean.toString());
                            // mPrice is parsed as a float here. A price such as "0.00" gives 0,
                            // which skips payment and opens the order list, while "99.00" goes on
                            // to build the payment item.
                            if (Float.valueOf(mPrice) <= 0) {
                                finishActivity();
                                startActivity(new Intent(ConfirmOrderActivity.this, MineOrderActivity.class));
                            } else {
                                creatOrderBean(bean);
                            }
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        dismissProgressDialog();
                        ToastUtil.showToast(ConfirmOrderActivity.this, bean.getMsg());
                    }
                });
    }

    /**
     * Assembles the ServiceOrderItem for PayOrderActivity locally from the create response, the
     * doctor shown on screen and the current user, rather than loading the order from the server.
     */
    private void creatOrderBean(OrderCreate bean) {
        ServiceOrderItem serviceOrderItem = new ServiceOrderItem();

        DoctorBean doctorBean = new DoctorBean();
        doctorBean.setAvatar(mDoctor.getAvatar());
        doctorBean.setDepartment(mDoctor.getDepartment());
        doctorBean.setHospital(mDoctor.getHospital());
        doctorBean.setName(mDoctor.getName());
        doctorBean.setTitle(mDoctor.getTitle());
        serviceOrderItem.setDoctor(doctorBean);

        OrderBean orderBean = new OrderBean();
        OrderData orderData = bean.getData();
        orderBean.setOrderId(orderData.getOrderId());
        orderBean.setWxorderId(orderData.getWxorderId());
        orderBean.setWxTimeStamp(orderData.getWxtimeStamp());
        orderBean.setPrice(orderData.getPrice());
        // The item's name takes the response's order name, while its orderName takes the order
        // description.
        orderBean.setName(orderData.getOrderName());
        orderBean.setOrderName(orderData.getOrderDesc());
        orderBean.setContractorPhone(UserManager.getInstance().getCurrentUser().getPhoneNum());
        orderBean.setContractor(UserManager.getInstance().getCurrentUser().getName());
        orderBean.setCreatedAt(String.valueOf(orderData.getCreatedAt()));
        orderBean.setCaseDescription(mConditionMessage);
        // Case pictures come from mNewConditionList. They hold the uploaded keys when an upload
        // round ran, and stay empty when the order was created directly.
        orderBean.setCasePics(mNewConditionList);
        // The newly created order item always starts with status 100.
        orderBean.setStatus(100);
        orderBean.setAmount(orderData.getAmount());
        serviceOrderItem.setOrder(orderBean);
        finishActivity();
        startActivity(PayOrderActivity.getStartIntent(this, serviceOrderItem));
    }

    /**
     * Posts an EventFinishService with finish set to true before closing, so every registered
     * subscriber can close too, including this activity's own handler.
     */
    private void finishActivity() {
        EventFinishService eventFinishService = new EventFinishService();
        eventFinishService.setFinish(true);
        EventBus.getDefault().post(eventFinishService);
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard matters because onStart runs again each time the activity returns to the
        // foreground, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onStop keeps this activity receiving finish
        // events while it sits stopped in the back stack.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinishService eventFinishService) {
        if (eventFinishService != null && eventFinishService.isFinish()) {
            finish();
        }
    }
}
