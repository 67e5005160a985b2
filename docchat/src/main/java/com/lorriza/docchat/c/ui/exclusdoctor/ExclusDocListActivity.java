/*
 * Lists the user's service packages on a list screen whose loading, adapter slot and retry view
 * come from ListObjNewActivity; this class only fills in the hooks. LoadDataFromNet fetches the
 * packages through AccountTask and hands the result to the base class's listener. initAdapter
 * wraps the shared mList in an ExclusDocAdapter. The right top-bar button opens the doctor
 * selection screen. While started, the activity is registered on the default EventBus and closes
 * itself when an EventFinishService with its flag set arrives, as PaySuccActivity posts when it
 * closes.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.os.Bundle;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.DoctorServiceList;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjNewActivity;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.ExclusDocAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExclusDocListActivity extends ListObjNewActivity<DoctorServiceList.DoctorService,DoctorServiceList> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclus_doc_list);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTitleText(R.string.member_service_title);
        setTopRightText(R.string.watch_all);
        setTopBarBg(R.color.white);
    }

    private void initTitleStyle(){
        setTitleTextColor(getResources().getColor(R.color.black));
        setTopLeftBg(R.drawable.back_gray_def); //左侧的图片
        setRightTextColor(getResources().getColor(R.color.apply_auth_black_color)); //设置为颜色
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        UmengHelper.onEvent(this, "e_202");
        // An empty string is passed as the package id when opening the doctor selection screen
        // from here.
        startActivity(SelectDoctorActivity.getStartIntent(mActivity, ""));
    }

    @Override
    protected void LoadDataFromNet() {
        // No page arguments are passed, and results reach the list through the base class's
        // listener.
        new AccountTask().getServicePackageList(mActivity,listener);
    }

    @Override
    protected boolean needScroll() {
        return false;
    }

    @Override
    protected void initAdapter() {
        mAdapter =  new ExclusDocAdapter(mActivity,mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.msg_empty);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check matters because onStart runs again each time the activity returns
        // to the foreground, and EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps a destroyed activity from receiving later
        // finish events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinishService eventFinishService) {
        // A null event, or one whose flag is false, leaves the screen open.
        if (eventFinishService != null && eventFinishService.isFinish()) {
            finish();
        }
    }
}
