/*
 * Shows pictures full screen in a pager, in one of three modes picked by the intent extras: a URL
 * list that is only viewed, a URL list whose pictures can be deleted, or an ImageBean list whose
 * pictures are selected against a shared count kept by PhotoPickerController. onCreate reads the
 * intent first, then builds the title and counter, then the pager, because both read the list and
 * position set from the intent. Page changes update mCurrentPosition and redraw the title. goBack
 * and the finish button hand the edited list or the selection back as the activity result.
 */
package com.lorriza.docchat.c.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.FileUtils;
import com.lorriza.docchat.c.utils.StatusBarUtils;
import com.lorriza.docchat.c.view.MyViewPager;
import com.lorriza.docchat.c.view.photoPicker.ImageBean;
import com.lorriza.docchat.c.view.photoPicker.PhotoPickerController;
import com.lorriza.docchat.c.view.photoPicker.PhotoPickerView;
import com.lorriza.docchat.c.view.photoPicker.SaveWebPicture;
import com.lorriza.docchat.c.view.photoview.PhotoView;
import com.lorriza.docchat.c.view.photoview.PhotoViewAttacher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BrowsePicturesWebActivity extends BaseTopActivity {
    @Bind(R.id.view_pager)
    MyViewPager mViewPager;
    @Bind(R.id.finish)
    TextView mFinishBtn;
    @Bind(R.id.tv_num)
    TextView mBottomNumTv;
    /**
     * Paths or URLs for modes 0 and 1; replaced wholesale by the intent's list.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    /**
     * Filled only in mode 2, from the imageBeans extra.
     */
    private ArrayList<ImageBean> mBeanList = new ArrayList<ImageBean>();
    /**
     * Stays -1 when no position is passed; the counter then reads 0 because it adds 1.
     */
    private int mCurrentPosition = -1;
    private int mType = 0; // 0-仅浏览，1-可删除，2-可选择
    private DisplayImageOptions mDisplayImageOptions;
    private PagerAdapter mPagerAdapter;
    /**
     * Set on the first delete, after which goBack returns the trimmed URL list.
     */
    private boolean mDataChanged;
    private boolean RightNotShow;
    /**
     * Absolute paths of the selected beans. The intent's list replaces it in mode 2 and may be
     * null, which is why clickRightBtn checks for null.
     */
    private List<String> mSelectedImages = new ArrayList<String>();

    /**
     * Adds the right_none flag on top of the URL-list intent.
     */
    public static Intent getStartActivity(Context context, List<String> list,
                                          int currentPosition, boolean isDelete, boolean right_none) {
        Intent activity = getStartActivity(context, list, currentPosition,
                isDelete);
        activity.putExtra("right_none", right_none);
        return activity;
    }

    /**
     * The list is copied into an ArrayList because the string-array extra needs one; isDelete
     * picks mode 1 over mode 0.
     */
    public static Intent getStartActivity(Context context, List<String> list,
                                          int currentPosition, boolean isDelete) {
        Intent activity = new Intent(context, BrowsePicturesWebActivity.class);
        activity.putStringArrayListExtra("img_urls", new ArrayList<String>(
                list));
        activity.putExtra("currentPosition", currentPosition);
        activity.putExtra("if_delete_img", isDelete);
        return activity;
    }

    /**
     * Starts mode 2 with an earlier selection; the cast means the caller's list must really be
     * Serializable.
     */
    public static Intent getStartActivity(Context context,
                                          List<ImageBean> list, List<String> mSelectedImages,
                                          int currentPosition) {
        Intent activity = getStartActivity(context, list, currentPosition);
        activity.putExtra("imageBeansselect", (Serializable) mSelectedImages);
        return activity;
    }

    /**
     * Sends beans without img_urls, which is what makes getIntentData choose mode 2.
     */
    public static Intent getStartActivity(Context context,
                                          List<ImageBean> list, int currentPosition) {
        Intent activity = new Intent(context, BrowsePicturesWebActivity.class);
        activity.putExtra("imageBeans", (Serializable) list);
        activity.putExtra("currentPosition", currentPosition);
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_pictures_web);
        StatusBarUtils.transparencyBarNormal(this);
        getIntentData();
        initTopBar();
        initViewPagerData();

    }

    /**
     * Keeps mCurrentPosition in step with the visible page, so title, counter, save and selection
     * act on that page.
     */
    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        initTopBar();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // Each extra is read only when present, so missing keys leave the field defaults.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("right_none")) {
                RightNotShow = intent.getBooleanExtra("right_none", false);
            }
            if (intent.getExtras().containsKey("currentPosition")) {
                mCurrentPosition = intent
                        .getIntExtra("currentPosition", -1);
            }
            // img_urls is checked first: if both lists are sent, mode 0 or 1 wins and imageBeans
            // is ignored.
            if (intent.getExtras().containsKey("img_urls")) {
                mList = intent.getStringArrayListExtra("img_urls");
                mType = intent.getBooleanExtra("if_delete_img", false) ? 1
                        : 0;
            } else if (intent.getExtras().containsKey("imageBeans")) {
                List<ImageBean> list = (List<ImageBean>) intent
                        .getSerializableExtra("imageBeans");
                // A null or empty bean list leaves mBeanList empty.
                if (list != null && list.size() > 0) {
                    mBeanList.addAll(list);
                }
                mSelectedImages = (List<String>) intent
                        .getSerializableExtra("imageBeansselect");
                mType = 2;
            }
        }
    }

    private void setBottomNumTv(int size) {
        // The int addition runs before the string joins, so position 2 of 5 shows "3/5".
        mBottomNumTv.setText(mCurrentPosition + 1 + "/" + size);
    }

    /**
     * Runs on create and on every page change. It takes size from the list of the active mode and
     * resets the title, the counter and the right button.
     */
    protected void initTopBar() {
        int size = 0;
        if (mType != 2) {
            size = mList.size();
        } else {
            size = mBeanList.size();
        }
        setTitleText(mCurrentPosition + 1 + "/" + size);
        setBottomNumTv(size);
        switch (mType) {
            case 0:
                // Mode 0 hides the whole top bar, leaving only the bottom counter.
                getTopBar().setVisibility(View.GONE);
                break;
            case 1:
                setMode(MODE_LEFT_TITLE_RIGHT);
                setTopRightBg(R.drawable.delete_white);
                setTopRightText("");
                break;
            case 2:
                setMode(MODE_LEFT_TITLE_RIGHT);
                // The right icon mirrors the current bean's selected flag.
                setTopRightBg(mBeanList.get(mCurrentPosition).isSelected() ? R.drawable.picture_selected
                        : R.drawable.right_picture_unselected);
                setTopRightText("");
                break;
        }
    }

    @OnClick({ R.id.finish, R.id.tv_save })
    public void onClick(View view) {
        switch (view.getId()) {
            // Visible only in mode 2; it returns the beans and the selection with ifFinish true,
            // so the caller can tell it apart from going back.
            case R.id.finish: {
                Intent intent = new Intent();
                intent.putExtra("ifFinish", true);
                intent.putExtra("imageBeans", mBeanList);
                intent.putExtra("imageBeansselect", (Serializable) mSelectedImages);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.tv_save: {
                // The current page is resolved to a file URI or a CDN-prefixed URL before saving.
                SaveWebPicture savePicture = new SaveWebPicture(mActivity, getImageUrl(mList.get(mCurrentPosition)));
                savePicture.directSavePic();
                break;
            }
        }
    }

    // Prefixes relative paths with the CDN address
    private String getImageUrl(String filePath){
        // A local file wins before the http check. For example "img/a.jpg", which is neither a
        // file nor http, becomes the CDN uri followed by "img/a.jpg".
        if (FileUtils.isExist(filePath)) {
            return ImageLoaderHelper.getFileUri(filePath);
        }
        if(!filePath.startsWith("http")){
            CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();
            filePath = cdn.getUri() + filePath;
        }
        return filePath;
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through goBack as well, so the result is set the same way as
        // with the left button.
        goBack();
    }

    @Override
    public void clickRightBtn() {
        if (mType == 0) {
            SaveWebPicture savePicture = new SaveWebPicture(mActivity, mList.get(mCurrentPosition));
            savePicture.directSavePic();
        } else if (mType == 1) {
            // Deletion uses the pager's own current item rather than mCurrentPosition.
            showDeleteDialog(mViewPager.getCurrentItem());
        } else if (mType == 2) {
            ImageBean imageBean = mBeanList.get(mCurrentPosition);
            // Deselecting drops the bean's path from the selection and returns one unit to the
            // shared count.
            if (imageBean.isSelected()) {
                setTopRightBg(R.drawable.right_picture_unselected);
                imageBean.setIsSelected(false);
                if (null != mSelectedImages) {
                    // The removal locks the PhotoPickerView class object, so it is serialized with
                    // any other code holding that same lock.
                    synchronized (PhotoPickerView.class) {
                        if (null != imageBean) {
                            for (int i = 0; i < mSelectedImages.size(); i++) {
                                if (!TextUtils.isEmpty(imageBean
                                        .getAbsolutePath())
                                        && imageBean.getAbsolutePath().equals(
                                        mSelectedImages.get(i))) {
                                    // Breaking after the first match removes only one copy of the
                                    // path and keeps the index loop from running over a shrunken
                                    // list.
                                    mSelectedImages.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                PhotoPickerController.getInstance().raiseResCount();
            } else {

                // Selecting is allowed only while the controller reports count left; otherwise a
                // toast shows the maximum.
                if (PhotoPickerController.getInstance().resCountValid()) {
                    setTopRightBg(R.drawable.picture_selected);
                    imageBean.setIsSelected(true);
                    if (null != mSelectedImages) {
                        mSelectedImages.add(imageBean.getAbsolutePath());
                    }
                    // Each select uses one unit; each deselect or delete gives one back.
                    PhotoPickerController.getInstance().usageResCount();
                } else {
                    showToast("最多只能选择" + PhotoPickerController.getInstance().getMaxCount() + "张图片!");
                }
            }
        }
    }

    public void initViewPagerData() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(
                R.drawable.record_loading, R.drawable.record_loading);
        mPagerAdapter = new ImageViewPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // The start page is set after the adapter, so the pager has pages to move to.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps up to five pages on each side alive, so nearby pictures are not reloaded while
        // swiping.
        mViewPager.setOffscreenPageLimit(5);
        mFinishBtn.setVisibility(mType == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new zoomable PhotoView for each page from the list of the active mode.
     */
    class ImageViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            int count = 0;
            // The count follows the same mode switch as initTopBar, and is 0 for an empty list.
            if (mType == 2) {
                if (null != mBeanList && mBeanList.size() > 0) {
                    count = mBeanList.size();
                }
            } else {
                if (null != mList && mList.size() > 0) {
                    count = mList.size();
                }
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container,
                                      final int position) {
            PhotoView iv = new PhotoView(BrowsePicturesWebActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping the photo closes the screen through goBack, so the result is set
                    // just as on back.
                    goBack();
                }
            });
            String filePath = null;
            // The source is resolved in this order: a local file as a file URI, an http URL as
            // given, and anything else through addCDN.
            if (mType == 2) {
                filePath = mBeanList.get(position).getAbsolutePath();
            } else {
                filePath = mList.get(position);
            }
            // Any exception while resolving or loading is printed, and the view is still added,
            // leaving a blank page.
            try {
                if (FileUtils.isExist(filePath)) {
                    ImageLoaderHelper.getInstance().displayImage(
                            ImageLoaderHelper
                                    .getFileUri(filePath), iv,
                            mDisplayImageOptions);
                } else if (filePath.startsWith("http")) {
                    ImageLoaderHelper.getInstance().displayImage(filePath, iv,
                            mDisplayImageOptions);
                } else {
                    ImageLoaderHelper.getInstance().displayImage(
                            ImageLoaderHelper.addCDN(mActivity, filePath, true),
                            iv, mDisplayImageOptions);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which is needed after a
            // delete shifts the list.
            return POSITION_NONE;
        }
    }

    /**
     * After a delete, returns the remaining URLs. In mode 2 it returns the beans and the
     * selection. In modes 0 and 1 with nothing deleted no result is set, so the caller gets
     * Android's default RESULT_CANCELED.
     */
    private void goBack() {
        Intent intent = new Intent();
        if (mDataChanged) {
            intent.putStringArrayListExtra("img_urls",
                    new ArrayList<String>(mList));
            setResult(RESULT_OK, intent);
        } else {
            if (mType == 2) {
                intent.putExtra("imageBeans", mBeanList);
                intent.putExtra("imageBeansselect",
                        (Serializable) mSelectedImages);
                setResult(RESULT_OK, intent);
            }
        }
        finish();
    }

    private void showDeleteDialog(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.delete_tips).setMessage(R.string.delete_img)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mList.remove(position);
                        mDataChanged = true;
                        // A deleted picture gives its unit back to the shared count.
                        PhotoPickerController.getInstance().raiseResCount();
                        // Deleting the last picture closes the screen and returns an empty list.
                        if (mList.size() == 0) {
                            goBack();
                        } else {
                            mPagerAdapter.notifyDataSetChanged();
                            // The pager moves to the previous page. For example, deleting index 3
                            // of 5 moves to index 2 and titles it "3/4"; deleting index 0 stays at
                            // 0 with "1/n".
                            if (position == 0) {
                                mViewPager.setCurrentItem(0);
                                setTitleText("1/" + mList.size());
                                setBottomNumTv(mList.size());
                            } else {
                                mViewPager.setCurrentItem(position - 1);
                                setTitleText(position + "/" + mList.size());
                                setBottomNumTv(mList.size());
                            }

                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();

    }

}
