/*
 * Supplies one NewsFragment per channel in the list and uses the channel names as page titles.
 * Each fragment it creates is kept in mMapList by position and returned again on later calls for
 * that position.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.lorriza.docchat.c.bean.BannerSub;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthTopFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BannerSub> mTabTitleList;
    /**
     * Keyed by page position; this class only ever adds entries.
     */
    protected Map<Integer, Fragment> mMapList = new HashMap<>();

    public HealthTopFragmentPagerAdapter(FragmentManager fm, List<BannerSub> list) {
        super(fm);
        this.mTabTitleList = list;
    }

    @Override
    public Fragment getItem(int position) {
        Log.d("test","getItem===>" + position + "----" + mMapList.containsKey(position));

        Fragment fragment;
        if(mMapList.containsKey(position)) {
            fragment = mMapList.get(position);
        } else {
            // The second argument is true only for the first page.
            fragment = new NewsFragment(mTabTitleList.get(position),position == 0);
            mMapList.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Page count and titles both read the list passed in, one page per channel.
        return mTabTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitleList.get(position).getName();
    }
}
