/*
 * Binds the views of the picture-browsing screen's layout into the fields of
 * BrowsePicturesNativeActivity, and routes their clicks and the pager's page selection to that
 * activity. bind first lets the base binder fill the shared top-bar fields. It then looks up each
 * view by id in source, casts it into its field, and attaches a listener where the screen reacts
 * to it. Every click goes to the one target.onClick method, which tells the views apart by id.
 * unbind clears the same fields in the same order after the base class has cleared its own.
 */
package com.lorriza.docchat.c.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;
import com.lorriza.docchat.c.view.BadgeView;
import com.lorriza.docchat.c.view.MyViewPager;

/**
 * Typed on T so the binder can write the target's package-visible fields directly. The parent
 * binder handles everything declared in BaseTopActivity, which is why both methods call super
 * before touching the fields here.
 */
public class BrowsePicturesNativeActivity$$ViewBinder<T extends BrowsePicturesNativeActivity> extends BaseTopActivity$$ViewBinder<T> {
    /**
     * Each findRequiredView call fails with an error when the id is missing from source, and the
     * quoted text names the field or method in that error. A layout without any one of these ids
     * therefore cannot be bound at all, rather than leaving a null field behind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs before the local lookups so the inherited fields are already set when the activity
        // starts using any of them.
        super.bind(finder, target, source);

        // One local variable is reused for every lookup; each cast result is stored in the field
        // before the variable is overwritten.
        View view;
        view = finder.findRequiredView(source, R.id.rl_top, "field 'mTopLayout'");
        target.mTopLayout = finder.castView(view, R.id.rl_top, "field 'mTopLayout'");
        view = finder.findRequiredView(source, R.id.rl_no_author, "field 'mNoAuthorLayout'");
        target.mNoAuthorLayout = finder.castView(view, R.id.rl_no_author, "field 'mNoAuthorLayout'");
        view = finder.findRequiredView(source, R.id.tv_article_from, "field 'mArticleFrom'");
        target.mArticleFrom = finder.castView(view, R.id.tv_article_from, "field 'mArticleFrom'");
        view = finder.findRequiredView(source, R.id.tv_look_num_no, "field 'mLookNumNo'");
        target.mLookNumNo = finder.castView(view, R.id.tv_look_num_no, "field 'mLookNumNo'");
        // Views that are both a field and a click source are cast into the field first, and then
        // receive the listener on the same View object.
        view = finder.findRequiredView(source, R.id.rl_yes_author, "field 'mYesAuthorLayout' and method 'onClick'");
        target.mYesAuthorLayout = finder.castView(view, R.id.rl_yes_author, "field 'mYesAuthorLayout'");
        // ButterKnife's debouncing listener drops a click that arrives while an earlier click is
        // still being handled, so a fast double tap reaches the activity once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Passes the tapped view itself, so the activity's switch on v.getId()
                        // decides which action runs.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_author_head, "field 'mAuthorIv'");
        target.mAuthorIv = finder.castView(view, R.id.iv_author_head, "field 'mAuthorIv'");
        view = finder.findRequiredView(source, R.id.tv_author_name, "field 'mAuthorName'");
        target.mAuthorName = finder.castView(view, R.id.tv_author_name, "field 'mAuthorName'");
        view = finder.findRequiredView(source, R.id.tv_look_num_yes, "field 'mLookNumYes'");
        target.mLookNumYes = finder.castView(view, R.id.tv_look_num_yes, "field 'mLookNumYes'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'mAttentionTv' and method 'onClick'");
        target.mAttentionTv = finder.castView(view, R.id.tv_attention, "field 'mAttentionTv'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_collect, "field 'mCollectView' and method 'onClick'");
        target.mCollectView = finder.castView(view, R.id.iv_collect, "field 'mCollectView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'mCommentNumView'");
        target.mCommentNumView = finder.castView(view, R.id.tv_comment_num, "field 'mCommentNumView'");
        view = finder.findRequiredView(source, R.id.rl_text, "field 'mTextLayout'");
        target.mTextLayout = finder.castView(view, R.id.rl_text, "field 'mTextLayout'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'mTextTv'");
        target.mTextTv = finder.castView(view, R.id.tv_text, "field 'mTextTv'");
        view = finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottomLayout'");
        target.mBottomLayout = finder.castView(view, R.id.rl_bottom, "field 'mBottomLayout'");
        view = finder.findRequiredView(source, R.id.rl_num_save, "field 'mNumSaveLayout'");
        target.mNumSaveLayout = finder.castView(view, R.id.rl_num_save, "field 'mNumSaveLayout'");
        // The pager is both a field and the source of page-selection callbacks, so it is cast
        // twice: once into the field and once to attach the listener.
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager' and method 'onPageSelected'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        ((ViewPager) view).setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    // Scroll progress and scroll state are ignored; only a settled page selection
                    // is forwarded.
                    @Override public void onPageScrolled(
                            int p0,
                            float p1,
                            int p2
                    ) {
                    }

                    @Override public void onPageScrollStateChanged(
                            int p0
                    ) {
                    }

                    @Override public void onPageSelected(
                            int p0
                    ) {
                        // Forwards the new page index, which the activity uses to update its
                        // counter and caption.
                        target.onPageSelected(p0
                        );
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_num, "field 'mBottomNumTv'");
        target.mBottomNumTv = finder.castView(view, R.id.tv_num, "field 'mBottomNumTv'");
        // These last six views have no field; only a click listener is attached, so the quoted
        // text names only the method.
        view = finder.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_transmit, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * After unbind the activity no longer holds any of these view references, but the listeners
     * attached in bind stay on the views themselves.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulled in the same order the fields were bound in bind.
        target.mTopLayout = null;
        target.mNoAuthorLayout = null;
        target.mArticleFrom = null;
        target.mLookNumNo = null;
        target.mYesAuthorLayout = null;
        target.mAuthorIv = null;
        target.mAuthorName = null;
        target.mLookNumYes = null;
        target.mAttentionTv = null;
        target.mCollectView = null;
        target.mCommentNumView = null;
        target.mTextLayout = null;
        target.mTextTv = null;
        target.mBottomLayout = null;
        target.mNumSaveLayout = null;
        target.mViewPager = null;
        target.mBottomNumTv = null;
    }
}
