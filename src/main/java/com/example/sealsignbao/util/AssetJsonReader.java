/*
 * Copies the asset into memory through a 4 KB buffer and decodes it only once all of it is read,
 * so multi-byte characters split across reads stay whole.
 */
package com.example.sealsignbao.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole file from the app's assets as UTF-8 text; "" when it cannot be read.
 */
public class AssetJsonReader {

    public String read(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
