/*
 * Shows the detail of one allowance application and lets the user act on it. The screen starts
 * either with a full AllowanceBean from the intent, which is drawn at once, or with only an id. In
 * the id case, MyAllowanceDetailPresenter fetches the bean and hands it back through
 * getAllowanceDetailSucc, which stores it and calls the same setData. mAllowanceBean is the state
 * that later actions read: the retry listener, the billing link and reApply. The top-right button
 * offers a call to a number kept in SharedPreferencesManager, gated by the CALL_PHONE permission.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AllowanceBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyMedicineBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.allowance.adapter.AllowanceImgsAdapter;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.money.BillingDetailsInActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.ScrollGridView;

import java.util.List;

/**
 * 补助申请详情
 */
public class MyAllowanceDetailActivity extends BaseTopActivity implements MyAllowanceDetailPresenter.AllowanceDetailView{
    /**
     * These are the intent extra keys. Each getStartIntent overload sets exactly one of them, and
     * onCreate checks the bean key first.
     */
    private static final String ALLOWANCE = "allowance";
    private static final String ALLOWANCE_ID = "reimburseId";
    @Bind(R.id.iv_status)
    ImageView mStatusIv;
    @Bind(R.id.tv_my_allowance_status)
    TextView mAllowanceStatusTv;
    @Bind(R.id.tv_to_purse)
    TextView mToPurse;
    @Bind(R.id.tv_fail_reason)
    TextView mFailureReason;
    @Bind(R.id.tv_reApply)
    TextView mReApply;
    @Bind(R.id.iv_allowance_medicine_pic)
    ImageView mAllowancePic;
    @Bind(R.id.tv_allowance_medicine_name)
    TextView mAllowanceName;
    @Bind(R.id.tv_allowance_medicine_price)
    TextView mAllowancePrice;
    @Bind(R.id.tv_allowance_medicine_num)
    TextView mAllowanceNum;
    @Bind(R.id.tv_allowance_medicine_all_money)
    TextView mAllowanceAllMoney;
    @Bind(R.id.scroll_grid_view_buy)
    ScrollGridView mGirdViewCertificate;
    @Bind(R.id.scroll_grid_view_medicine)
    ScrollGridView mGirdViewMedicine;
    @Bind(R.id.rl_allowance_detail)
    View mContentView;

    private AllowanceImgsAdapter mCertificateAdapter;
    private AllowanceImgsAdapter mMedicineAdapter;
    private AllowanceBean mAllowanceBean;
    private List<String> mCertificateList;
    private List<String> mMedicineList;
    private DisplayImageOptions mDisplayImageOptions;
    private LoadingHelper mLoadingHelper;
    private MyAllowanceDetailPresenter presenter;
    /**
     * This is set in onCreate only when no bean was passed. The retry listener fills it from the
     * bean's id when it is still empty.
     */
    private String mReimburseId;

    /**
     * Opens the screen with the bean already in hand, so no request is made. The bean travels as a
     * Serializable extra.
     */
    public static Intent getStartIntent(Context context, AllowanceBean bean) {
        Intent intent = new Intent(context, MyAllowanceDetailActivity.class);
        intent.putExtra(ALLOWANCE, bean);
        return intent;
    }

    /**
     * Opens the screen with only an id, and onCreate fetches the detail. If the id is null or
     * empty, nothing is requested.
     */
    public static Intent getStartIntent(Context context, String reimburseId) {
        Intent intent = new Intent(context, MyAllowanceDetailActivity.class);
        intent.putExtra(ALLOWANCE_ID, reimburseId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_allowance_detail);
        setMode(MODE_LEFT_CENTER_RIGHT);
        setTopRightBg(R.drawable.telservice);
        setTitleText(R.string.me_allowance_detail);
        // The presenter and the loading helper are created before the bean is read because both
        // paths rely on them. setData begins with mLoadingHelper.showContentView, and the fetch
        // path calls the presenter.
        presenter = new MyAllowanceDetailPresenter(this);
        initLoadingHelper();
        mAllowanceBean = (AllowanceBean) getIntent().getSerializableExtra(ALLOWANCE);
        // These placeholder options must exist before setData loads the medicine picture.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.pic_default_medicine);
        if(mAllowanceBean != null){
            setData();
        }else{
            mReimburseId = getIntent().getStringExtra(ALLOWANCE_ID);
            if(!TextUtils.isEmpty(mReimburseId)){
                presenter.getAllowanceDetail(mReimburseId);
            }
        }
    }

