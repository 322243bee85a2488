/*
 * Shows the user's application list and reloads it on resume whenever the static needRefresh flag
 * is set. refresh(), onApproved(), init() and a failed load set the flag, and onResume() clears it
 * before calling loadList(). A refresh requested while this screen is not running takes effect on
 * its next onResume().
 */
package com.example.xixin.activity.seals;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.baen.SealApplyListInfo;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.SignUtil;

import java.util.ArrayList;

/**
 * 印章申请列表；详情页处理后通过 refresh()/onApproved() 让列表回到前台时重新加载
 */
public class SealApplyActiv extends BaseActivity {

    /**
     * The flag is static so other screens can set it through refresh() or onApproved() without a
     * reference to this activity.
     */
    private static boolean needRefresh = true;
    private ArrayAdapter<String> adapter;

    public static void refresh() {
        needRefresh = true;
    }

    public static void onApproved() {
        needRefresh = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal_apply_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.apply_list)).setAdapter(adapter);
        needRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before loading, so repeated resumes during a request do not
            // start another one; onFail sets it back.
            needRefresh = false;
            loadList();
        }
    }

    private void loadList() {
        ApiRequest request = new ApiRequest("1.0.8", true);
        request.setMethod("com.shuige.flow.myApplyingList");
        String token = SessionManager.getInstance(this).getToken();
        request.params.put("tab", "0");
        request.params.put("pagenum", "1");
        request.params.put("method", request.getMethod());
        request.params.put("token", token);
        // The signature covers the same method, tab "0", version and page 1 sent in params, plus
        // the request timestamp, token and app key, so any change to those params must be mirrored
        // here.
        request.params.put("sign", SignUtil.signApplyList(request.getMethod(), "0", request.getVersion(), 1, request.getTimestamp(), token, request.getAppKey()));
        new BaseTask<SealApplyListInfo.DataBean>(this, HttpUtil.getmInstance(this).getApplyList(request.params))
                .handleResponse(new BaseTask.ResponseListener<SealApplyListInfo.DataBean>() {
                    @Override
                    public void onSuccess(SealApplyListInfo.DataBean data) {
                        // Each load replaces all rows, each showing getApplyUserName and
                        // getEntName separated by a space.
                        adapter.clear();
                        for (SealApplyListInfo.DataBean.ListBean item : data.getList()) {
                            adapter.add(item.getApplyUserName() + " " + item.getEntName());
                        }
                    }

                    @Override
                    public void onFail() {
                        // Setting the flag again makes the next onResume() retry.
                        needRefresh = true;
                    }
                });
    }
}
