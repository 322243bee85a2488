/*
 * Contract signing detail response: the contract itself, its files, the operation buttons offered
 * and the steps of the signing process so far. All fields are read-only through getters, with no
 * setters.
 */
package com.example.xixincontract.bean;

import java.util.List;

/**
 合同签署详情
 */

public class ContractSignDetailBean {
    /**
     * Null when the contract cannot be found.
     */
    private ContractBean contract;
    /**
     * Reuses ContractImageData.FlowContractListBean for file entries.
     */
    private List<ContractImageData.FlowContractListBean> fileList;
    private List<ButtonOperationBean> operationList;
    private List<ProcessListBean> signProcessList;

    public ContractBean getContract() {
        return contract;
    }

    public List<ContractImageData.FlowContractListBean> getFileList() {
        return fileList;
    }

    public List<ButtonOperationBean> getOperationList() {
        return operationList;
    }

    public List<ProcessListBean> getSignProcessList() {
        return signProcessList;
    }

    /**
     * Core contract record: identifiers, name, creator name, signed PDF path and added time, all
     * kept as strings.
     */
    public static class ContractBean {
        private String id;
        private String applyId;
        private String contractName;
        private String userName;
        private String urlPdfPathSign;
        private String addTime;

        public String getId() {
            return id;
        }

        public String getApplyId() {
            return applyId;
        }

        public String getContractName() {
            return contractName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUrlPdfPathSign() {
            return urlPdfPathSign;
        }

        public String getAddTime() {
            return addTime;
        }
    }

    /**
     * One step of the signing process.
     */
    public static class ProcessListBean {
        /**
         * May be null.
         */
        private List<ImageBean> commentImgList;
        /**
         * The handleUser fields describe who handled the step: picture, name and enterprise name.
         */
        private String handleUserPic;
        private String handleUserName;
        private String handleUserEntName;
        private String addTime;
        /**
         * state and remark are plain strings; this class gives them no fixed set of values.
         */
        private String state;
        private String remark;

        public List<ImageBean> getCommentImgList() {
            return commentImgList;
        }

        public String getHandleUserPic() {
            return handleUserPic;
        }

        public String getHandleUserName() {
            return handleUserName;
        }

        public String getHandleUserEntName() {
            return handleUserEntName;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getState() {
            return state;
        }

        public String getRemark() {
            return remark;
        }
    }
}
