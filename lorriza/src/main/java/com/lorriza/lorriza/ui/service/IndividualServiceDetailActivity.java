/*
 * Shows one service: its description as a list of text and image rows, a choose button, a
 * phone-callback button and a share action. The service either arrives as a serialized bean in the
 * intent or is fetched by id behind a loading and retry view. Both paths end in buildListData and
 * then setViewActions. Choosing opens the appointment screen directly when the service has no
 * sets; otherwise it slides in a set panel under a mask, which a mask tap or back press closes.
 * Phone and choose need a logged-in user; after login, onActivityResult resumes the action through
 * request codes 2 and 1.
 */
package com.lorriza.lorriza.ui.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.PackagesBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.ui.appointment.AppointmentActivity;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class IndividualServiceDetailActivity extends BaseTopActivity implements View.OnClickListener {

    @Bind(R.id.lv_content)
    ListView mListView;

    @Bind(R.id.tv_telephone)
    TextView mTelTx;

    @Bind(R.id.tv_choose)
    TextView mChooseSetTx;

    @Bind(R.id.view_mask)
    View mMaskView;

    @Bind(R.id.ll_set)
    LinearLayout mSetLayout;

    @Bind(R.id.fl_content)
    FrameLayout mFrameLayout;

    /**
     * The four animations are loaded on first use and reused afterwards.
     */
    private Animation mShowAnimation;

    private Animation mHideAnimation;

    private Animation mUpAnimation;

    private Animation mDownAnimation;

    // Marks the places in the description where an image goes
    public static final String SPLIT_STR = "/img";

    /**
     * Null until the intent or the fetch supplies it; only showSharePopup checks for null, and the
     * other methods assume it is set.
     */
    private ServiceBean mServiceBean;

    private SharePopupWindow mPopupWindow;

    /**
     * Created only on the fetch-by-id path, which is why the fetch callbacks check it for null.
     */
    private LoadingHelper mLoadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individual_service_detail);

        setMode(2);
        // The right button shows only the share icon, and clickRightBtn turns a tap into the share
        // popup.
        setRightBtnText("");
        setRightBtnBg(R.drawable.share);

        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // A full "service" bean takes priority over "serviceId"; with neither extra, nothing
            // is loaded and the screen stays empty.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("service")) {
                mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");
                setTitleText(mServiceBean.getTitle());

                buildListData(mServiceBean.getDescription(), mServiceBean.getImages());
                setViewActions();
            } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("serviceId")) {
                final String id = getIntent().getStringExtra("serviceId");
                // Retry repeats the fetch with the same id.
                mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                    @Override
                    public void onClickRetry() {
                        getService(id);
                    }
                });
                // The loading, retry and content states are drawn inside mFrameLayout.
                mLoadingHelper.onCreateView(LayoutInflater.from(this), mFrameLayout);
                mLoadingHelper.showLoadingView();
                getService(id);
            }
        }
    }

    public void getService(String id) {
        ServiceTask.getIndividualServiceDetail(this, id, new AsyncTaskListener<ServiceBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ServiceBean bean) {
                // The content view is shown even when the bean is null, in which case nothing is
                // filled in.
                if (mLoadingHelper != null) {
                    mLoadingHelper.showContentView();
                }

                if (bean != null) {
                    mServiceBean = bean;
                    setTitleText(mServiceBean.getTitle());

                    buildListData(mServiceBean.getDescription(), mServiceBean.getImages());
                    setViewActions();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                if (mLoadingHelper != null) {
                    // A failed fetch switches to the retry view and shows the server's message as
                    // a toast.
                    mLoadingHelper.showRetryView();
                }
                ToastUtil.showToast(IndividualServiceDetailActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    // Splits the description at each marker and interleaves the text parts with the image urls
    private void buildListData(String description, List<String> imgs) {
        // Example: description "A/imgB/img" with images [u1, u2] splits into ["A", "B"], because
        // split drops trailing empty parts. The list becomes "A", marker+u1, "B", marker+u2. A
        // leading marker gives an empty first part, which is skipped while its image is still
        // added. Images beyond the number of parts are dropped.
        List<String> list = new ArrayList<String>();
        if (description.contains(SPLIT_STR)) {
            String[] strings = description.split(SPLIT_STR);
            for (int i = 0; i < strings.length; i++) {
                if (!TextUtils.isEmpty(strings[i].trim())) {
                    list.add(strings[i]);
                }
                if (imgs.size() > i) {
                    // Image entries keep the marker prefix so the adapter can tell them from text;
                    // the URL goes through addCDN first.
                    list.add(SPLIT_STR + ImageLoaderHelper.addCDN(imgs.get(i), true));
                }
            }
        } else {
            list.add(description);
        }

        IndividualServiceDetailAdapter adapter = new IndividualServiceDetailAdapter(this, list);
        // A 150-pixel blank footer lets the list scroll past its last row.
        View view = new View(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 150));
        mListView.addFooterView(view);
        mListView.setAdapter(adapter);
        // The stored description loses its markers only after the list is built from the marked
        // version.
        mServiceBean.setDescription(mServiceBean.getDescription().replaceAll(SPLIT_STR, ""));
    }

    public void setViewActions() {
        // With no set prices, the button text is filled with the reference price; otherwise it
        // keeps the text from the layout.
        if (mServiceBean.getSetPrices() == null || mServiceBean.getSetPrices().size() == 0) {
            String chooseText = getString(R.string.choose_service);
            mChooseSetTx.setText(String.format(chooseText, NumberUtils.format(mServiceBean.getRefPriceL())));
        }
        mChooseSetTx.setOnClickListener(this);
        mTelTx.setOnClickListener(this);
        mMaskView.setOnClickListener(this);
    }

    @Override
    public void clickRightBtn() {
        showSharePopup();
    }

    public void showSharePopup() {
        if (mServiceBean == null) {
            return;
        }
        // The popup is anchored to the base screen's top layout.
        mPopupWindow = new SharePopupWindow(this, mTopLayout);
        String url = "http://web.service-host.example/service/" + mServiceBean.getId();
        mPopupWindow.setShareUrl(url);
        mPopupWindow.setShareTitle(mServiceBean.getTitle());
        // The share text has markers and newlines removed and is trimmed.
        String shareDescription = mServiceBean.getDescription().replaceAll(SPLIT_STR, "").replace("\n", "").trim();
        mPopupWindow.setShareDescription(shareDescription);
        mPopupWindow.show();
    }

    /**
     * The bean is stored under "service", the key getIntentData checks first.
     */
    public static Intent getStartActivity(Context context, ServiceBean bean) {
        Intent intent = new Intent(context, IndividualServiceDetailActivity.class);
        intent.putExtra("service", bean);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_telephone:
                if (UserManager.getInstance().hasLoginUser()) {
                    showTelephoneDialog();
                } else {
                    // Request code 2 means phone and 1 means choose; onActivityResult uses them to
                    // resume the action after login.
                    startActivityForResult(new Intent(this, LoginActivity.class), 2);
                }
                break;
            case R.id.tv_choose:
                if (UserManager.getInstance().hasLoginUser()) {
                    handleChooseSet();
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), 1);
                }
                break;
            case R.id.view_mask:
                // Tapping the mask closes both the mask and the set panel.
                hideMask();
                hideSets();
                break;
        }
    }

    public void handleChooseSet() {
        // This is the same no-sets test as in setViewActions, so the button's price text and its
        // action agree.
        if (mServiceBean.getSetPrices() == null || mServiceBean.getSetPrices().size() == 0) {
            startActivity(AppointmentActivity.getStartIntent(this, mServiceBean.getDoctor(), mServiceBean));
        } else {
            showMask();
            showSets();
        }
    }

    public void hideMask() {
        if (mHideAnimation == null) {
            mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);
        }
        mMaskView.startAnimation(mHideAnimation);
        mMaskView.setVisibility(View.GONE);
    }

    public void showMask() {
        if (mShowAnimation == null) {
            mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
        }
        mMaskView.startAnimation(mShowAnimation);
        mMaskView.setVisibility(View.VISIBLE);
    }

    public void showSets() {
        // Rows are built only on the first show; later shows reuse the panel's existing children.
        if (mSetLayout.getChildCount() == 0) {
            final List<PackagesBean> list = mServiceBean.getSetPrices();
            for (int i = 0; i < list.size(); i++) {
                final PackagesBean packagesBean = list.get(i);
                View childView = View.inflate(this, R.layout.set_price_item, null);
                TextView buySetTx = (TextView) childView.findViewById(R.id.tv_buy_set);
                TextView setPriceTx = (TextView) childView.findViewById(R.id.tv_set_price);
                TextView setNameTx = (TextView) childView.findViewById(R.id.tv_set_name);

                setNameTx.setText(packagesBean.getSetName());
                // The price is shown with a yuan sign before the formatted amount.
                setPriceTx.setText("￥" + NumberUtils.format(packagesBean.getSetPrice()));
                buySetTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buying a set overwrites the bean's reference price with the set's price
                        // before handing the bean to the appointment screen, along with the set id
                        // under "set_id".
                        mServiceBean.setRefPriceL(packagesBean.getSetPrice());
                        Intent intent = AppointmentActivity.getStartIntent(IndividualServiceDetailActivity.this,
                                mServiceBean.getDoctor(), mServiceBean);
                        intent.putExtra("set_id", packagesBean.getId());
                        startActivity(intent);
                    }
                });
                mSetLayout.addView(childView);
            }
        }
        if (mUpAnimation == null) {
            mUpAnimation = AnimationUtils.loadAnimation(this, R.anim.draw_up);
        }
        mSetLayout.startAnimation(mUpAnimation);
        mSetLayout.setVisibility(View.VISIBLE);
    }

    public void hideSets() {
        if (mDownAnimation == null) {
            mDownAnimation = AnimationUtils.loadAnimation(this, R.anim.draw_down);
        }
        mSetLayout.startAnimation(mDownAnimation);
        mSetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the share popup first, then an open set panel and mask, and only then leaves
        // the screen.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else if (mSetLayout.getVisibility() == View.VISIBLE && mMaskView.getVisibility() == View.VISIBLE) {
            hideMask();
            hideSets();
        } else {
            super.onBackPressed();
        }
    }

    public void showTelephoneDialog() {
        try {
            // The callback dialog gets the user's id and phone and the broker's id and contact.
            // Any exception is printed and swallowed, so nothing is shown to the user.
            CallbackUtil callbackUtil = new CallbackUtil(this, UserManager.getInstance().getUserId(),
                    mServiceBean.getBrokerId(), UserManager.getInstance().getUserPhoneNum(),
                    mServiceBean.getBrokerContact(), true);
            callbackUtil.showCallbackDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result resumes the blocked action; a cancelled login does nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                handleChooseSet();
            } else if (requestCode == 2) {
                showTelephoneDialog();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
