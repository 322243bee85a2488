/*
 * Fills item_select_approver rows with an approver's round avatar and name. convert sends a
 * non-null picture path to loadAvatar and otherwise sets the ic_loginhead image directly. It sets
 * the name only when it is non-null and otherwise leaves the text view untouched. loadAvatar
 * builds the image URL from the base address, the relative path and the session token, then hands
 * it to the Universal Image Loader singleton.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.xixin.R;
import com.example.xixin.config.ApiConstants;
import com.example.xixin.uitl.SessionManager;
import com.example.xixinaccount.bean.ApproveBean;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.ViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 选择审批人列表adapter
 */

public class SelectApproverAdapter extends BaseListAdapter<ApproveBean.ElementsBean> {
    /**
     * Holds the Universal Image Loader singleton, reassigned on every loadAvatar call.
     */
    protected ImageLoader imageLoader ;

    public SelectApproverAdapter(Context context, List<ApproveBean.ElementsBean> data) {
        super(context, R.layout.item_select_approver, data);
    }



    @Override
    public void convert(ViewHolder holder, ApproveBean.ElementsBean model, int position) {
        CircleImageView userHead = (CircleImageView) holder.getView(R.id.img_approver);
        if (model.getUserPicPath() != null) {
            loadAvatar(userHead, model.getUserPicPath());
        } else {
            userHead.setImageResource(R.mipmap.ic_loginhead);
        }

        if (model.getUserName() != null) {
            holder.setText(R.id.tv_approver_name, model.getUserName());
        }
    }
    /**
     * Loads an avatar with ic_loginhead shown while loading, for an empty URI and on failure.
     * Images are cached in memory and on disk as RGB_565, which uses two bytes per pixel and has
     * no alpha. init runs on each call; the library ignores repeat initialisation after the first.
     */
    public void loadAvatar(CircleImageView mImageView, String imageUrl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loginhead) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_loginhead) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_loginhead)
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // 使用ImageLoad加载图片
        imageLoader = ImageLoader.getInstance();
        // 初始化imageLoader
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
        // Final URL is IMAGE_BASE_URL + relative path + "?token=" + current session token, so
        // imageUrl must be a path relative to the image base.
        imageLoader.displayImage(ApiConstants.IMAGE_BASE_URL + imageUrl + "?token=" + SessionManager.getInstance(getContext()).getToken(), mImageView, options);

    }
}
