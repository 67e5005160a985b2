/*
 * Full-screen pager for browsing images given either as path/URL strings or as ImageBean picks.
 * The start intent picks one of three modes: view-only, delete (strings with the delete flag) or
 * select (beans). onCreate must read the intent before building the top bar and pager, because the
 * title, right button and page count all read the mode and the lists. The right button either
 * deletes the current image after a confirmation or toggles its selection against
 * PhotoPickerController's remaining count. Back, the left button and the finish button report the
 * changed list or the beans through setResult.
 */
package com.lorriza.lorriza.ui.emr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.FileUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.MyViewPager;
import com.lorriza.lorriza.view.photoPicker.ImageBean;
import com.lorriza.lorriza.view.photoPicker.PhotoPickerController;
import com.lorriza.lorriza.view.photoview.PhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmrPicturesActivity extends BaseTopActivity {

    @Bind(R.id.view_pager)
    MyViewPager mViewPager;
    @Bind(R.id.finish)
    TextView mFinishBtn;

    /**
     * Holds the paths or URLs shown outside select mode; a string-list intent replaces this list.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private ArrayList<ImageBean> mBeanList = new ArrayList<>();
    /**
     * Zero-based page index; it stays -1 when the intent has no position extra.
     */
    private int mCurrentPosition = -1;
    /**
     * 0 is view-only, TYPE_DELETE_IMG is delete mode, TYPE_SELECT_IMG is select mode.
     */
    private int mType = 0;
    private static final int TYPE_DELETE_IMG = 1;
    private static final int TYPE_SELECT_IMG = 2;
    private PagerAdapter mPagerAdapter;
    /**
     * Set only after a confirmed deletion; it makes goBack return the trimmed string list.
     */
    private boolean mDataChanged;
    private DisplayImageOptions mDisplayImageOptions;

    public static Intent getStartActivity(Context context, List<String> list, int position, boolean isDeleteImg) {
        Intent intent = new Intent(context, EmrPicturesActivity.class);
        // putStringArrayListExtra needs an ArrayList, so any List is copied into one.
        intent.putStringArrayListExtra("img_urls", new ArrayList<String>(list));
        intent.putExtra("currentPosition", position);
        intent.putExtra("if_delete_img", isDeleteImg);
        return intent;
    }

    public static Intent getStartActivity(Context context, List<ImageBean> imageBeans, int position) {
        Intent intent = new Intent(context, EmrPicturesActivity.class);
        // The cast needs the runtime list to be Serializable, such as an ArrayList. Without this
        // overload's delete flag, a bean list always opens in select mode.
        intent.putExtra("imageBeans", (Serializable) imageBeans);
        intent.putExtra("currentPosition", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emr_pictures);
        // Must run first because initTopBar and the adapter both read mType and the lists.
        getIntentData();
        initTopBar();
        initViewPagerData();
    }

    @OnPageChange(value = R.id.view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // Reached through the binder's page listener. For example, selecting index 2 of 5 makes
        // the title "3/5".
        mCurrentPosition = position;
        initTopBar();
    }

    public void getIntentData() {
        Intent intent = getIntent();
        // With no extras, the defaults remain: empty lists, position -1 and view-only mode.
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("currentPosition")) {
                mCurrentPosition = intent.getIntExtra("currentPosition", -1);
            }
            if (intent.getExtras().containsKey("img_urls")) {
                mList = intent.getStringArrayListExtra("img_urls");
                boolean isDeleteImg = intent.getBooleanExtra("if_delete_img", false);
                if (isDeleteImg) {
                    mType = TYPE_DELETE_IMG;
                }
            } else if (intent.getExtras().containsKey("imageBeans")) {
                List<ImageBean> list = (List<ImageBean>) intent.getSerializableExtra("imageBeans");
                if (list != null && list.size() > 0) {
                    mBeanList.addAll(list);
                }
                // Select mode is set even when the bean list is missing or empty.
                mType = TYPE_SELECT_IMG;
            }
        }
    }

    protected void initTopBar() {
        int size;
        // The title's total comes from whichever list the current mode displays.
        if (mType != TYPE_SELECT_IMG) {
            size = mList.size();
        } else {
            size = mBeanList.size();
        }
        setTitleText((mCurrentPosition + 1) + "/" + size);
        switch (mType) {
            case 0:
                setMode(0);
                break;

            case TYPE_DELETE_IMG:
                setMode(2);
                setRightBtnBg(R.drawable.delete_orange);
                setRightBtnText("");
                break;
            case TYPE_SELECT_IMG:
                setMode(2);
                // Runs on every page change, so the right icon always shows the selection state of
                // the bean now on screen.
                setRightBtnBg(mBeanList.get(mCurrentPosition).isSelected()?
                    R.drawable.picture_selected: R.drawable.picture_unselected);
                setRightBtnText("");
                break;
        }
    }

    @OnClick(R.id.finish)
    public void onClick(View v) {
        // The finish button is visible only in select mode. It returns the beans with ifFinish set
        // to true.
        Intent intent = new Intent();
        intent.putExtra("ifFinish", true);
        intent.putExtra("imageBeans", mBeanList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void clickRightBtn() {
        if (mType == TYPE_DELETE_IMG)
            showDeleteDialog(mViewPager.getCurrentItem());
        else if (mType == TYPE_SELECT_IMG) {
            ImageBean imageBean = mBeanList.get(mCurrentPosition);
            if (imageBean.isSelected()) {
                setRightBtnBg(R.drawable.picture_unselected);
                imageBean.setIsSelected(false);
                // Deselecting gives a slot back to the picker controller. Selecting is allowed
                // only while resCountValid holds, and it uses up one slot.
                PhotoPickerController.getInstance().raiseResCount();
            } else {
                if (PhotoPickerController.getInstance().resCountValid()){
                    setRightBtnBg(R.drawable.picture_selected);
                    imageBean.setIsSelected(true);
                    PhotoPickerController.getInstance().usageResCount();
                } else {
                    // The toast text reports the controller's maximum count.
                    ToastUtil.showToast(mActivity, "最多只能选择"+ PhotoPickerController.getInstance().getMaxCount() +"张图片!");
                }
            }
        }
    }

    /**
     * 初始化viewpager相关数据
     */
    public void initViewPagerData() {
        // Both drawable arguments are record_loading.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.record_loading,
                R.drawable.record_loading);
        mPagerAdapter = new ImageViewPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // Called after setAdapter so that the requested page exists.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps up to five pages on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(5);
        mFinishBtn.setVisibility(mType == TYPE_SELECT_IMG ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回主页面展示
     */
    private void goBack() {
        Intent intent = new Intent();
        // After a deletion, the remaining strings are returned. In select mode, the beans with
        // their current flags are returned. Otherwise no result is set, so the caller gets the
        // default RESULT_CANCELED.
        if (mDataChanged) {
            intent.putStringArrayListExtra("img_urls", new ArrayList<String>(mList));
            setResult(Activity.RESULT_OK, intent);
        } else if (mType == TYPE_SELECT_IMG) {
            intent.putExtra("imageBeans", mBeanList);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
    /**
     * 删除前的提示框 避免误操作
     * @param position 删除图片位置
     */
    private void showDeleteDialog(final int position){
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.delete_tips)
            .setMessage(R.string.delete_img)
            .setPositiveButton(R.string.ok, new AlertDialog.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For example, deleting index 3 of 5 leaves 4 images, moves the pager to index
                    // 2 and shows "3/4". Deleting index 0 stays on index 0 and shows "1/4".
                    mList.remove(position);
                    mDataChanged = true;
                    // Each deleted image frees one picker slot.
                    PhotoPickerController.getInstance().raiseResCount();
                    //删除所有图片后直接返回
                    if (mList.size() == 0){
                        // With mDataChanged already set, goBack returns the now-empty list.
                        goBack();
                    } else {
                        // Together with POSITION_NONE in the adapter, this rebuilds every page, so
                        // the deleted image disappears.
                        mPagerAdapter.notifyDataSetChanged();
                        if (position == 0){
                            mViewPager.setCurrentItem(0);
                            setTitleText("1/" + mList.size());
                        } else {
                            mViewPager.setCurrentItem(position -1);
                            setTitleText(position + "/" + mList.size());
                        }
                    }
                    dialog.dismiss();
                }
            })
            .setNegativeButton(R.string.cancel, new AlertDialog.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            })
            .create();
        dialog.show();
    }

    /**
     * viewpager adapter类
     */
    class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the mode on each call and returns 0 when the active list is null or empty.
            int count = 0;
            if(mType == TYPE_SELECT_IMG) {
                if (mBeanList != null && mBeanList.size() > 0) {
                    count = mBeanList.size();
                }
            } else {
                if (mList != null && mList.size() > 0) {
                    count = mList.size();
                }
            }
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView iv = new PhotoView(EmrPicturesActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String filePath;
            if(mType == TYPE_SELECT_IMG) {
                filePath = mBeanList.get(position).getAbsolutePath();
            }else {
                filePath = mList.get(position);
            }
            try {
                // An existing local file is loaded through a file URI, a string starting with
                // "http" is used as-is, and anything else goes through addCDN.
                if (FileUtils.isExist(filePath)) {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(filePath), iv,
                            mDisplayImageOptions);
                } else if (filePath.startsWith("http")) {
                    ImageLoaderHelper.getInstance().displayImage(filePath, iv, mDisplayImageOptions);
                } else {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(filePath, true), iv,
                            mDisplayImageOptions);
                }
            } catch (Exception e) {
                // A failure is only logged; the empty PhotoView is still added and returned.
                e.printStackTrace();
            }
            // The view returned here is the key object that isViewFromObject compares by identity.
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as gone on each notifyDataSetChanged, so the pager destroys all
            // its pages and creates them again.
            return POSITION_NONE;  //notifyDataSetChanged()的时候能手动刷新界面
        }
    }
}
