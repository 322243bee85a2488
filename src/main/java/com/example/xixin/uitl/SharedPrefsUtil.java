/*
 * Wraps the preferences file PREFS_NAME with accessors for the user name, password, token and head
 * image.
 */
package com.example.xixin.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 用户信息存储: the one place the login token is kept (SessionManager and PromptPrefs read it here)
 */

public class SharedPrefsUtil {
    /**
     * Package-visible, so AppPrefsUtil, PromptPrefs and UserInfoUtil read and write this same
     * file.
     */
    static final String PREFS_NAME = "xixin_user";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_HEAD_IMAGE = "headImage";

    private final SharedPreferences prefs;

    private SharedPrefsUtil(Context context) {
        // Uses the application context, so the wrapper holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtil getInstance(Context context) {
        // Returns a new wrapper per call. Android hands back the same cached preferences object
        // for the same name, so all wrappers see the same values.
        return new SharedPrefsUtil(context);
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, null);
    }

    public void setUserName(String userName) {
        // apply saves in the background, and the change is visible to reads at once.
        prefs.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public void setPassword(String password) {
        prefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getToken() {
        // Null until setToken has stored a value.
        return prefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Null until something stores a head image.
     */
    public String getHeadImage() {
        return prefs.getString(KEY_HEAD_IMAGE, null);
    }
}
