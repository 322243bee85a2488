/*
 * Activity shown as a dialog that collects a reason for revoking or returning. The "tag" extra
 * picks the title, and the confirm button hands the typed text back to the caller through
 * setResult.
 */
package com.example.xixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xixin.R;

/**
 填写撤销 / 退回原因（以对话框样式显示的界面）；extra "tag" 为 1 时是退回。
 确定后返回 RESULT_OK 和 "content"。
 */

public class InputRequestBackDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_request_back);
        final EditText content = (EditText) findViewById(R.id.edit_back_content);
        ((TextView) findViewById(R.id.tv_back_title)).setText(getIntent().getIntExtra("tag", 0) == 1 ? "退回" : "撤销");

        // Cancel finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // "content" extra.
        findViewById(R.id.tv_back_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_back_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // An empty field is still returned, as "" with RESULT_OK; no length check is made
                // here.
                data.putExtra("content", content.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
