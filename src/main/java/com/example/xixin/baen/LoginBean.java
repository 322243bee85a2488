/*
 * Login reply. msg explains the result, and data, when present, holds the token, user type and
 * user name of the new session.
 */
package com.example.xixin.baen;

/**
 登录返回
 */

public class LoginBean {
    private String msg;
    /**
     * Null when the login is refused; msg then says why.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String userType;
        private String userName;

        public String getToken() {
            return token;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserName() {
            return userName;
        }
    }
}
