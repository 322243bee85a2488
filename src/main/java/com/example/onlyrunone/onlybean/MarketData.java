/*
 * Immutable pair of a numeric id and a name, built in code; the name is what a picker shows.
 */
package com.example.onlyrunone.onlybean;

/**
 市场主体类型
 */

public class MarketData {
    private int id;
    private String name;

    public MarketData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getPickerViewText() {
        return name;
    }
}
