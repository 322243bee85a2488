/*
 * Shows a standard AlertDialog with 确定 and 取消 buttons and forwards each click to
 * ButtonClickListener; the builder's show() both creates and displays it, and AlertDialog
 * dismisses itself after either button.
 */
package com.example.sealsignbao.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ThemeDialogUtils {

    public interface ButtonClickListener {
        void positiveButton();

        void negativeButton();
    }

    /**
     * listener must be non-null, because both click handlers call it unchecked. Back or an outside
     * tap cancels the dialog without calling either method.
     */
    public static void showDialog(Activity activity, String title, String message, final ButtonClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.positiveButton();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.negativeButton();
                    }
                })
                .show();
    }
}
