/*
 * Carries the chosen person's id, name and mobile from SelectPersonActivity, which posts it on
 * EventBus when type is 2; the values are set once in the constructor and only read afterwards.
 */
package com.example.xixin.activity.newsealprocess;

/**
 * 选人页面选中的人员（抄送）
 */
public class SignerEvent {
    private String userId;
    private String userName;
    private String userMobile;

    public SignerEvent(String userId, String userName, String userMobile) {
        this.userId = userId;
        this.userName = userName;
        this.userMobile = userMobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }
}
