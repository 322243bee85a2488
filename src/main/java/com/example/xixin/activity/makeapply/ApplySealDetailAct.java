/*
 * Invoice-detail screen; PlainTitleActivity supplies the layout and this 开票详情 title.
 */
package com.example.xixin.activity.makeapply;

import com.example.xixin.activity.PlainTitleActivity;

/**
 * 开票详情
 */
public class ApplySealDetailAct extends PlainTitleActivity {

    @Override
    protected String title() {
        return "开票详情";
    }
}
