/**
 * Stand-in for PhotoPicker's builder (obfuscated): a_2.a().a(max).b(camera).a(gif).c(preview)
 * .a(activity, requestCode) starts PhotoPickerActivity, which answers RESULT_OK with
 * "SELECTED_PHOTOS" (ArrayList of file paths). This picker offers no camera tile and no preview.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class a_2 {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder a(int maxCount) {
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            return this;
        }

        public Builder b(boolean showCamera) {
            return this;
        }

        public Builder a(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public Builder c(boolean previewEnabled) {
            return this;
        }

        public void a(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
