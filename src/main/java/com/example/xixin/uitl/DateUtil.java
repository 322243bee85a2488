/*
 * Compares two day strings by parsing both with one strict yyyy-MM-dd format.
 */
package com.example.xixin.uitl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 日期比较
 */

public class DateUtil {

    /**
     * Compares two "yyyy-MM-dd" days: negative when end is before start, 0 on the same day,
     * positive when end is later.
     */
    public static int compareDates(String start, String end) throws ParseException {
        // A new format per call, so no instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict parsing throws ParseException for a day like 2018-02-30 instead of rolling it
        // over into March.
        format.setLenient(false);
        return format.parse(end).compareTo(format.parse(start));
    }
}
