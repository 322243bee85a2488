/*
 * Shows either the application list (extra "roadNumb" = "0") or the task list ("1") as a paged,
 * pull-to-refresh list, split into an in-progress tab and a finished tab. Every load starts from
 * reloadList, onResume, onTabSelected or onLoadMore. Each of these picks fetchApplyList for the
 * plain list, or fetchFilteredList when the shown tab has a search or filter condition, and both
 * hand each page to showList, which appends it to dataList. The conditions live partly in static
 * fields on BaseApplication and partly in per-tab fields here, and searchMode says which of the
 * two request shapes to build. The search and filter screens are started for a result and only
 * record their choice; onResume, which runs right after onActivityResult, does the fetch, while
 * background timers post to the handler so that animations end and retries run on the UI thread.
 */
package com.example.xixin.activity.seals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.sealsignbao.utils.FastClickUtils;
import com.example.sealsignbao.utils.ToastUtils;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.apply.ApplyClassifyAct;
import com.example.xixin.activity.apply.ApplyLeaveDetailAct;
import com.example.xixin.activity.apply.MyApplyFiltrateAct;
import com.example.xixin.activity.apply.MyApplySearchAct;
import com.example.xixin.activity.makeapply.ApplySealDetailAct;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.activity.seach.SearchXdAct2;
import com.example.xixin.adapter.MyApplyAdapter;
import com.example.xixin.baen.SealApplyListInfo;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.AppPrefsUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixincontract.activity.ContractSignDetailActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import medusa.theone.waterdroplistview.view.WaterDropListView;

/**
 * 我的申请
 */
