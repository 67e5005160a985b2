/*
 * Lets a broker create or edit an individual service. The form is filled from a ServiceBean passed
 * in, and the area list and the description with its images come back from two picker screens. A
 * service is priced either by one reference price or by a list of named, priced packages edited in
 * the list rows. Saving validates the form, uploads any local image files, replaces their paths
 * with the returned keys, and then sends an add or an update request depending on whether a
 * service was passed in. On success the updated service is returned to the caller as the result
 * and the screen closes.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.AreaBean;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.PackagesBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UploadPhotoHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.broker.SelectAreaActivity;
import com.lorriza.lorriza.utils.SharedPreferencesUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddIndividualServiceActivity extends BaseTopActivity {

    @Bind(R.id.name_et) EditText mNameEdit;
    @Bind(R.id.area_et) TextView mAreaEdit;
    @Bind(R.id.desc_layout) View mDescLayout;
    @Bind(R.id.price_et) EditText mPriceEdit;
    @Bind(R.id.service_des) TextView mServiceDescTv;
    @Bind(R.id.list_view) ListView mListView;
    @Bind(R.id.price_layout) View mPriceView;

    /**
     * The service being built: form values, picker results and package edits all end up here
     * before it is sent and returned.
     */
    private ServiceBean mService;
    private AddIndividualServiceAdapter mAapter;
    private SharedPreferencesUtils spUtils;
    private ProgressDialog mProgressDialog;
    /**
     * True when a non-null service came in the intent; it selects the update request and the
     * update success message.
     */
    private boolean isEdit;

    /**
     * Removes the package whose index the adapter stored in the trash button tag. When the last
     * package goes, the single reference price row reappears, since a service with no packages is
     * priced by that field.
     */
    private View.OnClickListener mTrashClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            mService.getSetPrices().remove(position);
            if (mService.getSetPrices().size() == 0) {
                mPriceView.setVisibility(View.VISIBLE);
            } else {
                mPriceView.setVisibility(View.GONE);
            }
            mAapter.notifyDataSetChanged();
        }
    };

    /**
     * The screen is started for a result; a null service opens it in add mode.
     */
    public static Intent getStartIntent(Context context, ServiceBean service, int serviceCategory) {
        Intent intent = new Intent(context, AddIndividualServiceActivity.class);
        intent.putExtra("service", service);
        intent.putExtra("serviceCategory", serviceCategory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_indiservice);
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setMode(2);
        setRightBtnText(R.string.add_service_save);
        setRightBtnTextBlue();

        // A present but null "service" extra starts a blank service in add mode, while a non-null
        // one switches to edit mode.
        if (getIntent().getExtras().containsKey("service")) {
            mService = (ServiceBean) getIntent().getSerializableExtra("service");
            if (mService != null) {
                isEdit = true;
                setTitleText(R.string.broker_order_edit_service);
            } else {
                mService = new ServiceBean();
                setTitleText(R.string.broker_order_add_service);
            }
        }

        // The footer is added before initViewData sets the adapter, because ListView on older
        // platform versions only accepts footers before an adapter is set.
        initView();
        initViewData();
    }

    @Override
    public void clickRightBtn() {
        checkData();
    }

    private void initView() {
        // The footer works as an add-package row: each tap appends an empty package, creating the
        // list if needed, and hides the single price row.
        View listfooter = LayoutInflater.from(this).inflate(R.layout.add_indiservice_foot,null);
        mListView.addFooterView(listfooter);
        listfooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPriceView.setVisibility(View.GONE);
                PackagesBean bean = new PackagesBean();
                if (mService.getSetPrices() == null) {
                    mService.setSetPrices(new ArrayList<PackagesBean>());
                }
                mService.getSetPrices().add(bean);
                mAapter.notifyDataSetChanged();
            }
        });
    }

    private void initViewData() {
        if (mService != null) {
            if (!TextUtils.isEmpty(mService.getTitle())) {
                mNameEdit.setText(mService.getTitle());
            }

            if (mService.getSupportedCities() != null && mService.getSupportedCities().size() > 0) {
                mAreaEdit.setText(getAreasStr(mService.getSupportedCities()));
            }

            if (!TextUtils.isEmpty(mService.getDescription())) {
                // The shown text drops every "/img" marker and every line break, while the full
                // description stays in mService.
                mServiceDescTv.setText(mService.getDescription().replaceAll("/img", "").replace("\n", ""));
            }

            // With no packages, a nonzero reference price is shown as a whole number, e.g. 150.0
            // becomes "150", and 0 leaves the field empty. With packages, the single price row is
            // hidden.
            if (mService.getSetPrices() != null && mService.getSetPrices().size() == 0) {
                if (mService.getRefPriceL() != 0) {
                    mPriceEdit.setText(String.valueOf((int) mService.getRefPriceL()));
                }
            } else if (mService.getSetPrices() != null && mService.getSetPrices().size() > 0) {
                mPriceView.setVisibility(View.GONE);
            }

            // The adapter gets the same list object that mService holds, so row edits, footer
            // additions and trash removals all land in the service.
            if (mService.getSetPrices() == null) {
                mService.setSetPrices(new ArrayList<PackagesBean>());
            }
            mAapter = new AddIndividualServiceAdapter(AddIndividualServiceActivity.this, mService.getSetPrices(), mTrashClickListener);
            mListView.setAdapter(mAapter);
        }

    }

    /**
     * Request codes REQUEST_CODE_REGION (areas) and 34 (description) are matched again in
     * onActivityResult.
     */
    @OnClick({ R.id.area_et, R.id.desc_layout })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area_et:
                // The current cities are passed to the area picker, and the result comes back
                // under REQUEST_CODE_REGION.
                startActivityForResult(SelectAreaActivity.getStartIntent(this, mService.getSupportedCities()), AppConstants.REQUEST_CODE_REGION);
                break;
            case R.id.desc_layout:
                Intent intent = new Intent(this, AddServiceDescActivity.class);
                // Existing images and the description are passed, so the description screen opens
                // with them.
                if (mService != null && mService.getImages() != null && mService.getImages().size() > 0) {
                    intent.putStringArrayListExtra("cdns", mService.getImages());
                }

                if (!TextUtils.isEmpty(mService.getDescription())) {
                    intent.putExtra("desc", mService.getDescription());
                }
                startActivityForResult(intent, 34);
                break;
        }
    }

    @Override
    public void showProgressDialog(String text) {
        // One dialog is created lazily and reused for every message; touching outside it does not
        // close it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(text);

        if (!mProgressDialog.isShowing()) {
            // A failure to show the dialog is only logged, so the upload still goes ahead.
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dimissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 34) {
                String description = data.getStringExtra("desc");
                // An empty returned description keeps the previous one. The image list is replaced
                // whenever the "cdns" extra is present, even if that list is empty.
                if (!TextUtils.isEmpty(description)) {
                    mService.setDescription(description);
                    mServiceDescTv.setText(description.replaceAll("/img", "").replace("\n", ""));
                }
                if (data.getExtras().containsKey("cdns")) {
                    ArrayList<String> cdns = data.getStringArrayListExtra("cdns");
                    mService.setImages( cdns );
                }
            } else if (requestCode == AppConstants.REQUEST_CODE_REGION) {
                // The city list is replaced wholesale, and the area text is rebuilt from it.
                mService.setSupportedCities((List<AreaBean>) data.getSerializableExtra("service_area"));
                mAreaEdit.setText(getAreasStr(mService.getSupportedCities()));
            }
        }
    }

    /**
     * Checks run in this order and stop at the first problem with a toast: name, area text,
     * description, then prices. The trimmed title is saved to mService as soon as it is non-empty,
     * even if a later check fails.
     */
    private void checkData() {
        if (TextUtils.isEmpty(mNameEdit.getText().toString().trim())) {
            ToastUtil.showToast(this, R.string.add_service_title_hint);
        } else {
            mService.setTitle(mNameEdit.getText().toString().trim());
            if (TextUtils.isEmpty(mAreaEdit.getText().toString().trim())) {
                ToastUtil.showToast(this, R.string.add_service_area_tips);
            } else if (TextUtils.isEmpty(mService.getDescription())) {
                ToastUtil.showToast(this, R.string.add_indiservice_description_tips);
            } else {
                // With packages, each package must not report isEmptyData, and the single price
                // field is then ignored.
                if (mService.getSetPrices() != null && mService.getSetPrices().size() > 0) {
                    for (int i = 0; i < mService.getSetPrices().size(); i++) {
                        PackagesBean bean = mService.getSetPrices().get(i);
                        if (bean.isEmptyData()) {
                            ToastUtil.showToast(this, R.string.add_indiservice_packages_null);
                            return;
                        }
                    }
                } else {
                    String priceStr = mPriceEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(priceStr)) {
                        ToastUtil.showToast(this, R.string.add_service_price_tips);
                        return;
                    } else if (priceStr.startsWith("0")){
                        ToastUtil.showToast(this, R.string.add_service_correct_price_tips);
                        return;
                    } else if (priceStr.length() > 9) {
                        ToastUtil.showToast(this, R.string.add_service_high_price_tips);
                        return;
                    }
                    mService.setRefPriceL(Integer.parseInt(priceStr));
                }
                uploadServiceInfo();
            }
        }
    }

    public void addOrUpdateService() {
        // The update request targets the existing service id; the add request uses the current
        // user's id. Both send the reference price as an int along with the title, description,
        // cities, packages and images.
        if (isEdit) {
            ServiceTask.updateServicePrice(this, mService.getId(), (int) mService.getRefPriceL(), mService.getTitle(), mService.getDescription(),
                    mService.getSupportedCities(), mService.getSetPrices(), mService.getImages(), mTaskListner);
        } else {
            ServiceTask.addProxyServices(this, UserManager.getInstance().getUserId(), 9, (int) mService.getRefPriceL(), mService.getTitle(),
                    mService.getDescription(), mService.getSupportedCities(), mService.getSetPrices(), mService.getImages(), mTaskListner);
        }
    }

    public void uploadServiceInfo() {
        // Only entries that contain a path separator and name an existing file are uploaded. Other
        // entries, such as keys from an earlier upload, are kept as they are. With nothing to
        // upload, the request goes out directly.
        if (mService.getImages() != null && mService.getImages().size() > 0) {
            final ArrayList<File> files = new ArrayList<>();
            for (String path : mService.getImages()) {
                if (path.contains(File.separator)) {
                    File file = new File(path);
                    if (file.exists()) {
                        files.add(file);
                    }
                }
            }

            final ArrayList<String> tempList = new ArrayList<>();
            if (files != null && files.size() > 0) {
                showProgressDialog(getString(R.string.agency_service_waiting));
                UploadPhotoHelper.uploadphotos(UserManager.getInstance().getCDN().getToken(), IO.UNDEFINED_KEY, files, new PutExtra(), new JSONObjectRet() {
                    // Counts successful callbacks. Each returned key is paired with the file at
                    // that count, so keys are matched to files in callback order and cached in the
                    // "image_cache" preferences against that file's absolute path.
                    int count = 0;

                    @Override
                    public void onSuccess(JSONObject obj) {
                        String imgCDN = obj.optString("key");

                        if (spUtils == null) {
                            spUtils = new SharedPreferencesUtils(getSharedPreferences("image_cache", Context.MODE_PRIVATE));
                        }
                        tempList.add(imgCDN);
                        spUtils.putString(imgCDN, files.get(count++).getAbsolutePath());
                        // The request is sent only after every file has reported success.
                        if (tempList.size() == files.size()) {
                            // Replace local file paths with the uploaded CDN keys, in order
                            int j = 0;
                            // For example, images ["k0", "/a/x.jpg", "/a/y.jpg"] with keys ["k1",
                            // "k2"] become ["k0", "k1", "k2"]. j advances only on a match, so
                            // entries that were skipped as missing files stay unchanged.
                            for (int i = 0; i < mService.getImages().size(); i++) {
                                if (j < files.size() && new File(mService.getImages().get(i)).getPath().equals(files.get(j).getPath())) {
                                    mService.getImages().set(i, tempList.get(j++));
                                }
                            }
                            addOrUpdateService();
                        }
                    }

                    @Override
                    public void onFailure(QiniuException ex) {
                        // On failure the upload error is shown and the dialog closes; no add or
                        // update request is sent.
                        ToastUtil.showToast(AddIndividualServiceActivity.this, ex.getMessage());
                        dimissProgressDialog();
                    }
                });
            } else {
                addOrUpdateService();
            }
        } else {
            addOrUpdateService();
        }
    }

    private AsyncTaskListener<JsonElement> mTaskListner = new AsyncTaskListener<JsonElement>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(JsonElement bean) {
            if (isEdit) {
                ToastUtil.showToast(getApplicationContext(), R.string.update_indiservice_sucess);
            } else {
                ToastUtil.showToast(getApplicationContext(), R.string.add_indiservice_sucess);
            }

            // In add mode the service has no id yet, so it is read from the "_id" field of the
            // response. If the response is not such JSON, the exception is swallowed and the id
            // stays empty.
            if (TextUtils.isEmpty(mService.getId()) && bean != null && !TextUtils.isEmpty(bean.toString())) {
                try {
                    String id = new JSONObject(bean.toString()).getString("_id");
                    if (!TextUtils.isEmpty(id)) {
                        mService.setId(id);
                    }
                } catch (Exception e){ }
            }

            Intent intent = new Intent();
            // The returned service gets status 1 and goes back to the caller under the "service"
            // extra.
            mService.setStatus(1);
            intent.putExtra("service", mService);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onFailure(FailureBean bean) {
            ToastUtil.showToast(getApplicationContext(), bean.getMsg());
        }

        @Override
        public void onFinish() {
            // Runs after success or failure, so the progress dialog is closed either way.
            dimissProgressDialog();
        }
    };

    /**
     * Appends each city name followed by a comma, e.g. cities A and B give "A,B,", and an empty
     * list gives "". The area check in checkData relies on this text being non-empty.
     */
    private String getAreasStr(List<AreaBean> areaBeans) {
        String s;
        if (areaBeans != null && areaBeans.size() == 0) {
            s = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < areaBeans.size(); i++) {
                AreaBean bean = areaBeans.get(i);
                stringBuilder.append(bean.getCityName()+",");
            }
            s = stringBuilder.toString();
        }
        return s;
    }
}
