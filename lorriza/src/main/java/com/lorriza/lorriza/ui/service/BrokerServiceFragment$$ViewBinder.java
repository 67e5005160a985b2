/*
 * Binds six views of the broker-service layout into a BrokerServiceFragment's package-visible
 * fields and clears them again. bind must run before the fragment touches any of these fields, and
 * unbind nulls the same six. Each lookup uses findRequiredView, so a layout without one of these
 * ids fails at bind time with the quoted field name rather than leaving a null field.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class BrokerServiceFragment$$ViewBinder<T extends BrokerServiceFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up and then cast to the field's declared type; the string names the
        // field in any failure message.
        view = (View) finder.findRequiredView(source, R.id.sv, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(view, R.id.sv, "field 'mContentLayout'");
        view = (View) finder.findRequiredView(source, R.id.rl_content, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.rl_content, "field 'mEmptyLayout'");
        view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'mEmptyIv'");
        target.mEmptyIv = finder.castView(view, R.id.iv_empty, "field 'mEmptyIv'");
        view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyTv'");
        target.mEmptyTv = finder.castView(view, R.id.tv_empty, "field 'mEmptyTv'");
        view = (View) finder.findRequiredView(source, R.id.bt_empty, "field 'mRefreshBt'");
        target.mRefreshBt = finder.castView(view, R.id.bt_empty, "field 'mRefreshBt'");
        view = (View) finder.findRequiredView(source, R.id.broker_list, "field 'mBrokerListLayout'");
        target.mBrokerListLayout = finder.castView(view, R.id.broker_list, "field 'mBrokerListLayout'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the detached view tree be released while the fragment
        // itself lives on.
        target.mContentLayout = null;
        target.mEmptyLayout = null;
        target.mEmptyIv = null;
        target.mEmptyTv = null;
        target.mRefreshBt = null;
        target.mBrokerListLayout = null;
    }
}
