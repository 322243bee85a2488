/*
 * Downloads one stored file into the app's cache and hands it to another app for viewing.
 * sealFiledown shows the dialog and builds the URL from the file prefix, the path and the session
 * token. It then streams the body to cache/download on OkHttp's background thread. done moves to
 * the UI thread, dismisses the dialog, and either opens the file through the FileProvider or shows
 * a failure toast. Each handled outcome ends in a call to done.
 */
package com.example.xixin.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.example.xixin.api.ApiConstants;
import com.example.xixin.uitl.SessionManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 下载申请文件（pdf / doc）并用系统应用打开
 */

public class DownloadPdf {

    public static void sealFiledown(String filePath, String fileName, final Dialog loadingDialog, final Activity activity, final String type) {
        // Must be called on the UI thread, because the dialog is shown directly here.
        loadingDialog.show();
        File dir = new File(activity.getCacheDir(), "download");
        // mkdirs returns false when the folder already exists. The result is ignored, and a folder
        // that truly cannot be made shows up later as a write failure.
        dir.mkdirs();
        // A download with the same name overwrites the earlier file, because FileOutputStream
        // truncates it.
        final File file = new File(dir, fileName);
        // FILE_BASE_URL already ends with "/", so filePath should not start with one.
        String url = ApiConstants.FILE_BASE_URL + filePath + "?token=" + SessionManager.getInstance(activity).getToken();

        // Each download uses a new client with OkHttp's default timeouts, and the callback runs
        // off the main thread.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status, such as 404, fails without opening the file for writing.
                    if (!response.isSuccessful()) {
                        done(false);
                        return;
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    // Copies in 8 KB chunks until read returns -1 at the end of the body, so a
                    // large file is never held in memory all at once.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    done(true);
                } catch (IOException e) {
                    done(false);
                } finally {
                    // Closes the response on every exit from the try, including the early return,
                    // which releases the connection.
                    response.close();
                }
            }

            // The dialog and the toast must be touched on the UI thread, hence runOnUiThread. file
            // and type come from the enclosing call.
            private void done(final boolean ok) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        if (ok) {
                            openFile(activity, file, type);
                        } else {
                            Toast.makeText(activity, "文件下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private static void openFile(Activity activity, File file, String type) {
        String mimeType = "pdf".equals(type) ? "application/pdf" : "doc".equals(type) ? "application/msword" : "*/*";
        // The authority packageName + ".fileprovider" must match a provider declared for the app
        // that exposes the cache download folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // Grants the viewing app temporary read access to the content URI, because it cannot read
        // this app's cache otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
