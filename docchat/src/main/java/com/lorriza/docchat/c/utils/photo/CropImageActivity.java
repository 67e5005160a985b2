/*
 * Shows the image named by the "image-path" extra, corrected for EXIF rotation, in a square
 * preview with cancel and confirm buttons. On confirm, saveCrop center-crops the held bitmap to
 * aspectX:aspectY, optionally scales it to outputX×outputY, writes it to the "save-path" extra and
 * returns RESULT_OK. Cancelling, or an image path that is missing or does not decode, returns
 * RESULT_CANCELED. mBitmap carries the decoded and rotated image from onCreate to saveCrop.
 */
package com.lorriza.docchat.c.utils.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 预览图片, 确定后按 aspectX:aspectY 居中裁剪并缩放到 outputX*outputY, 写入 save-path
 */
public class CropImageActivity extends Activity {

    /**
     * The decoded and rotated image. The crop is cut from this bitmap, not from the file, so the
     * output resolution is limited by the downsampled size.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String imagePath = getIntent().getStringExtra("image-path");
        // Decodes at a power-of-two downsample close to screen size to keep memory bounded.
        mBitmap = imagePath == null ? null : ImageUtil.getBitmap(imagePath, dm.widthPixels, dm.heightPixels);
        if (mBitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int degree = ImageUtil.readPictureDegree(imagePath);
        // Only the EXIF 90, 180 and 270 cases return a positive degree; 0 skips the extra rotated
        // copy.
        if (degree > 0) {
            mBitmap = ImageUtil.rotateImageView(degree, mBitmap);
        }

        FrameLayout root = new FrameLayout(this);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(mBitmap);
        // The preview is a screen-width square with CENTER_CROP. It shows only what fits that
        // square, not the final aspect ratio that saveCrop will cut.
        root.addView(imageView, new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels, Gravity.CENTER));

        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("取消");
        Button ok = new Button(this);
        ok.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        // Math.max keeps both ratio parts at least 1, so the divisions below never divide by zero.
        int aspectX = Math.max(1, getIntent().getIntExtra("aspectX", 1));
        int aspectY = Math.max(1, getIntent().getIntExtra("aspectY", 1));
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        int cropW = w;
        // Starts from the full width and computes the matching height. If that height exceeds the
        // image, it fits by height instead: for 1080x720 at 1:1, cropH 1080 > 720, so cropH
        // becomes 720 and cropW becomes 720.
        int cropH = w * aspectY / aspectX;
        if (cropH > h) {
            cropH = h;
            cropW = h * aspectX / aspectY;
        }
        // Offsets center the crop: for the 1080x720 example, x = (1080 - 720) / 2 = 360 and y = 0.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        int outX = getIntent().getIntExtra("outputX", 0);
        int outY = getIntent().getIntExtra("outputY", 0);
        // Scales only when both output sizes are positive; otherwise the crop keeps its own size.
        if (outX > 0 && outY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outX, outY, true);
        }
        // Written as JPEG at quality 90 by bitmap2File, and RESULT_OK is set right after.
        ImageUtil.bitmap2File(cropped, getIntent().getStringExtra("save-path"));
        setResult(RESULT_OK);
        finish();
    }
}
