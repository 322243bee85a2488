/**
 * Stand-in for PhotoPicker's builder: PhotoPicker.builder().setPhotoCount(max)
 * .setShowCamera(camera).setShowGif(gif).setPreviewEnabled(preview).start(activity, requestCode)
 * starts PhotoPickerActivity, which answers RESULT_OK with "SELECTED_PHOTOS" (ArrayList of file
 * paths). This picker offers no camera tile and no preview.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotoCount(int maxCount) {
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            // The flag is dropped, where the library passes it on to the picker screen in the
            // intent.
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            // The flag is dropped, where the library passes it on to the picker screen in the
            // intent.
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
