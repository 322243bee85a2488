/*
 * Shows an avatar through Universal Image Loader, with a placeholder while loading and on error.
 */
package com.example.xixin.uitl;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.example.xixin.config.ApiConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 头像加载：图片路径相对于 IMAGE_BASE_URL，带上 token
 */
public class AvatarLoader {

    public static void loadAvatar(CircleImageView imageView, String picPath, RecyclerView list, int placeholderRes) {
        // One placeholder covers loading, an empty URI and failure. RGB_565 uses two bytes per
        // pixel and has no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The list is only used for a Context to read the token; for example, picPath "u/1.jpg"
        // loads IMAGE_BASE_URL + "u/1.jpg?token=" + token. The caches key on this full URL, so a
        // new token means a new cache entry.
        ImageLoader.getInstance().displayImage(ApiConstants.IMAGE_BASE_URL + picPath + "?token="
                + SessionManager.getInstance(list.getContext()).getToken(), imageView, options);
    }
}
