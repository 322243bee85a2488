/**
 * Stand-in for the Tiny image compressor: Tiny.getInstance().source(path).asBitmap()
 * .withOptions(options).compress(callback) decodes the image file off the main thread, sampled
 * down so that its longer side is at most 1280 px, and hands the Bitmap (null on failure) to the
 * callback on the main thread.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1280;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Job source(String path) {
        return new Job(path);
    }

    /** Bitmap compression options; the app keeps the defaults. */
    public static class BitmapCompressOptions {
    }

    /** One compression of one file, as a bitmap. */
    public static class Job {
        private final String path;

        Job(String path) {
            this.path = path;
        }

        public Job asBitmap() {
            return this;
        }

        public Job withOptions(BitmapCompressOptions options) {
            // The options are ignored and the defaults are always used; the library applies them
            // to the size and format of the decoded bitmap.
            return this;
        }

        public void compress(final BitmapCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode(path);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(bitmap != null, bitmap);
                        }
                    });
                }
            }).start();
        }
    }

    static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
