/*
 * Registration screen: the PlainTitleActivity layout with the 注册 title and nothing else.
 */
package com.example.xixin.activity;

/**
 * 注册页
 */
public class RegisterActivity extends PlainTitleActivity {

    @Override
    protected String title() {
        return "注册";
    }
}
