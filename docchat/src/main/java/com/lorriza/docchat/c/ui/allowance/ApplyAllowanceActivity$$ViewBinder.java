/*
 * Binds the views of ApplyAllowanceActivity to its fields and routes their events to its handler
 * methods. bind fills each field and attaches listeners, and unbind clears the same fields. Both
 * call the superclass first, so the fields of BaseTopActivity are handled before these.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity$$ViewBinder;

/**
 * T is bound to ApplyAllowanceActivity so the code can write the package-visible fields and call
 * the handler methods of any subclass directly.
 */
public class ApplyAllowanceActivity$$ViewBinder<T extends ApplyAllowanceActivity> extends BaseTopActivity$$ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a layout that lacks any of these ids makes
   * binding throw instead of leaving a null field. The quoted description appears only in that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each field is a two-step process: find the view as a plain View, then castView it to the
    // field's declared type under the same id.
    view = finder.findRequiredView(source, R.id.iv_allowance_medicine_pic, "field 'mMedicinePic'");
    target.mMedicinePic = finder.castView(view, R.id.iv_allowance_medicine_pic, "field 'mMedicinePic'");
    view = finder.findRequiredView(source, R.id.tv_allowance_medicine_name, "field 'mMedicineName'");
    target.mMedicineName = finder.castView(view, R.id.tv_allowance_medicine_name, "field 'mMedicineName'");
    view = finder.findRequiredView(source, R.id.tv_allowance_medicine_price, "field 'mMedicinePrice'");
    target.mMedicinePrice = finder.castView(view, R.id.tv_allowance_medicine_price, "field 'mMedicinePrice'");
    view = finder.findRequiredView(source, R.id.tv_all_allow, "field 'mMedicineAll'");
    target.mMedicineAll = finder.castView(view, R.id.tv_all_allow, "field 'mMedicineAll'");
    view = finder.findRequiredView(source, R.id.et_num, "field 'mMedicineNumEt' and method 'setNumChange'");
    target.mMedicineNumEt = finder.castView(view, R.id.et_num, "field 'mMedicineNumEt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This fires on every text change, including setText calls made by the activity itself. So
        // the add and subtract buttons and initData also reach setNumChange through this path.
        target.setNumChange(s);
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_member_ship_access, "field 'mMemberAccess' and method 'setOnClickListener'");
    target.mMemberAccess = finder.castView(view, R.id.iv_member_ship_access, "field 'mMemberAccess'");
    // DebouncingOnClickListener is ButterKnife's click wrapper that ignores rapid repeat clicks.
    // Seven views share the one target method setOnClickListener, which tells them apart by view
    // id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setOnClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mSubmitBtn' and method 'setOnClickListener'");
    target.mSubmitBtn = finder.castView(view, R.id.tv_submit, "field 'mSubmitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setOnClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_member_ship, "field 'mMemberShip'");
    target.mMemberShip = finder.castView(view, R.id.tv_member_ship, "field 'mMemberShip'");
    view = finder.findRequiredView(source, R.id.certificate_grid_view, "field 'mCertificateGridView' and method 'onItemCertificateClick'");
    target.mCertificateGridView = finder.castView(view, R.id.certificate_grid_view, "field 'mCertificateGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        // Only the item position is forwarded; the activity compares it with its image list size
        // to choose between the viewer and the picker.
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemCertificateClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.medicine_grid_view, "field 'mMedicineGridView' and method 'onItemMedicineClick'");
    target.mMedicineGridView = finder.castView(view, R.id.medicine_grid_view, "field 'mMedicineGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          target.onItemMedicineClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_buy_channel, "field 'mBuyChannelTv'");
    target.mBuyChannelTv = finder.castView(view, R.id.tv_buy_channel, "field 'mBuyChannelTv'");
    // These ids have no field in the activity. They are looked up only to attach the shared click
    // handler, so nothing for them is cleared in unbind.
    view = finder.findRequiredView(source, R.id.tv_num_add, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setOnClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_num_sub, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setOnClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_to_see_certificate, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setOnClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_to_see_medicine, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setOnClickListener(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_choose_channel, "method 'setOnClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.setOnClickListener(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMedicinePic = null;
    target.mMedicineName = null;
    target.mMedicinePrice = null;
    target.mMedicineAll = null;
    target.mMedicineNumEt = null;
    target.mMemberAccess = null;
    target.mSubmitBtn = null;
    target.mMemberShip = null;
    target.mCertificateGridView = null;
    target.mMedicineGridView = null;
    target.mBuyChannelTv = null;
  }
}
