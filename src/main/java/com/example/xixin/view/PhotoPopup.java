package com.example.xixin.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.xixin.R;

/**
 * 选择图片的弹出菜单
 */
public class PhotoPopup extends PopupWindow {

    public PhotoPopup(Activity context, View.OnClickListener itemsOnClick) {
        super(View.inflate(context, R.layout.popup_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.item_popupwindows_Photo).setOnClickListener(itemsOnClick);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);
    }
}
