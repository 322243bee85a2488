/*
 * Lets the user write a comment for one contract operation and submit it. init reads the apply id
 * and operation type code from the Intent, shows that operation's display name from
 * ContractButtonStatusEnum as the title, and wires up back and submit. submitComment sends a
 * signed request whose method name also comes from the enum. On success it posts an
 * UpdateDataEvent for "ContractDetail" and closes; otherwise it shows a toast and keeps the typed
 * text.
 */
package com.example.xixincontract.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.utils.FastClickUtils;
import com.example.sealsignbao.utils.ToastUtils;
import com.example.xixin.R;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.SignUtil;
import com.example.xixinaccount.bean.event.UpdateDataEvent;
import com.example.xixincontract.bean.ReturnTestBean;
import com.example.xixincontract.bean.myenum.ContractButtonStatusEnum;

import org.greenrobot.eventbus.EventBus;

/**
 * 合同操作意见：extras "applyId"、"type"（操作码）；以该操作提交意见，成功后通知合同详情刷新
 */
public class ContractCommentActivity extends BaseActivity {
    private String applyId;
    private String type;
    private EditText edit_content;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_comment;
    }

    /**
     * No replace view is given; progress on this screen uses showDialogProgress and dismissDialog
     * instead.
     */
    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        applyId = getIntent().getStringExtra("applyId");
        type = getIntent().getStringExtra("type");
        edit_content = (EditText) findViewById(R.id.edit_content);
        ((TextView) findViewById(R.id.tv_title)).setText(ContractButtonStatusEnum.getEnumByTypeCode(type).getShowName());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is gated on FastClickUtils.canClick, so only taps it lets through
                // send a request.
                if (FastClickUtils.canClick()) {
                    submitComment();
                }
            }
        });
    }

    private void submitComment() {
        // Each of the three callbacks below calls dismissDialog, so every outcome closes this
        // progress dialog.
        showDialogProgress("");
        ApiRequest request = new ApiRequest("", true);
        request.params.put("method", ContractButtonStatusEnum.getMethodByTypeCode(type));
        request.params.put("token", SessionManager.getInstance(mActivity).getToken());
        request.params.put("applyId", applyId);
        request.params.put("comment", edit_content.getText().toString());
        // Signing happens after all four params are in place; the signed result, not
        // request.params itself, is what doContractOperation receives.
        new BaseTask<ReturnTestBean>(this, HttpUtil.get_Contract(this).doContractOperation(
                SignUtil.signParams(request.params))).handleResponseNew(new BaseTask.ResponseNewListener<ReturnTestBean>() {
            @Override
            public void onSuccess(ReturnTestBean obj) {
                dismissDialog();
                // Targets "ContractDetail" so the detail screen can reload after the operation is
                // recorded.
                EventBus.getDefault().post(new UpdateDataEvent("update", "ContractDetail", ""));
                finish();
            }

            @Override
            public void onFail(String message) {
                dismissDialog();
                ToastUtils.getInstance().showToast(mActivity, message);
            }

            @Override
            public void onNetError() {
                dismissDialog();
                ToastUtils.getInstance().showToast(mActivity, getString(R.string.toastmsg));
            }
        });
    }
}
