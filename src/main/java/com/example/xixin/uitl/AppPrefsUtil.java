/*
 * Reads the company info string from the same preferences file that SharedPrefsUtil uses.
 */
package com.example.xixin.uitl;

import android.content.Context;

/**
 企业信息
 */

public class AppPrefsUtil {
    /**
     * Key inside that shared file; it must not clash with the keys the other prefs classes write
     * there.
     */
    private static final String KEY_COMPANY_INFO = "companyInfo";

    /**
     * The stored company info, or null when none is stored.
     */
    public static String getCompanyInfo(Context context) {
        return context.getApplicationContext().getSharedPreferences(SharedPrefsUtil.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_COMPANY_INFO, null);
    }
}
