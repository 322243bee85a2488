/*
 * Process-wide Application that holds the singleton reference, the login fields and the filter
 * conditions shared between the my-apply screens. onCreate sets instance first, then initialises
 * Universal Image Loader and Fresco before any image load. It also keeps a list of activities that
 * finishAllActivities closes together.
 */
package com.example.xixin;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.soloader.SoLoader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private static BaseApplication instance;

    private static String userType;

    public static String userName;
    public static String password;
    public static String headImage;

    // 我的申请 / 我的任务 的筛选或搜索条件(ids)及其显示文字
    public static String progressCondition;
    public static String progressConditionLabel;
    public static String finishedCondition;
    public static String finishedConditionLabel;

    /**
     * Activities stay in this list until finishAllActivities clears it; duplicates are allowed.
     */
    private List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    public static void setUserType(String type) {
        userType = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so getInstance returns non-null to every activity, since
        // activities start only after Application.onCreate.
        instance = this;
        // ImageLoader must be initialised before ImageLoadUtils calls displayImage, or the library
        // throws; the default configuration is used.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        initFresco();
    }

    private void initFresco() {
        // A missing native library directory selects the Java-only pipeline below; otherwise
        // Fresco starts with its defaults.
        if (getApplicationInfo().nativeLibraryDir == null) {
            // No native library folder (e.g. a JVM host): SoLoader gets no sources to search, the
            // pipeline keeps its bytes in Java buffers and decodes each image with BitmapFactory
            // into a new bitmap (no pooled bitmap to decode into).
            SoLoader.setInTestMode();
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageDecoder(new ImageDecoder() {
                        @Override
                        public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
                            Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream());
                            return new CloseableStaticBitmap(bitmap, SimpleBitmapReleaser.getInstance(), qualityInfo, encodedImage.getRotationAngle());
                        }
                    })
                    .experiment().setNativeCodeDisabled(true)
                    .build();
            Fresco.initialize(this, config);
        } else {
            Fresco.initialize(this);
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivities() {
        // An activity that is already finishing is skipped, so an entry added twice is finished
        // only once.
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing afterwards means a later call does not touch activities that were already
        // closed.
        activities.clear();
    }
}
