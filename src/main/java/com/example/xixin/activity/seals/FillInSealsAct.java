/*
 * Supplies the fixed title 复制任务 to PlainTitleActivity and inherits all other behaviour.
 */
package com.example.xixin.activity.seals;

import com.example.xixin.activity.PlainTitleActivity;

/**
 * 填写印章申请（复制任务时由印章申请详情打开）
 */
public class FillInSealsAct extends PlainTitleActivity {

    @Override
    protected String title() {
        return "复制任务";
    }
}
