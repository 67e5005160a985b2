/*
 * Finds the image row's ImageView by id and stores it in the holder's mImageView field, clearing
 * it on unbind; the id must exist in the inflated row.
 */
package com.lorriza.lorriza.ui.service;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorriza.lorriza.R;

public class IndividualServiceDetailAdapter$ViewHolder$$ViewBinder<T extends com.lorriza.lorriza.ui.service.IndividualServiceDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = (ImageView) finder.castView(view, R.id.image, "field 'mImageView'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
  }
}
