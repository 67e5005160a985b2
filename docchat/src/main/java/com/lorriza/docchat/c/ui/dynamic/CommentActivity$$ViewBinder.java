/*
 * Binds CommentActivity's commit button and input field after the base binder has bound its own
 * views, and sends debounced taps on the button to onViewClicked. unbind runs the base unbind
 * first, then clears both fields.
 */
package com.lorriza.docchat.c.ui.dynamic;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

/**
 * CommentActivity-ViewInjector
 */

public class CommentActivity$$ViewBinder<T extends CommentActivity> extends BaseTopActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with this description if the id is absent, so the activity layout
        // must contain both R.id.commit and R.id.input.
        view=(View) finder.findRequiredView(source,R.id.commit, "field 'mCommitBtn' and method 'onViewClicked'");
        target.mCommitBtn=finder.castView(view,R.id.commit,"field 'mCommitBtn'");

        // The debouncing listener drops a repeat tap that arrives before the previous one is
        // handled, so a quick double tap sends one commit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });

        view=(View) finder.findRequiredView(source,R.id.input, "field 'mInputEt'");
        target.mInputEt=finder.castView(view,R.id.input,"field 'mInputEt'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mCommitBtn=null;
        target.mInputEt=null;
    }
}
