/*
 * Full detail of one seal-use application as parsed from the server. It holds the applicant, the
 * requested seal in signetApply, two lists of attached files, the approval comment trail and any
 * transfer record. All fields are set only by parsing. Object getters may therefore return null,
 * and int getters 0, when the server leaves a field out.
 */
package com.example.xixin.baen;

import java.util.List;

/**
 用章申请详情
 */

public class SealApplyDetailData {
    private List<FlowApplyFilesBean> flowApplyFiles;
    /**
     * Has the same file shape as flowApplyFiles and is parsed separately.
     */
    private List<FlowApplyFilesBean> flowApplySignetFiles;
    private String userName;
    private String userId;
    /**
     * "0" when the current user is the applicant, "1" when an approver.
     */
    private String isApply;
    /**
     * A primitive, so it reads false when absent, unlike isApply, which is then null.
     */
    private boolean approveUser;
    private String state;
    private SignetApplyBean signetApply;
    private String applyReason;
    private String remark;
    private String applyTaskId;
    private String userPic;
    /**
     * Null when the application was never transferred.
     */
    private TransferRecordBean transferRecord;
    /**
     * A primitive, so a missing value reads as 0.
     */
    private int usedCount;
    private String useAddr;
    private String startDate;
    private String endDate;
    /**
     * Comment trail kept in the order the server sends it.
     */
    private List<TaskCommentListBean> taskCommentList;

    public List<FlowApplyFilesBean> getFlowApplyFiles() {
        return flowApplyFiles;
    }

    public List<FlowApplyFilesBean> getFlowApplySignetFiles() {
        return flowApplySignetFiles;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getIsApply() {
        return isApply;
    }

    public boolean isApproveUser() {
        return approveUser;
    }

    public String getState() {
        return state;
    }

    public SignetApplyBean getSignetApply() {
        return signetApply;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getRemark() {
        return remark;
    }

    public String getApplyTaskId() {
        return applyTaskId;
    }

    public String getUserPic() {
        return userPic;
    }

    public TransferRecordBean getTransferRecord() {
        return transferRecord;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public String getUseAddr() {
        return useAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<TaskCommentListBean> getTaskCommentList() {
        return taskCommentList;
    }

    /**
     * The requested seal and its limits. applyId links it back to the application.
     */
    public static class SignetApplyBean {
        private String signetName;
        private int signetId;
        private int contractCount;
        /**
         * -1 means unlimited use.
         */
        private int useCount;
        /**
         * Seconds.
         */
        private int surplusTimes;
        private String state;
        private String applyId;

        public String getSignetName() {
            return signetName;
        }

        public int getSignetId() {
            return signetId;
        }

        public int getContractCount() {
            return contractCount;
        }

        /**
         * Check for -1 before doing any arithmetic on this count, since -1 means no limit, not a
         * negative amount.
         */
        public int getUseCount() {
            return useCount;
        }

        /**
         * Divide by 60 for minutes, so 5400 gives 90 minutes.
         */
        public int getSurplusTimes() {
            return surplusTimes;
        }

        public String getState() {
            return state;
        }

        public String getApplyId() {
            return applyId;
        }
    }

    /**
     * Present only for transferred applications. Its state is a server string, matched as text.
     */
    public static class TransferRecordBean {
        private String transferState;

        public String getTransferState() {
            return transferState;
        }
    }

    /**
     * One attached file: its stored path, display name, type and size as the server sent them.
     */
    public static class FlowApplyFilesBean {
        /**
         * A plain number of KB, e.g. "523".
         */
        private String fileSize;
        private String fileType;
        private String filePath;
        private String fileName;

        /**
         * Size in KB as text, so parse it before converting; for example "2048" KB is 2 MB.
         */
        public String getFileSize() {
            return fileSize;
        }

        /**
         * DownloadPdf.sealFiledown's type argument recognises only "pdf" and "doc"; any other
         * value opens with the wildcard type.
         */
        public String getFileType() {
            return fileType;
        }

        /**
         * DownloadPdf appends its filePath argument to FILE_BASE_URL, which already ends with "/",
         * so a path passed there must be relative to that prefix.
         */
        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /**
     * One entry in the approval trail: who commented, what they wrote and when.
     */
    public static class TaskCommentListBean {
        /**
         * "1" for a comment still pending.
         */
        private String state;
        private String userName;
        private String comment;
        /**
         * Time as text from the server, not parsed here.
         */
        private String addTime;

        public String getState() {
            return state;
        }

        public String getUserName() {
            return userName;
        }

        public String getComment() {
            return comment;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
