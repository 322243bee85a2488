/*
 * Builds the loading dialog from R.layout.dialog_loading with its icon animation already running.
 */
package com.example.xixin.uitl;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.xixin.R;

public class DialogUtil {

    /** 加载中对话框(转动的图标，下方可显示一行文字) */
    public static Dialog createLoadingDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ImageView ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        ((AnimationDrawable) ivLoading.getDrawable()).start();
        Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(view);
        // Taps outside do not close it, so the caller has to dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
