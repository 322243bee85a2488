/*
 * Paged reply for the seal-application list. DataBean.list holds one page of rows. Each ListBean
 * is the summary of one application, keyed by applyId.
 */
package com.example.xixin.baen;

import java.util.List;

/**
 申请列表
 */

public class SealApplyListInfo {

    public static class DataBean {
        /**
         * One page, at most 10 rows.
         */
        private List<ListBean> list;

        /**
         * Null when the reply has no list. An empty list is a page with no rows.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Every field arrives as a string, state and addTime included, and nothing here parses
         * them.
         */
        public static class ListBean {
            private String flowType;
            private String state;
            private String applyId;
            private String applyUserName;
            private String mobile;
            private String entName;
            private String applyReason;
            private String addTime;

            public String getFlowType() {
                return flowType;
            }

            public String getState() {
                return state;
            }

            public String getApplyId() {
                return applyId;
            }

            public String getApplyUserName() {
                return applyUserName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getEntName() {
                return entName;
            }

            public String getApplyReason() {
                return applyReason;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
