/*
 * Stores whether the prompt was shown, in the shared preferences file, and passes through the
 * saved token.
 */
package com.example.xixin.uitl;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.xixin.BaseApplication;

/**
 提示记录, read through the running application (no Context argument)
 */

public class PromptPrefs {
    private static final String KEY_PROMPT_SHOWN = "promptShown";

    /**
     * Looked up on each call; it is the same file SharedPrefsUtil uses.
     */
    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(SharedPrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isPromptShown() {
        // False until setPromptShown(true) has been called.
        return prefs().getBoolean(KEY_PROMPT_SHOWN, false);
    }

    public static void setPromptShown(boolean shown) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putBoolean(KEY_PROMPT_SHOWN, shown).apply();
    }

    public static String getToken() {
        return SharedPrefsUtil.getInstance(BaseApplication.getInstance()).getToken();
    }
}
