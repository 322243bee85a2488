/*
 * Photo-picker menu that inflates popup_photo into a full-width PopupWindow and exposes only
 * showing and dismissing it. The caller's listener is attached solely to the photo item.
 */
package com.example.xixin.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.xixin.R;

/**
 * 选择图片的弹出菜单（包着一个 PopupWindow：只有 showAtLocation(View, ...) 一个重载，
 * 调用处传入的泛型 findViewById(..) 才能确定为 View）
 */
public class PhotoPopup {
    private final PopupWindow popupWindow;

    public PhotoPopup(Activity context, View.OnClickListener itemsOnClick) {
        View content = View.inflate(context, R.layout.popup_photo, null);
        content.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(itemsOnClick);
        // The final true makes the window focusable, so it takes key events such as Back while it
        // is shown.
        popupWindow = new PopupWindow(content,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
