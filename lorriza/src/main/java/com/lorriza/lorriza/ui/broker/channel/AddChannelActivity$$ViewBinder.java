/*
 * Wires an AddChannelActivity to its layout. After the parent binder has run, bind looks up each
 * required view by resource id, casts it into the matching activity field, and attaches debouncing
 * click listeners to four ids that all forward to the activity's single setOnClick handler. unbind
 * first lets the parent clear its views, then nulls the eight view fields so the activity no
 * longer holds them. bind must run before the activity touches any of these fields, because this
 * is where they are assigned.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.ui.BaseTopActivity$$ViewBinder;

public class AddChannelActivity$$ViewBinder<T extends AddChannelActivity> extends BaseTopActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the views inherited from BaseTopActivity are bound before
    // this class binds its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted text names the field in that failure message. castView converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImgView'");
    target.avatarImgView = finder.castView(view, R.id.avatar, "field 'avatarImgView'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTxtView'");
    target.nameTxtView = finder.castView(view, R.id.name, "field 'nameTxtView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descTxtView'");
    target.descTxtView = finder.castView(view, R.id.description, "field 'descTxtView'");
    view = finder.findRequiredView(source, R.id.arrow_right, "field 'arrowRightImgView'");
    target.arrowRightImgView = finder.castView(view, R.id.arrow_right, "field 'arrowRightImgView'");
    view = finder.findRequiredView(source, R.id.channel_ratio, "field 'mChannelRatio'");
    target.mChannelRatio = finder.castView(view, R.id.channel_ratio, "field 'mChannelRatio'");
    view = finder.findRequiredView(source, R.id.channel_ratio2, "field 'mChannelRatio2'");
    target.mChannelRatio2 = finder.castView(view, R.id.channel_ratio2, "field 'mChannelRatio2'");
    view = finder.findRequiredView(source, R.id.ratio_seekBar, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.ratio_seekBar, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.ratio_setting_view, "field 'mRatioSettingView'");
    target.mRatioSettingView = finder.castView(view, R.id.ratio_setting_view, "field 'mRatioSettingView'");
    // These four views get no field, only a click listener. Each listener passes the clicked view
    // to setOnClick, which switches on its id. DebouncingOnClickListener ignores repeated clicks
    // that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.chose_channel_bg, "method 'setOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ratio_Down, "method 'setOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ratio_Up, "method 'setOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_ratio, "method 'setOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.setOnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Parent cleanup runs first, mirroring bind. The click listeners stay attached to their views
    // and are not cleared here.
    super.unbind(target);

    target.avatarImgView = null;
    target.nameTxtView = null;
    target.descTxtView = null;
    target.arrowRightImgView = null;
    target.mChannelRatio = null;
    target.mChannelRatio2 = null;
    target.mSeekBar = null;
    target.mRatioSettingView = null;
  }
}
