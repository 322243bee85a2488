/*
 * Scan-to-seal screen; PlainTitleActivity supplies the layout and shows this title.
 */
package com.example.xixin.activity;

/**
 * 扫码盖章（由印章申请详情打开，extras "applyid"、"sealname"）
 */
public class ScanToSealActivity extends PlainTitleActivity {

    @Override
    protected String title() {
        return "扫码盖章";
    }
}
