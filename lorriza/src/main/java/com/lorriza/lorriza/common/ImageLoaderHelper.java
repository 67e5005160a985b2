/*
 * Wraps the Universal Image Loader library so screens can load pictures and build network image
 * URLs without touching the library directly. initImageLoader sets up the process-wide
 * ImageLoader, and it must run before any display or load call, since every call here goes to that
 * same global loader. The option factories all start from getDisplayOptionsBuilder and then change
 * one setting. The addCDN overloads turn a relative image path into a full URL by putting the CDN
 * prefix in front and an optional resize query after it.
 */
package com.lorriza.lorriza.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.lorriza.lorriza.bean.CdnInfo;
import com.lorriza.lorriza.view.CircleBitmapDisplayer;

import java.io.File;

public class ImageLoaderHelper {

    /**
     * Created eagerly; the helper has no fields, so the single instance holds no state of its own.
     */
    private static ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化配置
     * @param context
     */
    public void initImageLoader(Context context) {
        //TODO 相关参数设置
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) //将保存的时候的URI名称用md5 加密
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO);
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes. LIFO loads the most
        // recently requested image first, and the thread priority works out to NORM_PRIORITY - 2 =
        // 3.
        ImageLoaderConfiguration config = configBuilder.build();
        // Configures the shared ImageLoader singleton that every display and load method below
        // uses.
        ImageLoader.getInstance().init(config);
    }

    // TODO 有待添加其他的显示图片的方法，如带进度QQ,
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions displayOptions) {
        // The shorter overloads all end in the five-argument version, passing null for the
        // listeners they do not take.
        displayImage(uri, imageView, displayOptions, null, null);
    }

    public void displayImage(String uri, ImageView imageView,
            DisplayImageOptions displayOptions, ImageLoadingListener loadingListener) {
        displayImage(uri, imageView, displayOptions, loadingListener, null);
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions displayOptions,
            ImageLoadingListener loadingListener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, displayOptions, loadingListener,
                progressListener);
    }

    /**
     * Binds no view: the bitmap is only loaded and handed to the listener, and nothing is shown
     * unless the listener does so.
     */
    public void loadImage(String uri, DisplayImageOptions displayOptions,
            ImageLoadingListener loadingListener) {
        // The null second argument is the target image size, and the final null is the progress
        // listener.
        ImageLoader.getInstance().loadImage(uri, null, displayOptions, loadingListener, null);
    }


    /**
     * 设置默认的showImageOnLoading和showImageForEmptyUri与showImageOnFail图片
     * @param imageResId 默认图片
     */
    public DisplayImageOptions getDisplayOptions(int imageResId) {
        // The loading, empty-URI and failure placeholders all use the same resource.
        return getDisplayOptions(imageResId, imageResId);
    }

    /**
     * 设置默认的showImageOnLoading和showImageForEmptyUri与showImageOnFail图片
     * @param loadingImageResId 默认加载图片
     * @param imageResId 失败或为空的默认图片
     */
    public DisplayImageOptions getDisplayOptions(int loadingImageResId, int imageResId) {
        return getDisplayOptionsBuilder(loadingImageResId, imageResId).build();
    }

    public DisplayImageOptions getDisplayOptionsWithOutMemoryCache(int imageResId) {
        // This overrides the base builder's cacheInMemory(true); the last call on a builder wins,
        // so disk caching stays on.
        return getDisplayOptionsBuilder(imageResId, imageResId)
                .cacheInMemory(false)
                .build();
    }

    /**
     * 支持圆角的图片
     * @param loadImageResId 默认加载图片
     * @param imageResId 失败或为空的默认图片
     * @param cornerRadiusPixels 圆角值
     */
    public DisplayImageOptions getRoundDisplayOptions(int loadImageResId, int imageResId,
            int cornerRadiusPixels) {
        // Same placeholders and caching as the base options; only the displayer changes.
        return getDisplayOptionsBuilder(loadImageResId, imageResId)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .build();
    }

    public DisplayImageOptions getCircleImageOptions(int imageResId) {
        // The one resource serves as loading, empty and failure image, and CircleBitmapDisplayer
        // is set as the displayer.
        return getDisplayOptionsBuilder(imageResId, imageResId)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * 默认的图片显示配置
     * @param loadImageResId 默认加载图片
     * @param imageResId 失败或为空的默认图片
     */
    private DisplayImageOptions.Builder getDisplayOptionsBuilder(int loadImageResId, int imageResId) {
        // Shared base for every options factory: memory and disk caching on, EXACTLY scaling and
        // RGB_565 bitmaps. resetViewBeforeLoading clears a reused ImageView before the new image
        // arrives.
        return new DisplayImageOptions.Builder()
                //To show specified stub image(drawable or color) during the loading.
                //TODO 显示part之后，图片又会闪动一次；显示all的时候，滑动时又会出现空白现象
                .showImageOnLoading(loadImageResId)
                .showImageForEmptyUri(imageResId)
                .showImageOnFail(imageResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                //图片色深为16位，相比ARGB_8888可以使得内存减半，而显示效果差别不大
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true);
    }

    public static String addCDN(String uri) {
        // A null or empty path returns "" at once, before the CDN info is read.
        return TextUtils.isEmpty(uri) ? "" : addCDN(uri, false);
    }

    public static String addCDN(String uri, boolean isOriginalImg) {
        // Width and height of 0 send the call to the middle-view branch of the private overload.
        return TextUtils.isEmpty(uri) ? "" : addCDN(uri, isOriginalImg, 0, 0);
    }

    public static String addCDN(String uri, int width, int height) {
        return TextUtils.isEmpty(uri) ? "" : addCDN(uri, false, width, height);
    }

    //TODO isOriginalImg最好改为isBigImage,或者图片大/小:
    private static String addCDN(String uri, boolean isOriginalImg, int width, int height) {
        // The result starts as "" and is returned unchanged for an empty path. Otherwise it is
        // built from the CDN prefix, the path and, unless isOriginalImg is set, a size query.
        String detailImgUrl2Check = "";
        if (TextUtils.isEmpty(uri)) {
            return detailImgUrl2Check;
        } else {
            // The CDN prefix is fetched from UserManager on every call, so a changed CDN takes
            // effect on the next call.
            CdnInfo cdn = UserManager.getInstance().getCDN();
            //TODO 根据bean中的url头判断
            //TODO 把两种从cdn获取的方式分开，和三种常用的方式分开,每种可以根据manifest获取的宽和高设置用一次
            //key_big是三种图中占比很小的一种，则将其独立起来，或者由服务端进行判断
            if (isOriginalImg) {
                // Original images get only the prefix and path, with no query string.
                detailImgUrl2Check = cdn.getUri() + uri;
            } else {
                //TODO 1、将大小设置出来，这样便于改变; 2、max_h和max_w是有用的，需要再进行细化？
                if (width != 0 && height != 0) {
                    String viewSizeParams = "?imageView/2/w/" + width
                            + "/h/" + height;
                    detailImgUrl2Check = cdn.getUri() + uri + viewSizeParams;
                } else {
                    // The query is "?" followed by whatever the CDN info stores as its middle
                    // view.
                    detailImgUrl2Check = cdn.getUri() + uri + "?" + cdn.getMiddleView();
                }
            }
        }
        return detailImgUrl2Check;
    }

    /**
     * 获得ImageLoader加载本地的uri
     * @param filepath
     * @return
     */
    public static String getFileUri(String filepath) {
        // A path with no existing file is returned exactly as given. A null path makes new File
        // throw NullPointerException.
        String path = filepath;
        File file = new File(filepath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            path = Uri.decode(uri.toString()); //FIXME 为什么要转码
        }
        return path;
    }

}
