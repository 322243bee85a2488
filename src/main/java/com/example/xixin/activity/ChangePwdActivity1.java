package com.example.xixin.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * 忘记密码页
 */
public class ChangePwdActivity1 extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("忘记密码");
    }
}
