/*
 * Shows the result of a submitted certification: it takes a CertificationBean, a flag and a title
 * from its start intent, draws a QR code of the bean's QR URL and fills the price, code, tip and
 * phone texts from the bean. Tapping the phone tip dials the certification phone; the cancel text
 * opens a yes/no dialog that asks the server to cancel the certification and, on success, posts an
 * EventFinish of type 2 and closes. From onStart until onDestroy the activity is subscribed to
 * EventBus, and finishPager closes it on any type-2 EventFinish. MyApplication.canShowQr is true
 * only while it is resumed.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CertificationBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.eventbean.EventFinish;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.QrImageUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipSubmitSucActivity extends BaseTopActivity {
  /**
   * Side of the QR image in dp; initData converts it to pixels with LayoutUtil.GetPixelByDIP.
   */
  private static final int QR_IMAGE_SIZE = 167;
  private static final int CENTER_IMG_SIZE = 30;
  @Bind(R.id.cert_price) TextView mCertPriceTv;
  @Bind(R.id.cert_code) TextView mCertCodeTv;
  @Bind(R.id.tips_two) TextView mTipsTwoTv;
  @Bind(R.id.tips_one) TextView mTipsOneTv;
  @Bind(R.id.phone_tips) TextView mPhoneTipsTv;
  @Bind(R.id.finish_btn) TextView mFinishBtn;
  @Bind(R.id.rq) ImageView mRqImg;
  @Bind(R.id.ischecked) ImageView mIsCheckedImg;
  CertificationBean certificationBean;
  boolean isFinish;
  String title;

  /**
   * The bean goes in as a Serializable extra and initData reads it back with getSerializableExtra,
   * so CertificationBean has to be Serializable.
   */
  public static Intent getStartIntent(Context context, CertificationBean certificationBean, boolean isFinish, String title) {
    Intent intent = new Intent(context, VipSubmitSucActivity.class);
    intent.putExtra("certification", certificationBean);
    intent.putExtra("isFinish", isFinish);
    intent.putExtra("title", title);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.vip_submit_layout , R.color.back_39);
    setMode(MODE_LEFT_TITLE);
    setTopBarBg(R.color.back_39);
    hideTopLine();
    setTopLeftBg(R.drawable.back_white);
    setTitleTextColor(getResources().getColor(R.color.white_sec));
    initData();
  }

  /**
   * Sets RESULT_OK before finishing, giving the caller the same result as the finish button.
   */
  @Override public void clickLeftBtn() {
    setResult(Activity.RESULT_OK);
    finish();
    super.clickLeftBtn();
  }

  @Override protected void onResume() {
    super.onResume();
    // Paired with onPause, so the flag is true only between onResume and onPause of this screen.
    MyApplication.canShowQr = true;
  }

  @Override protected void onPause() {
    super.onPause();
    MyApplication.canShowQr = false;
  }

  private void initData() {
    // The certification extra is required: the bean is used without a null check right below.
    certificationBean = (CertificationBean) getIntent().getSerializableExtra("certification");
    isFinish = getIntent().getBooleanExtra("isFinish", false);
    title = getIntent().getStringExtra("title");
    setTitleText(title);
    // The same pixel value is passed as width and height, so the QR bitmap is square.
    int width_height = LayoutUtil.GetPixelByDIP(this, QR_IMAGE_SIZE);
    Bitmap rqBitmap = new QrImageUtils().createQRImage(certificationBean.getQrUrl(), width_height, width_height);
    mRqImg.setImageBitmap(rqBitmap);
    mIsCheckedImg.setVisibility(certificationBean.isChecked() ? View.VISIBLE : View.GONE);
    mCertPriceTv.setText(certificationBean.getCertification_title());
    mCertCodeTv.setText(certificationBean.getCertification_code());
    mTipsOneTv.setText(certificationBean.getCertification_for());
    mTipsTwoTv.setText(certificationBean.getCertification_use());
    // The formatted phone number fills the placeholder of the string resource, and the result is
    // parsed as HTML so markup in the resource is shown styled.
    mPhoneTipsTv.setText(Html.fromHtml(String.format(getString(R.string.vip_submit_tip_phone), StringUtil.formatNum(certificationBean.getCertification_phone()))));
    mFinishBtn.setVisibility(View.GONE);
  }

  /**
   * One handler for the three ids that the binder attaches: finish returns RESULT_OK and closes,
   * the phone tip dials, and cancel asks for confirmation first.
   */
  @OnClick({ R.id.finish_btn, R.id.phone_tips, R.id.tv_cancel }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.finish_btn:
        setResult(Activity.RESULT_OK);
        finish();
        break;
      case R.id.phone_tips:
        new PhoneUtils().CallNativePhone(certificationBean.getCertification_phone());
        break;
      case R.id.tv_cancel:
        showCancelDialog();
        break;
    }
  }

  private void showCancelDialog() {
    // The dialog cannot be dismissed by touching outside it; only the positive button sends the
    // cancel request, the negative one just dismisses.
    new CustomDialog(this).setTitle("取消报销").setMessage(getResources().getString(R.string.cancel_certification)).setCanceledOnTouchOutside(false).setPositiveButton("是", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        new AccountTask().cancelCertification(VipSubmitSucActivity.this, certificationBean.getCertification_id(), new AsyncTaskListener<JsonElement>() {
          @Override public void onSuccess(JsonElement bean) {
            ToastUtil.showToast(VipSubmitSucActivity.this, "取消成功");
            EventFinish eventFinish = new EventFinish();
            // Type 2 is the value finishPager checks, so this post also reaches this activity's
            // own subscriber and any other subscriber that tests for it.
            eventFinish.setType(2);
            EventBus.getDefault().post(eventFinish);
            VipSubmitSucActivity.this.finish();
          }

          @Override public void onFailure(FailureBean bean) {
            super.onFailure(bean);
            // On failure the screen stays open and the server's message is shown in a toast.
            ToastUtil.showToast(VipSubmitSucActivity.this, bean.getMsg());
          }
        });
      }
    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).show();
  }

  @Override protected void onStart() {
    super.onStart();
    // onStart runs on every return to the foreground while unregister happens only in onDestroy;
    // the check prevents a second register, which EventBus rejects with an exception.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe
  public void finishPager(EventFinish eventFinish) {
    // Only type 2 closes the screen; a null event or any other type is ignored.
    if (eventFinish != null && 2 == eventFinish.getType()) {
      finish();
    }
  }
}
