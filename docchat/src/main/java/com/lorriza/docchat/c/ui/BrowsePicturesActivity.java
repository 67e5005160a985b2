/*
 * Full-screen pager that shows a list of pictures in one of three modes chosen from the launching
 * Intent: paths or URLs with a save menu (mType 0), the same list with deletion (mType 1), or
 * local ImageBean entries that can be toggled in and out of a selection (mType 2). A
 * getStartActivity overload builds the Intent, and onCreate reads it back in getIntentData before
 * initTopBar and initViewPagerData, because both depend on mType and the lists. Page changes and
 * edits refresh the top bar, and goBack or the finish button report the edited list or selection
 * through setResult.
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
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.FileUtils;
import com.lorriza.docchat.c.view.MyViewPager;
import com.lorriza.docchat.c.view.photoPicker.ImageBean;
import com.lorriza.docchat.c.view.photoPicker.PhotoPickerController;
import com.lorriza.docchat.c.view.photoPicker.PhotoPickerView;
import com.lorriza.docchat.c.view.photoPicker.SavePicture;
import com.lorriza.docchat.c.view.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览界面
 */
public class BrowsePicturesActivity extends BaseTopActivity {
    @Bind(R.id.view_pager)
    MyViewPager mViewPager;
    @Bind(R.id.finish)
    TextView mFinishBtn;//完成按钮
    /**
     * Path or URL list for modes 0 and 1; replaced wholesale by the img_urls extra and shrunk in
     * place by deletions.
     */
    private ArrayList<String> mList = new ArrayList<String>();
    private ArrayList<ImageBean> mBeanList = new ArrayList<ImageBean>();
    /**
     * Set only when a deletion is confirmed; makes goBack return the trimmed URL list.
     */
    private boolean mDataChanged;    // 是否删除过图片
    private DisplayImageOptions mDisplayImageOptions;
    private PagerAdapter mPagerAdapter;
    /**
     * When true, modes 0 and 1 hide the right button; mode 2 ignores it.
     */
    private boolean RightNotShow;
    /**
     * Index of the shown page; stays -1 unless the Intent carries currentPosition or a page is
     * selected, and the title shows it plus one.
     */
    private int mCurrentPosition = -1;
    /**
     * 0 = save menu on URL list, 1 = deletable URL list, 2 = selectable local beans; set once in
     * getIntentData.
     */
    private int mType = 0;
    /**
     * Absolute paths of the selected pictures; replaced by the imageBeansselect extra, which is
     * null when the 3-argument launcher was used, hence the null checks below.
     */
    private List<String> mSelectedImages= new ArrayList<String>();//全部选中的
    /**
     * 显示网络图片跳转统一，根据传入参数 canDel 如果为false显示more图标
     * @param context           上下文容器
     * @param imgUrls          图片url
     * @param currentPosition  开始显示的界面位置
     * @param canDel           删除还是more true： 可以删除图片   false：显示more
     * @param rightIsNone      true： 右边 不显示    false：显示
     * @return 启动本界面的Intent
     */
    public static Intent getStartActivity(Context context, List<String> imgUrls, int currentPosition, boolean canDel,boolean rightIsNone) {
        // Builds the base URL Intent and only adds right_none; the 4-argument form leaves it
        // absent, so RightNotShow stays false.
        Intent intent = getStartActivity(context, imgUrls, currentPosition, canDel);
        intent.putExtra("right_none", rightIsNone);
        return intent;
    }

    /**
     * 显示网络图片跳转统一，根据传入参数 canDel 如果为false显示more图标
     * @param context           上下文容器
     * @param imgUrls          图片url
     * @param currentPosition  开始显示的界面位置
     * @param canDel           删除还是more true： 可以删除图片   false：显示more
     * @return 启动本界面的Intent
     */
    public static Intent getStartActivity(Context context, List<String> imgUrls, int currentPosition, boolean canDel) {
        Intent intent = new Intent(context, BrowsePicturesActivity.class);
        // Copied into a new ArrayList because putStringArrayListExtra only accepts ArrayList, so
        // any List the caller passes works.
        intent.putStringArrayListExtra("img_urls", new ArrayList<String>(imgUrls));
        intent.putExtra("currentPosition", currentPosition);
        // Read back only for img_urls launches: true selects mode 1 (delete), false mode 0 (save
        // menu).
        intent.putExtra("if_delete_img", canDel);
        return intent;
    }

    /**
     * 浏览本地图片，然后可以选择 去掉或者加入选择
     * （根据是否是由当前界面传激活，不是就不鞥选择添加和删除）
     * @param context           上下文容器
     * @param imageBeans       本地图片
     * @param mSelectedImages  全部选中的图片路径
     * @param currentPosition  开始显示的界面位置
     * @return 启动本界面的Intent
     */
    public static Intent getStartActivity(Context context, List<ImageBean> imageBeans,List<String> mSelectedImages, int currentPosition) {
        Intent intent = getStartActivity(context, imageBeans, currentPosition);
        // The cast succeeds only if the caller's list is a Serializable implementation such as
        // ArrayList; otherwise it throws ClassCastException.
        intent.putExtra("imageBeansselect", (Serializable) mSelectedImages);
        return intent;
    }

