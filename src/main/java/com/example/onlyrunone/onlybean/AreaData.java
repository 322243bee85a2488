/*
 * Holds a district's id and name. The name can be set, but is read back only through
 * getPickerViewText.
 */
package com.example.onlyrunone.onlybean;

/**
 区县
 */

public class AreaData {
    private String id;
    private String areaName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPickerViewText() {
        return areaName;
    }
}