    /**
     * A retry click shows the loading view and requests the detail again. If the screen was opened
     * with a bean, that bean's id is copied into mReimburseId so later retries reuse it.
     */
    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                if(TextUtils.isEmpty(mReimburseId)){
                    mReimburseId = mAllowanceBean.getId();
                }
                presenter.getAllowanceDetail(mReimburseId);
            }
        });
        // Attaches the helper to mContentView, the view it swaps with the loading and retry
        // states.
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentView);
    }

    /**
     * Maps checkStatus to a status line and icon. A value of 0 means under review. A value of -1
     * means rejected: the remark is shown as the failure reason and the reapply label appears. A
     * value of 1 means completed, and the billing link appears. Any other value leaves the
     * layout's defaults. This method only ever makes views visible; it never hides them again.
     */
    private void setData() {
        mLoadingHelper.showContentView();
        if (mAllowanceBean != null) {
            int checkStatus = mAllowanceBean.getCheckStatus();
            if (checkStatus == 0) {
                mAllowanceStatusTv.setText(R.string.allowance_backing);
                mStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.underreview));
            } else if (checkStatus == -1) {
                mAllowanceStatusTv.setText(R.string.allowance_back_fail);
                mStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.notpass));
                mFailureReason.setVisibility(View.VISIBLE);
                mReApply.setVisibility(View.VISIBLE);
                mFailureReason.setText(mAllowanceBean.getRemark());
            } else if (checkStatus == 1) {
                mAllowanceStatusTv.setText(R.string.allowance_has_back);
                mStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.complete));
                mToPurse.setVisibility(View.VISIBLE);
            }
            mAllowanceName.setText(mAllowanceBean.getName());
            // Both amounts go through NumberUtils.formmatMoney and get a currency sign in front.
            // The count line uses a fixed label before the number.
            mAllowancePrice.setText(" ￥" + NumberUtils.formmatMoney(mAllowanceBean.getReimbursePrice()));
            mAllowanceNum.setText("合计数量：" + mAllowanceBean.getReimburseCount());
            mAllowanceAllMoney.setText("￥" + NumberUtils.formmatMoney(mAllowanceBean.getReimburseTotal()));
            // Only the first product image is shown. An empty list passes an empty URL, so the
            // placeholder from mDisplayImageOptions appears instead.
            ImageLoaderHelper.getInstance().displayImage(mAllowanceBean.getImages().size()>0?mAllowanceBean.getImages().get(0):"", mAllowancePic, mDisplayImageOptions);
            initAdapter();
        }

    }

    /**
     * Each grid gets its own adapter over one of the bean's image lists. The certificate grid uses
     * getReimburseImgs and the medicine grid uses getDrugImgs.
     */
    private void initAdapter() {
        mCertificateList = mAllowanceBean.getReimburseImgs();
        mMedicineList = mAllowanceBean.getDrugImgs();
        mCertificateAdapter = new AllowanceImgsAdapter(this, mCertificateList);
        mMedicineAdapter = new AllowanceImgsAdapter(this, mMedicineList);
        mGirdViewCertificate.setAdapter(mCertificateAdapter);
        mGirdViewMedicine.setAdapter(mMedicineAdapter);
    }

    /**
     * 顶部右键拨打电话
     */
    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        // Records an analytics event, then asks the user before dialling.
        UmengHelper.onEvent(this,"e_309");
        showCallDialog();
    }

    /**
     * 弹出电话号码弹出框
     */
    private void showCallDialog() {
        // The dialog message shows the number read from SharedPreferencesManager. Cancel only
        // dismisses the dialog, and touches outside it do not close it.
        new CustomDialog(this)
                .setTitle(getString(R.string.is_want_call_server_phone))
                .setMessage(SharedPreferencesManager.getInstance().getAllowMedicinePhone())
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sureCallPhone();
                    }
                }).setPositiveButtonColor(getResources().getColor(R.color.blue_call))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButtonColor(getResources().getColor(R.color.black))
                .show();
    }

    /**
     * 判断是否有拨打电话权限
     */
    private void sureCallPhone() {
        // Without CALL_PHONE, this branch only requests the permission with request code 1; no
        // call is placed from it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            // The number is read again at call time. If it is null or empty, a failure toast is
            // shown instead of calling.
            if(!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getAllowMedicinePhone())){
                new PhoneUtils().CallNativePhone(SharedPreferencesManager.getInstance().getAllowMedicinePhone());
            }else{
                ToastUtil.showToast(mActivity,getString(R.string.call_phone_fail));
            }
        }
    }

    /**
     * This method is bound to both labels. The switch on view id decides between opening billing
     * details for this bean's id and reapplying.
     */
    @OnClick({R.id.tv_to_purse,R.id.tv_reApply})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.tv_to_purse:
                UmengHelper.onEvent(this,"e_307");
                startActivity(BillingDetailsInActivity.getStartIntent(this,mAllowanceBean.getId()));
                break;
            case R.id.tv_reApply:
                UmengHelper.onEvent(this,"e_308");
                // Reapplying needs the bean for its plan id and to prefill the form, so it is
                // skipped while no bean has loaded.
                if (mAllowanceBean != null) {
                    reApply();
                }
                break;
        }
    }

    /**
     * 再次申请
     */
    private void reApply() {
        // Fetches the plan by the bean's plan id, then opens ApplyAllowanceActivity with that
        // plan, the old bean and true. A null plan does nothing, and a failure shows the server's
        // message in a toast.
        new AccountTask().getPlantDetail(this, mAllowanceBean.getPlanId(), new AsyncTaskListener<ZlyMedicineBean>() {
            @Override
            public void onSuccess(ZlyMedicineBean bean) {
                if (bean != null) {
                    startActivity(ApplyAllowanceActivity.getStartIntent(MyAllowanceDetailActivity.this, bean, mAllowanceBean, true));
                }
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                super.onFailure(failureBean);
                ToastUtil.showToast(MyAllowanceDetailActivity.this,failureBean.getMsg());
            }
        });
    }

    @Override
    public void getAllowanceDetailSucc(AllowanceBean bean) {
        // A null result is ignored and leaves the screen as it was.
        if(bean != null){
            mAllowanceBean = bean;
            setData();
        }
    }

    @Override
    public void getAllowanceDetailFail(FailureBean failureBean) {
        // Shows the retry view with the failure code; tapping it runs the listener set up in
        // initLoadingHelper.
        mLoadingHelper.showRetryView(this,failureBean.getCode());
    }

}
