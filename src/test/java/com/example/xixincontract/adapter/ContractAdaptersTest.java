/*
 * Robolectric tests of three contract-screen helpers: the ListView height measurement on the sign
 * detail screen, the rows of the sign-task process adapter, and the contract home RecyclerView
 * adapter's name and status cells. Each test parses its rows from JSON literals with Gson, renders
 * them with the Robolectric application context, and reads the TextViews back through the text
 * helper. BackendServer is started before every test.
 */
package com.example.xixincontract.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.example.xixin.R;
import com.example.xixincontract.activity.ContractSignDetailActivity;
import com.example.xixincontract.bean.ContractHomeBean;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.gj.base.lib.adapter.holder.ViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContractAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void backend() {
        BackendServer.start();
    }

    /**
     * Casts whatever view carries the id, so it throws ClassCastException if that view is not a
     * TextView and NullPointerException if the row lacks the id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listViewHeightIsTheRowsPlusTheDividersBetweenThem() {
        ListView list = new ListView(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. LayoutParams must be present because the
        // test reads back the height that setListViewHeight writes into them.
        list.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        list.setDividerHeight(5);
        // Resource 0 is never inflated because getView is overridden. Every row is a bare View
        // with a minimum height of 40 px, so each measures at 40.
        list.setAdapter(new ArrayAdapter<String>(context, 0, Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(context);
                row.setMinimumHeight(40);
                return row;
            }
        });
        ContractSignDetailActivity.setListViewHeight(list);
        // Three rows of 40 plus two dividers of 5 give 130. A divider sits only between rows, so
        // there are two for three rows, not three.
        assertEquals(3 * 40 + 2 * 5, list.getLayoutParams().height);
    }

    private static ArrayList<ContractSignDetailBean.ProcessListBean> processRows(String json) {
        // The TypeToken keeps the generic element type. Gson's string parsing is lenient, which is
        // why the single-quoted strings and unquoted keys in the tests are accepted.
        return new Gson().fromJson(json, new TypeToken<ArrayList<ContractSignDetailBean.ProcessListBean>>() { }.getType());
    }

    @Test
    public void processRowsShowTheLastTwoCharactersAsInitialsAndNoDividerUnderTheLastRow() {
        SignTaskAdapter adapter = new SignTaskAdapter(context);
        ListView parent = new ListView(context);
        // The first row has a four-character name and no remark. The second has a two-character
        // name and a remark.
        adapter.setData(processRows("[{handleUserName:'欧阳娜娜'},{handleUserName:'李四',remark:'同意'}]"));
        View first = adapter.getView(0, null, parent);
        View last = adapter.getView(1, null, parent);
        // "欧阳娜娜" keeps its last two characters, "娜娜". A two-character name such as "李四" is shown
        // whole.
        assertEquals("娜娜", text(first, R.id.tv_imgname));
        assertEquals("李四", text(last, R.id.tv_imgname));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rv_line).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.rv_line).getVisibility());
        // The row without a remark hides its content block. The last row shows its remark in
        // tv_content.
        assertEquals(View.GONE, first.findViewById(R.id.layout_content).getVisibility());
        assertEquals("同意", text(last, R.id.tv_content));
    }

    @Test
    public void contractRowsShowTheStatusTextAndColourOfTheAdaptersTypeCode() {
        List<ContractHomeBean.ListBean> rows = new Gson().fromJson("[{contractName:'采购合同',addTime:'2025-06-15 14:00:00'}]",
                new TypeToken<List<ContractHomeBean.ListBean>>() { }.getType());
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        // The third argument is the type code. For "5" the test expects the status "签署完成" in the
        // colour 0xff4caf50.
        ContractHomeAdapter adapter = new ContractHomeAdapter(context, rows, "5");
        // createViewHolder and bindViewHolder are the public RecyclerView.Adapter entry points
        // that call onCreateViewHolder and onBindViewHolder. View type 0 is used.
        ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("采购合同", text(holder.itemView, R.id.tv_name));
        assertEquals("签署完成", text(holder.itemView, R.id.tv_status));
        // getCurrentTextColor returns an ARGB int. The opaque colour is negative, and toHexString
        // prints it as eight unsigned digits, "ff4caf50".
        assertEquals("ff4caf50", Integer.toHexString(((TextView) holder.getView(R.id.tv_status)).getCurrentTextColor()));
    }
}
