/*
 * Model for one contract operation button: id, code, display name, color and placement type.
 */
package com.example.xixincontract.bean;

/**
 操作按钮
 */

public class ButtonOperationBean {
    private String operationId;
    private String operationCode;
    private String operationName;
    private String operationColor;
    /**
     * "1" shows the button in the bottom bar, anything else puts it in the "more" menu.
     */
    private String operationType;

    /**
     * Leaves operationId, operationCode and operationColor null. A button made this way suits
     * ContractDialog.setMenuButtons, which calls back by name, but not setOperationList, which
     * passes getOperationCode.
     */
    public ButtonOperationBean(String operationName, String operationType) {
        this.operationName = operationName;
        this.operationType = operationType;
    }

    public ButtonOperationBean(String operationId, String operationCode, String operationName, String operationColor, String operationType) {
        this.operationId = operationId;
        this.operationCode = operationCode;
        this.operationName = operationName;
        this.operationColor = operationColor;
        this.operationType = operationType;
    }

    public String getOperationType() {
        return operationType;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getOperationCode() {
        return operationCode;
    }
}
