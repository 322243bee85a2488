/*
 * Carries the common fields of one signed API call. The constructor stamps the version, a
 * timestamp to the second, a random nonce and, when the application object exists, the device id.
 * Callers then set the method, fill params and compute a sign from these getters. Build a new
 * request for each call, because the timestamp and nonce are taken only once, at construction.
 */
package com.example.xixin.api.request;

import com.example.xixin.BaseApplication;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserInfoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 请求公共参数
 */

public class ApiRequest {
    /**
     * Starts empty. Only what the caller puts here is sent with the map-taking API methods.
     */
    public Map<String, Object> params = new HashMap<>();

    private String appKey = SignUtil.APP_KEY;
    private String format = "json";
    private String version;
    private String timestamp;
    private String openid = SignUtil.APP_KEY;
    private String secret = SignUtil.APP_SECRET;
    private String nonce;
    private String deviceId;
    private String method;
    private String service;

    /**
     * Defaults to version 1.0.0.
     */
    public ApiRequest() {
        this("1.0.0", true);
    }

    public ApiRequest(String version, boolean sign) {
        this.version = version;
        // Uses the format yyyy-MM-dd HH:mm:ss in the device's default time zone, with no
        // milliseconds.
        this.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // A random UUID with its four hyphens removed, which leaves 32 hex characters.
        this.nonce = UUID.randomUUID().toString().replace("-", "");
        // If the application instance is not yet set, deviceId stays null.
        if (BaseApplication.getInstance() != null) {
            this.deviceId = UserInfoUtil.getDeviceId(BaseApplication.getInstance());
        }
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getFormat() {
        return format;
    }

    public String getVersion() {
        return version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getOpenid() {
        return openid;
    }

    public String getSecret() {
        return secret;
    }

    public String getNonce() {
        return nonce;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
