/*
 * Loads one category of messages and shows them as a two-line list. The request is built from
 * SessionManager's token and the static msgType. On success each message becomes a row of title
 * and add time; onFail shows a toast. The back icon only finishes the activity.
 */
package com.example.xixin.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xixin.R;
import com.example.xixin.baen.MyMegInfo;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 某一类型的消息列表: the type comes in through msgType, the title through the intent
 */

public class MsgListAct extends AppCompatActivity {
    /**
     * Static, so the caller sets it before starting this screen and it keeps its value across
     * launches; it is read only once, in onCreate.
     */
    public static String msgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView listView = (ListView) findViewById(R.id.list_msg);
        new BaseTask<>(this, HttpUtil.getmInstance(this).getMsgList(SessionManager.getInstance(this).getToken(), msgType))
                .handleResponse(new BaseTask.ResponseListener<List<MyMegInfo.DataBean.MsgListBean>>() {
                    @Override
                    public void onSuccess(List<MyMegInfo.DataBean.MsgListBean> data) {
                        // The keys "title" and "time" must match the from array below; text1 shows
                        // the title and text2 the time.
                        List<Map<String, String>> rows = new ArrayList<>();
                        for (MyMegInfo.DataBean.MsgListBean msg : data) {
                            Map<String, String> row = new HashMap<>();
                            row.put("title", msg.getMsgTitle());
                            row.put("time", msg.getAddTime());
                            rows.add(row);
                        }
                        // A new adapter is set for each successful response; an empty list leaves
                        // the screen with no rows and no message.
                        listView.setAdapter(new SimpleAdapter(MsgListAct.this, rows, android.R.layout.simple_list_item_2,
                                new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
                    }

                    @Override
                    public void onFail() {
                        // The failure callback carries no detail, so the one fixed toastmsg string
                        // covers every error.
                        Toast.makeText(MsgListAct.this, getString(R.string.toastmsg), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
