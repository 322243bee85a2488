/*
 * One option in a filter list. id and tag identify the option and title is what is shown. check is
 * the only field that can change, and it is toggled as the option is selected.
 */
package com.example.xixin.baen;

/**
 筛选项
 */

public class MyapplyFiltrateBean {
    private String id;
    private String title;
    private String tag;
    private boolean check;

    public MyapplyFiltrateBean(String id, String title, String tag, boolean check) {
        this.id = id;
        this.title = title;
        this.tag = tag;
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
