/*
 * Connects MainActivity's view fields and click handling to a layout. bind lets the superclass
 * bind its own views first. It then looks up each view by id, casts it to the field's type and
 * stores it on the target. It also hooks eleven views to the target's setViewActions through
 * debounced click listeners. unbind reverses only the field half, nulling the 23 fields after
 * calling the superclass unbind; bind must run before the activity reads any of these fields, and
 * after unbind they are null again.
 */
package com.lorriza.lorriza.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

/**
 * Binder for MainActivity and its subclasses. Extending the BaseTopActivity binder means the
 * parent's bind and unbind handle the base views, so only the fields declared in MainActivity
 * appear here.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseTopActivity$$ViewBinder<T>{
	/**
	 * Every lookup here is required, so bind either fills all fields and listeners or throws
	 * partway through. If it throws, the fields assigned before the failing lookup stay set.
	 */
	@Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Runs first so the base class's views are bound before this class's, matching the
		// superclass-first order in unbind.
		super.bind(finder, target, source);
		View view;
		// findRequiredView throws instead of returning null when the id is missing from the
		// layout. The quoted text only names the field in that error.
		view = finder.<View>findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
		// castView casts to the field's declared type, AutoScrollViewPager here, and reports a
		// mismatch using the same description.
		target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
		view = finder.<View>findRequiredView(source, R.id.indicator, "field 'mIndicators'");
		target.mIndicators = finder.castView(view, R.id.indicator, "field 'mIndicators'");
		// iv_scan is both a field and a click target, so a single lookup serves both and its
		// description mentions both. The listener below is attached to this same view.
		view = finder.<View>findRequiredView(source, R.id.iv_scan, "field 'mScanTv' and method 'setViewActions'");
		target.mScanTv = finder.castView(view, R.id.iv_scan, "field 'mScanTv'");
		// Every listener in bind forwards to the one setViewActions method, which tells the views
		// apart by id. The debouncing wrapper drops further clicks on any debounced view until the
		// main thread has handled the first one.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		// There is no castView here because mContentScrollView is declared as a plain View, so the
		// looked-up view is assigned directly.
		target.mContentScrollView = finder.<View>findRequiredView(source, R.id.sv_content, "field 'mContentScrollView'");
		view = finder.<View>findRequiredView(source, R.id.title_first_img, "field 'mTitleFirstImgView'");
		target.mTitleFirstImgView = finder.castView(view, R.id.title_first_img, "field 'mTitleFirstImgView'");
		view = finder.<View>findRequiredView(source, R.id.title_first, "field 'mTitleFirstTextView'");
		target.mTitleFirstTextView = finder.castView(view, R.id.title_first, "field 'mTitleFirstTextView'");
		view = finder.<View>findRequiredView(source, R.id.first_layout_first_spu_name, "field 'mFirstLayoutFirstSpuNameTextView'");
		target.mFirstLayoutFirstSpuNameTextView = finder.castView(view, R.id.first_layout_first_spu_name, "field 'mFirstLayoutFirstSpuNameTextView'");
		view = finder.<View>findRequiredView(source, R.id.first_layout_first_spu_des, "field 'mFirstLayoutFirstSpuDesTextView'");
		target.mFirstLayoutFirstSpuDesTextView = finder.castView(view, R.id.first_layout_first_spu_des, "field 'mFirstLayoutFirstSpuDesTextView'");
		view = finder.<View>findRequiredView(source, R.id.first_layout_first_spu_img, "field 'mFirstLayoutFirstSpuImageView'");
		target.mFirstLayoutFirstSpuImageView = finder.castView(view, R.id.first_layout_first_spu_img, "field 'mFirstLayoutFirstSpuImageView'");
		view = finder.<View>findRequiredView(source, R.id.first_layout_second_spu_name, "field 'mFirstLayoutSecondSpuNameTextView'");
		target.mFirstLayoutSecondSpuNameTextView = finder.castView(view, R.id.first_layout_second_spu_name, "field 'mFirstLayoutSecondSpuNameTextView'");
		view = finder.<View>findRequiredView(source, R.id.first_layout_second_spu_des, "field 'mFirstLayoutSecondSpuDesTextView'");
		target.mFirstLayoutSecondSpuDesTextView = finder.castView(view, R.id.first_layout_second_spu_des, "field 'mFirstLayoutSecondSpuDesTextView'");
		view = finder.<View>findRequiredView(source, R.id.first_layout_second_spu_img, "field 'mFirstLayoutSecondSpuImageView'");
		target.mFirstLayoutSecondSpuImageView = finder.castView(view, R.id.first_layout_second_spu_img, "field 'mFirstLayoutSecondSpuImageView'");
		view = finder.<View>findRequiredView(source, R.id.title_second_img, "field 'mTitleSecondImgView'");
		target.mTitleSecondImgView = finder.castView(view, R.id.title_second_img, "field 'mTitleSecondImgView'");
		view = finder.<View>findRequiredView(source, R.id.title_second, "field 'mTitleSecondTextView'");
		target.mTitleSecondTextView = finder.castView(view, R.id.title_second, "field 'mTitleSecondTextView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_first_spu_name, "field 'mSecondLayoutFirstSpuNameTextView'");
		target.mSecondLayoutFirstSpuNameTextView = finder.castView(view, R.id.second_layout_first_spu_name, "field 'mSecondLayoutFirstSpuNameTextView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_first_spu_des, "field 'mSecondLayoutFirstSpuDesTextView'");
		target.mSecondLayoutFirstSpuDesTextView = finder.castView(view, R.id.second_layout_first_spu_des, "field 'mSecondLayoutFirstSpuDesTextView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_first_spu_img, "field 'mSecondLayoutFirstSpuImageView'");
		target.mSecondLayoutFirstSpuImageView = finder.castView(view, R.id.second_layout_first_spu_img, "field 'mSecondLayoutFirstSpuImageView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_second_spu_name, "field 'mSecondLayoutSecondSpuNameTextView'");
		target.mSecondLayoutSecondSpuNameTextView = finder.castView(view, R.id.second_layout_second_spu_name, "field 'mSecondLayoutSecondSpuNameTextView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_second_spu_des, "field 'mSecondLayoutSecondSpuDesTextView'");
		target.mSecondLayoutSecondSpuDesTextView = finder.castView(view, R.id.second_layout_second_spu_des, "field 'mSecondLayoutSecondSpuDesTextView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_second_spu_img, "field 'mSecondLayoutSecondSpuImageView'");
		target.mSecondLayoutSecondSpuImageView = finder.castView(view, R.id.second_layout_second_spu_img, "field 'mSecondLayoutSecondSpuImageView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_third_spu_name, "field 'mSecondLayoutThirdSpuNameTextView'");
		target.mSecondLayoutThirdSpuNameTextView = finder.castView(view, R.id.second_layout_third_spu_name, "field 'mSecondLayoutThirdSpuNameTextView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_third_spu_des, "field 'mSecondLayoutThirdSpuDesTextView'");
		target.mSecondLayoutThirdSpuDesTextView = finder.castView(view, R.id.second_layout_third_spu_des, "field 'mSecondLayoutThirdSpuDesTextView'");
		view = finder.<View>findRequiredView(source, R.id.second_layout_third_spu_img, "field 'mSecondLayoutThirdSpuImageView'");
		target.mSecondLayoutThirdSpuImageView = finder.castView(view, R.id.second_layout_third_spu_img, "field 'mSecondLayoutThirdSpuImageView'");
		// From here on the views are looked up only to attach listeners. Their references are not
		// kept, so unbind has nothing to clear for them.
		view = finder.<View>findRequiredView(source, R.id.iv_search, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.ll_telephone, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.ll_find_doctor, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.ll_appoint_service, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.ll_member_service, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		// The five item containers are clickable wrappers, separate from the name, description and
		// image views bound above. setViewActions maps each one to a position in the activity
		// group list.
		view = finder.<View>findRequiredView(source, R.id.first_layout_first_spu, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.first_layout_second_spu, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.second_layout_first_spu, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.second_layout_second_spu, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
		view = finder.<View>findRequiredView(source, R.id.second_layout_third_spu, "method 'setViewActions'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setViewActions(p0);
			}
		});
	}
	/**
	 * Clears only the field references; the click listeners set in bind stay attached to the
	 * views.
	 */
	@Override public void unbind(T target) {
		// Lets the superclass clear its own fields before the ones below are nulled.
		super.unbind(target);
		target.mViewPager = null;
		target.mIndicators = null;
		target.mScanTv = null;
		target.mContentScrollView = null;
		target.mTitleFirstImgView = null;
		target.mTitleFirstTextView = null;
		target.mFirstLayoutFirstSpuNameTextView = null;
		target.mFirstLayoutFirstSpuDesTextView = null;
		target.mFirstLayoutFirstSpuImageView = null;
		target.mFirstLayoutSecondSpuNameTextView = null;
		target.mFirstLayoutSecondSpuDesTextView = null;
		target.mFirstLayoutSecondSpuImageView = null;
		target.mTitleSecondImgView = null;
		target.mTitleSecondTextView = null;
		target.mSecondLayoutFirstSpuNameTextView = null;
		target.mSecondLayoutFirstSpuDesTextView = null;
		target.mSecondLayoutFirstSpuImageView = null;
		target.mSecondLayoutSecondSpuNameTextView = null;
		target.mSecondLayoutSecondSpuDesTextView = null;
		target.mSecondLayoutSecondSpuImageView = null;
		target.mSecondLayoutThirdSpuNameTextView = null;
		target.mSecondLayoutThirdSpuDesTextView = null;
		target.mSecondLayoutThirdSpuImageView = null;
	}
}
