/*
 * End-to-end tests of SealVerifier against BackendServer. SealDevice result codes and card key are
 * changed per call, and SealVerifyEndpoints static fields choose the status codes, results and
 * bodies the server answers with. The server starts once per class. Before each test the endpoint
 * fields are reset and a new device is built, because tests change both. verify() starts one
 * verification and waits for its callback, then each test compares the returned error text, or the
 * SealInfo and the image bytes.
 */
package com.telvotec.online.client;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import backend.BackendServer;
import backend.SealVerifyEndpoints;
import cn.telvotec.seal.defines.SealInfo;
import cn.telvotec.seal.defines.StringHolder;
import cn.telvotec.seal.device.SealDevice;


import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SealVerifierTest {

    /**
     * Set once in startServer and shared by every test. networkErrorsGiveTheirTips passes a
     * different port explicitly.
     */
    private static int port;

    private SealDevice device;

    @BeforeClass
    public static void startServer() {
        port = java.net.URI.create(BackendServer.start()).getPort();
    }

    @Before
    public void setUp() {
        // The endpoint fields are static and tests overwrite them, so resetting here keeps one
        // test's settings from leaking into the next.
        SealVerifyEndpoints.reset();
        device = new SealDevice();
    }

    /** Runs one verification; returns the SealInfo and image, or the first error message. */
    private Object verify(int port) throws InterruptedException {
        final AtomicReference<Object> result = new AtomicReference<>();
        new SealVerifier(RuntimeEnvironment.getApplication(), "http://127.0.0.1", String.valueOf(port),
                device, new SealCallback() {
            @Override
            public void onSealInfo(SealInfo sealInfo, byte[] blackWhiteImage) {
                // compareAndSet from null keeps only the first callback, so a later onError after
                // onSealInfo, or a second error, cannot replace the result.
                result.compareAndSet(null, new Object[] {sealInfo, blackWhiteImage});
            }

            @Override
            public void onError(String msg) {
                result.compareAndSet(null, msg);
            }
        }).start();
        // If no callback arrives within ten seconds, null is returned, and the casts and
        // assertEquals calls in the tests then fail.
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private Object verify() throws InterruptedException {
        return verify(port);
    }

    @Test
    public void verifiesTheCardAndHandsOnSealInfoAndImage() throws Exception {
        Object[] result = (Object[]) verify();
        SealInfo info = (SealInfo) result[0];
        assertEquals(SealDevice.SEAL_ID, info.sealId);
        assertEquals("测试公章", info.sealName);
        byte[] png = (byte[]) result[1];
        // The first four bytes must match the start of the PNG signature, 0x89 followed by "PNG".
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }

    @Test
    public void deviceFailuresGiveHexCodeOrPullTooFastHint() throws Exception {
        device.setResultCode("openDevice", 0x1A);
        // The openDevice code is reported in lowercase hex with no prefix, so 0x1A becomes "1a".
        // The getCardId and getToken2 failures below give a fixed hint that omits the code.
        assertEquals("开卡失败，结果码：1a", verify());
        device.setResultCode("getCardId", 0x05);
        assertEquals("获取CARD_ID失败，贴卡后抽离过快，请重试！", verify());
        device.setResultCode("getToken2", 0xFF);
        assertEquals("获取Token2失败，贴卡后抽离过快，请重试！", verify());
    }

    @Test
    public void serverStatusCodesAndVerifyFailuresAreReported() throws Exception {
        SealVerifyEndpoints.connectStatus = "97";
        // Errors from the connect step carry the "双向认证" prefix and errors from the verify step
        // carry "在线验证", each followed by the server's status code.
        assertEquals("双向认证 - 服务端返回：加密机错误（错误码：97）。", verify());
        SealVerifyEndpoints.connectStatus = "00";
        SealVerifyEndpoints.verifyStatus = "98";
        assertEquals("在线验证 - 服务端返回：SK过期（错误码：98）。", verify());
        SealVerifyEndpoints.verifyStatus = "00";
        SealVerifyEndpoints.verifyResult = "1";
        assertEquals("在线验证 - 验证失败！", verify());
        // Result "2" yields the same generic failure text as "1".
        SealVerifyEndpoints.verifyResult = "2";
        assertEquals("在线验证 - 验证失败！", verify());
        // getCardId answering NOT_OPEN shows that the device was closed after the failed
        // verification.
        assertEquals(SealDevice.NOT_OPEN, device.getCardId(new StringHolder()));
    }

    @Test
    public void aMalformedVerifyBodyIsReportedAndClosesTheDevice() throws Exception {
        SealVerifyEndpoints.verifyBody = "not base64!";
        assertEquals("在线验证 - 服务端返回数据解析失败！", verify());
        assertEquals(SealDevice.NOT_OPEN, device.getCardId(new StringHolder()));
    }

    @Test
    public void anotherCardIdOrAnotherKeyIsRefused() throws Exception {
        // A server answer that names another card id is reported as a parse failure of the connect
        // step.
        SealVerifyEndpoints.answerCardId = "TV00000000000002";
        assertEquals("双向认证 - 服务端返回数据解析失败！", verify());
        // Clearing the card id lets the next run reach the verify step, where the changed card key
        // makes SM4 decryption fail.
        SealVerifyEndpoints.answerCardId = null;
        device.setCardKey("00112233445566778899AABBCCDDEEFF");
        assertEquals("在线验证 - SM4解密失败！", verify());
    }

    @Test
    public void networkErrorsGiveTheirTips() throws Exception {
        // Binding port 0 picks a free ephemeral port. Closing it right away leaves a port on which
        // the connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int closedPort = closed.getLocalPort();
        closed.close();
        assertEquals("无法连接服务器，请检查网络连接后重试。", verify(closedPort));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the verifier reports that the network is off instead of
        // trying to connect.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络连接未开启，无法连接平台。", verify());
    }
}
