/*
 * Lists the user's coupons page by page through ListViewActivity, fetching them with
 * AccountTask.getCoupons and showing them with CouponAdapter. When started from an order, it gets
 * the order price, sku id and current coupon id. The fetch and the check mark use these values,
 * and tapping a usable coupon hands it back as the activity result. A code typed into the edit
 * field is redeemed through AccountTask.exchangeCoupon, and on success loadPageData(true, true)
 * runs again.
 */
package com.lorriza.lorriza.ui.wallet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Coupon;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.webview.WebViewActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

public class CouponActivity extends ListViewActivity<Coupon, List<Coupon>> {
    @Bind(R.id.coupon_edit)
    EditText mCouponEditText;

    private boolean mIsFromOrder;
    /**
     * Order amount from "order_money"; -1 when the extra is absent, and it is sent unchanged to
     * getCoupons.
     */
    private float mPrice;
    private String mCouponId;
    private String mSkuId;

    /**
     * This overload sets neither skuId nor coupon_item_id, so onCreate reads both as null.
     */
    public static Intent getStartIntent(Context context, boolean isFromOrder,
                                        float price, boolean isSignOrder) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("from_order", isFromOrder);
        intent.putExtra("order_money", price);
        intent.putExtra("order_sign", isSignOrder);
        return intent;
    }

    /**
     * Also passes the sku and the id of the coupon already chosen, which the adapter marks and
     * onItemClick compares against.
     */
    public static Intent getStartIntent(Context context, boolean isFromOrder,
                                        float price, String skuId, String couponId) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("from_order", isFromOrder);
        intent.putExtra("order_money", price);
        intent.putExtra("skuId", skuId);
        intent.putExtra("coupon_item_id", couponId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFromOrder = getIntent().getBooleanExtra("from_order", false);
        mPrice = getIntent().getFloatExtra("order_money", -1);
        mSkuId = getIntent().getStringExtra("skuId");
        mCouponId = getIntent().getStringExtra("coupon_item_id");
        setContentView(R.layout.coupon);
        setTitleText(R.string.coupon_title);
        setMode(2);
        setRightBtnText("");
        setRightBtnBg(R.drawable.coupon_introduce);
    }

    @Override
    public void clickRightBtn() {
        startActivity(WebViewActivity.getStartIntent(this,
                getString(R.string.coupon_introduce),
                "http://app.company.example/coupon.html"));
    }

    @Override
    protected void initAdapter() {
        // mCouponId lets the adapter mark the chosen coupon; when it is null, no row is marked.
        mAdapter = new CouponAdapter(mActivity, mList, mCouponId);
    }

    @Override
    protected void loadDataFromNet() {
        // Paging uses the inherited mCurrentPage and COUNT_PER_PAGE, and results go to the
        // inherited mListener.
        AccountTask.getCoupons(this, UserManager.getInstance().getUserId(), mSkuId, mPrice, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyImage.setImageResource(R.drawable.owl_adv_nodata);
        emptyTx.setText(R.string.no_coupon);
    }

    @Override
    protected void onClickEmptyBtn() {
        loadPageData(true, true);
    }

    @Override
    protected void onItemClick(int position) {
        Coupon coupon = mList.get(position);
        // Outside the order flow rows are display only, and unusable coupons can never be picked.
        if (!mIsFromOrder) {
            return;
        }
        if (!coupon.isUsable()) {
            return;
        }

        Intent intent = new Intent();
        // Tapping the coupon that is already chosen returns RESULT_OK with no "coupon" extra; any
        // other usable coupon is returned in that extra.
        if (!coupon.getId().equals(mCouponId)) {
            intent.putExtra("coupon", coupon);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.exchange)
    public void onClick(View v) {
        // Trimmed, so input of only spaces counts as empty and gives the tips toast without a
        // request.
        String coupon = mCouponEditText.getText().toString().trim();
        if (TextUtils.isEmpty(coupon)) {
            ToastUtil.showToast(this, R.string.coupon_tips_coupon_null);
        } else {
            collapseSoftInputMethod();
            exchangeCoupon(coupon);
        }

    }

    private void exchangeCoupon(String exchangeCode) {
        // One dialog per request: shown and closed to outside taps in onStart, dismissed in
        // onFinish only if still showing.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        AccountTask.exchangeCoupon(this, UserManager.getInstance()
                .getUserId(), exchangeCode, new AsyncTaskListener<List<Coupon>>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.coupon_exchage_waitting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(List<Coupon> bean) {
                // The returned list is not used; the page data is loaded again instead.
                loadPageData(true, true);
            }

            @Override
            public void onFailure(FailureBean bean) {
                // The failure message from the response is shown as it is.
                ToastUtil.showToast(CouponActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }
}
