/*
 * Decrypts data with one shared SM4-GCM key. setKey stores the key on the single instance, and
 * every later decrypt call uses it. Each decrypt builds a fresh cipher, splits off the nonce and
 * returns null instead of throwing.
 */
package com.telvotec.online.util;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.modes.GCMModeCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import java.util.Arrays;

/**
 * SM4 (BouncyCastle) in GCM mode: the data is a 12-byte nonce, then the ciphertext with its 16-byte
 * tag, so data under another key never decrypts.
 */
public class Sm4Cipher {

    private static final int NONCE_LENGTH = 12;

    private static final Sm4Cipher instance = new Sm4Cipher();

    /**
     * Shared by everyone who uses getInstance, so setKey must run before decrypt.
     */
    private byte[] key;

    public static Sm4Cipher getInstance() {
        return instance;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    /**
     * @return the plain bytes, or null when the key is missing or wrong or the data is damaged
     */
    public byte[] decrypt(byte[] data) {
        try {
            GCMModeCipher cipher = GCMBlockCipher.newInstance(new SM4Engine());
            // 128 is the tag length in bits, i.e. the 16-byte tag. The first 12 bytes of data
            // serve as the nonce.
            cipher.init(false, new AEADParameters(new KeyParameter(key), 128,
                    Arrays.copyOf(data, NONCE_LENGTH)));
            int length = data.length - NONCE_LENGTH;
            // Example: 33 bytes of data leave 21 after the nonce, and the last 16 of those are the
            // tag, so 5 plain bytes come out.
            byte[] out = new byte[cipher.getOutputSize(length)];
            int n = cipher.processBytes(data, NONCE_LENGTH, length, out, 0);
            // doFinal checks the tag and throws InvalidCipherTextException when it does not match.
            n += cipher.doFinal(out, n);
            // Trims out to the number of bytes actually written.
            return Arrays.copyOf(out, n);
        } catch (RuntimeException | InvalidCipherTextException e) {
            Logger.log(2, "Sm4Cipher", "decrypt - " + e);
            return null;
        }
    }
}
