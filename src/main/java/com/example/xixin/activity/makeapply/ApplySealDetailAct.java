package com.example.xixin.activity.makeapply;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;

/**
 * 开票详情
 */
public class ApplySealDetailAct extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain_title;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("开票详情");
    }
}
