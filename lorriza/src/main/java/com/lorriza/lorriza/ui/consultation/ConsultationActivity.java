/*
 * Shows one consultation item (its image, name, description, a web page and a guide tip) followed
 * by a list of doctors, and lets the user dial a phone number or pick other doctors. The item
 * arrives either whole in the start intent or as a bare id, in which case getSpu fetches it first.
 * Either way, initView fills the header and then getSpuNearestDoctors loads doctors into
 * mDoctorList, which the adapter shares by reference. LoadingHelper shows a loading view until the
 * doctors arrive and a retry view on failure.
 */
package com.lorriza.lorriza.ui.consultation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Consultation;
import com.lorriza.lorriza.bean.ConsultationGroup;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.SpuTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.index.AppointDoctorActivity;
import com.lorriza.lorriza.utils.StringUtil;
import com.lorriza.lorriza.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ConsultationActivity extends BaseTopActivity {

    @Bind(R.id.content_layout)
    View mContentLayoutView;

    @Bind(R.id.scroll_view)
    ScrollView mScrollView;

    @Bind(R.id.spu_bg)
    ImageView mSpuBgImageView;

    @Bind(R.id.name)
    TextView mNameTextView;

    @Bind(R.id.desc)
    TextView mDescTextView;

    @Bind(R.id.guide_list)
    ScrollListView mGuideListView;

    @Bind(R.id.web)
    WebView mWebView;

    @Bind(R.id.zly_tips)
    TextView mListViewHeaderZlyTipsTextView;

    private LoadingHelper mLoadingHelper;

    private Consultation mSpu;
    /**
     * ConsultationGuideListAdapter reads this flag to pick guide tip 2 or 3 for the first doctor.
     * It starts true and is cleared on a first visit with a passed-in doctor id, or after the user
     * picks doctors.
     */
    public boolean mIsRecommend = true;

    private String mPutDoctorId;

    private String mSpuId;

    /**
     * Holds the guide text split on "&". After initView it always has exactly eight entries: the
     * header reads entry 1 and the adapter reads entries 2 to 7.
     */
    public String[] mGuideTips;

    private ConsultationGuideListAdapter mConsultationGuideListAdapter;

    /**
     * The adapter holds this same list object, so it is filled in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<Doctor> mDoctorList = new ArrayList<Doctor>();

    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.backgr_2);

    /**
     * For callers that already have the full item; onCreate then skips getSpu.
     */
    public static Intent getStartIntent(Context context, Consultation spu, String putDoctorId, boolean isFirstTreatment) {
        Intent intent = new Intent(context, ConsultationActivity.class);
        intent.putExtra("spu", spu);
        intent.putExtra("doctorId", putDoctorId);
        intent.putExtra("isFirstTreatment", isFirstTreatment);
        return intent;
    }

    /**
     * For callers that know only the item's id and name; the name becomes the title while getSpu
     * fetches the item by id.
     */
    public static Intent getStartIntent(Context context, String commercialId,
                                        String commercialName) {
        Intent intent = new Intent(context, ConsultationActivity.class);
        intent.putExtra("spuId", commercialId);
        intent.putExtra("spuName", commercialName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spu);

        // Only one of "spu" and "spuId" is set, depending on which getStartIntent built the
        // intent.
        mSpu = (Consultation) getIntent().getSerializableExtra("spu");
        mPutDoctorId = getIntent().getStringExtra("doctorId");
        mSpuId = getIntent().getStringExtra("spuId");

        if (!StringUtil.isNullOrEmpty(mPutDoctorId)) {
            //不是用户主动推荐的医生并且是第一次看病会出另一套提示语
            if (getIntent().getBooleanExtra("isFirstTreatment", false)) {
                mIsRecommend = false;
            }
        }


        // Must run before any request, because both request callbacks call into mLoadingHelper.
        initLoadingHelper();
        if (mSpu != null) {
            initView();
            getSpuNearestDoctors();
        } else {
            setTitleText(getIntent().getStringExtra("spuName"));
            getSpu();
        }
    }

    private void initView() {
        setTitleText(mSpu.getCommercialName());
        ImageLoaderHelper.getInstance().displayImage(mSpu.getCommercialLargeImg(),
                mSpuBgImageView, mDisplayImageOptions);
        mNameTextView.setText(mSpu.getCommercialName());
        mDescTextView.setText(mSpu.getCommercialContent());
        mWebView.loadUrl(mSpu.getCommercialLink());

        // A guide that does not split into exactly eight parts is replaced by eight empty strings,
        // so later reads up to index 7 stay in bounds. For example, "a&b&c" gives three parts and
        // is discarded.
        mGuideTips = mSpu.getGuide().split("&");
        if (mGuideTips.length != 8) {
            mGuideTips = new String[]{"", "", "", "", "", "", "", ""};
        }
        mListViewHeaderZlyTipsTextView.setText("    " + mGuideTips[1]);

        // The adapter is created only here, so getSpuNearestDoctors must run after initView; both
        // of its callers keep that order.
        mConsultationGuideListAdapter = new ConsultationGuideListAdapter(this, mDoctorList);
        mGuideListView.setAdapter(mConsultationGuideListAdapter);
    }

    /**
     * On retry, this repeats the step onCreate would take: it loads doctors if the item is known,
     * and fetches the item otherwise.
     */
    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
            if (mSpu != null) {
                getSpuNearestDoctors();
            } else {
                getSpu();
                }
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayoutView);
        mLoadingHelper.showLoadingView();
    }

    @OnClick({R.id.call, R.id.choose_doctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_doctor://选择医生
                Intent intent = new Intent(this, AppointDoctorActivity.class);
                intent.putExtra("spuSelectDoctor", true);
                // Needs mSpu, which is set either from the intent or by getSpu.
                intent.putExtra("spuId", mSpu.getId());
                // REQUEST_APPOINTDOCT0RACTIVITY is matched in onActivityResult.
                startActivityForResult(intent, AppConstants.REQUEST_APPOINTDOCT0RACTIVITY);
                break;
            case R.id.call://打电话
                // ACTION_DIAL opens the dialer with the stored number filled in and does not place
                // the call itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SharedPreferencesManager.getInstance(this).getZlyPhoneNum()));
                startActivity(callIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    break;
                case AppConstants.REQUEST_APPOINTDOCT0RACTIVITY://选择医生返回
                    mScrollView.smoothScrollTo(0, 0);
                    @SuppressWarnings("unchecked")
                    List<Doctor> list = (List<Doctor>) data.getSerializableExtra("doctor");
                    // A missing or empty result keeps the current doctors. A non-empty one
                    // replaces them all and switches the first doctor's tip away from the
                    // recommended wording.
                    if (list != null && list.size() > 0) {
                        mIsRecommend = false;
                        mDoctorList.clear();
                        mDoctorList.addAll(list);
                        mConsultationGuideListAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the first item of the first group returned for mSpuId. An empty result, or a first
     * group with no items, counts as a failure and shows the retry view.
     */
    private void getSpu() {
        new SpuTask().getAllSpu(this, mSpuId, new AsyncTaskListener<List<ConsultationGroup>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<ConsultationGroup> bean) {
                if (bean == null || bean.isEmpty() || bean.get(0).getCommercials() == null
                        || bean.get(0).getCommercials().isEmpty()) {
                    mLoadingHelper.showRetryView();
                    return;
                }
                mSpu = bean.get(0).getCommercials().get(0);
                initView();
                getSpuNearestDoctors();
            }

            @Override
            public void onFailure(FailureBean bean) {
                mLoadingHelper.showRetryView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void getSpuNearestDoctors() {
        // Passes the item id, the passed-in doctor id, an empty string and the stored location. On
        // success, the doctors are appended to mDoctorList and the content view replaces the
        // loading view.
        new SpuTask().getSpuNearestDoctors(this, mSpu.getId(), mPutDoctorId, "", SharedPreferencesManager.getInstance(this).getLongitudeAndLatitude(), new AsyncTaskListener<List<Doctor>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Doctor> bean) {
                mLoadingHelper.showContentView();
                mDoctorList.addAll(bean);
                mConsultationGuideListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                mLoadingHelper.showRetryView();
            }

            @Override
            public void onFinish() {
            }

        });
    }
}
