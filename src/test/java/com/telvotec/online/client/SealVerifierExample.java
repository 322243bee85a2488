/*
 * Runs a single SealVerifier pass against the local BackendServer with a default SealDevice and
 * prints what arrives: the seal id, seal name, unit and image size, or the error text. Either
 * callback counts the latch down, while the test thread keeps idling the Robolectric main looper.
 * Nothing is asserted, so a run that ends without a callback still passes.
 */
package com.telvotec.online.client;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;
import cn.telvotec.seal.defines.SealInfo;
import cn.telvotec.seal.device.SealDevice;

import java.net.URI;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not part of the suite: verifies the stand-in card against the stand-in server and prints
 * what arrives. Run: mvn -q -o test -Dtest=SealVerifierExample
 */
@RunWith(RobolectricTestRunner.class)
public class SealVerifierExample {

    @Test
    public void run() throws Exception {
        // start() returns a URI string. Only its port is kept, because SealVerifier takes the host
        // and the port as separate arguments.
        int port = URI.create(BackendServer.start()).getPort();
        final CountDownLatch done = new CountDownLatch(1);
        new SealVerifier(RuntimeEnvironment.getApplication(), "http://127.0.0.1",
                String.valueOf(port), new SealDevice(), new SealCallback() {
            @Override
            public void onSealInfo(SealInfo info, byte[] blackWhiteImage) {
                System.out.println("seal id: " + info.sealId + ", seal: " + info.sealName + ", unit: "
                        + info.unitName + ", image: " + blackWhiteImage.length + " bytes");
                done.countDown();
            }

            @Override
            public void onError(String msg) {
                System.out.println("error: " + msg);
                done.countDown();
            }
        }).start();
        // The loop runs at most 1000 passes of 10 ms, roughly ten seconds. Idling runs whatever
        // was posted to the main looper, and the loop stops early once the latch reaches zero.
        for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
