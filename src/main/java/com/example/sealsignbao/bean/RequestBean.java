/*
 * Callers add their own fields to the public map after construction. The timestamp is formatted to
 * the second in the device's default time zone.
 */
package com.example.sealsignbao.bean;

import com.example.xixin.uitl.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 请求参数: the map starts with appKey, version and timestamp
 */

public class RequestBean {
    public Map<String, String> map = new HashMap<>();

    public RequestBean(String version, boolean sign) {
        map.put("appKey", SignUtil.APP_KEY);
        map.put("version", version);
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }
}
