/*
 * Holds a contract template id and a process id together with a list of file entries. Each entry
 * describes one file by name, path, thumbnail, signed path variants, type and status. Both classes
 * are plain getter and setter holders with no checks, and both implement Serializable so an
 * instance and its list can go through Java serialization as one object graph.
 */
package com.example.xixincontract.bean;

import java.io.Serializable;
import java.util.List;

/**
 合同图片bean
 */

public class ContractImageData implements Serializable {
    /**
     * Fixed version id, so serialized forms stay readable while the class changes in compatible
     * ways; changing it makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = 6964753355780758793L;

    private String contractTemplateId;
    private String processId;
    /**
     * The caller's List object is stored and returned as is, so edits made through the getter or
     * to the original list show up here; it stays null until set.
     */
    private List<FlowContractListBean> flowContractList;

    public String getContractTemplateId() {
        return contractTemplateId;
    }

    public void setContractTemplateId(String contractTemplateId) {
        this.contractTemplateId = contractTemplateId;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public List<FlowContractListBean> getFlowContractList() {
        return flowContractList;
    }

    public void setFlowContractList(List<FlowContractListBean> flowContractList) {
        this.flowContractList = flowContractList;
    }

    /**
     * Static nested, so it holds no reference to an outer instance; it must be Serializable too
     * because its objects sit in the outer class's list, which is serialized along with it.
     */
    public static class FlowContractListBean implements Serializable {
        private static final long serialVersionUID = 8539370963199958941L;

        private String fileBusinessType;
        private String fileName;
        private String filePath;
        private String fileThumbnails;
        /**
         * Both int fields read 0 when never set, while every String field here reads null, so a
         * missing id looks like 0 rather than null.
         */
        private int flowApplyESealId;
        private int id;
        private String fileType;
        private String filePathSign;
        private String filePathThumbnailsSign;
        private String recordStatus;

        public String getFilePathSign() {
            return filePathSign;
        }

        public void setFilePathSign(String filePathSign) {
            this.filePathSign = filePathSign;
        }

        public String getFilePathThumbnailsSign() {
            return filePathThumbnailsSign;
        }

        public void setFilePathThumbnailsSign(String filePathThumbnailsSign) {
            this.filePathThumbnailsSign = filePathThumbnailsSign;
        }

        public String getRecordStatus() {
            return recordStatus;
        }

        public void setRecordStatus(String recordStatus) {
            this.recordStatus = recordStatus;
        }

        public String getFileThumbnails() {
            return fileThumbnails;
        }

        public void setFileThumbnails(String fileThumbnails) {
            this.fileThumbnails = fileThumbnails;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileBusinessType() {
            return fileBusinessType;
        }

        public void setFileBusinessType(String fileBusinessType) {
            this.fileBusinessType = fileBusinessType;
        }

        public int getFlowApplyESealId() {
            return flowApplyESealId;
        }

        public void setFlowApplyESealId(int flowApplyESealId) {
            this.flowApplyESealId = flowApplyESealId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }
}
