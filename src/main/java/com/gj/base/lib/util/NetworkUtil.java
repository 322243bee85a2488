/*
 * Answers whether the device is online by asking ConnectivityManager for the active network each
 * time isNetworkAvailable is called.
 */
package com.gj.base.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private final Context context;

    private NetworkUtil(Context context) {
        // The application context is kept, so an instance made from an Activity does not hold on
        // to that Activity.
        this.context = context.getApplicationContext();
    }

    public static NetworkUtil getInstance(Context context) {
        // Builds a new instance on every call; nothing is cached.
        return new NetworkUtil(context);
    }

    /** True while the device has a connected network. */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
