/*
 * Base screen that sets the subclass layout, binds its annotated views with ButterKnife and then
 * calls init, so subclasses do their setup in init rather than overriding onCreate.
 */
package com.example.xixin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.xixin.BaseApplication;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mcontext;
    protected BaseApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        application = BaseApplication.getInstance();
        // The content must exist before ButterKnife.bind looks up views, and init runs last so
        // subclasses can use the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
