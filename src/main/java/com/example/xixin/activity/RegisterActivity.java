package com.example.xixin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
    }
}
