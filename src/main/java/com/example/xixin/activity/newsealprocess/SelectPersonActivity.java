/*
 * Lets the user pick one person from a list fetched from the server, then acts on the "type"
 * extra. init() wires the list and starts loadPersons(), whose response fills persons and the
 * adapter in the same order, so a clicked row's position indexes straight into persons when
 * select() runs.
 */
package com.example.xixin.activity.newsealprocess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.xixin.R;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.baen.TransfetData;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SessionManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员：2 抄送（回传SignerEvent），4 盖章转交（打开转交意见页面），1/5 选中即关闭
 */
public class SelectPersonActivity extends BaseActivity {

    /**
     * Points at the live screen from init() until onDestroy(); it is public and static, so other
     * code can reach this screen while it is open.
     */
    public static SelectPersonActivity instance;

    private int type;
    private String applyId;
    private List<TransfetData> persons = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_person;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        instance = this;
        // A missing "type" extra gives -1, which select() treats like any type other than 2 or 4:
        // the page just closes.
        type = getIntent().getIntExtra("type", -1);
        applyId = getIntent().getStringExtra("applyId");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.person_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // persons and the adapter are both empty until the request succeeds, so no row can
                // be clicked before then.
                select(persons.get(position));
            }
        });
        loadPersons();
    }

    private void loadPersons() {
        new BaseTask<>(this, HttpUtil.getmInstance(this).getPersonList(SessionManager.getInstance(this).getToken()))
                .handleResponse(new BaseTask.ResponseListener<List<TransfetData>>() {
                    @Override
                    public void onSuccess(List<TransfetData> result) {
                        // The server list replaces persons rather than being merged, which keeps
                        // persons index-aligned with the adapter rows rebuilt just below.
                        persons = result;
                        adapter.clear();
                        for (TransfetData person : result) {
                            adapter.add(person.getUserName() + "<" + person.getUserMobile() + ">");
                        }
                    }

                    @Override
                    public void onFail() {
                        // On failure only a toast is shown and there is no retry; the list keeps
                        // what it had, which is nothing on the first load.
                        showToast(getString(R.string.toastmsg));
                    }
                });
    }

    private void select(TransfetData person) {
        if (type == 2) {
            EventBus.getDefault().post(new SignerEvent(person.getUserId(), person.getUserName(), person.getUserMobile()));
            finish();
        } else if (type == 4) {
            Intent intent = new Intent(this, ApplyCommentActivity.class);
            intent.putExtra("commentType", 4);
            intent.putExtra("applyId", applyId);
            intent.putExtra("userId", person.getUserId());
            // This screen is not finished here, so it stays on the back stack beneath the comment
            // page.
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // instance is cleared only if it still points here, so a newer SelectPersonActivity opened
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }
}
