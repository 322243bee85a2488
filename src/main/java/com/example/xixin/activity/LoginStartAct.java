/*
 * Start screen with register and login buttons. Each button opens its activity and finishes this
 * one, removing it from the back stack. The layout is supplied through getLayoutId, and
 * MobclickAgent is told of every resume and pause.
 */
package com.example.xixin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册或登录页
 */
public class LoginStartAct extends BaseActivity {

    @BindView(R.id.tv_rigist)
    TextView tvRigist;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.vImg)
    ImageView vImg;


    @Override
    protected int getLayoutId() {
        return R.layout.loginstart_layout;
    }


    @OnClick({R.id.tv_rigist, R.id.tv_login})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_rigist:
                //注册操作
                startActivity(new Intent(LoginStartAct.this,RegisterActivity.class));
                finish();
                break;
            case R.id.tv_login:
                //登录操作
                startActivity(new Intent(LoginStartAct.this,LoginActivity.class));
                finish();
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below, so each visible period of this screen is reported as
        // a start and an end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
