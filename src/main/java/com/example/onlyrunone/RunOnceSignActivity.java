/*
 * Uses the shared step layout with its own header title, and turns the header's right-hand text
 * into a button that opens ApplyInfoPerfectActivity.
 */
package com.example.onlyrunone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.onlyrunone.activity.ApplyInfoPerfectActivity;
import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;

/**
 * Signing step of the registration flow, opened after the name check. Its one action leads on to
 * completing the details.
 */
public class RunOnceSignActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.only_activity_step;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_headmiddle)).setText("签名");
        TextView next = (TextView) findViewById(R.id.text_right);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity is set in BaseActivity.onCreate before init runs, so it is ready by
                // the time a click arrives.
                startActivity(new Intent(mActivity, ApplyInfoPerfectActivity.class));
            }
        });
    }

    @Override
    public View getReplaceView() {
        // Null tells BaseActivity there is no content view to swap, so its loading, error and
        // empty states do nothing on this screen.
        return null;
    }
}
