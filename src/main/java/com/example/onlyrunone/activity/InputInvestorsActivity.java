/*
 * Shows the shared step layout titled for entering investors, with no actions. Returning null from
 * getReplaceView turns BaseActivity's state views off.
 */
package com.example.onlyrunone.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;

/**
 * Investors step of the registration flow, opened after the details are completed.
 */
public class InputInvestorsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.only_activity_step;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_headmiddle)).setText("录入投资人");
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
