/*
 * Runs a doctor search across three tabbed pages (doctor, hospital and department), each a
 * SearchDocFragment given its own type string. onCreate must call ButterKnife.bind first, because
 * initFragment reads the pager id and tab views. initFragment must then fill mFragmentList before
 * initViewPagerData hands it to the adapter. Pressing Enter in the search box sends the trimmed
 * text to all three pages, and emptying the box tells each page to show its content view. Tab taps
 * and page swipes both go through onPageSelected, which moves the highlight. While started, the
 * activity listens on EventBus and closes on a finish event.
 */
package com.lorriza.docchat.c.ui.exclusdoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.utils.StatusBarCompat;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchDoctorActivity extends FragmentActivity {


    @Bind(R.id.tab_department)
    RelativeLayout mTabDepartment;
    @Bind(R.id.tab_hospital)
    RelativeLayout mTabHospital;
    @Bind(R.id.tab_doctor)
    RelativeLayout mTabDoctor;
    @Bind(R.id.tab_layout)
    LinearLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.search_et)
    EditText mSearchEt;
    /**
     * These constants serve as pager positions, list indexes and child indexes inside mTabLayout
     * at once, so the tabs must sit in this order in the layout.
     */
    private static final int TAB_DOCTOR = 0;
    private static final int TAB_HOSPITAL = 1;
    private static final int TAB_DEPARTMENT = 2;
    /**
     * Remembers the highlighted tab, so onPageSelected can clear it before highlighting the new
     * one.
     */
    private int mCurrentTab = TAB_DOCTOR;
    private FragmentPagerAdapter mAdapter;
    private String doctorPackageId;//专属服务ID

    SearchDocFragment docFragment;
    SearchDocFragment hospitalFragment;
    SearchDocFragment departFragment;

    /**
     * The list order is the page order: doctor, hospital, department.
     */
    private ArrayList<SearchDocFragment> mFragmentList = new ArrayList<>();

    public static Intent getStartIntent(Context context, String doctorPackageId) {
        Intent intent = new Intent(context, SearchDoctorActivity.class);
        // The extra key must match the one read back in onCreate.
        intent.putExtra("MemberServiceId", doctorPackageId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this,R.color.title_blue);
        doctorPackageId=getIntent().getStringExtra("MemberServiceId");
        initFragment();
        initViewPagerData();
        initListener();

    }

    private void initListener() {
        mTabDoctor.setOnClickListener(TabListener);
        mTabHospital.setOnClickListener(TabListener);
        mTabDepartment.setOnClickListener(TabListener);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("NIRVANA", mCurrentTab + "---" + position);
                // Each tab is a RelativeLayout: its first child carries the selected state, and
                // its second child is colored blue_call when active and white otherwise. For
                // example, swiping from doctor to hospital calls this with 1, which clears child 0
                // of mTabLayout and highlights child 1.
                RelativeLayout tab = (RelativeLayout) mTabLayout.getChildAt(mCurrentTab);
                tab.getChildAt(0).setSelected(false);
                tab.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.white));

                tab = (RelativeLayout) mTabLayout.getChildAt(position);
                tab.getChildAt(0).setSelected(true);
                tab.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.blue_call));
                // This is updated last, so the next page change clears the right tab.
                mCurrentTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //点击键盘上的搜索键，进行搜索操作的事件监听
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            // Only the key-up of Enter triggers, so one press searches once rather than on both
            // down and up. Returning false still lets the field handle the key.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 获取输入的字符串
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // All three pages get the same key, so each searches its own type at once; a
                    // page that is still loading drops the key.
                    for (SearchDocFragment f : mFragmentList) {
                        if (f != null) {
                            f.setKey(mSearchEt.getText().toString().trim());
                        }
                    }
                }
                return false;
            }
        });
    }
    @OnTextChanged(value = R.id.search_et, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setViewEmpty(CharSequence text){
        // This only acts when the trimmed text is empty, because typing itself does not search,
        // which waits for Enter. For example, text of two spaces trims to empty, so every page
        // returns to its content view.
        if(StringUtil.isNullOrEmpty(text.toString().trim())){
            for (SearchDocFragment f : mFragmentList) {
                if (f != null) {
                    f.setViewEmpty();
                }
            }
        }
    }

    private void initFragment() {
        // The tags hold the page index that TabListener reads back with an int cast.
        mTabDoctor.setTag(TAB_DOCTOR);
        mTabHospital.setTag(TAB_HOSPITAL);
        mTabDepartment.setTag(TAB_DEPARTMENT);
        // After recreation the FragmentManager has already restored the pager's fragments, so
        // reusing them avoids new instances sitting beside the restored ones.
        docFragment = findOrCreateFragment(TAB_DOCTOR);
        hospitalFragment = findOrCreateFragment(TAB_HOSPITAL);
        departFragment = findOrCreateFragment(TAB_DEPARTMENT);
        docFragment.setType("doctor");
        hospitalFragment.setType("hospital");
        departFragment.setType("department");
        mFragmentList.add(docFragment);
        mFragmentList.add(hospitalFragment);
        mFragmentList.add(departFragment);
        // The first page gets its highlight here, since onPageSelected is not called for the
        // initial page.
        RelativeLayout tab = (RelativeLayout) mTabLayout.getChildAt(mCurrentTab);
        tab.getChildAt(0).setSelected(true);
        tab.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.blue_call));
    }

    private SearchDocFragment findOrCreateFragment(int position) {
        // This rebuilds the tag FragmentPagerAdapter gives each fragment it adds, made from the
        // pager's id and the page position, which is also the default item id.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + position);
        return f instanceof SearchDocFragment ? (SearchDocFragment) f : new SearchDocFragment();
    }

    public void initViewPagerData() {
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
        };
        // A limit of 2 keeps all three pages alive from any position, so switching tabs does not
        // tear down results already loaded.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
    }

    View.OnClickListener TabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passing false switches pages without animation; the pager's onPageSelected then
            // moves the highlight.
            mViewPager.setCurrentItem((int) v.getTag(), false);
        }
    };

    /**
     * Each SearchDocFragment reads this in beforeSetAdapter to filter its search.
     */
    public String getDoctorPackageId(){
        return doctorPackageId;
    }



    @OnClick({R.id.cancel})
    public void onViewClicked() {
        finish();
    }
    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids the exception EventBus throws on a second registration when onStart
        // runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        // Unregistering happens before super.onDestroy so no event reaches a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinishService eventFinishService) {
        // Only an event with its flag set closes the search screen.
        if (eventFinishService != null && eventFinishService.isFinish()) {
            finish();
        }
    }
}
