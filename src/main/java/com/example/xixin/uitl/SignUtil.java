/*
 * Computes the sign value that requests carry: md5 concatenates its arguments, appends APP_SECRET
 * and returns the MD5 digest as 32 lowercase hex characters. Each named method only fixes which
 * values go in and in what order, so argument order is part of the result. signParams does the
 * same for a field map: it takes the values in sorted key order and writes the result back under
 * "sign".
 */
package com.example.xixin.uitl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 签名: every sign is the MD5 hex of the given values joined in the given order (null as empty)
 followed by the app secret. A map is signed over its values in key order.
 */

public class SignUtil {
    public static final String APP_KEY = "xixin_android";
    /**
     * Appended last to every hashed string.
     */
    public static final String APP_SECRET = "xixin_android_secret";

    /**
     * Appends each value's toString() with no separator and skips nulls; for example, md5("a",
     * null, 3) hashes "a3" followed by APP_SECRET.
     */
    private static String md5(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            if (value != null) {
                sb.append(value);
            }
        }
        sb.append(APP_SECRET);
        try {
            // Uses UTF-8 bytes, so non-ASCII values such as Chinese comments hash by their UTF-8
            // encoding.
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps a negative byte into 0 to 255 so that %02x prints exactly two
                // digits; for example, byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform, Android included, must provide MD5 and UTF-8, so this does not
            // happen in practice. Wrapping the exceptions as unchecked spares callers a try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getSign(String deviceId, String model, String appKey, String timestamp, String userName, String format, String sign, String version) {
        return md5(deviceId, model, appKey, timestamp, userName, format, sign, version);
    }

    public static String sign(String appKey, String format, String version, String timestamp) {
        return md5(appKey, format, version, timestamp);
    }

    public static String signWithToken(String appKey, String format, String version, String token, String timestamp) {
        return md5(appKey, format, version, token, timestamp);
    }

    public static String signApplyList(String method, String tab, String version, int pageNum, String timestamp, String token, String appKey) {
        // pageNum is appended as a decimal number, so 2 becomes "2". Here tab comes before
        // version, unlike in signApplyCount.
        return md5(method, tab, version, pageNum, timestamp, token, appKey);
    }

    public static String signApplyCount(String method, String version, int tab, String timestamp, String token, String appKey) {
        // Here tab is an int and follows version.
        return md5(method, version, tab, timestamp, token, appKey);
    }

    public static String signFilteredList(int pageNum, String states, String startDate, String endDate, String content, String method, String version, String timestamp, String appKey, String token) {
        return md5(pageNum, states, startDate, endDate, content, method, version, timestamp, appKey, token);
    }

    public static String signApplyInfo(String applyId, String method, String openid, String timestamp, String token, String version) {
        return md5(applyId, method, openid, timestamp, token, version);
    }

    public static String signRevoke(String applyId, String comment, String method, String openid, String timestamp, String token, String version) {
        return md5(applyId, comment, method, openid, timestamp, token, version);
    }

    /**
     * Hashes the same values in the same order as signApplyInfo, so both give the same result for
     * the same inputs.
     */
    public static String signApplyOperation(String applyId, String method, String openid, String timestamp, String token, String version) {
        return md5(applyId, method, openid, timestamp, token, version);
    }

    /**
     * method comes first here, unlike the applyId-first methods around it.
     */
    public static String signUrge(String method, String openid, String timestamp, String version, String token, String applyId) {
        return md5(method, openid, timestamp, version, token, applyId);
    }

    public static String signCancelTransfer(String applyId, String method, String openid, String timestamp, String token, String transferReason, String version) {
        return md5(applyId, method, openid, timestamp, token, transferReason, version);
    }

    /**
     * A null ccUserIds, files or comment simply drops out of the hashed string.
     */
    public static String signComment(String applyId, String ccUserIds, String files, String comment, String timestamp, String nonce, String deviceId, String version, String token) {
        return md5(applyId, ccUserIds, files, comment, timestamp, nonce, deviceId, version, token);
    }

    /**
     * Same order as signComment, with userId appended last.
     */
    public static String signTransfer(String applyId, String ccUserIds, String files, String comment, String timestamp, String nonce, String deviceId, String version, String token, String userId) {
        return md5(applyId, ccUserIds, files, comment, timestamp, nonce, deviceId, version, token, userId);
    }

    public static String signApprove(String applyId, String ccUserIds, String comment, String files, String timestamp, String nonce, String taskId, String deviceId, String token, String version) {
        return md5(applyId, ccUserIds, comment, files, timestamp, nonce, taskId, deviceId, token, version);
    }

    /**
     * Same values and order as signApprove, so an untread and an approve with equal inputs carry
     * the same sign.
     */
    public static String signUntread(String applyId, String ccUserIds, String comment, String files, String timestamp, String nonce, String taskId, String deviceId, String token, String version) {
        return md5(applyId, ccUserIds, comment, files, timestamp, nonce, taskId, deviceId, token, version);
    }

    /**
     * Puts "sign" (over the values in key order) into the map and returns it.
     */
    public static Map<String, Object> signParams(Map<String, Object> params) {
        // The TreeMap copy sorts keys in String order, uppercase before lowercase, and is only
        // read; for example, {token=t, appKey=k, pageNum=2} hashes "k2t" plus APP_SECRET. A "sign"
        // entry already in the map is hashed too before it is overwritten. A null key throws
        // NullPointerException, and params must be mutable.
        params.put("sign", md5(new TreeMap<>(params).values().toArray()));
        return params;
    }

    public static Map<String, Object> getSignedParams(Map<String, Object> params) {
        // Same as signParams: the map passed in is changed and returned.
        return signParams(params);
    }
}
