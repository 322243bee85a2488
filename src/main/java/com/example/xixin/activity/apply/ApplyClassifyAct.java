/*
 * New-application screen that shows only the 新建申请 title through PlainTitleActivity.
 */
package com.example.xixin.activity.apply;

import com.example.xixin.activity.PlainTitleActivity;

/**
 * 新建申请页
 */
public class ApplyClassifyAct extends PlainTitleActivity {

    @Override
    protected String title() {
        return "新建申请";
    }
}
