/*
 * Holder for approver entries returned by the approver-list request.
 */
package com.example.xixinaccount.bean;

import java.io.Serializable;

/**
 审批人
 */

public class ApproveBean {

    /**
     * Serializable because ContractSelectApproverActivity returns an instance as the
     * "elementsBean" Intent extra.
     */
    public static class ElementsBean implements Serializable {
        private int userId;
        private int roleUserId;
        private String userName;
        private String userPicPath;

        public int getUserId() {
            return userId;
        }

        public int getRoleUserId() {
            return roleUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPicPath() {
            return userPicPath;
        }
    }
}
