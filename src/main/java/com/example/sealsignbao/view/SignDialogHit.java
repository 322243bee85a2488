/*
 * Builds a result dialog from dialog_sign_hit with the given icon and text but does not show it;
 * since it is not cancelable, neither back nor an outside tap closes it, so the caller must
 * dismiss it.
 */
package com.example.sealsignbao.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * 签署结果提示框：图标 + 文字
 */
public class SignDialogHit {

    public static Dialog createLoadingDialog(Context context, int iconRes, String text) {
        Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_sign_hit);
        ((ImageView) dialog.findViewById(R.id.img_hit)).setImageResource(iconRes);
        ((TextView) dialog.findViewById(R.id.tv_hit)).setText(text);
        dialog.setCancelable(false);
        return dialog;
    }
}
