/*
 * Validates a phone number typed on the login screen, asks the server to send a verification code
 * to it and then opens the code-entry screen. Numbers beginning with "0" are treated as landlines
 * and checked with isTelephone; all others are checked with isMobile. AsyncTaskListener callbacks
 * drive the progress dialog and the toasts. When the screen resumes with a logged-in user,
 * doInResume routes to profile completion or caches the avatar, reports the device location and
 * closes the screen.
 */
package com.lorriza.docchat.c.ui.account.presenter;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.LoginInputAuthcodeActivity;
import com.lorriza.docchat.c.ui.account.UpdateUserInfoActivity;
import com.lorriza.docchat.c.ui.base.BasePresenter;
import com.lorriza.docchat.c.ui.base.IBaseView;
import com.lorriza.docchat.c.utils.LocationCityNUtils;
import com.lorriza.docchat.c.utils.StringUtil;

public class InputPhonePresenter extends BasePresenter<InputPhonePresenter.InputPhoneView> {

    public InputPhonePresenter(InputPhoneView view) {
        super(view);
    }

    /**
     * The leading digit picks the rule set: "0" selects the landline checks and messages, anything
     * else the mobile ones. Each failed check shows a toast and returns before the server is
     * called.
     */
    public void getAuthcode(final String phoneNum){
        if(!phoneNum.startsWith("0")) {
            if (TextUtils.isEmpty(phoneNum)) {
                showToast(R.string.tips_phone_null);
                return;
            }

            if (!StringUtil.isMobile(phoneNum)) {
                showToast(R.string.tips_phone_format_wrong);
                return;
            }
        }else{
            if (TextUtils.isEmpty(phoneNum)) {
                showToast(R.string.tips_telephone_null);
                return;
            }

            if (!StringUtil.isTelephone(phoneNum,false)) {
                showToast(R.string.tips_telephone_format_wrong);
                return;
            }
        }

        // A number not starting with "0" is sent only when isMobile also accepts it; landlines
        // were already checked above.
        if(!phoneNum.startsWith("0") && !StringUtil.isMobile(phoneNum)){
            showToast(R.string.tips_phone_format_wrong);
        }else{

            // The type argument is 0 for numbers beginning with "1" and 1 otherwise, so a landline
            // beginning with "0" is sent as 1. The same leading-"1" test tells the next screen
            // whether the number is a mobile.
            new AccountTask().getAuthCode(getContext(), phoneNum, (phoneNum.startsWith("1") ? 0 : 1)  , new AsyncTaskListener<JsonElement>() {
                @Override
                public void onStart() {
                    showProgressDialog(R.string.waiting);
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    getContext().startActivity(LoginInputAuthcodeActivity.getStartIntent(getContext(), phoneNum,
                            phoneNum.startsWith("1")));
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    showToast(bean.getMsg());
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }
            });
        }

    }

    public void doInResume() {
        // Acts only once a user is logged in. A missing name opens the profile form instead of
        // caching the avatar; in both cases the location is reported and this screen finishes.
        if (UserManager.getInstance().hasLoginUser()){

            if (TextUtils.isEmpty(UserManager.getInstance().getCurrentUser().getName())) {
                getContext().startActivity(UpdateUserInfoActivity.getStartIntent(getContext(),null, null,null));
            }else{
                SharedPreferencesManager.getInstance().setAvatarUrl(UserManager.getInstance().getCurrentUser().getAvatar());
            }
            setLocation();

            getContext().finish();
        }
    }

    /**
     * 给后台发送地址
     */
    private void setLocation(){
        String pAndC = LocationCityNUtils.getLocationProvinceAndCity(getContext());
        if(!StringUtil.isNullOrEmpty(pAndC)){
            // Location text has the form "province|city": the part before the first "|" is the
            // province and the rest is the city, so "A|B" gives "A" and "B".
            String p = pAndC.substring(0,pAndC.indexOf("|"));
            String c = pAndC.substring(pAndC.indexOf("|")+1,pAndC.length());
            // The server reply is ignored, and nothing is shown whether the call succeeds or
            // fails.
            new AccountTask().putSetLocation(getContext(),p,c,new AsyncTaskListener<JsonElement>() {
                @Override
                public void onSuccess(JsonElement bean) {

                }
            });
        }
    }

    public interface InputPhoneView extends IBaseView {
        void setPhoneEt(String s);
    }
}
