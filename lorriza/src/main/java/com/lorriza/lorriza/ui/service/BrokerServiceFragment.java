/*
 * Shows the family-doctor services of one doctor as a list of broker cards inside an
 * AppointDoctorIndexActivity. When the view is created it binds its views, wires a LoadingHelper
 * around the scroll content and calls getServices. That request switches between loading, content,
 * empty and retry states. A successful reply fills the list, may mark the doctor as followed, and
 * passes the first service's share URL to the host activity. Each card's appoint button carries
 * its ServiceBean as a tag and uses the host's shared click listener, so the activity decides what
 * an appointment tap does.
 */
package com.lorriza.lorriza.ui.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.NetworkUtils;
import com.lorriza.lorriza.utils.NumberUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

public class BrokerServiceFragment extends Fragment {
    /**
     * Filled from the arguments by setArguments; getServices reads its id, so arguments must be
     * set before the view is created.
     */
    private Doctor mDoctor;

    /**
     * Host activity, also used as the Context for inflating cards, toasts and the loading helper.
     */
    private AppointDoctorIndexActivity mActivity;

    @Bind(R.id.sv)
    ScrollView mContentLayout;
    @Bind(R.id.rl_content)
    RelativeLayout mEmptyLayout;
    @Bind(R.id.iv_empty)
    ImageView mEmptyIv;
    @Bind(R.id.tv_empty)
    TextView mEmptyTv;
    @Bind(R.id.bt_empty)
    Button mRefreshBt;
    @Bind(R.id.broker_list)
    LinearLayout mBrokerListLayout;


    /**
     * Created once per fragment and kept across view recreation; the show* methods do nothing
     * while it is null.
     */
    private LoadingHelper mLoadingHelper;

    /**
     * Stores the doctor under "doctor" in the arguments, and the setArguments override below also
     * caches it in mDoctor.
     */
    public static BrokerServiceFragment getInstance(Doctor doctor) {
        BrokerServiceFragment brokerServiceFragment = new BrokerServiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("doctor", doctor);
        brokerServiceFragment.setArguments(args);

        return brokerServiceFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AppointDoctorIndexActivity; any other activity makes this cast
        // throw.
        mActivity = (AppointDoctorIndexActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.broker_service_fragment, null);
        // Views must be bound before the lines below use mRefreshBt, mEmptyTv and mContentLayout.
        ButterKnife.bind(this, contentView);

        // The empty state here has no refresh button, only the fixed "no broker service" text.
        mRefreshBt.setVisibility(View.GONE);
        mEmptyTv.setText(R.string.doctor_broker_service_empty);
        // Must come before getServices, otherwise showLoadingView finds no helper and the loading
        // state is skipped.
        initLoadingHelper();
        getServices();
        return contentView;
    }

