/*
 * Base for title-only screens: BaseActivity sets the shared activity_plain_title layout, then init
 * writes the subclass's title() into tv_title, so subclasses supply only title().
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * 只显示标题的页面，标题由子类的 title() 给出
 */
public abstract class PlainTitleActivity extends BaseActivity {

    protected abstract String title();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(title());
    }
}
