/*
 * Presenter behind the vip web pages. Each request creates an AccountTask and reports its result
 * to the IpayWebView. They all share the Listener base, which shows a progress dialog while the
 * request runs and shows the failure message as a toast. Payment success pulls an optional prepay
 * id and timestamp from the JSON reply. A failed password payment is reported to the view without
 * the toast.
 */
package com.lorriza.docchat.c.ui.jsview;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CertificationBean;
import com.lorriza.docchat.c.bean.EMChatUserBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.MemberInfo;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BasePresenter;
import com.lorriza.docchat.c.ui.base.IBaseView;

/**
 * Member info, certification and service payment requests of the vip web pages.
 */
public class VipRechargeWebViewPresenter extends BasePresenter<VipRechargeWebViewPresenter.IpayWebView> {

    /**
     * Contract the web activity implements: result callbacks for each request plus access to its
     * BridgeWebView and a way to finish itself.
     */
    public interface IpayWebView extends IBaseView {
        void getMemberInfoSuc(MemberInfo bean);

        void getUserInfoSuc(EMChatUserBean bean);

        void certificationSuc(CertificationBean bean);

        BridgeWebView getWebView();

        void finishWebActivity();

        void postPaymentSucc(String mPayType, String prepayId, long timestamp);

        void postPaymentFail();
    }

    public VipRechargeWebViewPresenter(IpayWebView view) {
        super(view);
    }

    public void getMemnerInfo(String type) {
        // The type is passed through unchanged; the view gets the MemberInfo only on success.
        new AccountTask().getMemberInfo(getContext(), type, new Listener<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo bean) {
                mView.getMemberInfoSuc(bean);
            }
        });
    }

    public void getUserInfo(String imUserName) {
        // Looks up chat user info by IM user name.
        new AccountTask().getEMUserInfo(getContext(), imUserName, new Listener<EMChatUserBean>() {
            @Override
            public void onSuccess(EMChatUserBean bean) {
                mView.getUserInfoSuc(bean);
            }
        });
    }

    public void certification(String productId) {
        // The result is passed to certificationSuc only on success; a failure shows the shared
        // toast.
        new AccountTask().certification(getContext(), productId, new Listener<CertificationBean>() {
            @Override
            public void onSuccess(CertificationBean bean) {
                mView.certificationSuc(bean);
            }
        });
    }

    /**
     * payType and payPwd are final because the callbacks read them after the request returns.
     */
    public void postPayment(String type, float price, final String payType, final String payPwd, String serviceValue, String memberInviteCode) {
        new AccountTask().postOrderService(getContext(), type, price, payType, payPwd, serviceValue, memberInviteCode, new Listener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement bean) {
                // Both keys are optional: a missing prepayId gives null and a missing timestamp
                // gives 0. getAsJsonObject fails if the reply is not a JSON object.
                String prepayId = bean.getAsJsonObject().has("prepayId") ? bean.getAsJsonObject().get("prepayId").getAsString() : null;
                long timestamp = bean.getAsJsonObject().has("timestamp") ? bean.getAsJsonObject().get("timestamp").getAsLong() : 0;
                mView.postPaymentSucc(payType, prepayId, timestamp);
            }

            @Override
            public void onFailure(FailureBean bean) {
                // With a password set, the view handles the failure itself and the shared toast is
                // skipped. With a null password, Listener.onFailure toasts the message.
                if (payPwd != null) {
                    mView.postPaymentFail();
                } else {
                    super.onFailure(bean);
                }
            }
        });
    }

    /**
     * Inner class, so it uses the presenter's showProgressDialog, showToast and
     * dismissProgressDialog; the dialog opens in onStart and closes in onFinish.
     */
    private abstract class Listener<T> extends AsyncTaskListener<T> {
        @Override
        public void onStart() {
            showProgressDialog(R.string.loading);
        }

        @Override
        public void onFailure(FailureBean bean) {
            super.onFailure(bean);
            // Runs after the parent's handling and shows the server message to the user.
            showToast(bean.getMsg());
        }

        @Override
        public void onFinish() {
            dismissProgressDialog();
        }
    }
}
