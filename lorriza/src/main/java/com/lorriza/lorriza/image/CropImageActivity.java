/*
 * Does all its work in onCreate and finishes straight away, so it never shows a layout of its own.
 * decode reads the source bitmap, the aspect step trims one side, the crop is centred, and
 * optional scaling runs before the save.
 */
package com.lorriza.lorriza.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.ImageUtil;
import com.lorriza.lorriza.utils.ToastUtil;

import java.io.InputStream;

/**
 * Crops the image at "image-path" (a file path or a content uri) to the centre area of
 * aspectX:aspectY, scales it to outputX x outputY when "scale" is set, and writes it to
 * "save-path". The result carries "save-path"; RESULT_CANCELED when the image cannot be read.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String savePath = intent.getStringExtra("save-path");
        Bitmap source = decode(intent.getStringExtra("image-path"));
        // The missing-input case still calls finish so the caller gets RESULT_CANCELED rather than
        // a stuck screen.
        if (source == null || savePath == null) {
            ToastUtil.showToast(this, R.string.photoselect_crop_error);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int width = source.getWidth();
        int height = source.getHeight();
        // Only the longer side is trimmed. For example, 4000x3000 at 1:1 gives 4000*1 > 3000*1, so
        // width becomes 3000 and height stays 3000.
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        // Half the trimmed amount is used as each offset. In the example that is x = (4000-3000)/2
        // = 500 and y = 0, and integer division rounds odd remainders down.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);
        // Scaling ignores the crop's ratio, so an outputX:outputY that differs from
        // aspectX:aspectY stretches the image.
        if (intent.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        ImageUtil.bitmap2File(cropped, savePath);

        Intent data = new Intent();
        data.putExtra("save-path", savePath);
        setResult(RESULT_OK, data);
        finish();
    }

    private Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        // Any path not starting with "content:" goes to decodeFile as a plain file path.
        if (!path.startsWith("content:")) {
            return BitmapFactory.decodeFile(path);
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(Uri.parse(path));
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
