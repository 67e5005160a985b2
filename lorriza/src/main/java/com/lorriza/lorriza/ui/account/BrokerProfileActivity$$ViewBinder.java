/*
 * Binds the broker profile screen's nine views to the activity's fields and wires three inputs.
 * The back button and the rating row go to onClick, and row taps in the service list go to
 * onItemClick with the adapter's four arguments passed through unchanged. It has no parent binder,
 * so it binds everything itself, and unbind clears every field bind set.
 */
package com.lorriza.lorriza.ui.account;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;

public class BrokerProfileActivity$$ViewBinder<T extends BrokerProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The content container and the rating row are kept as plain Views with no cast, because the
    // activity declares those fields as View.
    view = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mContentView = view;
    view = finder.findRequiredView(source, R.id.top_back, "field 'mTopBackBtn' and method 'onClick'");
    target.mTopBackBtn = finder.castView(view, R.id.top_back, "field 'mTopBackBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNicknameTextView'");
    target.mNicknameTextView = finder.castView(view, R.id.name, "field 'mNicknameTextView'");
    view = finder.findRequiredView(source, R.id.description, "field 'mDescriptionTextView'");
    target.mDescriptionTextView = finder.castView(view, R.id.description, "field 'mDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.user_rating, "field 'mUserRatingTextView'");
    target.mUserRatingTextView = finder.castView(view, R.id.user_rating, "field 'mUserRatingTextView'");
    // The list gets a plain item click listener, not the debounced one, so fast repeated taps on a
    // row each reach onItemClick.
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.star, "field 'mStarTextView'");
    target.mStarTextView = finder.castView(view, R.id.star, "field 'mStarTextView'");
    view = finder.findRequiredView(source, R.id.user_rating_layout, "field 'mUserRatingView' and method 'onClick'");
    target.mUserRatingView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    // Fields are cleared in the same order bind set them, so the activity keeps no view
    // references; the listeners set in bind are not removed here.
    target.mContentView = null;
    target.mTopBackBtn = null;
    target.mAvatarImageView = null;
    target.mNicknameTextView = null;
    target.mDescriptionTextView = null;
    target.mUserRatingTextView = null;
    target.mListView = null;
    target.mStarTextView = null;
    target.mUserRatingView = null;
  }
}
