/*
 * Stand-in for the seal card reader of the seal-device SDK (cn.telvotec.seal.device.SealDevice):
 * a device, plain stand-in. It reads one card: CARD_ID, whose key CARD_KEY the stand-in
 * verification server (backend.SealVerifyEndpoints) holds too, as a real server knows its cards,
 * and whose seal is SEAL_ID. Every call answers a result code, 0 = success.
 */
package cn.telvotec.seal.device;

import cn.telvotec.seal.defines.SealInfo;
import cn.telvotec.seal.defines.StringHolder;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

public class SealDevice {

    public static final String CARD_ID = "TV00000000000001";
    public static final String CARD_KEY = "8A3F0C5E71D24B96A0E5C3172F6B9D48";
    public static final String SEAL_ID = "330106201900017";
    static final String SEAL_NAME = "测试公章";
    static final String UNIT_NAME = "测试单位";

    /** Result code of a call while the device is not open. */
    public static final long NOT_OPEN = 0x01;
    /** Result code of getSealInfo for a seal that is not on the card. */
    public static final long NO_SUCH_SEAL = 0x6A;

    private final Map<String, Long> failures = new HashMap<>();
    private final SecureRandom secureRandom = new SecureRandom();
    private String cardKey = CARD_KEY;
    private boolean open;

    /**
     * For tries: the next call of the named method (openDevice, getCardId, getRandom, getToken2,
     * getSealInfo) answers this code, e.g. 0x05 for a card pulled away too fast.
     */
    public synchronized void setResultCode(String method, long code) {
        failures.put(method, code);
    }

    /** For tries: a card with another key than the server holds for it. */
    public synchronized void setCardKey(String hexKey) {
        cardKey = hexKey;
    }

    public synchronized long openDevice() {
        Long code = failures.remove("openDevice");
        if (code != null) {
            return code;
        }
        open = true;
        return 0;
    }

    public synchronized void closeDevice() {
        open = false;
    }

    public synchronized long getCardId(StringHolder out) {
        long code = check("getCardId");
        if (code == 0) {
            out.value = CARD_ID;
        }
        return code;
    }

    public synchronized long getRandom(StringHolder out) {
        long code = check("getRandom");
        if (code == 0) {
            byte[] random = new byte[16];
            secureRandom.nextBytes(random);
            out.value = Hex.toHexString(random).toUpperCase();
        }
        return code;
    }

    public synchronized long getToken2(String token1, String rr, String random, StringHolder out) {
        long code = check("getToken2");
        if (code == 0) {
            out.value = token2(cardKey, token1, rr, random);
        }
        return code;
    }

    public synchronized long getSealInfo(String sealId, SealInfo info) {
        long code = check("getSealInfo");
        if (code != 0) {
            return code;
        }
        if (!SEAL_ID.equals(sealId)) {
            return NO_SUCH_SEAL;
        }
        info.sealId = SEAL_ID;
        info.sealName = SEAL_NAME;
        info.unitName = UNIT_NAME;
        return 0;
    }

    /**
     * Token2 of one session, as the card and the server both compute it: the first 16 bytes of
     * SM3(token1 + rr + random), SM4-encrypted under the card key, as 32 hex digits.
     */
    public static String token2(String cardKeyHex, String token1, String rr, String random) {
        SM3Digest sm3 = new SM3Digest();
        byte[] in = (token1 + rr + random).getBytes(StandardCharsets.UTF_8);
        sm3.update(in, 0, in.length);
        byte[] digest = new byte[sm3.getDigestSize()];
        sm3.doFinal(digest, 0);
        SM4Engine sm4 = new SM4Engine();
        sm4.init(true, new KeyParameter(Hex.decode(cardKeyHex)));
        byte[] token2 = new byte[16];
        sm4.processBlock(digest, 0, token2, 0);
        return Hex.toHexString(token2).toUpperCase();
    }

    private long check(String method) {
        Long code = failures.remove(method);
        if (code != null) {
            return code;
        }
        return open ? 0 : NOT_OPEN;
    }
}
