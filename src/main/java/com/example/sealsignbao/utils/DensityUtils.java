/*
 * Rounds by adding 0.5 before truncating: 11 dp at density 1.5 is 16.5, plus 0.5 gives 17.0, so
 * 17.
 */
package com.example.sealsignbao.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
