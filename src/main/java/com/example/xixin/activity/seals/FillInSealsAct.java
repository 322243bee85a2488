package com.example.xixin.activity.seals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 填写印章申请（复制任务时由印章申请详情打开）
 */
public class FillInSealsAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("复制任务");
        setContentView(title);
    }
}