public class MyApplyActiv extends BaseActivity implements TabLayout.OnTabSelectedListener, WaterDropListView.IWaterDropListViewListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_seach)
    ImageView imgSeach;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.img_none)
    ImageView imgNone;
    @BindView(R.id.tab_layou)
    TabLayout tabLayou;
    @BindView(R.id.listView)
    WaterDropListView listView;
    /**
     * Shown by both fetch methods before a request and dismissed in showList, showLoadError or
     * onNetError.
     */
    Dialog loadingDialog;
    /**
     * Rows of every page loaded since the last reset, in display order. Cleared by reloadList, and
     * by fetchFilteredList outside load-more; passed whole to the adapter after each page.
     */
    private ArrayList<SealApplyListInfo.DataBean.ListBean> dataList;
    private MyApplyAdapter adapter;
    /**
     * Page requested next. It is 1 after any reset, and onLoadMore raises it before fetching, so
     * the first load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * From the "roadNumb" extra: "0" is the application list and "1" the task list. It picks the
     * title, tab labels, server method and detail screens.
     */
    private String listType;
    /**
     * Count badge on the finished tab, filled by fetchTabCount(1).
     */
    TextView finishedCountView;
    private AnimationDrawable refreshAnimation;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.img_no_content)
    ImageView imgNoContent;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;
    @BindView(R.id.rel_no_content)
    RelativeLayout relNoContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * True while a load-more request is pending. It makes showList keep earlier rows and skip the
     * empty placeholder, and it stops fetchFilteredList from clearing the list.
     */
    private boolean isLoadingMore = false;
    @BindView(R.id.img_sx)
    ImageView imgSx;
    @BindView(R.id.ly_right)
    LinearLayout lyRight;
    @BindView(R.id.rv_sx)
    RelativeLayout rvSx;
    @BindView(R.id.tv_sx)
    TextView tvSx;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    public int tabIndex = 0;
    public String searchText = "";
    InputMethodManager inputMethodManager;
    /**
     * 进行中-标题View
     */
    TabLayout.Tab progressTab;

    /**
     * Count badge on the in-progress tab, filled by fetchTabCount(0).
     */
    TextView progressCountView;

    /**
     * Filter values for the in-progress tab, read from the filter screen's result; null or ""
     * means not set.
     */
    private String progressStartTime, progressEndTime, progressSealType;
    /**
     * Filter values for the finished tab, with the same meaning as the in-progress ones.
     */
    private String finishedStartTime, finishedEndTime, finishedSealType;

    TextView progressTabLabel,finishedTabLabel;
    TabLayout.Tab finishedTab;

    /**
     * True while the in-progress tab is shown; set in onTabSelected and read by showList.
     */
    boolean progressSelected = true;

    /**
     * Tab being shown: "0" in progress, "1" finished. It is sent as the "tab" request parameter
     * and as "applytype" to the search and filter screens.
     */
    private String tabType = "0";

    /**
     * Request shape for the shown tab. 0 means none; 1 means search, with the condition sent as
     * content; 2 means filter, with the seal type as content, the condition as states, plus dates.
     * Set by onActivityResult.
     */
    private int searchMode = 0;

    /** searchMode of the tab not shown; onTabSelected swaps the two, so each tab keeps its own. */
    private int otherTabSearchMode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activ_my_apply;
    }

    /**
     * Builds both tabs from the myapply_tab_item layout, keeps handles to their label and count
     * views, sets title and labels by listType, and wires item clicks and the pull listener. The
     * tab listener is registered after both tabs are added, so adding them does not call
     * onTabSelected; the first list load comes from onResume.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        loadingDialog = DialogUtil.createLoadingDialog(MyApplyActiv.this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        listType = getIntent().getExtras().getString("roadNumb");
        // Both tabs use a custom view so each can carry a count badge beside its label. The labels
        // set here are replaced below for the task list.
        progressTab = tabLayou.newTab();
        finishedTab = tabLayou.newTab();
        progressTab.setCustomView(R.layout.myapply_tab_item);
        progressTabLabel = (TextView) progressTab.getCustomView().findViewById(R.id.tv_tab);
        progressCountView = (TextView) progressTab.getCustomView().findViewById(R.id.tv_tabcount);
        progressTabLabel.setText("进行中");

        finishedTab.setCustomView(R.layout.myapply_tab_item);
        finishedTabLabel = (TextView) finishedTab.getCustomView().findViewById(R.id.tv_tab);
        finishedCountView = (TextView) finishedTab.getCustomView().findViewById(R.id.tv_tabcount);
        finishedCountView.setBackgroundResource(R.drawable.bg_85);
        finishedTabLabel.setText("已结束");

        dataList = new ArrayList<>();
        tabLayou.setTabMode(TabLayout.MODE_FIXED);
        tabLayou.addTab(progressTab);
        tabLayou.addTab(finishedTab);
        tabLayou.setOnTabSelectedListener(this);
        tabLayou.setVisibility(View.VISIBLE);
        if (listType != null) {
            if (listType.equals("0")) {
                tvTitle.setText("我的申请");
                progressTabLabel.setText("进行中");
                finishedTabLabel.setText("已结束");
            }
            // The task list hides the right-hand actions in lyRight and uses its own title and tab
            // labels.
            if (listType.equals("1")) {
                lyRight.setVisibility(View.GONE);
                tvTitle.setText("我的任务");
                progressTabLabel.setText("待我处理");
                finishedTabLabel.setText("我已处理");
            }
            // The adapter also receives listType, and it is created only when the extra is
            // present.
            adapter = new MyApplyAdapter(MyApplyActiv.this, listType);
            listView.setAdapter(adapter);
        }
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (FastClickUtils.isValidClick()) {
                    // Rows are offset by one against dataList, so the clicked position maps to
                    // dataList.get(position - 1). The flow type picks the detail screen, and for
                    // flow type "2" the state picks it within each list type.
                    if ("2".equals(dataList.get(position - 1).getFlowType())) {
                        // Task list: states 4, 3 and 2 open MyTaskfishWebView, state 1 opens
                        // MyTaskWebView, and any other state does nothing.
                        if (listType.equals("1")) {
                            if("4".equals(dataList.get(position - 1).getState()) || "3".equals(dataList.get(position - 1).getState()) || "2".equals(dataList.get(position - 1).getState())){
                                Intent intent = new Intent(MyApplyActiv.this, MyTaskfishWebView.class);
                                intent.putExtra("appid", "" + dataList.get(position - 1).getApplyId());
                                intent.putExtra("title", tvTitle.getText().toString());
                                startActivity(intent);
                            }else if("1".equals(dataList.get(position - 1).getState())){
                                Intent intent = new Intent(MyApplyActiv.this, MyTaskWebView.class);
                                intent.putExtra("appid", "" + dataList.get(position - 1).getApplyId());
                                intent.putExtra("title", tvTitle.getText().toString());
                                startActivity(intent);
                            }
                        }else if(listType.equals("0")){
                            // Application list: states 3, 2 and 1 open MyApplyfishWebView with
                            // applicant name, phone and company. State 0 only shows a toast, and
                            // any other state opens SearchXdAct2.
                            if("3".equals(dataList.get(position - 1).getState()) || "2".equals(dataList.get(position - 1).getState()) || "1".equals(dataList.get(position - 1).getState())){
                                Intent intent = new Intent(MyApplyActiv.this, MyApplyfishWebView.class);
                                intent.putExtra("appid", "" + dataList.get(position - 1).getApplyId());
                                intent.putExtra("username",dataList.get(position - 1).getApplyUserName());
                                intent.putExtra("phones",dataList.get(position - 1).getMobile());
                                intent.putExtra("entname",dataList.get(position - 1).getEntName());
                                intent.putExtra("signetapplyid", "" + dataList.get(position - 1).getApplyId());
                                intent.putExtra("title", tvTitle.getText().toString());
                                startActivity(intent);
                            }else if("0".equals(dataList.get(position - 1).getState())){
                               ToastUtils.getInstance().showToast(MyApplyActiv.this,"审批中，请稍后");
                            }else{
                                Intent intent = new Intent(MyApplyActiv.this, SearchXdAct2.class);
                                // The company name is sent as "addr" only when stored company info
                                // exists.
                                if (null != AppPrefsUtil.getCompanyInfo(MyApplyActiv.this)) {
                                    intent.putExtra("addr",dataList.get(position - 1).getEntName());
                                }
                                intent.putExtra("name", dataList.get(position - 1).getApplyUserName());
                                intent.putExtra("phone", dataList.get(position - 1).getMobile());
                                intent.putExtra("applyid", "" + dataList.get(position - 1).getApplyId());
                                startActivity(intent);
                            }
                        }
                    } else if ("3".equals(dataList.get(position - 1).getFlowType())) {
                        Intent intent = new Intent(MyApplyActiv.this, ApplyLeaveDetailAct.class);
                        intent.putExtra("applyId", "" + dataList.get(position - 1).getApplyId());
                        intent.putExtra("code", listType);
                        startActivity(intent);
                    } else if ("4".equals(dataList.get(position - 1).getFlowType())) {
                        Intent intent = new Intent(MyApplyActiv.this, ApplySealDetailAct.class);
                        intent.putExtra("applyId", "" + dataList.get(position - 1).getApplyId());
                        intent.putExtra("code", listType);
                        startActivity(intent);
                    } else if ("5".equals(dataList.get(position - 1).getFlowType())) {
                        Intent intent = new Intent(MyApplyActiv.this, ContractSignDetailActivity.class);
                        intent.putExtra("applyId", "" + dataList.get(position - 1).getApplyId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyApplyActiv.this, SealApplyActivity.class);
                        intent.putExtra("applyId", "" + dataList.get(position - 1).getApplyId());
                        intent.putExtra("code", "1");
                        startActivity(intent);
                    }

                }
            }
        });
        // Pull-to-load starts disabled. reloadList, onResume and onTabSelected turn it on, and
        // showList turns it off at the last page.
        listView.setWaterDropListViewListener(this);
        listView.setPullLoadEnable(false);
    }

    /**
     * The search and filter conditions are static fields on BaseApplication, so they outlive this
     * activity. Clearing them lets the next instance of this screen start unfiltered; the per-tab
     * date and seal-type fields go away with the instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.progressCondition = null;
        BaseApplication.finishedCondition = null;
        BaseApplication.progressConditionLabel = null;
        BaseApplication.finishedConditionLabel = null;
    }

    /**
     * Search (request 0) and filter (request 1) screens are started for a result and receive
     * tabType as "applytype". onActivityResult then reads their condition back for the tab that
     * was shown when they opened.
     */
    @OnClick({R.id.img_back, R.id.img_seach, R.id.img_sx, R.id.img_add, R.id.iv_close, R.id.rel_no_content})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                // HomePageFrg.needRefresh is a static flag raised on both back paths, here and in
                // onKeyDown.
                HomePageFrg.needRefresh = true;
                break;
            case R.id.img_add:
                intent = new Intent(this, ApplyClassifyAct.class);
                startActivity(intent);
                break;
            case R.id.img_seach:
                intent = new Intent(MyApplyActiv.this, MyApplySearchAct.class);
                intent.putExtra("roadNumb", listType);
                intent.putExtra("title", tvTitle.getText().toString());
                intent.putExtra("applytype", tabType);
                startActivityForResult(intent, 0);

                break;
            case R.id.img_sx:
                intent = new Intent(MyApplyActiv.this, MyApplyFiltrateAct.class);
                intent.putExtra("applytype", tabType);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_close:
                // Clears only the shown tab's conditions. searchMode keeps its value, but with all
                // four conditions empty, reloadList falls through to the plain fetchApplyList.
                // TextUtils.isEmpty treats the null condition and the "" dates alike.
                if (tabType.equals("0")) {
                    BaseApplication.progressCondition = null;
                    BaseApplication.progressConditionLabel = null;
                    this.progressStartTime = "";
                    this.progressEndTime = "";
                    this.progressSealType = "";
                } else if (tabType.equals("1")) {
                    this.finishedStartTime = "";
                    this.finishedEndTime = "";
                    this.finishedSealType = "";
                    BaseApplication.finishedCondition = null;
                    BaseApplication.finishedConditionLabel = null;
                }
                // Restores the search and filter icons and hides the condition bar, undoing what
                // onActivityResult and onTabSelected show for a condition.
                imgSeach.setVisibility(View.VISIBLE);
                imgSx.setVisibility(View.VISIBLE);
                rvSx.setVisibility(View.GONE);
                tvSx.setText("");
                // The shown tab now has no condition, so this fetches the plain list and, in the
                // application list, refreshes both counts.
                reloadList();
                break;
            case R.id.rel_no_content:
                // Acts only on the exact text that showLoadError sets, so a tap on the "暂无内容"
                // placeholder does nothing. The two strings must stay equal for retry to work.
                if (tvNoContent.getText().toString().equals("加载失败，点击屏幕重试")) {
                    imgNoContent.setVisibility(View.GONE);
                    imgRefresh.setVisibility(View.VISIBLE);
                    tvNoContent.setText("");
                    // The cast needs imgRefresh's background to be an AnimationDrawable. showList
                    // stops this animation when data arrives.
                    refreshAnimation = (AnimationDrawable) imgRefresh.getBackground();
                    refreshAnimation.start();
                    // The retry waits 2000 ms on a Timer thread, then message 5 makes the handler
                    // call reloadList on the UI thread.
                    Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(5);
                        }
                    };
                    timer.schedule(task, 2000);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back acts like the back icon: it finishes, raises the home refresh flag and reports the key
     * as handled. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            HomePageFrg.needRefresh = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Runs on first show and on return from any started screen, after onActivityResult, so a new
     * search or filter is fetched here. It resets paging and, like reloadList, picks the filtered
     * request when the shown tab has any condition. In the filtered branch the list is cleared by
     * fetchFilteredList, because isLoadingMore was just set to false.
     */
    @Override
    public void onResume() {
        super.onResume();
        listView.setPullLoadEnable(true);
        this.isLoadingMore = false;
        pageNum = 1;
        if (tabType.equals("0") && (!TextUtils.isEmpty(BaseApplication.progressCondition) || !TextUtils.isEmpty(progressStartTime)
                || !TextUtils.isEmpty(progressEndTime) || !TextUtils.isEmpty(progressSealType))) {
            if (searchMode == 1) {
                // Search mode sends the tab's condition as the search text, with empty state and
                // dates.
                fetchFilteredList(BaseApplication.progressCondition, "", "", "");
            } else if (searchMode == 2) {
                // Filter mode sends the seal type as content and the static condition as the
                // state.
                fetchFilteredList(progressSealType, BaseApplication.progressCondition, progressStartTime, progressEndTime);
            }
        } else if (tabType.equals("1") && (!TextUtils.isEmpty(BaseApplication.finishedCondition) || !TextUtils.isEmpty(finishedStartTime)
                || !TextUtils.isEmpty(finishedEndTime) || !TextUtils.isEmpty(finishedSealType))) {
            if (searchMode == 1) {
                fetchFilteredList(BaseApplication.finishedCondition, "", "", "");
            } else if (searchMode == 2) {
                fetchFilteredList(finishedSealType, BaseApplication.finishedCondition, finishedStartTime, finishedEndTime);
            }
        } else {
            reloadList();
        }
    }

    /**
     * Pull-down reloads from page 1 at once. A one-shot single-thread executor sleeps 2000 ms and
     * then posts message 1 so the handler stops the refresh header, whether or not the answer has
     * come. shutdown lets that thread end after its one task.
     */
    @Override
    public void onRefresh() {
        //刷新list
        reloadList();
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        exec.shutdown();
    }

    /**
     * Load-more callback. It advances pageNum (first page is 1, reset by reloadList, onResume and
     * onTabSelected) and marks the request as an append. Only the unfiltered branch schedules
     * message 2 after 2000 ms; the filtered branches only fetch, and the filtered answer ends the
     * loading.
     */
    @Override
    public void onLoadMore() {
        this.isLoadingMore = true;
        pageNum += 1;
        if (tabType.equals("0") && (!TextUtils.isEmpty(BaseApplication.progressCondition) || !TextUtils.isEmpty(progressStartTime)
                || !TextUtils.isEmpty(progressEndTime) || !TextUtils.isEmpty(progressSealType))) {
            if (searchMode == 1) {
                //搜索结果
                fetchFilteredList(BaseApplication.progressCondition, "", "", "");
            } else if (searchMode == 2) {
                fetchFilteredList(progressSealType, BaseApplication.progressCondition, progressStartTime, progressEndTime);
            }

        } else if (tabType.equals("1") && (!TextUtils.isEmpty(BaseApplication.finishedCondition) || !TextUtils.isEmpty(finishedStartTime)
                || !TextUtils.isEmpty(finishedEndTime) || !TextUtils.isEmpty(finishedSealType))) {
            if (searchMode == 1) {
                fetchFilteredList(BaseApplication.finishedCondition, "", "", "");
            } else if (searchMode == 2) {
                fetchFilteredList(finishedSealType, BaseApplication.finishedCondition, finishedStartTime, finishedEndTime);
            }

        } else {
            // fetchApplyList does not clear dataList, so with pageNum raised, showList appends the
            // new page after the rows already shown.
            fetchApplyList();
            //更新list
            ExecutorService exec = Executors.newSingleThreadExecutor();
            exec.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        handler.sendEmptyMessage(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            exec.shutdown();
        }


    }

    /**
     * Resets paging, swaps searchMode with the stored mode of the other tab, and loads the newly
     * shown tab. Example: after a search on the in-progress tab, searchMode is 1 and
     * otherTabSearchMode 0. Selecting the finished tab makes them 0 and 1, and selecting the
     * in-progress tab again restores 1.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        listView.setPullLoadEnable(true);
        this.isLoadingMore = false;
        pageNum = 1;
        int shownTabSearchMode = searchMode;
        searchMode = otherTabSearchMode;
        otherTabSearchMode = shownTabSearchMode;
        // Position 0 is the in-progress tab because init adds it first.
        if (tab.getPosition() == 0) {

            tabType = "0";

            progressSelected = true;

            // No condition on this tab: show the search and filter icons and load the plain list
            // through reloadList.
            if (TextUtils.isEmpty(BaseApplication.progressCondition) && TextUtils.isEmpty(progressStartTime) && TextUtils.isEmpty(progressEndTime)
                    && TextUtils.isEmpty(progressSealType)) {
                imgSeach.setVisibility(View.VISIBLE);
                imgSx.setVisibility(View.VISIBLE);
                rvSx.setVisibility(View.GONE);
                reloadList();


            } else {
                // A condition remains from an earlier search or filter, so the condition bar
                // replaces the icons and the fetch uses the stored mode. This branch calls
                // fetchFilteredList directly and so does not refresh the tab counts.
                imgSeach.setVisibility(View.GONE);
                imgSx.setVisibility(View.GONE);
                rvSx.setVisibility(View.VISIBLE);
                if (BaseApplication.progressConditionLabel != null) {
                    tvSx.setText("筛选条件:" + BaseApplication.progressConditionLabel);
                }
                if (searchMode == 1) {
                    fetchFilteredList(BaseApplication.progressCondition, "", "", "");
                } else if (searchMode == 2) {
                    fetchFilteredList(progressSealType, BaseApplication.progressCondition, progressStartTime, progressEndTime);
                }
            }

        } else {
            progressSelected = false;

            tabType = "1";
            if (TextUtils.isEmpty(BaseApplication.finishedCondition) && TextUtils.isEmpty(finishedStartTime) && TextUtils.isEmpty(finishedEndTime)
                    && TextUtils.isEmpty(finishedSealType)) {
                imgSeach.setVisibility(View.VISIBLE);
                imgSx.setVisibility(View.VISIBLE);
                rvSx.setVisibility(View.GONE);
                reloadList();
            } else {
                imgSeach.setVisibility(View.GONE);
                imgSx.setVisibility(View.GONE);
                rvSx.setVisibility(View.VISIBLE);
                if (BaseApplication.finishedConditionLabel != null) {
                    tvSx.setText("筛选条件:" + BaseApplication.finishedConditionLabel);
                }
                if (searchMode == 1) {
                    //搜索结果
                    fetchFilteredList(BaseApplication.finishedCondition, "", "", "");
                } else if (searchMode == 2) {
                    fetchFilteredList(finishedSealType, BaseApplication.finishedCondition, finishedStartTime, finishedEndTime);
                }

            }

        }

    }

    /**
     * Leaving a tab or tapping the shown one again does nothing; reselecting does not reload.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Starts the shown tab over from page 1: clears rows and adapter, then fetches filtered or
     * plain by the same rules as onResume. Both tab counts are refreshed, but only in the
     * application list. Any exception thrown on the way is caught and dropped.
     */
    private void reloadList() {
        try {
            if (listView != null) {
                if(listType.equals("0")){
                    fetchTabCount(0);
                    fetchTabCount(1);
                }
                listView.setPullLoadEnable(true);
                this.isLoadingMore = false;
                pageNum = 1;
                dataList.clear();
                adapter.clear();
                if (tabType.equals("0") && (!TextUtils.isEmpty(BaseApplication.progressCondition)
                        || !TextUtils.isEmpty(progressStartTime)
                        || !TextUtils.isEmpty(progressEndTime) || !TextUtils.isEmpty(progressSealType))) {
                    if (searchMode == 1) {
                        //搜索结果
                        fetchFilteredList(BaseApplication.progressCondition, "", "", "");
                    } else if (searchMode == 2) {
                        fetchFilteredList(progressSealType, BaseApplication.progressCondition, progressStartTime, progressEndTime);
                    }

                } else if (tabType.equals("1") && (!TextUtils.isEmpty(BaseApplication.finishedCondition) || !TextUtils.isEmpty(finishedStartTime)
                        || !TextUtils.isEmpty(finishedEndTime) || !TextUtils.isEmpty(finishedSealType))) {
                    if (searchMode == 1) {
                        fetchFilteredList(BaseApplication.finishedCondition, "", "", "");
                    } else if (searchMode == 2) {
                        fetchFilteredList(finishedSealType, BaseApplication.finishedCondition, finishedStartTime, finishedEndTime);
                    }

                } else {
                    fetchApplyList();
                }
            }


        } catch (Exception e) {

        }

    }

    /**
     * 接口-全部申请list
     */
    public void fetchApplyList() {
        // Requests one page of the plain list for the shown tab; the server method follows
        // listType. showList appends the answer without clearing, so a caller that wants a fresh
        // list clears first, as reloadList does.
        try {
            loadingDialog.show();

            ApiRequest request = new ApiRequest("1.0.8", true);
            if (listType.equals("0")) {//申请
                request.setMethod("com.shuige.flow.myApplyingList");
            } else if (listType.equals("1")) {//审核
                request.setMethod("com.shuige.flow.myApproveList");
            }
            request.params.put("tab", tabType);
            request.params.put("pagenum", "" + pageNum);
            request.params.put("method", request.getMethod());
            request.params.put("token", SessionManager.getInstance(MyApplyActiv.this).getToken());
            // The sign is computed from the same method, tab, version, page number, timestamp and
            // token that go into the request. Any change to those parameters must be matched in
            // this call.
            String sign = SignUtil.signApplyList(request.getMethod(), tabType, request.getVersion(), pageNum, request.getTimestamp(), SessionManager.getInstance(this).getToken(), request.getAppKey());
            request.params.put("sign", sign);
            new BaseTask<SealApplyListInfo.DataBean>(MyApplyActiv.this,
                    HttpUtil.getmInstance(MyApplyActiv.this).getApplyList(request.params)).handleResponseNew(new BaseTask.ResponseNewListener<SealApplyListInfo.DataBean>() {
                @Override
                public void onSuccess(SealApplyListInfo.DataBean bean) {
                    bindList(bean);
                }

                private void bindList(SealApplyListInfo.DataBean bean) {
                    showList(bean);
                }

                @Override
                public void onFail(String message) {
                    // Only a "连接超时" message gets the no-network toast. Every failure then shows
                    // the retry view, which also dismisses the loading dialog while the activity
                    // is not finishing.
                    if ("连接超时".equals(message)) {
                        showToast("无网络连接，请检查网络设置");
                    }

                    showLoadError();
                }

                @Override
                public void onNetError() {
                    loadingDialog.dismiss();
                    showLoadError();
                }
            });
        } catch (Exception exception) {
            Log.d("++", exception.toString());
        }


    }

    /**
     * Binds one page from either fetch method. It hides the loading dialog and the retry
     * animation, makes the list visible again after onActivityResult hid it, then appends the
     * page.
     */
    private void showList(SealApplyListInfo.DataBean bean) {
        //关闭对话框
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        //停止刷新
        if (refreshAnimation != null) {
            refreshAnimation.stop();
        }
        //显示list
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            //数据为空无数据提示
            if (bean.getList().size() == 0) {
                // An empty first page shows the "暂无内容" placeholder, while an empty load-more page
                // keeps the rows already shown. Either way no further pages are offered.
                if (!isLoadingMore) {//是否继续加载
                    relNoContent.setVisibility(View.VISIBLE);
                    imgRefresh.setVisibility(View.GONE);
                    imgNoContent.setVisibility(View.VISIBLE);
                    imgNoContent.setImageResource(R.mipmap.img_no_content);
                    tvNoContent.setText("暂无内容");
                    progressTab.setText("待我审批的");
                }
                listView.setPullLoadEnable(false);
            } else {//显示list
                relNoContent.setVisibility(View.GONE);
                int listSize = bean.getList().size();
                Log.e("返回的list大小：", listSize + "");
                if(progressSelected){
                    progressTab.setText("待我审批的");
                }
                // A page with fewer than 10 rows is taken as the last. Example: a page of 7 rows
                // turns load-more off, while a page of 10 keeps it on, so the next pull asks for
                // pageNum + 1 even if that page comes back empty.
                if (listSize < 10) {
                    //关闭上拉加载
                    listView.setPullLoadEnable(false);
                    listView.stopLoadMore();
                }
                for (int i = 0; i < listSize; i++) {
                    dataList.add(bean.getList().get(i));
                }
                // The adapter receives the whole accumulated list, not just the new page.
                adapter.setData(dataList);
            }
        }
    }

    /**
     * Created in a field initializer on the main thread, so it uses the main looper. The executor
     * and Timer threads post here so the list view is touched only on the UI thread. Message 1
     * comes from onRefresh, 2 from the plain branch of onLoadMore, and 5 from the retry tap.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //更新ui
                    if (listView != null) {
                        listView.stopRefresh();
                    }
                    break;
                case 2:
                    if (listView != null) {
                        listView.stopLoadMore();
                    }
                    break;
                case 5:
                    reloadList();
                    break;
            }
        }
    };

    /**
     * Requests the count for tab 0 or 1 and shows it on that tab's badge, signed over the same
     * method, version, tab, timestamp and token the request carries. Example: an answer of "12"
     * for tab 1 shows "12" on the finished tab. Failures are ignored, so the badge keeps what it
     * showed before.
     */
    public void fetchTabCount(int tab) {
        ApiRequest request = new ApiRequest("1.0.8", true);
        request.setMethod("com.shuige.flow.myApplyingCount");
        request.params.put("method", request.getMethod());
        request.params.put("tab", tab);
        request.params.put("token", SessionManager.getInstance(MyApplyActiv.this).getToken());
        String sign = SignUtil.signApplyCount(request.getMethod(), request.getVersion(), tab, request.getTimestamp(), SessionManager.getInstance(MyApplyActiv.this).getToken(), request.getAppKey());
        request.params.put("sign", sign);

        new BaseTask<String>(MyApplyActiv.this, HttpUtil.getmInstance(MyApplyActiv.this).getApplyCount(request.params)).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String count) {
                applyTabCount(count);
            }

            public void applyTabCount(String count) {
                // A null, "" or "0" answer hides the badge. Any tab value other than 0 updates the
                // finished badge.
                if (tab == 0) {

                    if (count != null) {
                        if ("".equals(count) || "0".equals(count)) {
                            progressCountView.setVisibility(View.GONE);
                        } else {
                            progressCountView.setVisibility(View.VISIBLE);
                            progressCountView.setText(count);
                        }
                    } else {
                        progressCountView.setVisibility(View.GONE);
                    }
                } else {
                    if (count != null) {
                        if ("".equals(count) || "0".equals(count)) {
                            finishedCountView.setVisibility(View.GONE);
                        } else {
                            finishedCountView.setVisibility(View.VISIBLE);
                            finishedCountView.setText(count);
                        }
                    } else {
                        finishedCountView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * 筛选或搜索后的list
     *
     * @param type 查询内容
     * @param state 状态
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void fetchFilteredList(String type, String state, String startTime, String endTime) {

        // When loading more, earlier pages stay in dataList and the new page is appended in
        // showList. Every other call starts from an empty list. isLoadingMore is set by onLoadMore()
        // and cleared by reloadList, onResume and onTabSelected.
        if(!this.isLoadingMore){
            dataList.clear();
            adapter.clear();
        }

        loadingDialog.show();

        // type goes out as "content", state as "states", the dates as "startDate" and "endDate",
        // together with the current pageNum.
        ApiRequest request = new ApiRequest("1.0.8",true);
        request.setMethod("com.shuige.flow.myApplyingList");
        request.params.put("method", request.getMethod());
        request.params.put("token", SessionManager.getInstance(MyApplyActiv.this).getToken());
        request.params.put("content",type);
        request.params.put("pagenum",pageNum+"");
        request.params.put("startDate",startTime);
        request.params.put("endDate",endTime);
        String sign;
        // state must not be null, because equals is called on it. Search mode passes "", and
        // onActivityResult turns a null condition into "" before setting filter mode. The value
        // "1_1" is sent and signed as an empty state, so in both branches the sign covers exactly
        // the states value in the request.
        if(state.equals("1_1")){
            request.params.put("states","");
            sign = SignUtil.signFilteredList(pageNum,"",startTime,endTime,type, request.getMethod(),request.getVersion(),request.getTimestamp(),request.getAppKey(), SessionManager.getInstance(MyApplyActiv.this).getToken());
        }else{
            request.params.put("states",state);
            sign = SignUtil.signFilteredList(pageNum,state,startTime,endTime,type, request.getMethod(),request.getVersion(),request.getTimestamp(),request.getAppKey(), SessionManager.getInstance(MyApplyActiv.this).getToken());
        }
        request.params.put("sign",sign);
        new BaseTask<SealApplyListInfo.DataBean>(MyApplyActiv.this, HttpUtil.getmInstance(MyApplyActiv.this).getApplyList(request.params)).handleResponse(
                new BaseTask.ResponseListener<SealApplyListInfo.DataBean>() {
                    @Override
                    public void onSuccess(SealApplyListInfo.DataBean bean) {
                        // stopLoadMore runs on every answer, success or failure, also when the
                        // request was not a load-more.
                        listView.stopLoadMore();
                        bindList(bean);
                    }

                    private void bindList(SealApplyListInfo.DataBean bean) {
                        showList(bean);
                    }

                    @Override
                    public void onFail() {
                        listView.stopLoadMore();
                        showLoadError();
                    }
                });
    }


    /**
     * Records what the search or filter screen chose and prepares the condition bar, but does not
     * fetch. onResume runs right after this and loads with the new searchMode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // The search screen answers RESULT_OK only when it searched; back keeps the mode.
                if (resultCode != RESULT_OK) {
                    break;
                }
                searchMode = 1;
                //搜索结果
                if (tabType.equals("0") && BaseApplication.progressCondition != null && BaseApplication.progressConditionLabel != null) {

                    rvSx.setVisibility(View.VISIBLE);
                    tvSx.setText("搜索条件:" + BaseApplication.progressConditionLabel);
                    listView.setVisibility(View.GONE);
                    imgSeach.setVisibility(View.GONE);
                    imgSx.setVisibility(View.GONE);


                } else if (tabType.equals("1") && BaseApplication.finishedCondition != null
                        && BaseApplication.finishedConditionLabel != null) {
                    rvSx.setVisibility(View.VISIBLE);
                    tvSx.setText("搜索条件:" + BaseApplication.finishedConditionLabel);
                    listView.setVisibility(View.GONE);
                    imgSeach.setVisibility(View.GONE);
                    imgSx.setVisibility(View.GONE);

                }

                break;
            case 1:
                // Any non-null result counts as a filter and sets searchMode 2, even when all its
                // values come back empty.
                if (data != null) {
                    searchMode = 2;
                    //筛选结果
                    Bundle bundle = data.getExtras();
                    if(bundle != null){

                        // Both static conditions go from null to "" because filter mode passes
                        // them to fetchFilteredList as the state, and that method calls equals on
                        // it.
                        if (BaseApplication.progressCondition == null) {
                            BaseApplication.progressCondition = "";
                        }
                        if (BaseApplication.finishedCondition == null) {
                            BaseApplication.finishedCondition = "";
                        }

                        if (tabType.equals("0")) {

                            // Missing extras become "", so these fields hold "" rather than null
                            // for the emptiness checks and the request parameters.
                            this.progressStartTime = bundle.getString("starttime");
                            this.progressEndTime = bundle.getString("endtime");
                            this.progressSealType = bundle.getString("sealtype");

                            if (this.progressStartTime == null) {
                                this.progressStartTime = "";
                            }
                            if (this.progressEndTime == null) {
                                this.progressEndTime = "";
                            }
                            if (this.progressSealType == null) {
                                this.progressSealType = "";
                            }

                            // The bar is shown only when a filter value or the condition is
                            // non-empty. An all-empty result leaves the icons in place, and
                            // onResume then loads the plain list.
                            if (!TextUtils.isEmpty(this.progressStartTime) || !TextUtils.isEmpty(this.progressEndTime)
                                    || !TextUtils.isEmpty(this.progressSealType) || !TextUtils.isEmpty(BaseApplication.progressCondition)) {

                                rvSx.setVisibility(View.VISIBLE);
                                if (BaseApplication.progressConditionLabel != null) {
                                    tvSx.setText("筛选条件:" + BaseApplication.progressConditionLabel);
                                }
                                listView.setVisibility(View.GONE);
                                imgSeach.setVisibility(View.GONE);
                                imgSx.setVisibility(View.GONE);
                            }
                        } else if (tabType.equals("1")) {

                            // Same handling as the in-progress branch, writing the finished-tab
                            // fields.
                            this.finishedStartTime = bundle.getString("starttime");
                            this.finishedEndTime = bundle.getString("endtime");
                            this.finishedSealType = bundle.getString("sealtype");

                            if (this.finishedStartTime == null) {
                                this.finishedStartTime = "";
                            }
                            if (this.finishedEndTime == null) {
                                this.finishedEndTime = "";
                            }
                            if (this.finishedSealType == null) {
                                this.finishedSealType = "";
                            }


                            if (!TextUtils.isEmpty(this.finishedStartTime) || !TextUtils.isEmpty(this.finishedEndTime)
                                    || !TextUtils.isEmpty(this.finishedSealType) || !TextUtils.isEmpty(BaseApplication.finishedCondition)) {
                                rvSx.setVisibility(View.VISIBLE);
                                if (BaseApplication.finishedConditionLabel != null) {
                                    tvSx.setText("筛选条件:" + BaseApplication.finishedConditionLabel);
                                }
                                listView.setVisibility(View.GONE);

                                imgSeach.setVisibility(View.GONE);
                                imgSx.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * Does nothing once the activity is finishing; otherwise the retry view replaces the list. Its
     * text must match the check in onClick for a tap to retry.
     */
    private void showLoadError() {
        if (!isFinishing()) {
            loadingDialog.dismiss();
            if (listView != null) {
                listView.setVisibility(View.GONE);
                relNoContent.setVisibility(View.VISIBLE);
                imgRefresh.setVisibility(View.GONE);
                imgNoContent.setVisibility(View.VISIBLE);
                imgNoContent.setImageResource(R.mipmap.img_refresh_1);
                tvNoContent.setText("加载失败，点击屏幕重试");
            }
        }
    }
}
