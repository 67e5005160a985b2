/*
 * Lists the device's images from the media store, newest first, in a three-column grid and lets
 * the user tick them up to a limit kept by PhotoPickerController. Paths passed in under
 * selectedList start ticked and count against that limit. Each tap flips an ImageBean and changes
 * mSelected and the controller's count together. The done button returns mSelected as RESULT_OK
 * under the same key.
 */
package com.lorriza.docchat.c.view.photoPicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选: 列出手机里的图片, 点选/取消, "完成"后以 selectedList 返回选中的路径
 */
public class PhotoPickerView extends Activity {

    /**
     * Key for both the preselected paths in the start intent and the chosen paths in the result.
     */
    private static final String EXTRA_SELECTED = "selectedList";

    private List<ImageBean> mImages = new ArrayList<>();
    /**
     * The live selection and the list returned by done; toggle keeps the beans' flags in step with
     * it.
     */
    private ArrayList<String> mSelected;
    private TextView mDoneView;
    private DisplayImageOptions mOptions;

    public static Intent getStartIntent(Context context, ArrayList<String> selected) {
        Intent intent = new Intent(context, PhotoPickerView.class);
        intent.putStringArrayListExtra(EXTRA_SELECTED, selected);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelected = getIntent().getStringArrayListExtra(EXTRA_SELECTED);
        // A caller that passes no list gets an empty one, so later code never checks for null.
        if (mSelected == null) {
            mSelected = new ArrayList<>();
        }
        // Starts the controller's used count at the preselected number, so two passed-in paths
        // count as two slots already used.
        PhotoPickerController.getInstance().initUsedCount(mSelected.size());
        mOptions = ImageLoaderHelper.getInstance().getDisplayOptions(0);
        // Runs on the main thread before the grid exists, so the adapter's first pass sees every
        // image.
        loadImages();

        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#2f8cff"));
        TextView backView = createBarText("返回");
        TextView titleView = createBarText("选择图片");
        titleView.setGravity(Gravity.CENTER);
        mDoneView = createBarText("");
        bar.addView(backView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mDoneView);
        // The bar is 48 dp tall; at density 3.0 that is 144 px.
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        GridView gridView = new GridView(this);
        gridView.setNumColumns(3);
        gridView.setHorizontalSpacing((int) (2 * density));
        gridView.setVerticalSpacing((int) (2 * density));
        final ImageAdapter adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        root.addView(gridView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Needs mDoneView and mSelected in place; the label starts at the preselected count.
        updateDone();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mImages directly, as getItem and getItemId do; notifying the
                // adapter redraws the check marks.
                toggle(mImages.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
                finish();
            }
        });
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_SELECTED, mSelected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private TextView createBarText(String text) {
        TextView view = new TextView(this);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setText(text);
        return view;
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            // Only the file path column is read, with the newest modification first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // A path already in mSelected starts ticked, found by a linear scan of the
                // selection.
                mImages.add(new ImageBean(path, mSelected.contains(path)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "读取相册图片失败!");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deselecting is always allowed and gives a slot back; selecting needs the controller to
     * report a free slot, otherwise a toast names the maximum.
     */
    private void toggle(ImageBean bean) {
        synchronized (PhotoPickerView.class) {
            if (bean.isSelected()) {
                bean.setIsSelected(false);
                mSelected.remove(bean.getAbsolutePath());
                // Each change to mSelected is paired with a controller count change so both stay
                // in step.
                PhotoPickerController.getInstance().raiseResCount();
            } else if (PhotoPickerController.getInstance().resCountValid()) {
                bean.setIsSelected(true);
                mSelected.add(bean.getAbsolutePath());
                PhotoPickerController.getInstance().usageResCount();
            } else {
                ToastUtil.showToast(this, "最多只能选择" + PhotoPickerController.getInstance().getMaxCount() + "张图片!");
            }
        }
        // Runs after every branch, refused picks included, so the label always matches mSelected.
        updateDone();
    }

    private void updateDone() {
        mDoneView.setText("完成(" + mSelected.size() + ")");
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are a third of the grid's width tall, so on a 1080 px wide grid each row is
            // 360 px.
            int size = parent.getWidth() / 3;
            FrameLayout cell;
            ImageView imageView;
            ImageView checkView;
            if (convertView == null) {
                cell = new FrameLayout(PhotoPickerView.this);
                imageView = new ImageView(PhotoPickerView.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                checkView = new ImageView(PhotoPickerView.this);
                checkView.setImageResource(android.R.drawable.checkbox_on_background);
                cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                cell.addView(checkView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            } else {
                // A recycled cell holds the image at child 0 and the check mark at child 1, the
                // order in which they were added above.
                cell = (FrameLayout) convertView;
                imageView = (ImageView) cell.getChildAt(0);
                checkView = (ImageView) cell.getChildAt(1);
            }
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageBean bean = mImages.get(position);
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(bean.getAbsolutePath()),
                    imageView, mOptions);
            // Set on every call since a recycled cell may still show the previous image's mark.
            checkView.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
