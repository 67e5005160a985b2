/*
 * Turns stored image paths into loadable urls and wraps universal-image-loader display calls. The
 * static addCDN prefixes relative paths with the CDN address held by SharedPreferencesManager, and
 * getFileUri builds local file uris. The instance methods build DisplayImageOptions that share one
 * base builder, either plain, circular or rounded, and pass them with a uri to the library's
 * global ImageLoader. That ImageLoader must already be initialised, which MyApplication does in
 * its onCreate.
 */
package com.lorriza.docchat.c.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorriza.docchat.c.bean.CdnInfo;
import com.lorriza.docchat.c.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * universal-image-loader 的显示选项和地址拼接
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper INSTANCE;

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized ImageLoaderHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ImageLoaderHelper();
        }
        return INSTANCE;
    }

    /**
     * 相对路径前加CDN地址, http开头的原样返回; thumbnail为true时加CDN缩略图参数
     */
    public static String addCDN(Context context, String path, boolean thumbnail) {
        // Null or empty paths come back unchanged, and so does anything starting with "http",
        // which covers https urls too.
        if (StringUtil.isNullOrEmpty(path) || path.startsWith("http")) {
            return path;
        }
        CdnInfo cdn = SharedPreferencesManager.getInstance().getCdn();
        // Plain string concatenation with no separator added: for a CDN uri U and a path "a/b.jpg"
        // the result is U followed by "a/b.jpg", so the stored uri or the path must supply the
        // slash.
        String url = cdn.getUri() + path;
        // The thumbnail query is added only when it is asked for and the CDN info has a non-empty
        // middle view value M, which gives U + "a/b.jpg?" + M; otherwise the plain url is
        // returned.
        if (thumbnail && !StringUtil.isNullOrEmpty(cdn.getMiddleView())) {
            url = url + "?" + cdn.getMiddleView();
        }
        return url;
    }

    public static String addCDN(Context context, String path) {
        return addCDN(context, path, false);
    }

    public static String getFileUri(String filePath) {
        return "file://" + filePath;
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
    }

    /**
     * Uses the one resource both while loading and on failure or an empty uri.
     */
    public DisplayImageOptions getDisplayOptions(int defaultRes) {
        return getDisplayOptions(defaultRes, defaultRes);
    }

    public DisplayImageOptions getDisplayOptions(int loadingRes, int failRes) {
        return builder(loadingRes, failRes).build();
    }

    public DisplayImageOptions getCircleImageOptions(int defaultRes) {
        return builder(defaultRes, defaultRes).displayer(new CircleBitmapDisplayer()).build();
    }

    public DisplayImageOptions getRoundDisplayOptions(int defaultRes, int radius) {
        return getRoundDisplayOptions(defaultRes, defaultRes, radius);
    }

    public DisplayImageOptions getRoundDisplayOptions(int loadingRes, int failRes, int radius) {
        return builder(loadingRes, failRes).displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    /**
     * Common base for every option set: loadingRes shows while loading, failRes shows for an empty
     * uri and on failure, and images are cached in memory and on disk. EXIF orientation is
     * honoured when decoding, and RGB_565 stores 2 bytes per pixel instead of 4 but drops
     * transparency.
     */
    private DisplayImageOptions.Builder builder(int loadingRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
