/*
 * Full-screen pager for browsing a list of image paths or URLs. It opens on the image matching a
 * given URL and can optionally delete images. The intent built by getStartActivity supplies the
 * list, the start URL and the delete flag, and onCreate reads them before building the top bar and
 * the pager. Deletions edit mList in place, and the adapter shares that list. Leaving returns the
 * remaining list as a result only if something was deleted.
 */
package com.lorriza.lorriza.ui.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnPageChange;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.FileUtils;
import com.lorriza.lorriza.view.MyViewPager;
import com.lorriza.lorriza.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class BrowsePicturesActivity extends BaseTopActivity {

    @Bind(R.id.view_pager)
    MyViewPager mViewPager;

    /**
     * Index of the image to open on; stays 0 when the start URL matches no entry.
     */
    private int currentItem;
    private PagerAdapter mPagerAdapter;
    /**
     * Shared with the adapter, so removals here change what the pager shows after
     * notifyDataSetChanged.
     */
    private ArrayList<String> mList;
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Set by any confirmed deletion; goBack returns the list only when this is true.
     */
    private boolean mDataChanged;

    public static Intent getStartActivity(Context context, List<String> imgUrls, String currentUrl, boolean canDel) {
        Intent intent = new Intent(context, BrowsePicturesActivity.class);
        // The list is copied into an ArrayList because the extra needs one.
        intent.putStringArrayListExtra("img_urls", new ArrayList<String>(imgUrls));
        intent.putExtra("current_img_url", currentUrl);
        intent.putExtra("if_delete_img", canDel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browse_pictures);
        getIntentData();
        initTopBar();
        initViewPagerData();
    }


    @OnPageChange(callback = OnPageChange.Callback.PAGE_SELECTED, value = R.id.view_pager)
    public void onPageSelected(int position) {//随着选中的页数的改变，修改了top bar 的title的页数
        // Pages are counted from 1, e.g. position 2 of 5 images reads "3/5".
        setTitleText(position + 1 + "/" + mList.size());
    }

    /**
     * 获取Intent数据
     */
    public void getIntentData() {
        Intent intent = getIntent();
        String currentImgUrl = intent.getStringExtra("current_img_url");
        mList = intent.getStringArrayListExtra("img_urls");
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                // Takes the first equal entry, so with duplicate URLs the earliest one opens.
                if (currentImgUrl.equals(mList.get(i))) {
                    currentItem = i;
                    break;
                }
            }
        }
    }

    /**
     * 自定义顶部栏
     */
    protected void initTopBar() {
        setTitleText(currentItem + 1 + "/" + mList.size());
        if (getIntent().getBooleanExtra("if_delete_img", false)) {
            // Mode 2 with an empty right-button text and the delete icon gives the delete button;
            // mode 0 has none.
            setMode(2);
            setRightBtnText("");
            setRightBtnBg(R.drawable.delete_orange);
        } else {
            setMode(0);
        }
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void clickRightBtn() {
        // Deletes the page showing now, after the user confirms.
        showDeleteDialog(mViewPager.getCurrentItem());
    }

    /**
     * 初始化ViewPager的数据
     */
    public void initViewPagerData() {
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.record_loading, R.drawable.record_loading);
        mPagerAdapter = new ImageViewPagerAdapter(this, mList, mDisplayImageOptions);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(currentItem);
    }


    /**
     * 内部ViewPager的PagerAdapter
     */
    class ImageViewPagerAdapter extends PagerAdapter {

        private List<String> listUrl;
        private Context context;
        private DisplayImageOptions options;

        public ImageViewPagerAdapter(Context context, List<String> list, DisplayImageOptions options) {
            this.context = context;
            listUrl = list;
            this.options = options;
        }

        @Override
        public int getCount() {
            // Counts 0 for a null list, so the pager shows no pages.
            return (listUrl != null && listUrl.size() > 0) ? listUrl.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView iv = new PhotoView(BrowsePicturesActivity.this);
            String filePath = listUrl.get(position);
            // A path naming an existing local file loads as a file URI. Otherwise an "http" prefix
            // loads as-is, and any other path goes through ImageLoaderHelper.addCDN.
            if (FileUtils.isExist(filePath)) {
                ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(filePath), iv, options);
            } else {
                if (filePath.startsWith("http")) {
                    ImageLoaderHelper.getInstance().displayImage(filePath, iv, options);
                } else {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(filePath, true), iv, options);
                }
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
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a deleted image does not stay on screen.
            return POSITION_NONE;
        }
    }

    /**
     * 退出activity
     */
    private void goBack() {
        if (mDataChanged) {
            Intent intent = new Intent();
            // The caller receives the remaining paths under the same "img_urls" key it sent.
            intent.putStringArrayListExtra("img_urls", new ArrayList<>(mList));
            setResult(RESULT_OK, intent);
        }
        finish();
    }


    /**
     * 删除图片对话框
     *
     * @param position 选择的图片位置
     */
    private void showDeleteDialog(final int position) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.delete_tips).setMessage(R.string.delete_img)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mList.remove(position);
                        mDataChanged = true;
                        // Removing the last image closes the screen right away and still returns
                        // the empty list.
                        if (mList.size() == 0) {
                            goBack();
                        } else {
                            mPagerAdapter.notifyDataSetChanged();
                            // The view moves to the previous image, or stays at 0. For example,
                            // deleting position 3 of 5 leaves 4 and shows index 2 titled "3/4",
                            // while deleting position 0 shows the new first image as "1/4".
                            if (position == 0) {
                                mViewPager.setCurrentItem(0);
                                setTitleText("1" + "/" + mList.size());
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
}
