/*
 * All methods share one static timestamp, so a click accepted anywhere blocks every other for 500
 * ms, and a rejected click does not move the timestamp. For example, a click at 1000 is accepted,
 * one at 1400 is rejected, and one at 1500 is accepted.
 */
package com.example.sealsignbao.utils;

/**
 * 防止重复点击：两次有效点击之间至少间隔 MIN_CLICK_DELAY_TIME 毫秒
 */
public class FastClickUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public static synchronized boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean canClick() {
        return isNotFastClick();
    }

    public static boolean isValidClick() {
        return isNotFastClick();
    }
}
