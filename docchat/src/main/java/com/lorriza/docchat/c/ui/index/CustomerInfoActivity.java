/*
 * Shows one customer's profile and lets the current user send them an invitation. onCreate reads
 * the userId extra, shows a loading view and calls loadUser; on success the fetched User fills the
 * title, avatar and name, and on failure a retry view reloads the same id. The invite button's
 * enabled state and text follow the invited flag, which starts from the fetched User and becomes
 * true once inviteToApply succeeds.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInformationActivity;
import com.lorriza.docchat.c.ui.doctor.SettingInfoActivity;
import com.lorriza.docchat.c.utils.ToastUtil;

public class CustomerInfoActivity extends BaseTopActivity {

    @Bind(R.id.content_less)
    View mContentV;
    @Bind(R.id.avatar)
    ImageView mAvatarImg;
    @Bind(R.id.real_name)
    TextView mRealName;
    @Bind(R.id.customer_btn)
    TextView mCustomerBtn;

    /**
     * Taken from the userId extra; both getStartIntent variants set it, and it is the only extra
     * this screen reads.
     */
    private String userId;
    private LoadingHelper mLoadingHelper;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * True once an invitation is known to exist; it disables the button and switches its label to
     * the waiting text.
     */
    private boolean invited;
    /**
     * Null until loadUser succeeds.
     */
    private User mUser;

    /**
     * Passes the user both whole and by id; only the id is read here, so the screen always fetches
     * the user again.
     */
    public static Intent getStartIntent(Context context, User user) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("userId", user.getId());
        return intent;
    }

    public static Intent getStartIntent(Context context, String userId) {
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_info);

        setMode(MODE_LEFT_TITLE_RIGHT);
        setTopRightBg(R.drawable.doctor_info_more);

        userId = getIntent().getStringExtra("userId");
        initLoadingHelper();
        // The loading view stays up until loadUser reports success or failure.
        mLoadingHelper.showLoadingView();
        loadUser();
    }

    private void initLoadingHelper() {
        // The retry listener repeats the first load: loading view first, then the same request for
        // userId.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mLoadingHelper.showLoadingView();
                loadUser();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(CustomerInfoActivity.this), mContentV);
    }

    private void loadUser() {
        AccountTask task = new AccountTask();
        task.getDoctorInfoById(mActivity, userId, new AsyncTaskListener<User>() {
            @Override
            public void onSuccess(User user) {
                // Content is shown before initView fills it; a null user leaves the views as laid
                // out, since initView checks for null.
                mLoadingHelper.showContentView();
                mUser = user;
                initView();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // The failure code chooses the retry view, and the message is also toasted.
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
                ToastUtil.showToast(mActivity, bean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        startActivity(SettingInfoActivity.getStartIntent(mActivity, mUser));
    }

    private void initView() {
        if (mUser != null) {
            setTitleText(String.format(getString(R.string.customer_info_title), mUser.getName()));
            mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mActivity, mUser.getAvatar()), mAvatarImg, mDisplayImageOptions);
            mRealName.setText(mUser.getName());

            // Disabled first, then setInvited enables it only when no invitation exists.
            mCustomerBtn.setEnabled(false);
            invited = mUser.isInvited();
            setInvited();
        }
    }

    private void setInvited() {
        // With invited false the button is enabled and shows customer_info_btn; with invited true
        // it is disabled and shows customer_info_btn_waiting.
        mCustomerBtn.setEnabled(!invited);
        mCustomerBtn.setText(!invited ? getString(R.string.customer_info_btn) : getString(R.string.customer_info_btn_waiting));
    }

    @OnClick({R.id.info_layout, R.id.customer_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_layout:
                startActivity(DoctorInformationActivity.getStartIntent(mActivity, mUser));
                break;
            case R.id.customer_btn:
                inviteToApply();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the invitation from the current user to mUser. The button is disabled as the request
     * starts so it cannot be tapped twice; success marks invited and keeps it disabled, while
     * failure enables it again for another try.
     */
    private void inviteToApply() {
        AccountTask task = new AccountTask();
        task.inviteToApply(mActivity, UserManager.getInstance().getUserId(), mUser.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                super.onStart();
                mCustomerBtn.setEnabled(false);
            }

            @Override
            public void onSuccess(JsonElement jsonElement) {
                ToastUtil.showToast(mActivity, getString(R.string.customer_info_suc));
                invited = true;
                setInvited();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
                mCustomerBtn.setEnabled(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
