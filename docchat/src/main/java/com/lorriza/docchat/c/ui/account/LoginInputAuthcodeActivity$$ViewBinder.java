/*
 * Binds the login-code screen's view fields and listeners after the base binder has bound its own.
 * bind looks up each id on the source, casts it into the matching field of the target, and hooks
 * the code field's text changes and five clickable views to handlers on the activity. All five
 * clicks go to one method, which switches on the view id. unbind clears the same fields, so it
 * belongs after bind, and it leaves the listeners attached to the views.
 */
package com.lorriza.docchat.c.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

public class LoginInputAuthcodeActivity$$ViewBinder<T extends LoginInputAuthcodeActivity> extends BaseTopActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so the inherited fields are set before this class binds the
        // rest of the layout.
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every view
        // bound here must exist in the layout the activity sets.
        view = finder.findRequiredView(source, R.id.tips, "field 'mTipsTextView'");
        target.mTipsTextView = finder.castView(view, R.id.tips, "field 'mTipsTextView'");
        // The description names both the field and the text-changed method because this one view
        // feeds both.
        view = finder.findRequiredView(source, R.id.authcode, "field 'mAuthCodeEditText' and method 'setNumberChangeListener'");
        target.mAuthCodeEditText = finder.castView(view, R.id.authcode, "field 'mAuthCodeEditText'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.setNumberChangeListener(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.get_authcode, "field 'mGetAuthcodeBtn' and method 'setOnClickListener'");
        target.mGetAuthcodeBtn = finder.castView(view, R.id.get_authcode, "field 'mGetAuthcodeBtn'");
        // The debouncing listener ignores further taps until the main thread re-enables clicks, so
        // a quick double tap sends one code request instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.get_authcode_phone, "field 'mGetAuthcodePhoneBtn' and method 'setOnClickListener'");
        target.mGetAuthcodePhoneBtn = finder.castView(view, R.id.get_authcode_phone, "field 'mGetAuthcodePhoneBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.licence, "field 'mLicenceTextView'");
        target.mLicenceTextView = finder.castView(view, R.id.licence, "field 'mLicenceTextView'");
        view = finder.findRequiredView(source, R.id.login_layout, "field 'mLoginLayout'");
        target.mLoginLayout = finder.castView(view, R.id.login_layout, "field 'mLoginLayout'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar'");
        target.mAvatar = finder.castView(view, R.id.iv_avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
        target.mTopBar = finder.castView(view, R.id.top_bar, "field 'mTopBar'");
        view = finder.findRequiredView(source, R.id.top_left, "field 'mTopLeft' and method 'setOnClickListener'");
        target.mTopLeft = finder.castView(view, R.id.top_left, "field 'mTopLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.top_base_line, "field 'mTopBaseLine'");
        // No cast is needed because the field is declared as a plain View.
        target.mTopBaseLine = view;
        view = finder.findRequiredView(source, R.id.submit, "field 'mSubmitView' and method 'setOnClickListener'");
        target.mSubmitView = finder.castView(view, R.id.submit, "field 'mSubmitView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cell_phone_get_code, "field 'mCellPhoneGetVoiceCode' and method 'setOnClickListener'");
        target.mCellPhoneGetVoiceCode = finder.castView(view, R.id.tv_cell_phone_get_code, "field 'mCellPhoneGetVoiceCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnClickListener(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The anonymous listeners above still hold the target after this, so a view kept past
        // unbind can still call into the activity.
        super.unbind(target);
        target.mTipsTextView = null;
        target.mAuthCodeEditText = null;
        target.mGetAuthcodeBtn = null;
        target.mGetAuthcodePhoneBtn = null;
        target.mLicenceTextView = null;
        target.mLoginLayout = null;
        target.mAvatar = null;
        target.mTopBar = null;
        target.mTopLeft = null;
        target.mTopBaseLine = null;
        target.mSubmitView = null;
        target.mCellPhoneGetVoiceCode = null;
    }
}
