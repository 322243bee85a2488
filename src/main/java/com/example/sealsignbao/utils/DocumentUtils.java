/*
 * Builds a view intent for the URL returned by ImageLoadUtils.toUrl, typed as PDF, and wraps it in
 * a chooser titled with title so the user picks the viewer.
 */
package com.example.sealsignbao.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开合同文档（PDF），由用户选择查看的应用
 */
public class DocumentUtils {

    public static void openDocument(String url, Activity context, String title, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(ImageLoadUtils.toUrl(url)), "application/pdf");
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
