/*
 * Shows the user's wallet balance and coupon list, and starts withdrawal, certification, coupon
 * history and help screens. onCreate starts two independent AccountTask requests: the wallet
 * response stores the balance and withdrawal limits that the withdraw click then checks, and the
 * coupon response refills mCouponList and sets a new adapter. Tapping a coupon of type 8 or 9 that
 * has QR data opens a QtDialog, which is kept so that an EventB of type 5 can close it before
 * coupons reload. A successful return from the withdraw page, matched by request code 3, reloads
 * only the wallet. MyApplication.canShowQr is true only between onResume and onPause.
 */
package com.lorriza.docchat.c.ui.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.Coupon;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.QrcodeCoupon;
import com.lorriza.docchat.c.bean.Wallet;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.WebViewActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.wallet.expend.WithdrawPageActivity;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.QtDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyWalletActivity extends BaseTopActivity {
    /**
     * Last QR dialog opened from the coupon list, kept so onRefresh can dismiss it.
     */
    Dialog dialog;
    @Bind(R.id.content_layout)
    View mContentView;
    private LoadingHelper mLoadingHelper;
    @Bind(R.id.amount)
    TextView mAmountTextView;
    @Bind(R.id.coupon_list)
    ListView mCouponListView;
    private List<Coupon> mCouponList;
    @Bind(R.id.history_coupon)
    TextView mHistoryCouponTv;

    private static final int QR_IMAGE_SIZE = 120;
    private static final int CENTER_IMG_SIZE = 30;

    /**
     * Set once in onCreate from QR_IMAGE_SIZE and passed to every QR dialog.
     */
    int imageWidth = 0;

    /**
     * Balance from the last successful wallet load; stays 0 until the first response arrives.
     */
    private float mAmount = 0f;
    private int mClickPosition = 0;

    /**
     * These defaults apply until loadWallet succeeds. With the minimum still 0, a balance of 0
     * passes the minimum check, so the click goes on to certification or the withdraw page.
     */
    private float withdrawalsMin = 0f;
    private float withdrawalsMax = 20000f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_wallet);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_wallet_title);
        // The list exists before any request, so item clicks and the coupon callback always have a
        // list to work on.
        mCouponList = new ArrayList<>();
        imageWidth = LayoutUtil.GetPixelByDIP(this, QR_IMAGE_SIZE);
        // The loading helper must exist before loadWallet, because both wallet callbacks call it.
        initLoadingHelper();
        mLoadingHelper.showLoadingView();
        loadWallet();
        setListener();
        // Coupon loading does not touch the loading helper, so a coupon failure never shows the
        // retry view.
        loadCoupons();
    }

    private void setListener() {
        mCouponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is read back from mCouponList. The list and the adapter are
                // replaced together in loadCoupons, so positions match the rows shown.
                mClickPosition = position;
                // coupon types 8 and 9 carry a QR code
                if (mCouponList.get(mClickPosition) != null && (8 == mCouponList.get(mClickPosition).getType()
                        || 9 == mCouponList.get(mClickPosition).getType())
                        && mCouponList.get(mClickPosition).getQrCoupon() != null) {
                    QrcodeCoupon qrcodeCoupon = mCouponList.get(mClickPosition).getQrCoupon();
                    // The amount is turned into text by appending an empty string. The dialog is
                    // stored so that it can be dismissed later.
                    dialog = new QtDialog().showDialog(MyWalletActivity.this, qrcodeCoupon.getQrUrl(), ImageLoaderHelper.addCDN(mActivity, qrcodeCoupon.getAvatar()), CENTER_IMG_SIZE, imageWidth, false, qrcodeCoupon.getRmb() + "", qrcodeCoupon.getQrDesc(), qrcodeCoupon.getUnionCode(), qrcodeCoupon.getDesc());

                }
            }
        });
    }

    private void initLoadingHelper() {
        // Retrying reloads only the wallet; coupons are loaded again only by onRefresh.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                loadWallet();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentView);
    }

    @OnClick({R.id.top_left, R.id.my_wallet_btn, R.id.withdraw, R.id.history_coupon})
    public void setOnClickListener(View view) {
        switch (view.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.withdraw:
                // 已认证提现发起页面
                if(mAmount < withdrawalsMin){
                    // The minimum is cast to int for the message, so a limit of 10.5 shows as 10.
                    ToastUtil.showToast(this, "金额小于" + (int)withdrawalsMin + "不能提现");
                } else if (StringUtil.isNullOrEmpty(UserManager.getInstance().getRealName()) || StringUtil.isNullOrEmpty(UserManager.getInstance().getSid())) {
                    startActivity(CertifyActivity.getStartIntent(mActivity, mAmount));
                } else {
                    // Request code 3 is the value onActivityResult checks before it reloads the
                    // balance.
                    startActivityForResult(WithdrawPageActivity.getStartIntent(mActivity, mAmount, withdrawalsMin, withdrawalsMax), 3);
                }
                break;
            case R.id.history_coupon:
                startActivity(new Intent(this, CouponUnableActivity.class));
                break;
            case R.id.my_wallet_btn:
                Intent intent = WebViewActivity.getStartIntent(mActivity, getString(R.string.my_wallet_tips), APIConstant.WITHDRAW);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, or any other request code, leaves the shown balance unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                loadWallet();
            }
        }
    }

    private void updateViewData(Wallet bean) {
        // mAmount must track the text shown, because the withdraw checks read it rather than the
        // view.
        mAmount = bean.getAmount();
        mAmountTextView.setText(NumberUtils.formmatMoney(bean.getAmount()));
    }

    private void loadWallet() {
        new AccountTask().getWallet(this, UserManager.getInstance().getUserId(), new AsyncTaskListener<Wallet>() {
            @Override
            public void onSuccess(Wallet bean) {
                // The limits are stored before the view updates, so the next withdraw click uses
                // the server's values instead of the defaults.
                withdrawalsMin = bean.getWithdrawalsMin();
                withdrawalsMax = bean.getWithdrawalsMax();
                mLoadingHelper.showContentView();
                updateViewData(bean);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // The failure code decides what the retry view shows; its click calls loadWallet
                // again.
                mLoadingHelper.showRetryView(MyWalletActivity.this, bean.getCode());
            }

        });
    }

    /**
     * Called from onCreate and onRefresh. The list is replaced in place and a new adapter is set
     * each time, so no notify call is needed.
     */
    private void loadCoupons() {
        new AccountTask().getCoupons(this, UserManager.getInstance().getUserId(), new AsyncTaskListener<List<Coupon>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Coupon> bean) {
                // Clearing and refilling the same list keeps mCouponList and the new adapter in
                // step. A failed request leaves the previous coupons in place.
                mCouponList.clear();
                mCouponList.addAll(bean);
                if (MyWalletActivity.this != null) {
                    mCouponListView.setAdapter(new MyWalletCouponAdapter(MyWalletActivity.this,
                            mCouponList));
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.canShowQr = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.canShowQr = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run many times in one lifetime, so the check stops a second registration,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onRefresh(EventB refresh) {
        if (refresh != null) {
            switch (refresh.getType()) {
                // Only type 5 is handled: an open QR dialog is closed before the list it came from
                // is reloaded. All other event types are ignored.
                case 5:
                    if (MyWalletActivity.this != null && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    loadCoupons();
                    break;
            }
        }
    }
}
