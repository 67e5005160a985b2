/*
 * Main screen with ten tabs. Parallel arrays map a tab index to its label, button id and fragment,
 * and createFragment builds the fragment for each index. showTab adds each fragment lazily on
 * first view, then hides or shows it after that. Tab changes come from button taps and from
 * EventChangeTab events on EventBus, which is registered in onCreate and unregistered in
 * onDestroy. Launch intents flagged "message" open a message page, and each onCreate asks the
 * server for the launch ad image and caches it.
 */
package com.lorriza.docchat.c.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.OpenAd;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.eventbean.EventChangeTab;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseActivity;
import com.lorriza.docchat.c.ui.index.AddressBookFragment;
import com.lorriza.docchat.c.ui.index.BusinessMapFragment;
import com.lorriza.docchat.c.ui.index.CollectFragment;
import com.lorriza.docchat.c.ui.index.MeFragment;
import com.lorriza.docchat.c.ui.index.MessageFragment;
import com.lorriza.docchat.c.ui.index.RecentFragment;
import com.lorriza.docchat.c.ui.index.zlyhealth.ZlyHealthFragment;
import com.lorriza.docchat.c.ui.index.zlyhealth.ZlyHealthNewFragment;
import com.lorriza.docchat.c.ui.index.zlyhealth.HealthTopFragment;
import com.lorriza.docchat.c.ui.index.zlyhealth.MemberServiceFragment;
import com.lorriza.docchat.c.ui.message.ListenDynamicActivity;
import com.lorriza.docchat.c.ui.message.MessageNotifyActivity;
import com.lorriza.docchat.c.utils.LoadBitmap2FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面：头条(0)、会员服务(1)、我的(2)，其后是地图、附近、消息、收藏、通讯录、健康、健康商城
 */
public class MainTabActivity extends BaseActivity implements View.OnClickListener {
    public static boolean mFirstLocation = true;

    /**
     * Index-aligned with TAB_IDS and with createFragment's cases; a change to one needs the same
     * change in the others.
     */
    private static final String[] TAB_NAMES = {"头条", "会员服务", "我的", "地图", "附近", "消息", "收藏", "通讯录", "健康", "健康商城"};
    private static final int[] TAB_IDS = {R.id.tab_health_top, R.id.tab_member_service, R.id.tab_mine, R.id.tab_business_map,
            R.id.tab_recent, R.id.tab_message, R.id.tab_collect, R.id.tab_address_book, R.id.tab_zly_health, R.id.tab_zly_health_new};
    private FrameLayout mContentLayout;
    private TextView[] mTabViews;
    /**
     * Sized from TAB_NAMES, so the fragment count always equals the label count.
     */
    private Fragment[] mFragments = new Fragment[TAB_NAMES.length];
    /**
     * Starts at -1 so the first showTab(0) is not skipped as "already shown".
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        mContentLayout = (FrameLayout) findViewById(R.id.main_content);
        mTabViews = new TextView[TAB_IDS.length];
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            mTabViews[i].setText(TAB_NAMES[i]);
            // The tag holds the tab index that onClick reads back and unboxes.
            mTabViews[i].setTag(i);
            mTabViews[i].setOnClickListener(this);
        }
        for (int i = 0; i < mFragments.length; i++) {
            // After recreation the fragment manager restores fragments under "tab"+i. Picking them
            // up here keeps showTab from adding a second copy of a restored tab.
            mFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        EventBus.getDefault().register(this);
        showTab(0);
        // Only on a fresh start; when restoring, the message page is not reopened.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        loadOpenAd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 通知栏进入时打开对应的消息页
     */
    private void handleIntent(Intent intent) {
        // Calling equals on the constant tolerates a missing extra, which then opens nothing.
        if ("message".equals(intent.getStringExtra(AppConstants.INTENT_EXTRA_ISSUE))) {
            String contentType = intent.getStringExtra("contentType");
            // "moment" opens the dynamics list; any other content type, null included, opens the
            // notify page.
            if ("moment".equals(contentType)) {
                startActivity(ListenDynamicActivity.getStartIntent(this, contentType));
            } else {
                startActivity(MessageNotifyActivity.getStartIntent(this, contentType));
            }
        }
    }

    /**
     * 缓存开屏广告图片，下次启动时由AdActivity展示
     */
    private void loadOpenAd() {
        new AccountTask().getOpenAd(this, new AsyncTaskListener<OpenAd>() {
            @Override
            public void onSuccess(OpenAd bean) {
                if (bean != null) {
                    // The bitmap is saved with the application context, so the download does not
                    // hold this activity.
                    new LoadBitmap2FileUtils().LoadBitmap(getApplicationContext(), bean);
                }
            }
        });
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HealthTopFragment();
            case 1:
                return new MemberServiceFragment();
            case 2:
                return new MeFragment();
            case 3:
                return new BusinessMapFragment();
            case 4:
                return new RecentFragment();
            case 5:
                return new MessageFragment();
            case 6:
                return new CollectFragment();
            case 7:
                return new AddressBookFragment();
            case 8:
                return new ZlyHealthFragment();
            default:
                // Index 9, and any index above it, gets the health-mall fragment.
                return new ZlyHealthNewFragment();
        }
    }

    private void showTab(int index) {
        // Out-of-range indexes from events are ignored, and reselecting the current tab does
        // nothing.
        if (index < 0 || index >= mFragments.length || index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // Every other existing fragment is hidden in the same transaction, so only one tab is
            // visible.
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        // First visit creates and adds the fragment under its tag; later visits only show it.
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(index);
            transaction.add(mContentLayout.getId(), mFragments[index], "tab" + index);
        } else {
            transaction.show(mFragments[index]);
        }
        // Allows the commit after state is saved, for example when an event arrives in the
        // background, instead of throwing.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabViews.length; i++) {
            // Exactly the chosen tab button is marked selected.
            mTabViews[i].setSelected(i == index);
        }
        mCurrentTab = index;
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    @Subscribe
    public void onChangeTab(EventChangeTab event) {
        if (event != null) {
            // The event's tab number gets the same range and same-tab checks as a tap.
            showTab(event.getTabNnum());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
