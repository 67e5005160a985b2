/*
 * Shows a broker one order: number, times, customer, service, price, a tappable hotline and action
 * buttons picked by the order's step. The order comes either as a serialized "order" extra or,
 * when only an id is given, from OrderTask.getOrderDetail; initViewData then fills the views and
 * ends in initViewBtn, which sets the status and buttons. Clicks from the bound views reach
 * onClick, which opens other screens, shows dialogs or calls the server. Completing the order or
 * receiving a confirm result replaces or updates mOrder and sets mIsStatusChanged, which goBack
 * uses to return the order and its list position to the caller; deleting finishes with RESULT_OK
 * and no data.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.appointment.DoctorSimpleInfoFragment;
import com.lorriza.lorriza.ui.comment.CommentActivity;
import com.lorriza.lorriza.ui.ehr.EHRDetailNewActivity;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

public class BrokerOrderDetailActivity extends BaseTopActivity {

    /**
     * These fields are assigned by the ViewBinder during setContentView's binding and nulled on
     * unbind, so they are only valid between the two.
     */
    @Bind(R.id.order_num) TextView mOrderNumTextView;
    @Bind(R.id.status) TextView mStatusTextView;
    @Bind(R.id.order_time) TextView mOrderTime;
    @Bind(R.id.order_complete_time) TextView mOrderCompleteTime;

    @Bind(R.id.promote) TextView mPromoteTextView;

    @Bind(R.id.customer_name) TextView mCustomerNameTextView;
    @Bind(R.id.customer_phone) TextView mCustomerPhoneTextView;

    @Bind(R.id.service_price) TextView mServicePriceTextView;
    @Bind(R.id.pay_method) TextView mPayMethodTextView;

    @Bind(R.id.service_title) TextView mServiceTitle;
    @Bind(R.id.service_content) TextView mServiceContentTextView;
    @Bind(R.id.service_sub_area) View mServiceSubArea;
    @Bind(R.id.service_sub) TextView mServiceSubject;

    @Bind(R.id.call_customer) TextView mCallCustomerBtn;
    @Bind(R.id.notes) TextView mNotesBtn;
    @Bind(R.id.comments) TextView mCommentsBtn;
    @Bind(R.id.submit) TextView mSubmitBtn;
    @Bind(R.id.finish) TextView mFinishBtn;
    @Bind(R.id.delete) TextView mDeleteBtn;

    @Bind(R.id.scroll_view) ScrollView mScrollView;
    @Bind(R.id.inspect_ehr) TextView mInspectEhr;
    @Bind(R.id.rl_bottom) RelativeLayout mBottomLayout;

    /**
     * Set from the intent extra, the detail response or a confirm result; initViewBtn does nothing
     * while it is null.
     */
    private Order mOrder;
    private String mOrderId;
    private LoadingHelper mLoadingHelper;
    /**
     * True once the order changed on this screen, so goBack sends it back with RESULT_OK.
     */
    private boolean mIsStatusChanged = false;
    /**
     * Hotline number read from the "zly400" field of the detail response; it stays null when the
     * order came from the intent, which hides the promote text.
     */
    private String mPhone;

    /**
     * Neither factory puts an "order" extra, so a screen started with them always loads the order
     * by id.
     */
    public static Intent getStartIntent(Context context, String orderId) {
        Intent intent = new Intent(context, BrokerOrderDetailActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }

    /**
     * The position is only echoed back by goBack so the caller can update that row; goBack uses -1
     * when it is absent.
     */
    public static Intent getStartIntent(Context context, String orderId, int position) {
        return getStartIntent(context, orderId).putExtra("position", position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        setTitleText(R.string.broker_detail_title);

        mOrder = (Order) getIntent().getSerializableExtra("order");
        mOrderId = getIntent().getStringExtra("order_id");

        initView();
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        // goBack must run first so setResult is recorded before the activity finishes.
        goBack();
        super.onBackPressed();
    }

    /**
     * When nothing changed no result is set, so the caller receives the default RESULT_CANCELED.
     */
    private void goBack() {
        if (mIsStatusChanged) {
            Intent intent = new Intent();
            intent.putExtra("order", mOrder);
            intent.putExtra("position", getIntent().getIntExtra("position", -1));
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void initView() {
        if (mOrder != null) {//直接用传递进来的订单信息
            initViewData();
        } else if (mOrderId != null) {//无订单信息需要网络获取
            // The helper is created once and reused on later calls; its retry re-requests the
            // detail with the current user's id.
            if (mLoadingHelper == null) {
                mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                    @Override
                    public void onClickRetry() {
                        // Reads the current user on each retry rather than reusing the id from the
                        // first request.
                        getOrderDetail(UserManager.getInstance().getCurrentUser().getId(), mOrderId);
                    }
                });
                mLoadingHelper.onCreateView(LayoutInflater.from(this), mScrollView);
            }
            mLoadingHelper.showLoadingView();
            User user = UserManager.getInstance().getCurrentUser();
            getOrderDetail(user.getId(), mOrderId);
        }
    }

    /**
     * Requires mOrder to be non-null. A completedAt of 0 shows "-"; other times are formatted as
     * yyyy-MM-dd HH:mm.
     */
    private void initViewData() {
        mOrderNumTextView.setText(String.format(getString(R.string.order_detail_num), mOrder.getOrderNo()));
        mOrderTime.setText(DateUtils.format(mOrder.getCreatedAt(), "yyyy-MM-dd HH:mm"));
        mOrderCompleteTime.setText(mOrder.getCompletedAt() == 0? "-":
                DateUtils.format(mOrder.getCompletedAt(), "yyyy-MM-dd HH:mm"));

        mCustomerNameTextView.setText(String.format(getString(R.string.order_detail_name), mOrder.getCustomerName()));
        mCustomerPhoneTextView.setText(String.format(getString(R.string.order_detail_phone), mOrder.getCustomerPhoneNum()));

        // The lookup keeps a second doctor fragment from being added when initViewData runs again
        // or the fragment manager already restored one.
        if (mOrder.getDoctor() != null && getSupportFragmentManager().findFragmentById(R.id.doctor_container) == null) {//设置医生信息
            DoctorSimpleInfoFragment fragment = new DoctorSimpleInfoFragment();
            fragment.setArguments(DoctorSimpleInfoFragment.getBundle(mOrder.getDoctor()));
            // commitAllowingStateLoss avoids the exception a plain commit throws if this runs from
            // a network callback after the state was saved.
            getSupportFragmentManager().beginTransaction().add(R.id.doctor_container, fragment).commitAllowingStateLoss();
        }

        ServiceBean serviceBean = mOrder.getServiceDetail();
        if (serviceBean != null) {
            String serviceSub = null;
            // Categories 4 and 6 show hospital-department and 5 shows inspect item-hospital; any
            // other category leaves serviceSub null and the sub area's visibility untouched.
            switch (serviceBean.getCategory()) {
                case 4:
                case 6:
                    serviceSub = serviceBean.getHospital() + "-" + serviceBean.getDepartment();
                    break;
                case 5:
                    serviceSub = serviceBean.getInspectItem() + "-" + serviceBean.getHospital();
                    break;
                default:
                    break;
            }
            if (serviceSub != null) {
                mServiceSubArea.setVisibility(View.VISIBLE);
                mServiceSubject.setVisibility(View.VISIBLE);
                mServiceSubject.setText(serviceSub);
            }
        }

        mPayMethodTextView.setText(mOrder.getPayMethod(this));
        mServiceTitle.setText(mOrder.getServiceTitle());
        mServiceContentTextView.setText(mOrder.getService());
        // A price of 0 or more is formatted as money; a negative price shows the offline-price
        // text instead.
        mServicePriceTextView.setText(mOrder.getPrice() >= 0? String.format(getString(R.string.order_detail_money), NumberUtils.format(mOrder.getPrice())):getString(R.string.order_detail_price_offline));
        mInspectEhr.setVisibility(mOrder.haveReportsIds()? View.VISIBLE: View.GONE);

        //设置拨打电话区域
        String promote = getString(R.string.broker_detail_promote) + "  ";
        // promoteLength is the index where the number starts. With a 4-character label and a
        // 12-character divided number, the text is 4+2+12+1 = 19 long and the span covers [6, 18),
        // leaving the trailing space unclickable.
        int promoteLength = promote.length();
        promote = promote + StringUtil.addDividerForPhone(mPhone) + " ";
        SpannableString sp = new SpannableString(promote);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.phone_blue));
                ds.setFakeBoldText(true);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                showCallPhoneDialog();
            }
        },promoteLength, promote.length()-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPromoteTextView.setText(sp);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mPromoteTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Hidden when mPhone is null or empty, which is the case whenever the order was passed in
        // the intent.
        mPromoteTextView.setVisibility(TextUtils.isEmpty(mPhone) ? View.GONE : View.VISIBLE);

        initViewBtn();
    }

    /**
     * Recomputes the status text and button visibility from mOrder, so it is called again after
     * each local change to the order.
     */
    private void initViewBtn() {
        if (mOrder != null) {
            mStatusTextView.setText(mOrder.getOrderStatus(true));

            // A signed order hides the whole bottom bar, whatever its step.
            if (mOrder.isSignedOrder()) {//已签入订单，不能操作
                mBottomLayout.setVisibility(View.GONE);
            } else {
                final int step = mOrder.getStep();
                // Steps -20 and -25 count as closed: calling is hidden and only delete is shown.
                boolean isOrderOpen = (step != -20 && step != -25);
                mCallCustomerBtn.setVisibility(isOrderOpen ? View.VISIBLE : View.GONE);

                // Notes show only when step is not 20, the order is open, renderedAt is non-zero
                // and notes are non-empty. Example: step 30, commentStep 1, renderedAt set, notes
                // present gives call, notes and comments; submit, finish and delete hidden.
                boolean isOldOrder = (step != 20 &&
                        (mOrder.getRenderedAt() == 0 || TextUtils.isEmpty(mOrder.getNotes())));
                mNotesBtn.setVisibility((step != 20 && isOrderOpen && !isOldOrder) ? View.VISIBLE : View.GONE);

                mCommentsBtn.setVisibility((step == 30 && mOrder.getCommentStep() == 1) ? View.VISIBLE : View.GONE);
                mSubmitBtn.setVisibility(step == 20 ? View.VISIBLE : View.GONE);
                mFinishBtn.setVisibility(step == 25? View.VISIBLE: View.GONE);
                mDeleteBtn.setVisibility(isOrderOpen? View.GONE : View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.submit, R.id.inspect_ehr, R.id.delete, R.id.call_customer, R.id.notes, R.id.comments, R.id.finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // REQUEST_CODE_ORDER_CONFIRM routes the confirm result back into onActivityResult.
                startActivityForResult(OrderConfirmActivity.getStartIntent(this, mOrder, true), AppConstants.REQUEST_CODE_ORDER_CONFIRM);
                break;
            case R.id.inspect_ehr:
                // Only the first report id is opened; the button is visible only when
                // haveReportsIds returned true in initViewData.
                String reportId = mOrder.getReportsIds().get(0);
                startActivity(EHRDetailNewActivity.getStartIntent(this, reportId, false));
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.call_customer:
                CallbackUtil callbackUtil = new CallbackUtil(this, UserManager.getInstance().getUserId(),
                        mOrder.getCustomerId(), UserManager.getInstance().getUserPhoneNum(),
                        mOrder.getCustomerPhoneNum(), false);
                callbackUtil.showCallbackDialog();
                break;
            case R.id.notes:
                // Opens the same confirm screen as submit, but without a request code, so no
                // result returns and mOrder is not replaced.
                startActivity(OrderConfirmActivity.getStartIntent(this, mOrder, true));
                break;
            case R.id.comments:
                startActivity(CommentActivity.getStartIntent(this, mOrder.getId(), mOrder.getComment()));
                break;
            case R.id.finish:
                showCompleteDialog();
                break;
        }
    }

    /**
     * ACTION_CALL dials immediately on confirm, which needs the CALL_PHONE permission; the
     * dialog's cancel button just closes it.
     */
    private void showCallPhoneDialog() {
        new CustomDialog(this)
                .setTitle(getString(R.string.broker_verify_dialog_tilte))
                .setMessage(StringUtil.addDividerForPhone(mPhone))
                .setNegativeButton(R.string.cancel,null)
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Only the positive button starts completeOrder; cancelling makes no request.
     */
    private void showCompleteDialog() {
        new CustomDialog(this)
                .setTitle(getString(R.string.broker_order_finish))
                .setMessage(getString(R.string.broker_order_complete_content))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completeOrder();
                    }
                }).show();
    }

    /**
     * Only the positive button starts deleteOrder; cancelling makes no request.
     */
    private void showDeleteDialog() {
        new CustomDialog(this)
                .setTitle(getString(R.string.broker_order_delete_title))
                .setMessage(getString(R.string.broker_order_delete_tips))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder();
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only a confirmed submit (REQUEST_CODE_ORDER_CONFIRM) with data replaces the order.
            // The changed flag makes goBack hand it to the caller.
            if (requestCode == AppConstants.REQUEST_CODE_ORDER_CONFIRM && data != null) {
                mOrder = (Order) data.getSerializableExtra("order");
                initViewBtn();
                mIsStatusChanged = true;
            }
            // super.onActivityResult runs only when resultCode is RESULT_OK; other results are not
            // passed on.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The response holds the order under "order" and the hotline under "zly400"; mPhone is set
     * before initViewData because the promote span is built from it.
     */
    private void getOrderDetail(String brokerId, String orderId) {
        OrderTask.getOrderDetail(this, brokerId, orderId, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                JsonObject jo = bean.getAsJsonObject();
                mOrder = GsonUtils.getInstance().fromJson(jo.get("order"), Order.class);
                mPhone = jo.get("zly400").getAsString();
                // If parsing yields no order, the views stay unfilled but the loading view still
                // switches to content.
                if (mOrder != null) {
                    initViewData();
                }
                if (mLoadingHelper != null) {
                    mLoadingHelper.showContentView();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(BrokerOrderDetailActivity.this, bean.getMsg());
                if (mLoadingHelper != null) {
                    mLoadingHelper.showRetryView();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void completeOrder() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Sends the current user's id as the broker id; the progress dialog cannot be dismissed by
        // an outside tap during the request.
        OrderTask.completeOrder(this, mOrder.getId(), UserManager.getInstance().getCurrentUser().getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.broker_info_edit_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // Only completedAt is taken from the response; the step is set to 30 locally, so
                // initViewBtn then hides finish and shows comments if commentStep is 1.
                Order order = GsonUtils.getInstance().fromJson(bean, Order.class);
                mOrder.setStep(30);
                mOrder.setCompletedAt(order.getCompletedAt());
                // mOrder's completedAt was just copied from order, so checking one and formatting
                // the other use the same value.
                mOrderCompleteTime.setText(mOrder.getCompletedAt() == 0? "-" :
                        DateUtils.format(order.getCompletedAt(), "yyyy-MM-dd HH:mm"));
                initViewBtn();
                mIsStatusChanged = true;
                ToastUtil.showToast(BrokerOrderDetailActivity.this, R.string.broker_detail_complete_success);
            }

            @Override
            public void onFailure(FailureBean bean) {
                // Server code 2016 gets a modal warning with a single OK; any other failure shows
                // the server message as a toast.
                if (bean.getCode() == 2016) {
                    new CustomDialog(BrokerOrderDetailActivity.this)
                            .setMessage(getString(R.string.broker_detail_complete_warning))
                            .setNeutralButton(R.string.ok, null)
                            .show();
                } else {
                    ToastUtil.showToast(BrokerOrderDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog shown in onStart, on success and failure alike.
                progressDialog.dismiss();
            }
        });
    }

    private void deleteOrder() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Deletion is keyed by order number, while completeOrder sends the order id.
        OrderTask.deleteBrokerOrder(this, mOrder.getOrderNo(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.broker_detail_delete_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(BrokerOrderDetailActivity.this, R.string.broker_detail_delete_success);
                // RESULT_OK carries no data here, unlike goBack's result with the order and
                // position.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(BrokerOrderDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }
}
