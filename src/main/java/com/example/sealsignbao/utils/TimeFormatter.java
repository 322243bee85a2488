/*
 * Shortens a timestamp against a reference time by comparing fixed character ranges: the same
 * yyyy-MM-dd gives HH:mm, the same year gives MM-dd HH:mm, otherwise yyyy-MM-dd HH:mm.
 */
package com.example.sealsignbao.utils;

/**
 * 时间显示：当天只显示时分，当年显示月日时分，否则显示年月日时分
 */
public class TimeFormatter {

    /**
     * @param time "yyyy-MM-dd HH:mm[:ss]"
     * @param now  "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(String time, String now) {
        // A null value or one shorter than 16 characters is returned unchanged, so no substring
        // goes out of range; any seconds after index 16 are always dropped.
        if (time == null || now == null || time.length() < 16 || now.length() < 16) {
            return time;
        }
        if (time.substring(0, 10).equals(now.substring(0, 10))) {
            return time.substring(11, 16);
        }
        if (time.substring(0, 4).equals(now.substring(0, 4))) {
            return time.substring(5, 16);
        }
        return time.substring(0, 16);
    }
}
