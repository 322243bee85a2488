/*
 * Gives PlainTitleActivity the title passed in the "title" intent extra, or null when that extra
 * is absent.
 */
package com.example.xixin.activity.seals;

import com.example.xixin.activity.PlainTitleActivity;

/**
 * 我的申请(玺度申请)页: shows the title it is given
 */
public class MyApplyfishWebView extends PlainTitleActivity {

    @Override
    protected String title() {
        return getIntent().getStringExtra("title");
    }
}
