/*
 * Shows one medicine passed in the launching intent: its name, price, package info, description
 * and service notes. If the medicine has images, they appear in a swipeable pager with an
 * "n/total" counter. Otherwise the picture area is hidden and the top bar switches to a plain
 * titled style. A background request fetches an assistant phone number, and when it ends the phone
 * picker is built from that number plus one stored in shared preferences. The call button opens
 * that picker, and the apply button needs a logged-in user. From onStart to onDestroy the activity
 * listens on EventBus for an event that closes it.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyMedicineBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventMedicineFinish;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.FileUtils;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.MyViewPager;
import com.lorriza.docchat.c.view.photoPicker.PhonePicker;
import com.lorriza.docchat.c.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MedicineAllowanceDetailActivity extends BaseTopActivity {

    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.tv_medicine_name)
    TextView mMedicineName;
    @Bind(R.id.tv_medicine_price)
    TextView mMedicinePrice;
    @Bind(R.id.tv_medicine_desc)
    TextView mMedicineDesc;
    @Bind(R.id.tv_service_know)
    TextView mServiceKnow;
    @Bind(R.id.rl_pics)
    RelativeLayout mPicsLayout;
    @Bind(R.id.view_pager)
    MyViewPager mViewPager;
    @Bind(R.id.tv_pic_position)
    TextView mPicPosition;
    @Bind(R.id.tv_medicine_format)
    TextView mMedicineFormat;
    @Bind(R.id.iv_back_pic)
    ImageView mBackPic;
    /**
     * Holds the first number from the assistant-phone request. It stays null until that request
     * returns a non-empty list, and it is also handed to the apply screen.
     */
    private String mSecondServicePhone;
    /**
     * Stays null until the phone request ends, so a call click before then shows nothing.
     */
    private PhonePicker phonePicker;
    /**
     * Holds the image paths shown by the pager. It is replaced by the medicine's own list when
     * that list is not empty.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private PagerAdapter mPagerAdapter;
    private DisplayImageOptions mDisplayImageOptions;
    private ZlyMedicineBean mZlyMedicineBean;
    /**
     * Zero-based index of the page on display; the counter shows it plus one.
     */
    private int mCurrentPosition = 0;
    private ArrayList<String> mPhoneNums;

    /**
     * The extra key must match the one read in handlerIntentAndSetView, or the activity finds no
     * medicine and fills nothing.
     */
    public static Intent getStartIntent(Context context, ZlyMedicineBean zlyMedicineBean) {
        Intent intent = new Intent(context, MedicineAllowanceDetailActivity.class);
        intent.putExtra("allowance_medicine", zlyMedicineBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allowance_medicine);
        // Runs after setContentView so the layout's views exist when the intent data is applied.
        handlerIntentAndSetView();

    }

    private void getSecondServicePhone() {
        // When no user is logged in, an empty string is sent as the user id.
        new AccountTask().getDrugAssistantPhones(this,
                UserManager.getInstance().hasLoginUser() ? UserManager.getInstance().getCurrentUser().getId() : "",
                mZlyMedicineBean.getId(), new AsyncTaskListener<List<String>>() {
                    @Override
                    public void onSuccess(List<String> bean) {
                        // Only the first number is kept; a null or empty list leaves
                        // mSecondServicePhone unchanged.
                        if (bean != null && bean.size() > 0) {
                            mSecondServicePhone = bean.get(0);
                        }
                    }


                    @Override
                    public void onFinish() {
                        super.onFinish();
                        initCallPhoneList();
                    }
                });
    }

    private void handlerIntentAndSetView() {
        mZlyMedicineBean = (ZlyMedicineBean) getIntent().getSerializableExtra("allowance_medicine");
        // With no medicine in the intent, nothing is filled and no phone request is made.
        if (mZlyMedicineBean != null) {
            // With no images there is no pager. The top bar becomes a white titled bar with a
            // back-circle icon, and the picture area and its own back button are hidden.
            if (mZlyMedicineBean.getImages().size() < 1) {
                setMode(MODE_LEFT_TITLE);
                setTopBarBg(R.color.white);
                Drawable drawable = getResources().getDrawable(R.drawable.backcircle);
                // setCompoundDrawables uses the drawable's bounds as they are, so without
                // setBounds the icon would have zero size and not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTopLeft.setCompoundDrawables(drawable, null, null, null);
                mPicsLayout.setVisibility(View.GONE);
                mBackPic.setVisibility(View.GONE);
            } else {
                // With images, mBackPic stays visible and acts as the back control over the
                // pictures.
                setMode(MODE_NONE);
                mList = mZlyMedicineBean.getImages();
                initViewPagerData();
            }
            // The phone request is made whether or not the medicine has images.
            getSecondServicePhone();
            initViewData();
        }
    }

    private void initCallPhoneList() {
        // The assistant number goes first and the stored number second, and either may be missing.
        // With both present the picker lists two numbers; with neither it gets an empty list.
        mPhoneNums = new ArrayList<>();
        if (!StringUtil.isNullOrEmpty(mSecondServicePhone)) {
            mPhoneNums.add(mSecondServicePhone);
        }
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().
                getAllowMedicinePhone())) {
            mPhoneNums.add(SharedPreferencesManager.getInstance().getAllowMedicinePhone());
        }
        phonePicker = new PhonePicker(this, mPhoneNums);
    }

    private void initViewData() {
        mMedicineName.setText(mZlyMedicineBean.getName());
        // The reimbursement price is formatted by NumberUtils before it is shown.
        mMedicinePrice.setText(NumberUtils.formmatMoney(mZlyMedicineBean.getReimbursePrice()));
        mMedicineFormat.setText(mZlyMedicineBean.getPackageInfo());
        mMedicineDesc.setText(mZlyMedicineBean.getDesc());
        mServiceKnow.setText(mZlyMedicineBean.getIntroduction());
    }


    private void initViewPagerData() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.record_loading, R.drawable.record_loading_new);
        mPagerAdapter = new ImageViewPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // mCurrentPosition is still 0 here, so the pager opens on the first image.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps up to five pages on each side alive, so swiping back does not rebuild and reload
        // those images.
        mViewPager.setOffscreenPageLimit(5);
        // For example, three images give "1/3" at start.
        setBottomNumTv(mList.size());
    }

    @OnPageChange(callback = OnPageChange.Callback.PAGE_SELECTED, value = R.id.view_pager)
    public void onPageSelected(int position) {
        // For example, selecting index 2 of four images sets the counter to "3/4".
        mCurrentPosition = position;
        setBottomNumTv(mList.size());
    }

    private void setBottomNumTv(int size) {
        mPicPosition.setText((mCurrentPosition + 1) + "" + "/" + size);
    }

    class ImageViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null or empty list gives zero pages.
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key is the PhotoView itself, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView iv = new PhotoView(MedicineAllowanceDetailActivity.this);
            String filePath = mList.get(position);
            try {
                // A path is tried in this order: an existing local file is loaded through a file
                // URI, a string starting with "http" (https included) is loaded as is, and any
                // other string is passed through addCDN. An exception is only printed, and the
                // empty PhotoView is still added as the page.
                if (FileUtils.isExist(filePath)) {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(filePath), iv, mDisplayImageOptions);
                } else if (filePath.startsWith("http")) {
                    ImageLoaderHelper.getInstance().displayImage(filePath, iv, mDisplayImageOptions);
                } else {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mActivity, filePath, true), iv, mDisplayImageOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(iv, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every page as changed, so the pager rebuilds all pages
            // whenever the adapter reports a data change.
            return POSITION_NONE;
        }
    }

    @OnClick({R.id.tv_call, R.id.tv_apply, R.id.iv_back_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                UmengHelper.onEvent(this, "e_104");
                // If CALL_PHONE is not granted, this click only requests it with code 1, and the
                // picker is not shown on this branch.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]
                            {Manifest.permission.CALL_PHONE}, 1);
                } else if (phonePicker != null) {
                    phonePicker.show();
                }
                break;
            case R.id.tv_apply:
                UmengHelper.onEvent(this, "e_105");
                // A logged-in user goes to the apply screen with the medicine and the assistant
                // number, which may still be null. Anyone else gets the login dialog.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                } else {
                    startActivity(ApplyAllowanceActivity.getStartIntent(this, mZlyMedicineBean, mSecondServicePhone));
                }
                break;
            case R.id.iv_back_pic:
                finish();
                break;

        }
    }


    private void showLoginDialog() {
        // Tapping outside does not close the dialog. The positive button opens the phone-login
        // screen and the negative button just dismisses.
        new CustomDialog(this)
                .setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(MedicineAllowanceDetailActivity.this, LoginInputPhoneActivity.class));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity comes back to the foreground, and EventBus throws if
        // a subscriber registers twice, so the check guards against that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy keeps the activity subscribed while it is stopped, so a
        // finish event can close it even when it is not visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishDetailActivity(EventMedicineFinish eventFinish) {
        // The screen closes only when the event is non-null and isSureFinish returns true.
        if (eventFinish != null && eventFinish.isSureFinish())
            finish();
    }
}
