/*
 * Search-input screen built on BaseActivity; the search button is its only action.
 */
package com.example.xixin.activity.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;

/**
 * 搜索: the typed text becomes the search condition (and its label) of the tab named by the
 * "applytype" extra ("0" in progress, other finished) and the result is RESULT_OK; MyApplyActiv
 * reads it when this closes. Back closes it without a result.
 */
public class MyApplySearchAct extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.myapply_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        final EditText etSeach = (EditText) findViewById(R.id.et_seach);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so "  abc " stores "abc"; an empty box stores "", which still replaces
                // the previous condition.
                String text = etSeach.getText().toString().trim();
                // The constant is on the left, so a missing extra yields false rather than a
                // NullPointerException; such a launch updates the finished condition.
                if ("0".equals(getIntent().getStringExtra("applytype"))) {
                    // The same text serves as both the query and its displayed label.
                    BaseApplication.progressCondition = text;
                    BaseApplication.progressConditionLabel = text;
                } else {
                    BaseApplication.finishedCondition = text;
                    BaseApplication.finishedConditionLabel = text;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
