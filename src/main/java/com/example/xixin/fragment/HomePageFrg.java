/*
 * Home screen fragment. It binds its views and loads the count of the user's applications under
 * approval into the badge on the My Applications entry. Taps on the task, application and add
 * entries open the matching screens. The count is loaded on creation, on pull-to-refresh, and on
 * resume when another screen has set needRefresh. Each load builds a new signed ApiRequest and
 * sends it through HttpUtil and BaseTask, which returns the count to the callbacks below.
 */
package com.example.xixin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xixin.R;
import com.example.xixin.activity.apply.ApplyClassifyAct;
import com.example.xixin.activity.seals.MyApplyActiv;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.SignUtil;

/**
 * 首页
 */
public class HomePageFrg extends BaseFrg {

    @BindView(R.id.iv_weather) ImageView ivWeather;
    @BindView(R.id.tv_werther) TextView tvWerther;
    @BindView(R.id.iv_seach) ImageView ivSeach;
    @BindView(R.id.tv_seach) TextView tvSeach;
    @BindView(R.id.iv_add) ImageView ivAdd;
    @BindView(R.id.ic_scan) ImageView icScan;
    @BindView(R.id.tv_scan) TextView tvScan;
    @BindView(R.id.ic_mytask) ImageView icMytask;
    @BindView(R.id.task_lab) TextView taskLab;
    @BindView(R.id.tv_mytask) TextView tvMytask;
    @BindView(R.id.ic_myapply) ImageView icMyapply;
    @BindView(R.id.apply_lab) TextView applyLab;
    @BindView(R.id.tv_myapply) TextView tvMyapply;
    @BindView(R.id.bg_lay) LinearLayout bgLay;
    @BindView(R.id.ly_left) LinearLayout lyLeft;
    @BindView(R.id.iv_code) ImageView ivCode;
    @BindView(R.id.tv_headmiddle) TextView tvHeadmiddle;
    @BindView(R.id.ic_down) ImageView icDown;
    @BindView(R.id.rv_compyname) RelativeLayout rvCompyname;
    @BindView(R.id.xixin_numb) TextView xixinNumb;
    @BindView(R.id.linear_xixin) RelativeLayout linearXixin;
    @BindView(R.id.rv_search) RelativeLayout rvSearch;
    @BindView(R.id.layout_container) LinearLayout layoutContainer;
    @BindView(R.id.ic_bg) ImageView icBg;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_seach_sm) ImageView ivSeachSm;
    @BindView(R.id.iv_add_sm) ImageView ivAddSm;
    @BindView(R.id.tv_smxh) TextView tvSmxh;
    @BindView(R.id.scr) NestedScrollView scr;

    /** 申请有变化的页面置为 true，回到首页时重新加载 */
    public static boolean needRefresh;

    /**
     * Root view kept for the fragment's lifetime. ButterKnife fills the fields above from it.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.homepage_frg, container, false);
        ButterKnife.bind(this, rootView);
        // Pull-to-refresh reloads the same count. Both callbacks below stop the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The first load happens here, because onResume reloads only when needRefresh is set.
        loadData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is static, so any screen can set it, and the next return to this fragment
        // triggers one reload. onSuccess clears it again.
        if (needRefresh) {
            loadData();
        }
    }

    //我的申请中审批中的数量
    @Override
    protected void loadData() {
        // 视图已绑定且首页可见时才加载
        if (applyLab == null || !userVisible) {
            // Returning here leaves needRefresh set, so the load is tried again on the next
            // resume.
            return;
        }
        // This endpoint is versioned 1.0.8, and the same version string feeds the sign below.
        ApiRequest request = new ApiRequest("1.0.8", true);
        request.setMethod("com.shuige.flow.myApplyingCount");
        // Only params is passed to getApplyCount, so the method name must be copied in here as
        // well.
        request.params.put("method", request.getMethod());
        // tab 0 is sent here and the same literal 0 is passed to signApplyCount, so change both
        // together.
        request.params.put("tab", 0);
        request.params.put("token", SessionManager.getInstance(getActivity()).getToken());
        // The sign is built from the method, version, tab, token and app key this request carries,
        // plus its construction timestamp.
        String sign = SignUtil.signApplyCount(request.getMethod(), request.getVersion(), 0, request.getTimestamp(), SessionManager.getInstance(getActivity()).getToken(), request.getAppKey());
        request.params.put("sign", sign);

        // BaseTask unwraps the envelope, so onSuccess receives only the data field, as a string
        // count.
        new BaseTask<String>(getActivity(), HttpUtil.getmInstance(getActivity()).getApplyCount(request.params)).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String count) {
                // Cleared before the view check, so a reply that arrives after the views are gone
                // still settles the pending refresh.
                needRefresh = false;
                // Stops here if the views are no longer bound when the reply arrives.
                if (applyLab == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Null, empty and "0" all hide the badge. Any other string, such as "3", is shown
                // as it is.
                if (count == null || "".equals(count) || "0".equals(count)) {
                    applyLab.setVisibility(View.GONE);
                } else {
                    applyLab.setVisibility(View.VISIBLE);
                    applyLab.setText(count);
                }
            }

            @Override
            public void onFail() {
                // A failure only stops the spinner. The badge keeps its previous value and
                // needRefresh stays set.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * One handler is bound to many ids, but only the task, application and add entries act. Other
     * ids fall through the switch and do nothing.
     */
    @OnClick({R.id.iv_add, R.id.ic_scan, R.id.tv_scan, R.id.ic_mytask, R.id.tv_mytask, R.id.ic_myapply, R.id.tv_myapply, R.id.iv_code, R.id.tv_headmiddle, R.id.ic_down, R.id.xixin_numb, R.id.linear_xixin, R.id.rv_search, R.id.iv_seach_sm, R.id.iv_add_sm, R.id.layout_all, R.id.tv_xixin_pay, R.id.ic_xixin_pay})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ic_mytask:
            case R.id.tv_mytask:
                intent = new Intent(getActivity(), MyApplyActiv.class);
                // Both entries open the same screen. roadNumb "1" here and "0" below tell it which
                // entry was tapped.
                intent.putExtra("roadNumb", "1");
                startActivity(intent);
                break;
            case R.id.ic_myapply:
            case R.id.tv_myapply:
                intent = new Intent(getActivity(), MyApplyActiv.class);
                intent.putExtra("roadNumb", "0");
                startActivity(intent);
                break;
            case R.id.iv_add:
            case R.id.iv_add_sm:
                startActivity(new Intent(getActivity(), ApplyClassifyAct.class));
                break;
        }
    }
}
