/*
 * Provides static helpers shared by the Robolectric screen tests: polling a condition while
 * running the main looper, waiting out HttpUtil's network calls, and re-enabling ButterKnife's
 * click debounce between tests.
 */
package com.example.xixin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.DebouncingOnClickListener;

import com.example.xixin.http.HttpUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** What the screen tests share: waiting for callbacks, settling calls and reopening ButterKnife's clicks. */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Idles the main looper until done holds, or fails after 10 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before each pass, so a condition that is already true costs no idle.
        // Each pass runs posted main-thread work and then sleeps 10 ms so background threads such
        // as OkHttp's can deliver. The final assertTrue evaluates once more, so a condition met
        // just as time runs out still passes.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits until no call of HttpUtil's client runs and the main looper has run their callbacks.
     * A callback left for the next test would touch this test's screen there.
     */
    public static void settleCalls() throws Exception {
        Field field = HttpUtil.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        Retrofit retrofit = (Retrofit) field.get(null);
        // A null static field means no client has been built yet, so no call can be pending.
        if (retrofit != null) {
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            waitUntil(() -> dispatcher.runningCallsCount() == 0 && shadowOf(getMainLooper()).isIdle());
        }
    }

    /** An earlier test that ends right after a click leaves ButterKnife's static debounce shut. */
    public static void reopenClicks() throws Exception {
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, hence the null target.
        debounce.setBoolean(null, true);
    }
}
