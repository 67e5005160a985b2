/*
 * Binds the banner advert holder's single image field to the iv_advert_one view, failing if that
 * id is missing, and nulls it again on unbind.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorriza.docchat.c.R;

public class NewsAdapter$ViewHolderBannerAdvert$$ViewBinder<T extends NewsAdapter.ViewHolderBannerAdvert> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_advert_one, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.iv_advert_one, "field 'mPicIv'");
  }

  @Override public void unbind(T target) {
    target.mPicIv = null;
  }
}
