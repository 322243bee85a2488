/**
 * Stand-in for Umeng analytics' MobclickAgent: onResume(context) marks the page resumed,
 * onPause(context) marks it paused. Kept in memory only; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class MobclickAgent {
    private static final Set<String> resumedPages = new HashSet<>();

    public static synchronized void onResume(Context context) {
        resumedPages.add(context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        resumedPages.remove(context.getClass().getName());
    }
}