    /**
     * 浏览本地图片，然后可以选择 去掉或者加入选择
     *（根据是否是由当前界面传激活，不是就不鞥选择添加和删除）
     * @param context           上下文容器
     * @param imageBeans       本地图片
     * @param currentPosition  开始显示的界面位置
     * @return 启动本界面的Intent
     */
    public static Intent getStartActivity(Context context, List<ImageBean> imageBeans, int currentPosition) {
        Intent intent = new Intent(context, BrowsePicturesActivity.class);
        // No img_urls key is written, so getIntentData takes the imageBeans branch and enters mode
        // 2.
        intent.putExtra("imageBeans", (Serializable) imageBeans);
        intent.putExtra("currentPosition", currentPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_pictures);
        // Must run before initTopBar and initViewPagerData, which read mType, the lists and
        // mCurrentPosition.
        getIntentData();
        initTopBar();
        initViewPagerData();
    }
    /**
     * Bound by ButterKnife to the pager's page-selected event; rebuilding the top bar updates both
     * the counter and, in mode 2, the selected icon for the new picture.
     */
    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        mCurrentPosition=position;
        initTopBar();
    }


    public void getIntentData() {
        Intent intent = getIntent();
        // Without extras every field keeps its default: mode 0 with an empty list, so the pager
        // has no pages.
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        if(intent.getExtras().containsKey("right_none")){
            RightNotShow=intent.getBooleanExtra("right_none", false);
        }
        if (intent.getExtras().containsKey("currentPosition")) {
            mCurrentPosition = intent.getIntExtra("currentPosition", -1);
        }
        // img_urls is checked first, so an Intent carrying both keys is treated as a URL launch
        // and imageBeans is ignored.
        if (intent.getExtras().containsKey("img_urls")) {
            mList = intent.getStringArrayListExtra("img_urls");
            boolean canDel = intent.getBooleanExtra("if_delete_img", false);
            if (canDel) {
                mType = 1;
            } else {
                mType = 0;
            }
        } else if (intent.getExtras().containsKey("imageBeans")) {
            List<ImageBean> imageBeans=(List<ImageBean>) intent.getSerializableExtra("imageBeans");
            // A null or empty bean list leaves mBeanList empty.
            if(imageBeans!=null && imageBeans.size()>0){
                mBeanList.addAll(imageBeans);
            }
            mSelectedImages=(List<String>)intent.getSerializableExtra("imageBeansselect");
            mType = 2;
        }
    }

    protected void initTopBar() {
        // Size comes from the list the current mode uses; e.g. page index 2 of 5 URLs gives the
        // title 3/5.
        int size;
        if (mType != 2) {
            size = mList.size();
        } else {
            size = mBeanList.size();
        }
        setTitleText((mCurrentPosition + 1) + "/" + size);
        getTopBar().setBackgroundColor(getResources().getColor(R.color.black));
        hideTopLine();
        // Modes 0 and 1 differ only in the right icon; mode 2 always shows the button and draws it
        // from the current bean's selected flag.
        switch (mType) {
            case 0:
                setMode(RightNotShow ? MODE_LEFT_TITLE : MODE_LEFT_TITLE_RIGHT);
                setTopRightBg(R.drawable.white_more);
                setTopRightText("");
                break;
            case 1:
                setMode(RightNotShow ? MODE_LEFT_TITLE : MODE_LEFT_TITLE_RIGHT);
                setTopRightBg(R.drawable.del_white);
                setTopRightText("");
                break;
            case 2:
                setMode(MODE_LEFT_TITLE_RIGHT);
                setTopRightBg(mBeanList.get(mCurrentPosition).isSelected()?R.drawable.picture_selected:R.drawable.picture_unselected);
                setTopRightText("");
                break;
        }
    }

    @OnClick(R.id.finish)
    public void onClick(View v){
        Intent intent = new Intent();
        intent.putExtra("ifFinish", true);
        intent.putExtra("imageBeans", mBeanList);
        intent.putExtra("imageBeansselect",(Serializable) mSelectedImages);
        setResult(RESULT_OK, intent);
        finish();
    }



    @Override
    public void clickLeftBtn() {
        goBack();
    }

    /**
     * Shares goBack with the left button, so both exits report the same result.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void clickRightBtn() {
        // Mode 0 indexes by mCurrentPosition while mode 1 asks the pager for its current item.
        if (mType == 0) {
            SavePicture savePicture = new SavePicture(mActivity, mList.get(mCurrentPosition));
            savePicture.show();
        } else if (mType == 1) {
            showDeleteDialog(mViewPager.getCurrentItem());
        } else if (mType == 2) {
            ImageBean imageBean=mBeanList.get(mCurrentPosition);
            if(imageBean.isSelected()){
                setTopRightBg(R.drawable.picture_unselected);
                imageBean.setIsSelected(false);
                //删除选中数据
                if (mSelectedImages != null) {
                    // Synchronizes on PhotoPickerView.class, so the removal is exclusive only
                    // against other code holding that same class lock.
                    synchronized (PhotoPickerView.class) {
                        if(imageBean!=null){
                            // Removes only the first entry equal to the bean's path; a bean with
                            // an empty path never matches.
                            for (int i = 0; i < mSelectedImages.size(); i++) {
                                if (!TextUtils.isEmpty(imageBean.getAbsolutePath()) && imageBean.getAbsolutePath().equals(mSelectedImages.get(i))) {
                                    mSelectedImages.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                //计数减
                PhotoPickerController.getInstance().raiseResCount();
            }else{
                //未达到最多可选数量时才能选择
                if(PhotoPickerController.getInstance().resCountValid()){
                    // Reached only when resCountValid reports room; the bean flag, the selection
                    // list and usageResCount change together so the icon, the returned paths and
                    // the controller's count agree.
                    setTopRightBg(R.drawable.picture_selected);
                    imageBean.setIsSelected(true);
                    if (mSelectedImages != null) {
                        mSelectedImages.add(imageBean.getAbsolutePath());
                    }
                    //计数加
                    PhotoPickerController.getInstance().usageResCount();
                }else{
                    // At the limit nothing changes and the toast names the controller's maximum
                    // count.
                    showToast("最多只能选择"+PhotoPickerController.getInstance().getMaxCount()+"张图片!");
                }
            }
        }
    }

    public void initViewPagerData() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.record_loading, R.drawable.record_loading);
        mPagerAdapter = new ImageViewPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // Set after setAdapter so the pager has pages to move to.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps up to five pages on each side of the current one alive, so nearby pictures are not
        // reloaded while swiping.
        mViewPager.setOffscreenPageLimit(5);
        mFinishBtn.setVisibility(View.GONE);
    }

    private void goBack() {
        Intent intent = new Intent();
        // Three outcomes: after deletions the trimmed URL list, in mode 2 the beans and selection,
        // otherwise no result is set and the caller gets the default RESULT_CANCELED.
        if (mDataChanged) {
            intent.putStringArrayListExtra("img_urls", new ArrayList<String>(mList));
            setResult(RESULT_OK, intent);
        } else if (mType == 2) {
            intent.putExtra("imageBeans", mBeanList);
            intent.putExtra("imageBeansselect",(Serializable) mSelectedImages);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    private void showDeleteDialog(final int position) {
        final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.delete_tips).setMessage(R.string.delete_img)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when the dialog opened and indexes mList as it was
                        // then.
                        mList.remove(position);
                        mDataChanged = true;
                        // Each deletion calls raiseResCount on the shared controller, the same
                        // call made when a picture is deselected.
                        PhotoPickerController.getInstance().raiseResCount();
                        // Deleting the last picture closes the screen at once, returning an empty
                        // img_urls list.
                        if (mList.size() == 0) {
                            goBack();
                        } else {
                            // Rebuilds every page because getItemPosition returns POSITION_NONE.
                            mPagerAdapter.notifyDataSetChanged();
                            // Shows the previous picture, or the new first one when the first was
                            // removed; e.g. deleting index 3 of 5 leaves 4, moves to index 2 and
                            // titles it 3/4, while deleting index 0 stays on 0 with 1/4.
                            if (position == 0) {
                                mViewPager.setCurrentItem(0);
                                setTitleText("1/" + mList.size());
                            } else {
                                mViewPager.setCurrentItem(position - 1);
                                setTitleText(position + "/" + mList.size());
                            }
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();

    }

    class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Counts the list of the current mode; 0 when it is null or empty.
            int len = 0;
            if (mType == 2) {
                if (mBeanList != null && mBeanList.size() > 0) {
                    len = mBeanList.size();
                }
            } else {
                if (mList != null && mList.size() > 0) {
                    len = mList.size();
                }
            }
            return len;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // A new zoomable PhotoView per page; destroyItem removes it, so views are not reused.
            PhotoView iv = new PhotoView(BrowsePicturesActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

            String filePath = "";
            if (mType == 2) {
                filePath = mBeanList.get(position).getAbsolutePath();
            } else {
                filePath = mList.get(position);
            }

            try {
                // Resolution order: an existing local file loads as a file URI, a path starting
                // with http loads as is, anything else goes through ImageLoaderHelper.addCDN.
                if (FileUtils.isExist(filePath)) {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(filePath), iv, mDisplayImageOptions);
                } else if (filePath.startsWith("http")) {
                    ImageLoaderHelper.getInstance().displayImage(filePath, iv, mDisplayImageOptions);
                } else {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mActivity, filePath, true), iv, mDisplayImageOptions);
                }
            } catch (Exception ex) {
                // Load errors are only logged; the page is still added, possibly blank.
                ex.printStackTrace();
            }

            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed makes notifyDataSetChanged destroy and recreate all
            // pages after a deletion, so no stale picture stays at a removed index.
            return POSITION_NONE;
        }

    }

}
