/*
 * Binds the image pager of BrowsePicturesActivity on top of the base top-bar bindings. It also
 * forwards each page selection to the activity's onPageSelected, which keeps the "n/total" title
 * current. unbind clears the pager field after the base unbind.
 */
package com.lorriza.lorriza.ui.service;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;
import com.lorriza.lorriza.view.MyViewPager;

public class BrowsePicturesActivity$$ViewBinder<T extends BrowsePicturesActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // The same view is stored in mViewPager and given a page-change listener; only the
        // selection callback does work.
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onPageSelected'");
        target.mViewPager = finder.<MyViewPager>castView(view, R.id.view_pager, "field 'mViewPager'");
        ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int p1) {
            }

            public void onPageScrolled(int p1, float p2, int p3) {
            }

            public void onPageSelected(int p1) {
                target.onPageSelected(p1);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mViewPager = null;
    }
}
