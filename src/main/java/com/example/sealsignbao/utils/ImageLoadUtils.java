/*
 * Turns a stored image path into a URL and hands it to the Universal Image Loader singleton, which
 * BaseApplication initialises at startup. loadImage is the cached display path. loadImageWithSize
 * loads the unscaled bitmap and reports its pixel size through OnImageSizeListener. Both go
 * through toUrl, so relative paths and full addresses can be mixed.
 */
package com.example.sealsignbao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.example.xixin.config.ApiConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载（文件路径相对于 IMAGE_BASE_URL，完整地址原样使用）
 */
public class ImageLoadUtils {

    /**
     * onSizeUnavailable covers a failed load or a null bitmap; a cancelled load calls neither
     * method.
     */
    public interface OnImageSizeListener {
        void onSizeUnavailable();

        void onSizeReady(int width, int height);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        // RGB_565 uses two bytes per pixel and drops alpha, halving memory against ARGB_8888;
        // results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        getLoader(context).displayImage(toUrl(url), imageView, options);
    }

    /**
     * 加载原图（不缩放）并回调其像素尺寸
     */
    public static void loadImageWithSize(Activity activity, String url, ImageView imageView, final OnImageSizeListener listener) {
        // ImageScaleType.NONE keeps the bitmap at its source size, so the reported width and
        // height are the image's own and not a size reduced to fit the view.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE).build();
        getLoader(activity).displayImage(toUrl(url), imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    listener.onSizeReady(loadedImage.getWidth(), loadedImage.getHeight());
                } else {
                    listener.onSizeUnavailable();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onSizeUnavailable();
            }
        });
    }

    static String toUrl(String path) {
        // A null string, or one containing "://" and so already carrying a scheme, is returned as
        // is; anything else, e.g. "a/b.png", becomes IMAGE_BASE_URL + "a/b.png" with no separator
        // added.
        if (path == null || path.contains("://")) {
            return path;
        }
        return ApiConstants.IMAGE_BASE_URL + path;
    }

    private static ImageLoader getLoader(Context context) {
        return ImageLoader.getInstance();
    }
}
