/*
 * Reply for the user's messages. data holds unread counts per message type in hasMsg and recent
 * messages in msgList. Together they supply each type's count, title and time.
 */
package com.example.xixin.baen;

import java.util.List;

/**
 我的消息
 */

public class MyMegInfo {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<HasMsgBean> hasMsg;
        /**
         * Each item carries its type, title and add time as strings. Nothing here parses them.
         */
        private List<MsgListBean> msgList;

        public List<HasMsgBean> getHasMsg() {
            return hasMsg;
        }

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        /**
         * Count of unread messages of one type.
         */
        public static class HasMsgBean {
            private String type;
            /**
             * A primitive, so a count missing from the reply reads as 0, not null.
             */
            private int count;

            public String getType() {
                return type;
            }

            public int getCount() {
                return count;
            }
        }

        public static class MsgListBean {
            private String msgType;
            private String msgTitle;
            private String addTime;

            public String getMsgType() {
                return msgType;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
