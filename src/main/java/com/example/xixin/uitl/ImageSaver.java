/*
 * Writes a Bitmap as a JPEG file into one directory, which defaults to an images folder under the
 * app's private files dir.
 */
package com.example.xixin.uitl;

import android.graphics.Bitmap;

import com.example.xixin.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存为 directory + name + ".jpeg"
 */
public class ImageSaver {
    /**
     * Public and mutable: set it before save to change the target. It must end with a separator,
     * because the file name is appended to it directly.
     */
    public static String directory;

    public static void save(Bitmap bitmap, String name) {
        if (directory == null) {
            directory = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "images" + File.separator;
        }
        new File(directory).mkdirs();
        // An existing file of the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(directory + name + ".jpeg")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Failures are only printed; the caller is not told.
            e.printStackTrace();
        }
    }
}
