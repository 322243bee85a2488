/*
 * Message-type list from the server. Each entry pairs a dictionary value with its display label.
 * The client then fills in content, time and flag for each type, so one list can drive the
 * overview rows.
 */
package com.example.xixin.baen;

import java.util.ArrayList;

/**
 消息类型
 */

public class MsgTypeInfo {
    private String msg;
    /**
     * Null if the reply has no data array, so check it before iterating.
     */
    private ArrayList<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * dicVal identifies the type, and dicName is its display label.
         */
        private String dicVal;
        private String dicName;
        /**
         * content, time and flag are not sent by the server; they are filled from the latest
         * message of this type.
         */
        private String content;
        private String time;
        /**
         * A primitive, so it reads false until setFlag is called.
         */
        private boolean flag;

        public String getDicVal() {
            return dicVal;
        }

        public String getDicName() {
            return dicName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
