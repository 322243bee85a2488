/*
 * Supplies the fixed title 上传盖章文件 to PlainTitleActivity and inherits all other behaviour.
 */
package com.example.xixin.activity.seals;

import com.example.xixin.activity.PlainTitleActivity;

/**
 * 上传盖章文件（extra "applyId"）
 */
public class UploadSealFilesActiv extends PlainTitleActivity {

    @Override
    protected String title() {
        return "上传盖章文件";
    }
}
