/*
 * One selected person, identified by userId, with name and mobile alongside. Unlike the reply
 * beans it has setters, so client code can build and fill it by hand instead of only receiving it
 * from parsing.
 */
package com.example.xixin.baen;

/**
 选择的人员
 */

public class TransfetData {
    private String userId;
    private String userName;
    private String userMobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}
