/*
 * Shows the home page's banner categories as a grid so the user can pick one. The launch intent
 * carries the current banner position and, optionally, a serializable banner list. onCreate reads
 * both, and initView builds one ClassifyBean per banner, marking the entry at that position as
 * selected, then hands the list to TopLineClassifyAdapter. Tapping a cell re-marks the selection,
 * returns the tapped position under "current_banner" with result code
 * HealthTopFragment.REQUEST_CODE_BANNER, and closes the screen.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.BannerSub;
import com.lorriza.docchat.c.bean.ClassifyBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.member.activity.DoctorHomeActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.index.zlyhealth.HealthTopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条分类表
 */
public class TopLineClassifyActivity extends BaseTopActivity implements AdapterView.OnItemClickListener {

    /**
     * Builds a launch intent that carries the position of the current banner under the
     * "current_banner" key.
     */
    public static Intent getStartIntent(Context c, int currentBanner){
        Intent intent = new Intent(c, TopLineClassifyActivity.class);
        intent.putExtra("current_banner", currentBanner);
        return intent;
    }

    @Bind(R.id.gv_classify)
    GridView mClassifyView;//分类表

    private TopLineClassifyAdapter mClassifyAdapter;//分类表适配器
    private List<ClassifyBean> mClassifyList;//分类表集合
    private int mCurrentBannerPosition;//首页当前选中的栏目位置

    private List<BannerSub> mAllBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_line_classify);
        setMode(MODE_NONE);
        // Defaults to 0, so without the extra the first banner is marked selected.
        mCurrentBannerPosition = getIntent().getIntExtra("current_banner", 0);
        // getStartIntent never adds "banner_list", so this is null unless a caller puts the extra
        // itself; initView then uses the stored list.
        mAllBanner = (List<BannerSub>) getIntent().getSerializableExtra("banner_list");
        initView();
    }

    /**
     * 数据初始化
     */
    private void initView() {
        mClassifyList = new ArrayList<ClassifyBean>();
        // Falls back to the stored banner list when no list was passed or the passed list is empty.
        if (mAllBanner == null || mAllBanner.size() < 1) {
            mAllBanner = SharedPreferencesManager.getInstance().getBannerList();
        }
        // If neither source yields a list, no adapter or item listener is set and the grid stays
        // empty.
        if (mAllBanner != null) {
            for (int i = 0; i < mAllBanner.size(); i++) {
                // Example: with three banners and position 1, the entries become (name0, false),
                // (name1, true), (name2, false).
                mClassifyList.add(new ClassifyBean(mAllBanner.get(i).getName(),
                        i == mCurrentBannerPosition));
            }
            mClassifyAdapter = new TopLineClassifyAdapter(this, mClassifyList);
            // A transparent selector removes the default press highlight, so the item's selected
            // state is the only visible marker.
            mClassifyView.setSelector(new ColorDrawable(0));
            mClassifyView.setAdapter(mClassifyAdapter);
            mClassifyView.setOnItemClickListener(this);
        }
    }
    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs on every finish, including the one after an item tap, so both ways out play
        // the same exit animation.
        overridePendingTransition(0, R.anim.activity_classify_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mClassifyList.size(); i++) {
            // Entries are matched by name rather than index, so duplicate banner names would all
            // be marked selected.
            if (mClassifyList.get(i).getClassifyName().equals(mAllBanner.get(position).getName())) {
                mClassifyList.get(i).setCurrentSelet(true);
            } else {
                mClassifyList.get(i).setCurrentSelet(false);
            }
        }
        mClassifyAdapter.notifyDataSetChanged();
        Intent mIntent = new Intent();
        mIntent.putExtra("current_banner", position);
        // The position travels in the "current_banner" extra, and the request constant is passed
        // as the result code.
        setResult(HealthTopFragment.REQUEST_CODE_BANNER, mIntent);
        finish();
    }
}
