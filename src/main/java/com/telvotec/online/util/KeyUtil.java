/*
 * Holds the one parsing step from token2 text to key bytes, and returns null rather than throwing.
 */
package com.telvotec.online.util;

import org.bouncycastle.util.encoders.Hex;

public class KeyUtil {

    /**
     * Token2 as the card gives it is 32 hex digits; they are the 16-byte SM4 key. Anything else
     * gives null.
     */
    public static byte[] parseKey(String token2) {
        try {
            byte[] key = Hex.decode(token2);
            // Example: 30 hex digits decode to 15 bytes, so the result is null.
            return key.length == 16 ? key : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
