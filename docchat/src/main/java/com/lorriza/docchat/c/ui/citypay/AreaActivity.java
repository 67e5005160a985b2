/*
 * Loads the region list from the server, sorts it by initial letter and lets the user pick one
 * city. onCreate reads the extras, builds the list with an optional header for a passed-in city,
 * and wires the side bar and the loading helper. It then calls getAllArea, whose success callback
 * tags, sorts and shows mList. A row click goes to chooseCity. chooseCity either updates the
 * user's region on the server and moves on, or hands the name back to the caller.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CityBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.RegionsBean;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a region from an A-Z indexed list. Type 1 returns the city under "cityname", type 2 saves
 * it as the health region; both finish with RESULT_OK. Started with toVip, the city becomes the
 * user's selected region and the vip area opens.
 */
public class AreaActivity extends BaseTopActivity {
    private ListView mListView;
    private LoadingHelper mLoadingHelper;
    private AreaAdapter mAdapter;
    /**
     * Handed to the adapter once in onCreate; getAllArea clears and refills it in place and never
     * reassigns it, so the adapter and the click handler see the same rows.
     */
    private List<CityBean> mList = new ArrayList<>();
    /**
     * Region type from the extras, 1 when absent; it selects which regions getAllRegions fetches,
     * and type 2 also stores the choice in shared preferences.
     */
    private int type;
    /**
     * When true, chooseCity takes the server path and never sets a result, whatever the type.
     */
    private boolean toVip;

    /**
     * Result mode: a non-empty city becomes a tappable header row above the list.
     */
    public static Intent getStartIntent(Context context, String city, int type) {
        Intent intent = new Intent(context, AreaActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Vip mode carries no city or type, so no header is added and type falls back to 1.
     */
    public static Intent getStartIntent(Context context, boolean toVip) {
        Intent intent = new Intent(context, AreaActivity.class);
        intent.putExtra("tovip", toVip);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_list);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.regions_title);
        type = getIntent().getIntExtra("type", 1);
        toVip = getIntent().getBooleanExtra("tovip", false);
        final String city = getIntent().getStringExtra("city");
        mListView = (ListView) findViewById(R.id.list_view);
        // A null or empty city adds no header, so list positions map straight onto mList indexes.
        if (!TextUtils.isEmpty(city)) {
            View header = LayoutInflater.from(mActivity).inflate(R.layout.area_location_header, mListView, false);
            ((TextView) header.findViewById(R.id.tv_location)).setText(city);
            mListView.addHeaderView(header);
        }
        mAdapter = new AreaAdapter(mActivity, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts a list position to an mList index. With a header, position 0 gives -1
                // (the header's city) and position 3 gives mList index 2; without one, index
                // equals position.
                int index = position - mListView.getHeaderViewsCount();
                chooseCity(index < 0 ? city : mList.get(index).getCity());
            }
        });
        ((SideBar) findViewById(R.id.sidrbar)).setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The lookup gives an adapter index, so the header count is added to reach the
                // list position; a result of -1 leaves the list where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position + mListView.getHeaderViewsCount());
                }
            }
        });
        // The retry view's click runs the same load again behind a fresh loading view.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingHelper.showLoadingView();
                getAllArea();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), (LinearLayout) findViewById(R.id.content_layout));
        mLoadingHelper.showLoadingView();
        getAllArea();
    }

    private void getAllArea() {
        new AccountTask().getAllRegions(mActivity, type, new AsyncTaskListener<RegionsBean>() {
            @Override
            public void onSuccess(RegionsBean bean) {
                // Clearing first keeps a retry from duplicating rows; a null bean or a null region
                // list leaves the list empty.
                mList.clear();
                if (bean != null && bean.getRegions() != null) {
                    mList.addAll(bean.getRegions());
                }
                for (CityBean c : mList) {
                    // Takes the first pinyin character in upper case: "beijing" gives "B". Empty
                    // pinyin, a digit or any character outside A-Z gives "#".
                    String letter = TextUtils.isEmpty(c.getRegionPinyin()) ? "#" : c.getRegionPinyin().substring(0, 1).toUpperCase();
                    c.setSortLetter(letter.matches("[A-Z]") ? letter : "#");
                }
                // Orders by letter with "#" after every letter: comparing "#" with "A" returns 1,
                // so "A" comes first. Equal letters compare as 0, and Collections.sort is stable,
                // so cities keep the server order within a letter.
                Collections.sort(mList, new Comparator<CityBean>() {
                    @Override
                    public int compare(CityBean o1, CityBean o2) {
                        if (o1.getSortLetter().equals(o2.getSortLetter())) {
                            return 0;
                        }
                        if (o1.getSortLetter().equals("#") || o2.getSortLetter().equals("#")) {
                            return o1.getSortLetter().equals("#") ? 1 : -1;
                        }
                        return o1.getSortLetter().compareTo(o2.getSortLetter());
                    }
                });
                // The content view is shown before the adapter is notified, so the refreshed rows
                // land in a visible list.
                mLoadingHelper.showContentView();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
                // The retry view gets the failure code, and its click runs getAllArea again
                // through the listener set in onCreate.
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    /**
     * The vip path returns early; otherwise the name goes back to the caller under "cityname" with
     * RESULT_OK.
     */
    private void chooseCity(final String cityName) {
        if (toVip) {
            new AccountTask().updateSelecterRegion(mActivity, cityName, new AsyncTaskListener<User>() {
                @Override
                public void onSuccess(User bean) {
                    UserManager.getInstance().updateUserInfo();
                    // No coordinate is passed, so VipAreaActivity requests shops without the
                    // distance sort.
                    startActivity(VipAreaActivity.getStartIntent(mActivity, null, cityName));
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    // On failure only a toast appears and the screen stays open, so the user can
                    // pick again.
                    ToastUtil.showToast(mActivity, bean.getMsg());
                }
            });
            return;
        }
        // Type 2 saves the city before finishing; type 1 only returns it.
        if (type == 2) {
            SharedPreferencesManager.getInstance().setHealthRegion(cityName);
        }
        Intent data = new Intent();
        data.putExtra("cityname", cityName);
        setResult(RESULT_OK, data);
        finish();
    }
}
