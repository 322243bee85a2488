/*
 * Supplies the fixed title 玺度详情 to PlainTitleActivity and inherits all other behaviour.
 */
package com.example.xixin.activity.seach;

import com.example.xixin.activity.PlainTitleActivity;

/**
 * 玺度详情
 */
public class SearchXdAct2 extends PlainTitleActivity {

    @Override
    protected String title() {
        return "玺度详情";
    }
}
