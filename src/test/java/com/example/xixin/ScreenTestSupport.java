package com.example.xixin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** What the screen tests share: waiting for callbacks and reopening ButterKnife's clicks. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Idles the main looper until done holds, or fails after 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** An earlier test that ends right after a click leaves ButterKnife's static debounce shut. */
    public static void reopenClicks() throws Exception {
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }
}
