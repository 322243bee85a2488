package com.example.xixin.activity.seals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 上传盖章文件（extra "applyId"）
 */
public class UploadSealFilesActiv extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("上传盖章文件");
        setContentView(title);
    }
}
