/*
 * Saves login details into the shared preferences file and reads the device's Android id.
 */
package com.example.xixin.uitl;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.example.xixin.baen.LoginBean;
import com.google.gson.Gson;

/**
 用户登录信息
 */

public class UserInfoUtil {
    private static final String KEY_LOGIN_TIME = "loginTime";
    private static final String KEY_NAME = "name";
    private static final String KEY_LOGIN_INFO = "loginInfo";

    /**
     * Same file as SharedPrefsUtil, under keys of its own.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SharedPrefsUtil.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The device's Android id; null when the device has none.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void saveLoginTime(Context context, String loginTime) {
        // Keeps the time as the caller's string, without parsing it.
        prefs(context).edit().putString(KEY_LOGIN_TIME, loginTime).apply();
    }

    /**
     * The user's name as the server gives it (not the login phone number).
     */
    public static void saveUserName(Context context, String name) {
        // Stored under "name", separate from SharedPrefsUtil's "userName", so saving one does not
        // change the other.
        prefs(context).edit().putString(KEY_NAME, name).apply();
    }

    /**
     * Keeps the whole login answer as JSON.
     */
    public static void saveLoginInfo(Context context, LoginBean loginBean) {
        // Each save replaces the previous JSON. Gson leaves out null fields by default, so absent
        // fields do not appear in it.
        prefs(context).edit().putString(KEY_LOGIN_INFO, new Gson().toJson(loginBean)).apply();
    }
}
