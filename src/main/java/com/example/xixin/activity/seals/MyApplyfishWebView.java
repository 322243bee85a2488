package com.example.xixin.activity.seals;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;

/**
 * 我的申请(玺度申请)页: shows the title it is given
 */
public class MyApplyfishWebView extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }
}
