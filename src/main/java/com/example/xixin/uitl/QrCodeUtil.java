/*
 * Turns text into a black-on-white QR code Bitmap of the requested size using ZXing.
 */
package com.example.xixin.uitl;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 二维码生成
 */

public class QrCodeUtil {

    public static Bitmap createQrCode(String content, int width, int height) throws WriterException {
        // Throws WriterException when the content can't be encoded. The matrix is at least width
        // by height, and only that area is read.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major, so (x, y) sits at y * width + x; for example, x 3, y 2 in
                // a 200-wide image is index 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
