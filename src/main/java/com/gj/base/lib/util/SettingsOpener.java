/*
 * Sends the user to the system app-details screen for this package through an
 * ACTION_APPLICATION_DETAILS_SETTINGS intent.
 */
package com.gj.base.lib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsOpener {
    /** Opens this app's settings page (where its permissions are switched on). */
    public static void open(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // When the user comes back, the activity's onActivityResult receives this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
