/*
 * Lists the approvers for one role and returns the tapped one to the caller. init reads the role
 * id, sets up the adapter over the approvers list and starts loading; loadApprovers fetches the
 * list with the session token and refills that list in place. A tapped row finishes with RESULT_OK
 * and the chosen ElementsBean; leaving through back gives RESULT_CANCELED.
 */
package com.example.xixincontract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixinaccount.bean.ApproveBean;
import com.example.xixincontract.adapter.SelectApproverAdapter;
import com.gj.base.lib.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择审批人：extra "roleid"；选中后返回 RESULT_OK 和 "elementsBean"（ApproveBean.ElementsBean）
 */
public class ContractSelectApproverActivity extends BaseActivity {
    private String roleId;
    private RecyclerView rv_list;
    /**
     * Refilled in place on every load, and item clicks read from it by position, so its order must
     * match what the adapter shows.
     */
    private final List<ApproveBean.ElementsBean> approvers = new ArrayList<>();
    private SelectApproverAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_select_approver;
    }

    @Override
    public View getReplaceView() {
        return findViewById(R.id.rv_list);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        roleId = getIntent().getStringExtra("roleid");
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new SelectApproverAdapter(mActivity, approvers);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener<ApproveBean.ElementsBean>() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                Intent data = new Intent();
                // Works because ApproveBean.ElementsBean implements Serializable; position indexes
                // approvers directly.
                data.putExtra("elementsBean", approvers.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_list.setAdapter(adapter);
        loadApprovers();
    }

    private void loadApprovers() {
        showLoading();
        new BaseTask<List<ApproveBean.ElementsBean>>(this, HttpUtil.get_Contract(this).getApproverList(
                SessionManager.getInstance(mActivity).getToken(), roleId)).handleResponse(new BaseTask.ResponseListener<List<ApproveBean.ElementsBean>>() {
            @Override
            public void onSuccess(List<ApproveBean.ElementsBean> list) {
                restore();
                // A null list from the server empties the screen instead of keeping stale entries.
                approvers.clear();
                if (list != null) {
                    approvers.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                // The retry listener calls loadApprovers again, which shows the loading state and
                // repeats the request from scratch.
                showNetWork(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadApprovers();
                    }
                });
            }
        });
    }
}
