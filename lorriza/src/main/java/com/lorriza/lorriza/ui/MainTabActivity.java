/*
 * Hosts the app's three main screens as tabs, each running its own activity, and swaps the tab
 * icons and label colours between gray and blue as the selection moves. onCreate either passes a
 * push "args" bundle to JPushHelper or builds the tabs through switchMode, then starts a location
 * request, an upgrade check and a fetch of the sharing promotion. The location and upgrade
 * listeners are fields, so onDestroy can stop the same listener that onCreate started. mLastTab
 * must always name the tab that is currently highlighted, because onTabChanged grays out that tab
 * when the selection changes.
 */
package com.lorriza.lorriza.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.reflect.TypeToken;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ActivityDes;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Region;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UmengHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.push.JPushHelper;
import com.lorriza.lorriza.task.AppTask;
import com.lorriza.lorriza.ui.account.CustomerCenterActivity;
import com.lorriza.lorriza.ui.ehr.EHRActivity;
import com.lorriza.lorriza.upgrade.UpgradeHelper;
import com.lorriza.lorriza.utils.FileUtils;
import com.lorriza.lorriza.utils.GsonUtils;
import com.lorriza.lorriza.utils.LocationUtil;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.List;

//主导航栏
public class MainTabActivity extends TabActivity implements TabHost.OnTabChangeListener {
    public static final int TAB_SECOND = 1;
    private TabHost mTabHost;
    /**
     * These arrays and getTabNames run in parallel: entry i of each describes tab i. All of them
     * hold three entries in the same order (home, health record, me), so a change to one must be
     * made to all of them.
     */
    private int[] mCustomerTabIndicators = new int[]{
            R.drawable.home_appoint_gray, R.drawable.home_archive_gray, R.drawable.home_me_gray
    };
    private int[] mCustomerTabSelectedIndicators = new int[]{
            R.drawable.home_appoint_blue, R.drawable.home_archive_blue, R.drawable.home_me_blue
    };
    private Class<?>[] mCustomerTabActivity = new Class<?>[]{
            MainActivity.class, EHRActivity.class, CustomerCenterActivity.class
    };
    /**
     * Both start at 0, so the tab that switchToMode first highlights is the same tab that
     * onTabChanged treats as the previous one.
     */
    private int defaultTab = 0;
    private int mLastTab = 0;
    /**
     * Starts at 0, so the first back press is always more than 2 seconds after it and only shows
     * the exit toast.
     */
    private long backPressTime;
    private int mCooperativeCount;
    /**
     * True when the promotion data was saved less than a day ago; getActivities reads it to skip a
     * repeat fetch.
     */
    private boolean mIsSameDay = false;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        return intent;
    }

    public static Intent getStartIntent(Context context, int mode) {
        return getStartIntent(context).putExtra("switch_mode", mode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager.getInstance().initContext(this);
        setContentView(R.layout.main_tab);
        ButterKnife.bind(this);

        mTabHost = this.getTabHost();
        mTabHost.setOnTabChangedListener(this);
        // 24 * 3600 * 1000 = 86,400,000 ms, one day. A save 3 hours ago gives about 10,800,000 ms,
        // which is below the limit, so the flag is true.
        mIsSameDay = System.currentTimeMillis() - SharedPreferencesManager.getInstance(getApplicationContext()).getLong("last_update_reward_time") < 24 * 3600 * 1000;

        // A launch that carries push data lets JPushHelper handle the bundle instead of calling
        // switchMode directly.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("args")) {
            JPushHelper.getInstance().progressIntentData(this, getIntent().getBundleExtra("args"));
        } else {
            switchMode();
        }

        LocationUtil.getInstance(this).start(mBDLocationListener);

        // The upgrade callback closes this activity when the upgrade is forced.
        new UpgradeHelper(this, mOnApkUpgradeChecked, null).checkUpgrade();

        getActivities();
    }

    /**
     * Builds one indicator view per icon and attaches an IndicatorHolder to the view's tag, so
     * that onTabChanged and setTabMsgMinusPlus can reach the icon and labels later. Each tab's
     * content is an Intent for the activity at the same index.
     */
    public void switchToMode() {
        String[] titleArray = getTabNames();
        int[] settingsImageArray = getTabIndicators();

        for (int i = 0; i < settingsImageArray.length; i++) {
            View indicator = View.inflate(MainTabActivity.this, R.layout.main_tab_indicator, null);
            IndicatorHolder indicatorHolder = new IndicatorHolder();
            indicator.setTag(indicatorHolder);
            indicatorHolder.indicatorImageView = (ImageView) indicator.findViewById(R.id.iv_indicator);
            indicatorHolder.indicatorTx = (TextView) indicator.findViewById(R.id.tv_indicator);
            indicatorHolder.indicatorMsgTx = (TextView) indicator.findViewById(R.id.tv_msg);

            indicatorHolder.indicatorImageView.setImageResource(settingsImageArray[i]);
            // Only the default tab starts blue; every other tab keeps the gray icon that was set
            // just above.
            if (i == defaultTab) {
                indicatorHolder.indicatorTx.setTextColor(getResources().getColor(R.color.text_blue));
                indicatorHolder.indicatorImageView.setImageResource(getSelectedTabIndicators()[i]);
            }

            indicatorHolder.indicatorTx.setText(titleArray[i]);
            Intent intent = new Intent(MainTabActivity.this, getTabActivity()[i]);
            TabHost.TabSpec spec = mTabHost.newTabSpec(titleArray[i]).setIndicator(indicator).setContent(intent);
            mTabHost.addTab(spec);
        }

    }

    public Class<?>[] getTabActivity() {
        return mCustomerTabActivity;
    }

    public String[] getTabNames() {
        return new String[]{
                getString(R.string.app_name),
                getString(R.string.health_record),
                getString(R.string.me)
        };
    }

    public int[] getTabIndicators() {
        return mCustomerTabIndicators;
    }

    public int[] getSelectedTabIndicators() {
        return mCustomerTabSelectedIndicators;
    }

    public void switchMode() {
        try {
            // Clearing the existing tabs and their hosted activities first means a repeat call
            // rebuilds the tabs instead of adding duplicates. Any exception is printed and
            // swallowed.
            if (mTabHost.getChildCount() > 0) {
                mTabHost.clearAllTabs();
                getLocalActivityManager().removeAllActivities();
            }
            switchToMode();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    public void setTabMsgCount(int index, int tip) {
    }

    /**
     * Adjusts the badge count kept in the tab's message label. An empty label counts as 0. For
     * example, "3" with isMinus gives 2, "1" with isMinus gives 0, and "" without isMinus gives 1.
     * Any result of 0 or below clears the text and hides the label.
     */
    public void setTabMsgMinusPlus(int index, boolean isMinus) {
        TextView msgTx = ((IndicatorHolder) mTabHost.getTabWidget().getChildTabViewAt(index).getTag()).indicatorMsgTx;
        int count = (TextUtils.isEmpty(msgTx.getText()) ? 0 : Integer.parseInt(msgTx.getText().toString())) + (isMinus ? -1 : 1);
        msgTx.setText(count > 0 ? String.valueOf(count) : "");
        msgTx.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public int getCooperativeCount() {
        return mCooperativeCount;
    }

    public void setCooperativeCount(int count) {
        mCooperativeCount = count;
    }

    @Override
    public void onTabChanged(String tabId) {
        int currentTab = this.mTabHost.getCurrentTab();
        // Reselecting the same tab changes no colours. mLastTab is updated in every case.
        if (currentTab != mLastTab) {
            IndicatorHolder indicatorHolder = (IndicatorHolder) this.mTabHost.getCurrentTabView().getTag();
            indicatorHolder.indicatorTx.setTextColor(getResources().getColor(R.color.text_blue));
            indicatorHolder.indicatorImageView.setImageResource(mCustomerTabSelectedIndicators[currentTab]);

            // Restores the gray text and icon on the tab that was selected before.
            View view = this.mTabHost.getTabWidget().getChildTabViewAt(mLastTab);
            if (view != null) {
                indicatorHolder = (IndicatorHolder) view.getTag();
                indicatorHolder.indicatorTx.setTextColor(getResources().getColor(R.color.main_text_gray));
                indicatorHolder.indicatorImageView.setImageResource(mCustomerTabIndicators[mLastTab]);
            }
        }
        mLastTab = currentTab;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            // "args" takes priority. A "switch_mode" extra, which getStartIntent(context, mode)
            // adds, rebuilds the tabs and then opens index 2, the account tab. Only the key's
            // presence is checked, not its value.
            if (intent.getExtras().containsKey("args")) {
                JPushHelper.getInstance().progressIntentData(this, intent.getBundleExtra("args"));
            } else if (intent.getExtras().containsKey("switch_mode")) {
                switchMode();
                mTabHost.setCurrentTab(2);
            }
        }
    }

    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LocationUtil.getInstance(MainTabActivity.this).showLog(location);
            // The listener removes itself on the first fix, so each start gives a single location
            // reading.
            LocationUtil.getInstance(MainTabActivity.this).stop(mBDLocationListener);
            String regionsString = FileUtils.getContentFromAssets(getApplicationContext(), "regions.json");
            List<Region> regions = GsonUtils.getInstance().fromJson(regionsString, new TypeToken<List<Region>>() {
            }.getType());
            // Coordinates are stored as strings, and only when the fix includes an address.
            if (location.hasAddr()) {
                SharedPreferencesManager.getInstance(MainTabActivity.this).setLongitudeAndLatitude(location.getLongitude() + "", location.getLatitude() + "");
            }
        }
    };

    private UpgradeHelper.OnApkUpgradeChecked mOnApkUpgradeChecked = new UpgradeHelper.OnApkUpgradeChecked() {
        @Override
        public void onForceClose() {
            MainTabActivity.this.finish();
        }
    };

    private void getActivities() {
        final SharedPreferencesManager ssm = SharedPreferencesManager.getInstance(getApplicationContext());
        final String tips = ssm.getString("share_tips");
        // The condition reduces to "no saved tips, or the last save was at least a day ago".
        if ((!TextUtils.isEmpty(tips) && !mIsSameDay) || TextUtils.isEmpty(tips)) {
            new AppTask().getActivities(this, new AsyncTaskListener<List<ActivityDes>>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<ActivityDes> bean) {
                    // Only the first entry is looked at, and only a "shareWeixin" entry is saved.
                    // Its timestamp is what the next launch compares against to set mIsSameDay.
                    if (!bean.isEmpty() && "shareWeixin".equals(bean.get(0).getType())) {
                        ActivityDes inviteRewards = bean.get(0);
                        ssm.putString("share_tips", inviteRewards.getTips());
                        ssm.putString("share_url", inviteRewards.getUrl());
                        ssm.putLong("last_update_reward_time", System.currentTimeMillis());
                    }
                }

                @Override
                public void onFailure(FailureBean bean) {
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengHelper.onResume(this);
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // A second press within 2000 ms exits. For example, presses at 10,000 and 11,500 ms are
        // 1,500 ms apart, so the second one calls super. A press 2,500 ms later shows the toast
        // again and resets the timer.
        if ((nowTime - backPressTime) > 2 * 1000) {
            ToastUtil.showToast(getApplicationContext(), R.string.back_press_exit);
            backPressTime = nowTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The location listener is stopped before the activity tears down, and the shared database
        // is closed after that.
        LocationUtil.getInstance(this).stop(mBDLocationListener);
        super.onDestroy();
        DBInstance.getInstance(getApplicationContext()).closeDb();
    }

    /**
     * Stored as each indicator view's tag so that its three child views are reached without
     * looking them up again.
     */
    static class IndicatorHolder {
        TextView indicatorTx;
        ImageView indicatorImageView;
        TextView indicatorMsgTx;
    }
}
