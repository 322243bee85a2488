/*
 * Event object posted on EventBus to ask a named screen to reload.
 */
package com.example.xixinaccount.bean.event;

/**
 数据刷新事件
 */

public class UpdateDataEvent {
    private String updateType;
    /**
     * The screen that should reload, e.g. "ContractList" or "ContractDetail".
     */
    private String updateActivityName;
    private String updateData;

    public UpdateDataEvent(String updateType, String updateActivityName, String updateData) {
        this.updateType = updateType;
        this.updateActivityName = updateActivityName;
        this.updateData = updateData;
    }

    /**
     * Only the target screen name has a getter. ContractCommentActivity posts "ContractDetail"
     * here, with type "update" and empty data.
     */
    public String getUpdateActivityName() {
        return updateActivityName;
    }
}
