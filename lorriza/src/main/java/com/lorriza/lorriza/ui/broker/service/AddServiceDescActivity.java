/*
 * Edits a service description in which each "/img" token marks where an image sits, with an
 * ImageSpan drawn over the token. initViewData restores the text and a list of image keys from the
 * intent and pairs the n-th placeholder with the n-th key. A key is loaded from disk, from the
 * shared-preferences cache or from the network. Picking an image from the system picker inserts a
 * new placeholder with its span at the cursor. Saving walks the placeholders in order, collects
 * the key of the span on each, and returns the text and keys as the activity result. width and
 * height, set in initViewData, bound every scaled image.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.FileCacheUtils;
import com.lorriza.lorriza.utils.FileUtils;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.SharedPreferencesUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddServiceDescActivity extends BaseTopActivity {

    public static final String NEW_LINE = "\n";
    public static final String KEY_WORD = "/img";
    /**
     * Used when the text is empty or the cursor already starts a line; the image span covers
     * characters 0 to 4, the "/img" part.
     */
    public static final String KEY_WORD_WITH_NEWLINE = "/img\n";
    /**
     * Used otherwise, so the placeholder starts on its own line; the span covers characters 1 to 5
     * and skips the leading newline.
     */
    public static final String KEY_WORD_WITH_TWO_NEWLINE = "\n/img\n";

    /**
     * Request code for the picker started in onClick, matched again in onActivityResult.
     */
    public static final int ACTION_PICK = 100;

    /**
     * width and height are the largest size a scaled image may take; screenWidth is used only to
     * centre images in setBounds.
     */
    private int width;
    private int height;
    private int screenWidth;

    /**
     * Maps an image key to the path of a local copy written by saveBitmapToFile, kept in the
     * "image_cache" preferences.
     */
    private SharedPreferencesUtils spUtils;


    @Bind(R.id.service_des)
    EditText mEditText;

    /**
     * One key per "/img" placeholder, matched by index; a key with a path separator is a local
     * file path, any other is a remote key passed through ImageLoaderHelper.addCDN.
     */
    ArrayList<String> mImageCDNS = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_service_desc);
        setTitleText(R.string.broker_order_add_service);
        setMode(2);
        setRightBtnText(R.string.add_service_save);
        setRightBtnTextBlue();
        initViewData();
    }

    @Override
    public void clickRightBtn() {
        String description = mEditText.getText().toString().trim();
        // Text made only of whitespace is rejected with a toast and the activity stays open.
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast(getApplicationContext(), R.string.add_indiservice_description_tips);
        } else {
            // The default Editable of an EditText is a SpannableStringBuilder, so this cast holds
            // and the image spans set earlier can be read back.
            SpannableStringBuilder mText = (SpannableStringBuilder) mEditText.getText();
            mImageCDNS.clear();
            // Keys follow placeholder order, and a placeholder without an image keeps an empty key.
            Matcher matcher = Pattern.compile(KEY_WORD).matcher(mText);
            // Example: "a\n/img\nb\n/img\n" with an image only on the second token gives ["",
            // key]; a "/img" typed by hand counts as a placeholder too.
            while (matcher.find()) {
                MyImageSpan[] spans = mText.getSpans(matcher.start(), matcher.end(), MyImageSpan.class);
                mImageCDNS.add(spans.length > 0 ? spans[0].cdn : "");
            }
            Intent intent = new Intent();
            intent.putExtra("desc", description);
            // Any "/img" in the text adds an entry, so "cdns" is left out only when the
            // description has no placeholder.
            if (mImageCDNS.size() > 0) {
                intent.putExtra("cdns", mImageCDNS);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    private void initViewData() {

        screenWidth = LayoutUtil.getScreenWidth(this);
        // Example: a 1080 px screen with a 48 px activity padding gives width 1080 - 96 = 984.
        width = LayoutUtil.getScreenWidth(this) - (int) getResources().getDimension
                (R.dimen.activity_padding) * 2;
        height = LayoutUtil.getScreenHeight(this) * 2 / 3;
        spUtils = new SharedPreferencesUtils(getSharedPreferences("image_cache", MODE_PRIVATE));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read before "desc" so the key list is in place when the placeholders below are
            // matched against it.
            if (bundle.containsKey("cdns")) {
                mImageCDNS = getIntent().getStringArrayListExtra("cdns");
            }
            if (bundle.containsKey("desc")) {
                String description = getIntent().getStringExtra("desc");
                if (TextUtils.isEmpty(description)) {
                    // An empty description ends restoration here, though the key list may already
                    // have been replaced above.
                    return;
                } else {
                    mEditText.setText(description);
                    mEditText.setSelection(description.length());
                    if (description.contains(KEY_WORD)) {
                        // Each image placeholder is matched, in order, with the stored image at the same index
                        Pattern pattern = Pattern.compile(KEY_WORD);
                        Matcher matcher = pattern.matcher(description);
                        int i = 0;
                        while (matcher.find()) {
                            // A placeholder past the end of the key list stays plain text.
                            if (mImageCDNS != null && mImageCDNS.size() > 0 && mImageCDNS.size() > i) {
                                String cdn = mImageCDNS.get(i);
                                // Offsets from description equal offsets in the EditText, since
                                // its text was just set to this string.
                                if (cdn.contains(File.separator)) {
                                    insertImageView(cdn, matcher.start(), matcher.end(), cdn);
                                } else {
                                    // A cached path whose file no longer exists falls back to a
                                    // download, as does a key missing from the cache.
                                    if (spUtils.containsKey(cdn)) {
                                        String path = spUtils.getString(cdn);
                                        File file = new File(path);
                                        if (file.exists()) {
                                            insertImageView(path, matcher.start(), matcher.end(), cdn);
                                        } else {
                                            loadImageFromNet(cdn, matcher.start(), matcher.end());
                                        }
                                    } else {
                                        loadImageFromNet(cdn, matcher.start(), matcher.end());
                                    }
                                }
                            }
                            i++;
                        }
                    }
                }

            }
        }
    }


    @OnClick({R.id.add_image})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.add_image:
                Intent intent = new Intent();
                // Any image type can be chosen; the picked content Uri comes back in
                // onActivityResult under ACTION_PICK.
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, ACTION_PICK);
                break;
        }
    }


    /**
     * Download runs asynchronously. start and end are tracked as the text changes, so the span
     * lands on that placeholder when the image arrives. A failed load leaves the placeholder as plain text.
     */
    public void loadImageFromNet(final String cdn, final int start, final int end) {

        // The marker follows edits made while the download runs; getSpanStart returns -1 once the
        // marker is no longer attached, which the spanStart check below handles.
        final Object marker = new Object();
        ((SpannableStringBuilder) mEditText.getText()).setSpan(marker, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ImageLoaderHelper.getInstance().loadImage(ImageLoaderHelper.addCDN(cdn, true), null, new
                ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (loadedImage != null) {
                            // Shrinks the download to fit within width by height before it is
                            // shown or cached.
                            Bitmap bitmap = getScaleBitmap(loadedImage, width, height);
                            SpannableStringBuilder mText = (SpannableStringBuilder) mEditText.getText();
                            int spanStart = mText.getSpanStart(marker);
                            int spanEnd = mText.getSpanEnd(marker);
                            mText.removeSpan(marker);
                            Drawable drawable = new BitmapDrawable(bitmap);
                            setBounds(drawable, bitmap);
                            MyImageSpan imageSpan = new MyImageSpan(drawable);
                            imageSpan.cdn = cdn;
                            if (spanStart >= 0) {
                                mText.setSpan(imageSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mEditText.setText(mText);
                                // Moves the cursor to the end of the trimmed text.
                                mEditText.setSelection(mEditText.getText().toString().trim().length());
                            }
                            // The bitmap is cached even when its placeholder is gone, so a later
                            // restore of this key can read it from disk.
                            saveBitmapToFile(cdn, bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

    }


    // Centers the image horizontally within the screen width
    public void setBounds(Drawable drawable, Bitmap bitmap) {
        // Example: screenWidth 1080, a 600 px bitmap and getPixelByDIP(12) returning 36 give x =
        // (1080 - 600 - 72) / 2 = 204.
        int x = (screenWidth - bitmap.getWidth() - getPixelByDIP(12) * 2) / 2;
        drawable.setBounds(x, 0, bitmap.getWidth() + x, bitmap.getHeight());
    }

    public void saveBitmapToFile(final String cdn, final Bitmap bitmap) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Each file gets a timestamped name, so repeated saves of the same key write new
                // files and the key points to the newest.
                String fileName = FileCacheUtils.APP_PATH_IMAGE + System.currentTimeMillis() + ".png";
                File file = new File(fileName);
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    spUtils.putString(cdn, fileName);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If writing fails the file is deleted; a key already stored for it then fails
                    // the exists check in initViewData and the image is downloaded again.
                    file.delete();
                }
                return null;
            }
        }.execute();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ACTION_PICK) {
            if (resultCode == RESULT_OK) {
                // A cancelled pick returns a result code other than RESULT_OK and is ignored
                // above.
                Uri uri = data.getData();
                insertImageView(uri);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Puts an image from disk over an existing placeholder at start to end. It does nothing if the
     * file is missing, and decoding happens off the main thread. start and end are tracked as the
     * text changes meanwhile.
     */
    public void insertImageView(final String path, final int start, final int end, final String cdn) {
        File file = new File(path);
        if (file.exists()) {
            final Object marker = new Object();
            ((SpannableStringBuilder) mEditText.getText()).setSpan(marker, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... params) {
                    return getScaleBitmapFromFile(path, width, height);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    SpannableStringBuilder mText = (SpannableStringBuilder) mEditText.getText();
                    int spanStart = mText.getSpanStart(marker);
                    int spanEnd = mText.getSpanEnd(marker);
                    mText.removeSpan(marker);
                    if (bitmap != null && spanStart >= 0) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        setBounds(drawable, bitmap);
                        MyImageSpan imageSpan = new MyImageSpan(drawable);
                        imageSpan.cdn = cdn;
                        mText.setSpan(imageSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mEditText.setText(mText);
                        mEditText.setSelection(mEditText.getText().toString().trim().length());
                    }
                }
            }.execute();
        }

    }

    public void insertImageView(final Uri uri) {
        // The resolved path becomes the image's key, and initViewData uses keys containing a path
        // separator directly as file paths.
        final String path = FileUtils.getPath(this, uri);
        new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                return getScaleBitmapFromFile(path, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    // The cursor is read when decoding finishes, so the image lands where the
                    // cursor is then, not where it was at pick time.
                    int index = mEditText.getSelectionStart();
                    SpannableStringBuilder mText = (SpannableStringBuilder) mEditText.getText();
                    SpannableString spaceSpanableString;
                    boolean insertTwo = false;
                    // Example: text "abc" with the cursor at the end gets "\n/img\n"; an empty
                    // text gets "/img\n".
                    if (!TextUtils.isEmpty(mText.toString()) &&
                            !mText.subSequence(0, index).toString().endsWith(NEW_LINE)) {
                        spaceSpanableString = new SpannableString(KEY_WORD_WITH_TWO_NEWLINE);
                        insertTwo = true;
                    } else {
                        spaceSpanableString = new SpannableString(KEY_WORD_WITH_NEWLINE);
                    }
                    Drawable drawable = new BitmapDrawable(bitmap);
                    setBounds(drawable, bitmap);
                    MyImageSpan imageSpan = new MyImageSpan(drawable);
                    imageSpan.cdn = path;
                    if (insertTwo) {
                        spaceSpanableString.setSpan(imageSpan, 1, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spaceSpanableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mText.insert(index, spaceSpanableString);
                    mEditText.setText(mText);
                    // Leaves the cursor after the trailing newline, ready for the next line of
                    // text.
                    mEditText.setSelection(index + spaceSpanableString.length());
                }
            }
        }.execute();
    }


    /**
     * Example: a 2000x1000 bitmap with bounds 984x1280 gives hRatio 2.03 and vRatio 0.78, so round
     * = ceil(2.03) = 3; the image is wider than width, so it becomes 984x492. A bitmap within both
     * bounds has ratios below 1, round 1, and is returned unchanged.
     */
    public Bitmap getScaleBitmap(Bitmap mBitmap, float width, float height) {
        int imgWidth = mBitmap.getWidth();
        int imgHeight = mBitmap.getHeight();
        float hRatio = imgWidth / width;
        float vRatio = imgHeight / height;
        int round = 0;

        if (hRatio > vRatio && vRatio >= 1)
            round = (int) hRatio;
        if (vRatio > hRatio && hRatio >= 1)
            round = (int) vRatio;
        if (round == 0)
            round = (int) Math.ceil(Math.max(hRatio, vRatio));

        // round only decides this test: scaling also happens when a ratio exceeds 1 but round is
        // below 2, or when either side is over its bound.
        if (((hRatio > 1 || vRatio > 1) && round < 2) || imgWidth > width || imgHeight > height) {
            float outWidth;
            float outHeight;
            // The larger ratio decides the scale, so that side ends exactly at its bound and the
            // other side is capped by min.
            if (hRatio > vRatio) {
                outWidth = imgWidth / hRatio;
                outHeight = Math.min(height, imgHeight / hRatio);
            } else {
                outHeight = imgHeight / vRatio;
                outWidth = Math.min(width, imgWidth / vRatio);
            }
            mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) outWidth, (int) outHeight, false);
        }
        return mBitmap;
    }

    /**
     * Reads only the image size first, then decodes with a subsample, then scales the result down
     * if it still exceeds the bounds. Example: a 4000x3000 file with bounds 984x1280 gives ratios
     * 4.07 and 2.34 and inSampleSize 4, decodes to 1000x750, then scales to 984x737.
     */
    public Bitmap getScaleBitmapFromFile(String imagePath, float width, float height) {

        Bitmap mBitmap = null;
        try {
            BitmapFactory.Options mOptions = new BitmapFactory.Options();
            mOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
            // outHeight.
            mBitmap = BitmapFactory.decodeFile(imagePath, mOptions);

            int imgWidth = mOptions.outWidth;
            int imgHeight = mOptions.outHeight;
            float hRatio = imgWidth / width;
            float vRatio = imgHeight / height;

            if (hRatio > vRatio && vRatio >= 1)
                mOptions.inSampleSize = (int) hRatio;
            if (vRatio > hRatio && hRatio >= 1)
                mOptions.inSampleSize = (int) vRatio;
            // Still 0 means neither ratio branch applied. Example: ratios 0.5 and 0.3 give
            // floor(0.5) = 0, which the decoder treats as no subsampling.
            if (mOptions.inSampleSize == 0)
                mOptions.inSampleSize = (int) Math.floor(Math.max(hRatio, vRatio));

            mOptions.inJustDecodeBounds = false;
            // Errors such as OutOfMemoryError are caught as well, leaving mBitmap null from the
            // bounds pass; callers treat null as no image.
            try {
                mBitmap = BitmapFactory.decodeFile(imagePath, mOptions);
            } catch (Exception | Error e) {

            }
            if (mBitmap != null && (((hRatio > 1 || vRatio > 1) && mOptions.inSampleSize < 2)
                    || mBitmap.getWidth() > width || mBitmap.getHeight() > height)) {
                float outWidth;
                float outHeight;
                if (hRatio > vRatio) {
                    outWidth = imgWidth / hRatio;
                    outHeight = Math.min(height, imgHeight / hRatio);
                } else {
                    outHeight = imgHeight / vRatio;
                    outWidth = Math.min(width, imgWidth / vRatio);
                }
                mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) outWidth, (int) outHeight, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBitmap;
    }


    /**
     * An ImageSpan that also holds its image's key, read back by clickRightBtn to build the
     * returned key list.
     */
    class MyImageSpan extends ImageSpan {
        /**
         * Either a local file path or a remote key, told apart by the path-separator test in
         * initViewData.
         */
        String cdn;

        public MyImageSpan(Drawable d) {
            super(d);
        }

    }

}
