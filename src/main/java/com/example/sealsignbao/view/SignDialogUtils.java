/*
 * Builds, but does not show, the signing loading dialog; back and outside taps cannot close it, so
 * the caller dismisses it when the work ends.
 */
package com.example.sealsignbao.view;

import android.app.Dialog;
import android.content.Context;

import com.example.xixin.R;

/**
 * 签署加载框
 */
public class SignDialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_sign_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
