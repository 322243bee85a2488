/*
 * Holds the login fields that go into one request. The app key and the json format are fixed, and
 * the version and timestamp come from the constructor. The caller sets the method, the
 * credentials, the device id and the model, and finally the sign. deviceId and model have setters
 * but no getters, so Java code can only write them.
 */
package com.example.xixin.api.request;

import com.example.xixin.uitl.SignUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 登录请求参数
 */

public class RequestParams {
    private String appKey = SignUtil.APP_KEY;
    private String format = "json";
    private String version;
    private String timestamp;
    private String method;
    private String userName;
    private String password;
    private String deviceId;
    private String model;
    /**
     * Null until setSign is called.
     */
    private String sign;

    /**
     * Only the version argument is stored. The timestamp is taken here in local time to the
     * second, so build the object just before it is signed and sent.
     */
    public RequestParams(String version, boolean sign) {
        this.version = version;
        this.timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String getAppKey() {
        return appKey;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getFormat() {
        return format;
    }

    public String getVersion() {
        return version;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
