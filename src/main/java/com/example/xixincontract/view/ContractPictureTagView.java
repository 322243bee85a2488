/*
 * An ImageView for one stamp tag, holding its imgId, its signIndex and whether it is fixed. Its
 * position is read back from the margin layout params that ContractPictureTagLayout sets.
 */
package com.example.xixincontract.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 合同页面上的一个印章标记：位置为在 ContractPictureTagLayout 中的像素坐标
 */
public class ContractPictureTagView extends ImageView {
    private String imgId;   //signetId&providerType&证书id
    private final int signIndex;
    boolean fixed;          //已确定位置，不能再拖动

    public ContractPictureTagView(Context context, String imgId, int signIndex) {
        super(context);
        this.imgId = imgId;
        this.signIndex = signIndex;
        setScaleType(ScaleType.FIT_CENTER);
        setFixed(false);
    }

    void setFixed(boolean fixed) {
        this.fixed = fixed;
        // A draggable tag is marked by a background colour behind the stamp image, while a fixed
        // tag's background is transparent.
        setBackgroundColor(fixed ? Color.TRANSPARENT : 0x33268be4);
    }

    void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgId() {
        return imgId;
    }

    public int getSignIndex() {
        return signIndex;
    }

    public int getLeftX() {
        // Needs MarginLayoutParams to be set already, as addTagView does; before that,
        // getLayoutParams returns null.
        return ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
    }

    public int getTopY() {
        return ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin;
    }
}
