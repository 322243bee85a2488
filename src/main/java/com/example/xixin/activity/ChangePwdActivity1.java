/*
 * Forgot-password screen that shows only its 忘记密码 title through PlainTitleActivity.
 */
package com.example.xixin.activity;

/**
 * 忘记密码页
 */
public class ChangePwdActivity1 extends PlainTitleActivity {

    @Override
    protected String title() {
        return "忘记密码";
    }
}
