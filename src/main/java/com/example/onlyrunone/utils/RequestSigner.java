/*
 * Signs a parameter map without changing it: SignUtil receives a sorted copy, and only its sign
 * value is carried into a second sorted copy, which is returned.
 */
package com.example.onlyrunone.utils;

import com.example.xixin.uitl.SignUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 一网通办签名
 */

public class RequestSigner {

    /**
     * Returns the parameters in key order with "sign" added (SignUtil's rule over the values in
     * key order).
     */
    public static Map<String, String> sign(Map<String, String> map) {
        Map<String, Object> signed = SignUtil.signParams(new TreeMap<String, Object>(map));
        Map<String, String> params = new TreeMap<>(map);
        // If SignUtil leaves no sign entry, "sign" maps to null.
        params.put("sign", (String) signed.get("sign"));
        return params;
    }
}
