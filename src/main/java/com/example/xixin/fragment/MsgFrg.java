/*
 * Shows the message-type list with a title, a time and an unread flag for each type. Loading runs
 * as two chained Retrofit calls. loadMsgTypes fetches the type list into dataList and removes one
 * type, then loadMyMessages fetches the user's messages and merges them into those entries before
 * passing dataList to the adapter. Loading starts through loadData once the view exists and the
 * tab is visible, again after returning from the detail screen, and after a pull-to-refresh.
 * Tapping a row opens MsgListAct for that type or shows the shared error popup.
 */
package com.example.xixin.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.xixin.R;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.activity.MsgListAct;
import com.example.xixin.adapter.MsgTypeAdapter;
import com.example.xixin.baen.MsgTypeInfo;
import com.example.xixin.baen.MyMegInfo;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.view.NetworkErrorPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import medusa.theone.waterdroplistview.view.WaterDropListView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Being a BaseFrg means visibility changes call loadData. Being a WaterDropListView listener means
 * pull gestures call onRefresh and onLoadMore.
 */
public class MsgFrg extends BaseFrg implements WaterDropListView.IWaterDropListViewListener {

    @BindView(R.id.tv_headmiddle) TextView tvHeadmiddle;
    private MsgTypeAdapter adapter;
    /**
     * Replaced with the server's type list on each successful load. The adapter and the click
     * handler both read from it, so it is null until the first type list arrives.
     */
    ArrayList<MsgTypeInfo.DataBean> dataList;
    // 下拉刷新、上拉加载更多的listView
    @BindView(R.id.listView) WaterDropListView listView;
    private int page = 0;
    /**
     * Set only at the end of onCreateView. Together with userVisible, it gates loadData so a
     * request is never started before the views and dialogs exist.
     */
    private boolean viewCreated;
    View rootView;
    NetworkErrorPopup errorPopup;
    Dialog loadingDialog;
    String selectedDicVal = "";
    /**
     * Static, so its value is shared by every instance of this fragment. It is set from the last
     * message response: false when both the unread counts and the message list came back empty.
     * Clicks check it before touching dataList.
     */
    public static boolean hasMessages = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.msg_frg, container, false);
        ButterKnife.bind(this, rootView);
        loadingDialog = DialogUtil.createLoadingDialog(getActivity());
        errorPopup = new NetworkErrorPopup(getActivity(), getActivity().getLayoutInflater());
        // The popup cannot be dismissed with back or by tapping outside, so the confirm listener
        // is the only way to close it.
        errorPopup.setCancelable(false);
        errorPopup.setTitle("友情提示");
        errorPopup.setMessage("没有数据或者您已经拒绝接收消息");
        errorPopup.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorPopup.dismiss();
            }
        });
        initView();
        viewCreated = true;
        // Covers the case where the visibility hint turned on before the view existed. That
        // earlier loadData call returned early, so this one starts the load.
        loadData();
        return rootView;
    }

    private String tag = "MsgFrg";
    /**
     * Sets up the header, the adapter, row clicks and pull listeners. It runs after
     * ButterKnife.bind, so the bound views are non-null here.
     */
    private void initView() {
        tvHeadmiddle.setText("消息");
        adapter = new MsgTypeAdapter(getActivity());
        listView.setAdapter(adapter);

        //点击listview列表，首先判断此时是否有数据存在，再判断是否有消息内容
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(hasMessages){
                    // List positions are offset by one from dataList, so position 1 maps to
                    // dataList index 0. A type with no merged title gets a "no messages" popup
                    // instead of opening the list.
                    if(dataList.get(position - 1).getContent() != null){
                        // The type goes into a static field of MsgListAct, not the intent, so it
                        // must be set before the activity is started.
                        MsgListAct.msgType = dataList.get(position - 1).getDicVal();
                        Intent intent = new Intent(getActivity(), MsgListAct.class);
                        intent.putExtra("title", dataList.get(position - 1).getDicName());
                        // The activity is started for a result so that onActivityResult can reload
                        // the list when the user comes back.
                        startActivityForResult(intent, 1);
                    } else{
                        errorPopup.setTitle("友情提示");
                        errorPopup.setMessage("没有消息");
                        // The confirm listener is set again because this popup is shared with the
                        // other messages; its behavior is the same, which is to close the popup.
                        errorPopup.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                errorPopup.dismiss();
                            }
                        });
                        errorPopup.show();
                    }
                } else{
                    errorPopup.setTitle("友情提示");
                    errorPopup.setMessage("没有数据或者您已经拒绝接收消息");
                    errorPopup.show();
                }
            }
        });

        //设置监听事件即下拉和上拉
        listView.setWaterDropListViewListener(this);
        // Only pull-down refresh is offered; the load-more footer is turned off.
        listView.setPullLoadEnable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any return, whatever the request or result code, so read and unread flags are
        // refreshed after the user visits a type.
        loadMsgTypes();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    //获取消息类型
    public void loadMsgTypes() {
        loadingDialog.show();
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setMethod("com.shuige.dictionary.getMsgType");
        String sign = SignUtil.sign(apiRequest.getAppKey(), apiRequest.getFormat(), apiRequest.getVersion(), apiRequest.getTimestamp());
        Log.e("TAG:sign", sign);
        HttpUtil.getmInstance(getActivity()).getMsgType(
                apiRequest.getAppKey(), apiRequest.getTimestamp(), apiRequest.getVersion(),
                apiRequest.getFormat(), apiRequest.getMethod(), sign).enqueue(new Callback<MsgTypeInfo>() {
            @Override
            public void onResponse(Call<MsgTypeInfo> call, Response<MsgTypeInfo> response) {
                // A null body means the call got a response without a parsed payload, such as an
                // HTTP error status; this is shown as the "no data" popup.
                if (null == response.body()) {
                    loadingDialog.dismiss();
                    errorPopup.show();
                } else if (null != response.body().getData()) {
                    if (null != response.body().getMsg()) {
                        Log.e("TAG:msg", response.body().getMsg());
                    }
                    dataList = response.body().getData();

                    // Removes only the first entry whose dicVal is "14" and stops there. Stopping
                    // also avoids the index shift that would follow a removal in mid-loop.
                    for(int i = 0;i<dataList.size();i++){
                        if("14".equals(dataList.get(i).getDicVal())){
                            dataList.remove(i);
                            break;
                        }
                    }
                    // Chained so titles, times and flags are merged into the new dataList only
                    // after it has been replaced, and only while the screen is still there.
                    if (getActivity() != null) {
                        loadMyMessages();
                    }
                } else {
                    loadingDialog.dismiss();
                    errorPopup.show();
                }
            }

            @Override
            public void onFailure(Call<MsgTypeInfo> call, Throwable t) {
                loadingDialog.dismiss();
                // getActivity() is null once the screen has been left.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.toastmsg), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //获取我的消息数据接口
    public void loadMyMessages() {
        // The message call uses a different ApiRequest setup from the type call, and its signature
        // also covers the session token.
        ApiRequest apiRequest = new ApiRequest("1.0.7",true);
        apiRequest.setMethod("com.shuige.message.myMessage");
        String sign = SignUtil.signWithToken(apiRequest.getAppKey(), apiRequest.getFormat(), apiRequest.getVersion(), SessionManager.getInstance(getActivity()).getToken(), apiRequest.getTimestamp());
        HttpUtil.getmInstance(getActivity()).getMyMessage(
                apiRequest.getAppKey(), apiRequest.getTimestamp(), apiRequest.getVersion(),
                apiRequest.getFormat(), apiRequest.getMethod(), SessionManager.getInstance(getActivity()).getToken(), sign).enqueue(new Callback<MyMegInfo>() {
            @Override
            public void onResponse(Call<MyMegInfo> call, Response<MyMegInfo> response) {
                // Without a payload, the type list is still shown, but with no titles, times or
                // flags merged in.
                if (null == response.body()) {
                    loadingDialog.dismiss();
                    errorPopup.show();
                    adapter.setData(dataList);
                } else {
                    if(null == response.body().getData()){
                        loadingDialog.dismiss();
                        errorPopup.show();
                        adapter.setData(dataList);
                    }else if (null == response.body().getData().getHasMsg() && null == response.body().getData().getMsgList()) {
                        loadingDialog.dismiss();
                        errorPopup.show();
                    } else {
                        // A list the server leaves out counts as empty.
                        List<MyMegInfo.DataBean.HasMsgBean> hasMsg = response.body().getData().getHasMsg() != null ? response.body().getData().getHasMsg() : new ArrayList<MyMegInfo.DataBean.HasMsgBean>();
                        List<MyMegInfo.DataBean.MsgListBean> msgList = response.body().getData().getMsgList() != null ? response.body().getData().getMsgList() : new ArrayList<MyMegInfo.DataBean.MsgListBean>();
                        // Both lists empty means the user has nothing to show. Clicks then get the
                        // popup before any row is opened.
                        if(hasMsg.size() == 0 && msgList.size() == 0){
                            hasMessages = false;
                            errorPopup.show();
                        } else{
                            hasMessages = true;
                        }

                        if (null != response.body().getMsg()) {
                            Log.e("TAG:msg", response.body().getMsg());
                        }
                        // For each message, every type with an equal dicVal takes its title and
                        // time. If several messages share a type, the last one in msgList wins.
                        // For example, entries titled "A" then "B" for type "3" leave type 3
                        // showing "B".
                        for (MyMegInfo.DataBean.MsgListBean data : msgList) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).getDicVal().equals(data.getMsgType())) {
                                    dataList.get(i).setContent(data.getMsgTitle());
                                    dataList.get(i).setTime(data.getAddTime());
                                }
                            }

                        }

                        for (MyMegInfo.DataBean.HasMsgBean data : hasMsg) {
                            for (int i = 0; i < dataList.size(); i++) {
                                // A type is flagged only when its count is above zero, so an entry
                                // with count 0 leaves the flag as it was.
                                if (dataList.get(i).getDicVal().equals(data.getType()) && data.getCount() > 0) {
                                    dataList.get(i).setFlag(true);
                                }
                            }

                        }

                        // The adapter gets dataList only after both merges, so rows appear with
                        // their titles and flags already in place.
                        adapter.setData(dataList);

                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyMegInfo> call, Throwable t) {
                loadingDialog.dismiss();
                // On network failure, the types are still listed, just without message data.
                adapter.setData(dataList);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.toastmsg), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Each call makes a new single-thread executor, shut down once its one task has run. The
        // 2 s sleep runs off the main thread, and the handler brings the result back.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // The handler runs what message 1 triggers on the thread that created it,
                    // where views may be touched.
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        exec.shutdown();
    }

    @Override
    public void onLoadMore() {
        // Same pattern as onRefresh, with message 2. Loading more is disabled in initView, so this
        // path only runs if it is turned back on.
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

    /**
     * handler 更新设置主页面的UI
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The list is emptied in place before the reload replaces it. dataList is null
                    // if no type list has arrived yet.
                    if (dataList != null) {
                        dataList.clear();
                    }
                    loadMsgTypes();
                    page = 0;
                    // The refresh spinner stops right away, while loadMsgTypes is still running;
                    // the loading dialog covers the time until the requests finish.
                    listView.stopRefresh();
                    break;
                case 2:
                    listView.stopLoadMore();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadData() {
        if (viewCreated && userVisible) {
            loadMsgTypes();
        }
    }
}
