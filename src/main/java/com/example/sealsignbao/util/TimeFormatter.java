/*
 * Minutes are not capped at 59: 3,725,000 ms is 3725 s, giving "62:05".
 */
package com.example.sealsignbao.util;

import java.util.Locale;

/**
 * 毫秒 -> "mm:ss"
 */
public class TimeFormatter {
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
