package com.example.xixin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 扫码盖章（由印章申请详情打开，extras "applyid"、"sealname"）
 */
public class ScanToSealActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("扫码盖章");
        setContentView(title);
    }
}
