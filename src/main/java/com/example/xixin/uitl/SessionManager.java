/*
 * Gives access to the saved login token through SharedPrefsUtil.
 */
package com.example.xixin.uitl;

import android.content.Context;

/**
 登录会话
 */

public class SessionManager {
    private final Context context;

    private SessionManager(Context context) {
        this.context = context;
    }

    public static SessionManager getInstance(Context context) {
        // Not a singleton: every call returns a new wrapper around the given Context.
        return new SessionManager(context);
    }

    /**
     * The token the last login stored, or null before any login.
     */
    public String getToken() {
        return SharedPrefsUtil.getInstance(context).getToken();
    }
}
