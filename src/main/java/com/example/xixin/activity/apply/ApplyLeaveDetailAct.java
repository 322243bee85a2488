/*
 * Leave-detail screen that shows only the 请假详情 title through PlainTitleActivity.
 */
package com.example.xixin.activity.apply;

import com.example.xixin.activity.PlainTitleActivity;

/**
 * 请假详情
 */
public class ApplyLeaveDetailAct extends PlainTitleActivity {

    @Override
    protected String title() {
        return "请假详情";
    }
}
