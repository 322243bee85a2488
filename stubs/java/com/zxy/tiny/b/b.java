/**
 * Stand-in for Tiny's bitmap callback (obfuscated): receives the compressed bitmap on the main
 * thread.
 */
package com.zxy.tiny.b;

import android.graphics.Bitmap;

public interface b {
    void a(boolean isSuccess, Bitmap bitmap);
}