    public void getServices() {
        showLoadingView();
        // Requests the doctor's services; the 0 is passed through to DoctorTask unchanged.
        DoctorTask.getFamilyDoctorServices(mActivity, mDoctor.getId(), 0, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The user may have left before the reply came; the views and strings below need
                // the host.
                if (!isAdded()) {
                    return;
                }
                // Stays null when the reply has no "services" key, which ends in the empty view
                // below.
                List<ServiceBean> list = null;
                if (bean.getAsJsonObject().has("services")) {
                    String listStr = bean.getAsJsonObject().get("services").toString();
                    list = GsonUtils.getInstance().fromJson(listStr, new TypeToken<List<ServiceBean>>() {
                    }.getType());
                }

                // Content is shown before the empty check, because the empty layout lives inside
                // it and is toggled by showEmptyView.
                showContentView();
                boolean isFun = false;
                if (bean.getAsJsonObject().has("isFun")) {
                    // parseBoolean reads the element's JSON text, so a bare true counts, but a
                    // quoted "true" whose text includes the quotes yields false.
                    isFun = Boolean.parseBoolean(bean.getAsJsonObject().get("isFun").toString());
                }
                if (isFun) {
                    ((AppointDoctorIndexActivity) getActivity()).setHasFollowed(true);
                }
                if (list != null && list.size() > 0) {
                    setList(list);
                    // Only the first service's shared URL is passed to the host as the share link.
                    mActivity.setShareUrl(list.get(0).getSharedUrl());
                    showEmptyView(false);
                } else {
                    showEmptyView(true);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                showRetryView();
                // A network type of -1 gives the offline message; otherwise a non-empty server
                // message is shown, and failing both, the generic load error.
                if (NetworkUtils.NETWORK_TYPE == -1) {
                    ToastUtil.showToast(mActivity, R.string.net_error);
                } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                    ToastUtil.showToast(mActivity, bean.getMsg());
                } else {
                    ToastUtil.showToast(mActivity, R.string.load_data_error);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * true hides the scroll content and shows the empty layout; false does the reverse.
     */
    public void showEmptyView(boolean flag) {
        if (flag) {
            mContentLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mContentLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Caching here keeps mDoctor in step with whatever Bundle is set, including one built by
        // getInstance.
        mDoctor = (Doctor) args.getSerializable("doctor");
    }

    public void initLoadingHelper() {
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    getServices();
                }
            });
        }
        // The retry view is attached around the current mContentLayout, so a recreated view gets
        // its own, and tapping retry reruns getServices.
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mContentLayout);
    }

    public void showLoadingView() {
        if (mLoadingHelper != null) {
            mLoadingHelper.showLoadingView();
        }
    }

    public void showContentView() {
        // Skips the switch when the content is already showing.
        if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
            mLoadingHelper.showContentView();
        }
    }

    public void showRetryView() {
        if (mLoadingHelper != null) {
            mLoadingHelper.showRetryView();
        }
    }

    public void setList(List<ServiceBean> list) {
        // Clearing first keeps a reload or retry from adding the cards twice.
        mBrokerListLayout.removeAllViews();
        if (list != null && list.size() > 0) {
            for (ServiceBean serviceBean : list) {
                setListItem(serviceBean);
            }
        }
    }

    private void setListItem(ServiceBean serviceBean) {
        // One card per service, added to mBrokerListLayout in list order.
        View brokerServiceView = View.inflate(mActivity, R.layout.appoint_broker_item, null);

        ImageView avatar = (ImageView) brokerServiceView.findViewById(R.id.avatar);
        TextView brokeName = (TextView) brokerServiceView.findViewById(R.id.broke_name);
        TextView brokeLevel = (TextView) brokerServiceView.findViewById(R.id.broke_level);
        TextView serviceIntroduce = (TextView) brokerServiceView.findViewById(R.id.service_introduce);
        TextView serviceLocation = (TextView) brokerServiceView.findViewById(R.id.service_location);
        TextView price = (TextView) brokerServiceView.findViewById(R.id.price);
        TextView appoint = (TextView) brokerServiceView.findViewById(R.id.appoint);
        brokeName.setText(serviceBean.getBrokerName());
        // The rank is turned into display text by User.getBrokerStart.
        brokeLevel.setText(User.getBrokerStart(mActivity, serviceBean.getBrokerRank()));
        serviceIntroduce.setText(serviceBean.getDescription());
        serviceLocation.setText(String.format(getString(R.string.service_location), serviceBean.getHospital()));

        avatar.setImageResource(R.drawable.broker_avatar_m);

        // A negative reference price means no online price, and the card shows the offline-price
        // text instead.
        if (serviceBean.getRefPriceL() >= 0) {

            float priceDisplay = 0;
            // The discount is on a ten-point scale, e.g. price 200 with discount 8 gives 200 * 8 /
            // 10 = 160; a discount of 0 or less leaves 200.
            if (serviceBean.getDiscount() > 0) {// 有折扣时按折扣（十分制）计算价格
                priceDisplay = serviceBean.getRefPriceL() * serviceBean.getDiscount() / 10;
            } else {
                priceDisplay = serviceBean.getRefPriceL();
            }

            price.setText(String.format(getString(R.string.appoint_price),
                    NumberUtils.format(priceDisplay)));
        } else {
            price.setText(getString(R.string.price_offline));
        }
        // The tag lets the activity's shared listener know which service was tapped.
        appoint.setTag(serviceBean);
        appoint.setOnClickListener(mActivity.getOnClickListener());
        mBrokerListLayout.addView(brokerServiceView);
    }
}
