/*
 * Shows another broker's public profile: avatar, name, description, comment count, star level and
 * a fixed list of six services, whose rows are switched on once the broker's data says the service
 * is offered. onCreate binds the views, builds the service list and its adapter, shows a loading
 * view, then loads the broker whose id came with the launch intent. Success fills the header and
 * enables matching services; failure shows a retry view whose button repeats the load. Tapping an
 * enabled service opens the booking screen for its category and passes the broker id along.
 */
package com.lorriza.lorriza.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.comment.CommentListActivity;
import com.lorriza.lorriza.ui.index.AppointDoctorActivity;
import com.lorriza.lorriza.ui.service.AccompanyActivity;
import com.lorriza.lorriza.ui.service.HospitalizationActivity;
import com.lorriza.lorriza.ui.service.InspectItemActivity;
import com.lorriza.lorriza.ui.service.RankAppointActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BrokerProfileActivity extends Activity {

    @Bind(R.id.content)
    View mContentView;

    @Bind(R.id.top_back)
    ImageView mTopBackBtn;

    @Bind(R.id.avatar)
    ImageView mAvatarImageView;

    @Bind(R.id.name)
    TextView mNicknameTextView;

    @Bind(R.id.description)
    TextView mDescriptionTextView;

    @Bind(R.id.user_rating)
    TextView mUserRatingTextView;

    @Bind(R.id.list_view)
    ListView mListView;

    @Bind(R.id.star)
    TextView mStarTextView;

    @Bind(R.id.user_rating_layout)
    View mUserRatingView;

    private LoadingHelper mLoadingHelper;

    /**
     * The adapter gets this same list object, and the tapped row position is used directly as an
     * index into it, so entries must keep the order initBrokerServerData adds them in.
     */
    private List<BrokerServerData> mBrokerServerList = new ArrayList<>();

    private BrokerProfileAdapter mAdapter;

    /**
     * Read from the "brokerId" extra; null when the activity is started without that extra.
     */
    private String mBrokerId;

    /**
     * Holds the last broker loaded successfully; null until a load succeeds.
     */
    private User mUser;

    /**
     * Starting the screen through this keeps the extra key the same as the one onCreate reads.
     */
    public static Intent getStartIntent(Context context, String brokerId) {
        Intent intent = new Intent(context, BrokerProfileActivity.class);
        intent.putExtra("brokerId", brokerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broker_profile);
        // Binding must come before the next steps, since initLoadingHelper uses mContentView and
        // initBrokerServerData sets the adapter on mListView.
        ButterKnife.bind(this);
        mBrokerId = getIntent().getStringExtra("brokerId");
        initLoadingHelper();

        initBrokerServerData();

        mLoadingHelper.showLoadingView();

        loadBrokerData();
    }

    private void initLoadingHelper() {
        // The retry button repeats the same request with the same broker id.
        mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                loadBrokerData();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentView);
    }

    @OnClick({R.id.top_back, R.id.user_rating_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;

            case R.id.user_rating_layout:
                Intent intent = new Intent(this, CommentListActivity.class);
                intent.putExtra("brokerId", mBrokerId);
                intent.putExtra("comment_type", 0);
                startActivity(intent);
                break;

            default:
        }
    }

    /**
     * 点击服务项
     */
    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrokerServerData data = mBrokerServerList.get(position);
        // Rows the loaded data has not enabled only show a toast; until a load succeeds every row
        // is disabled, so every tap ends here.
        if (!data.getEnable()) {
            ToastUtil.showToast(this, R.string.broker_server_not_open);
        } else {
            Intent intent = null;
            // Categories 1, 8 and 10 share the doctor appointment screen, which receives the
            // category to tell them apart; the others each open their own screen built from the
            // row title. Example: after updateViewData rewrites row 0 from 8 to 1, tapping it
            // opens the appointment screen with category 1.
            switch (data.getCategory()) {
                case 1:
                case 8:
                case 10:
                    intent = new Intent(this, AppointDoctorActivity.class);
                    intent.putExtra("service_title", data.getTitle());
                    intent.putExtra("category", data.getCategory());
                    intent.putExtra("from_broker_profile", true);
                    break;

                case 4:
                    intent = AccompanyActivity.getStartIntent(this, data.getTitle());
                    break;

                case 5:
                    intent = InspectItemActivity.getStartIntent(this, data.getTitle());
                    break;

                case 6:
                    intent = HospitalizationActivity.getStartIntent(this, data.getTitle());
                    break;

                case 7:
                    intent = RankAppointActivity.getStartIntent(this, data.getTitle());
                    break;

                default:
                    break;
            }

            // Adding the broker id to whichever intent was built lets the target screen book with
            // this broker.
            if (intent != null) {
                intent.putExtra("brokerId", mBrokerId);
            }
            startActivity(intent);
        }
    }

    private void updateViewData(User user) {
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(user.getAvatar()),
                mAvatarImageView, mDisplayImageOptions);
        mNicknameTextView.setText(user.getNickname());
        mDescriptionTextView.setText(TextUtils.isEmpty(user.getDescription())
                ? getString(R.string.broker_profile_no_description) : user.getDescription());
        mUserRatingTextView.setText(String.format(getString(R.string.comment_count),
                user.getCommentCount()));
        mStarTextView.setText(User.getBrokerStart(this, user.getRank()));

        // Each category the broker offers enables a row at a fixed index: 1 or 8 row 0, 4 row 1, 5
        // row 2, 7 row 3, 6 row 4, 10 row 5. Other codes are ignored, and a null list leaves every
        // row disabled. For categories [8, 4], rows 0 and 1 become enabled.
        List<Integer> categories = user.getCategories();

        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                int category = categories.get(i);
                switch (category) {
                    case 1:
                    case 8:
                        // Either 1 or 8 sets row 0's category to 1, so a tap on that row always
                        // sends category 1 afterwards.
                        if (mBrokerServerList.get(0).getCategory() != 1) {
                            mBrokerServerList.get(0).setCategory(1);
                        }
                        // Rows are only switched on in this method, never off.
                        mBrokerServerList.get(0).setEnable(true);
                        break;

                    case 4:
                        mBrokerServerList.get(1).setEnable(true);
                        break;

                    case 5:
                        mBrokerServerList.get(2).setEnable(true);
                        break;

                    case 6:
                        mBrokerServerList.get(4).setEnable(true);
                        break;

                    case 7:
                        mBrokerServerList.get(3).setEnable(true);
                        break;

                    case 10:
                        mBrokerServerList.get(5).setEnable(true);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * 获取用户数据
     */
    public void loadBrokerData() {
        new AccountTask().getUserInfo(this, mBrokerId, new AsyncTaskListener<User>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(User data) {
                mLoadingHelper.showContentView();
                // Kept for later use; showCallPhoneDialog reads the broker's phone number from it.
                mUser = data;
                updateViewData(data);
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                // On any failure the header stays unfilled and the retry view is shown.
                mLoadingHelper.showRetryView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 初始化服务列表数据
     */
    public void initBrokerServerData() {
        // Every entry starts disabled, and this order fixes the indexes that updateViewData and
        // onItemClick rely on.
        mBrokerServerList.add(new BrokerServerData(R.drawable.selector_base_booking,
                "基本预约", 8));
        mBrokerServerList.add(new BrokerServerData(R.drawable.selector_accompany,
                "陪诊服务", 4));
        mBrokerServerList.add(new BrokerServerData(R.drawable.selector_inspectitem,
                "检查预约", 5));
        mBrokerServerList.add(new BrokerServerData(R.drawable.selector_broker_order,
                "就诊预约", 7));
        mBrokerServerList.add(new BrokerServerData(R.drawable.selector_hospital,
                "住院预约", 6));
        mBrokerServerList.add(new BrokerServerData(R.drawable.selector_base_booking,
                "复诊申请", 10));

        mAdapter = new BrokerProfileAdapter(this, mBrokerServerList);
        mListView.setAdapter(mAdapter);
    }

    private void showCallPhoneDialog() {
        try {
            // Takes the broker's phone from mUser, so it depends on a successful load; any
            // exception while building or showing the dialog is only printed.
            new CallbackUtil(this,
                    UserManager.getInstance().getUserId(),
                    mBrokerId,
                    UserManager.getInstance().getUserPhoneNum(),
                    mUser.getPhoneNum(), true).showCallbackDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One row of the service list: icon drawable id, title, service category code and whether the
     * loaded broker offers it, which is false until updateViewData sets it.
     */
    class BrokerServerData {
        int iconResourceId;
        String title;
        int category;
        boolean enable;

        public BrokerServerData(int icon, String title, int category) {
            iconResourceId = icon;
            this.title = title;
            this.category = category;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public boolean getEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getIconResourceId() {
            return iconResourceId;
        }

        public void setIconResourceId(int iconResourceId) {
            this.iconResourceId = iconResourceId;
        }
    }

    /**
     * Field initializers run before onCreate, so these options are ready whenever updateViewData
     * draws the avatar.
     */
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getCircleImageOptions(R.drawable.broker_avatar);
}
