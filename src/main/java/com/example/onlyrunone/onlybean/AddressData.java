/*
 * A tree node. getPickerViewText returns the same title as getTitle, so a picker shows the titles
 * of one level, and getSon gives the list for the next level of choices.
 */
package com.example.onlyrunone.onlybean;

import java.util.List;

/**
 地区/行业: one level of address.json or hangye.json; son holds the next level
 */

public class AddressData {
    private String id;
    private String title;
    private List<AddressData> son;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AddressData> getSon() {
        return son;
    }

    public String getPickerViewText() {
        return title;
    }
}
