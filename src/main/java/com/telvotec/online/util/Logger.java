/*
 * Writes to the Android log, with a small integer level in place of Log's priorities.
 */
package com.telvotec.online.util;

import android.util.Log;

public class Logger {

    /**
     * level 0 = debug, 1 = info, 2 = warn, 3 = error.
     */
    public static void log(int level, String tag, String msg) {
        // Log.DEBUG is 3, so level 2 gives 5, which is Log.WARN.
        Log.println(Log.DEBUG + level, tag, msg);
    }
}
