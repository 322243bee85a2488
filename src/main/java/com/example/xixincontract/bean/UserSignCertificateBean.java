/*
 * Wraps a list of seal records, each describing one seal by its ids, owner, status, type, image,
 * name, add and update times, and an integer height and width. Both levels are plain getter and
 * setter holders with no validation, and every text value, timestamps included, is kept as a
 * String exactly as it was set.
 */
package com.example.xixincontract.bean;

import java.io.Serializable;
import java.util.List;

/**
 印章证书
 */

public class UserSignCertificateBean implements Serializable {

    /**
     * The same List object is stored and handed back, and it is null until set.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so a ListBean can be created without an outer instance.
     */
    public static class ListBean {

        private String signetOwnerId;
        private String signetId;
        private String signetStatus;
        private String signetOwnerType;
        /**
         * Times are held as Strings with no parsing, so their format is whatever the setter
         * received.
         */
        private String addTime;
        private String signetType;
        private String id;
        private String signetIamge;
        private String signetName;
        private String updateTime;
        /**
         * Height and width default to 0 when never set, unlike the String fields, which default to
         * null.
         */
        private int signetHeight;
        private int signetWidth;

        public int getSignetHeight() {
            return signetHeight;
        }

        public void setSignetHeight(int signetHeight) {
            this.signetHeight = signetHeight;
        }

        public int getSignetWidth() {
            return signetWidth;
        }

        public void setSignetWidth(int signetWidth) {
            this.signetWidth = signetWidth;
        }

        public String getSignetIamge() {
            return signetIamge;
        }

        public void setSignetIamge(String signetIamge) {
            this.signetIamge = signetIamge;
        }

        public String getSignetName() {
            return signetName;
        }

        public void setSignetName(String signetName) {
            this.signetName = signetName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getSignetOwnerId() {
            return signetOwnerId;
        }

        public void setSignetOwnerId(String signetOwnerId) {
            this.signetOwnerId = signetOwnerId;
        }

        public String getSignetId() {
            return signetId;
        }

        public void setSignetId(String signetId) {
            this.signetId = signetId;
        }

        public String getSignetStatus() {
            return signetStatus;
        }

        public void setSignetStatus(String signetStatus) {
            this.signetStatus = signetStatus;
        }

        public String getSignetOwnerType() {
            return signetOwnerType;
        }

        public void setSignetOwnerType(String signetOwnerType) {
            this.signetOwnerType = signetOwnerType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSignetType() {
            return signetType;
        }

        public void setSignetType(String signetType) {
            this.signetType = signetType;
        }
    }
}
