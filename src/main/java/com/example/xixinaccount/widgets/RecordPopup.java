/*
 * Dialog used as a floating recording indicator. It is placed by a gravity and offsets written
 * into its window attributes just before it is shown.
 */
package com.example.xixinaccount.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 录音时显示的浮层（不抢焦点、不拦截触摸，按住录音的手势留在按钮上）
 */
public class RecordPopup extends Dialog {

    public RecordPopup(Context context, View content) {
        super(context);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(content);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void show(View parent, int gravity, int x, int y) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = gravity;
        // x and y are offsets from the edge chosen by gravity, not absolute screen coordinates.
        params.x = x;
        params.y = y;
        getWindow().setAttributes(params);
        show();
    }
}
