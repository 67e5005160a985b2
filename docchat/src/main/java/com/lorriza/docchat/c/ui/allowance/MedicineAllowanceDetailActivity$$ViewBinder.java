/*
 * Connects the detail activity's layout views and listeners to the activity. The bind method looks
 * up each required view by id in the source, casts it into the matching field, and attaches
 * listeners that pass page-selection and click events on to the activity's onPageSelected and
 * onClick. The unbind method clears the same fields. The parent binder runs first in both methods,
 * so the top-bar views it handles are ready before these.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.MyViewPager;

/**
 * The type parameter lets any subclass of the detail activity reuse this binder, with its fields
 * typed to the subclass.
 */
public class MedicineAllowanceDetailActivity$$ViewBinder<T extends MedicineAllowanceDetailActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder is called before any lookup here, so its fields are bound first.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so a layout without any of these ids fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft'");
        target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
        view = finder.findRequiredView(source, R.id.tv_medicine_name, "field 'mMedicineName'");
        target.mMedicineName = finder.castView(view, R.id.tv_medicine_name, "field 'mMedicineName'");
        view = finder.findRequiredView(source, R.id.tv_medicine_price, "field 'mMedicinePrice'");
        target.mMedicinePrice = finder.castView(view, R.id.tv_medicine_price, "field 'mMedicinePrice'");
        view = finder.findRequiredView(source, R.id.tv_medicine_desc, "field 'mMedicineDesc'");
        target.mMedicineDesc = finder.castView(view, R.id.tv_medicine_desc, "field 'mMedicineDesc'");
        view = finder.findRequiredView(source, R.id.tv_service_know, "field 'mServiceKnow'");
        target.mServiceKnow = finder.castView(view, R.id.tv_service_know, "field 'mServiceKnow'");
        view = finder.findRequiredView(source, R.id.rl_pics, "field 'mPicsLayout'");
        target.mPicsLayout = finder.castView(view, R.id.rl_pics, "field 'mPicsLayout'");
        // The description names both the field and the method because this pager is stored and
        // also gets a listener.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onPageSelected'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int p0) {
            }

            @Override
            public void onPageScrolled(int p0, float p1, int p2) {
            }

            @Override
            public void onPageSelected(int p0) {
                // target is final so the anonymous listener can capture it and call back into the
                // activity.
                target.onPageSelected(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_pic_position, "field 'mPicPosition'");
        target.mPicPosition = finder.castView(view, R.id.tv_pic_position, "field 'mPicPosition'");
        view = finder.findRequiredView(source, R.id.tv_medicine_format, "field 'mMedicineFormat'");
        target.mMedicineFormat = finder.castView(view, R.id.tv_medicine_format, "field 'mMedicineFormat'");
        view = finder.findRequiredView(source, R.id.iv_back_pic, "field 'mBackPic' and method 'onClick'");
        target.mBackPic = finder.castView(view, R.id.iv_back_pic, "field 'mBackPic'");
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The call and apply views have no field and are looked up only to attach a listener. All
        // three click listeners route to the one onClick, which switches on the view id.
        view = finder.findRequiredView(source, R.id.tv_call, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_apply, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // The parent clears its own fields first.
        super.unbind(target);

        // Nulling the fields drops the activity's references to the views. The listeners set in
        // bind are not removed here.
        target.mTopLeft = null;
        target.mMedicineName = null;
        target.mMedicinePrice = null;
        target.mMedicineDesc = null;
        target.mServiceKnow = null;
        target.mPicsLayout = null;
        target.mViewPager = null;
        target.mPicPosition = null;
        target.mMedicineFormat = null;
        target.mBackPic = null;
    }
}
