/*
 * Drives the application list screen under Robolectric against a local BackendServer. Each test
 * signs in with a seeded token, then opens the screen with a roadNumb extra through open, which
 * waits until the list holds the expected number of rows. It then acts through clicks, tab
 * selection or child screens and checks the rows shown, plus the form fields of the newest request
 * as read by sent. Filter and search screens are built from the intent the list screen started,
 * and their result is fed back through returnTo. The controller field is shared between open and
 * closeScreen, so every test must call open before it ends.
 */
package com.example.xixin.activity.seals;

import static com.example.xixin.ScreenTestSupport.reopenClicks;
import static com.example.xixin.ScreenTestSupport.settleCalls;
import static com.example.xixin.ScreenTestSupport.waitUntil;

import static com.example.xixin.activity.apply.MyApplyFiltrateActTest.click;
import static com.example.xixin.activity.apply.MyApplyFiltrateActTest.pickDate;
import static com.example.xixin.activity.apply.MyApplyFiltrateActTest.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;

import backend.BackendServer;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.apply.MyApplyFiltrateAct;
import com.example.xixin.activity.apply.MyApplyFiltrateActTest;
import com.example.xixin.activity.apply.MyApplySearchAct;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.baen.SealApplyListInfo;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.uitl.SharedPrefsUtil;
import com.example.xixincontract.activity.ContractSignDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplyActivTest {
    /**
     * Robolectric's application, used both to build intents and to reach the shared preferences
     * that hold the device token.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and torn down in closeScreen, which dereferences it, so each test must open the
     * screen.
     */
    private ActivityController<MyApplyActiv> controller;

    @Before
    public void signedIn() throws Exception {
        reopenClicks();
        BackendServer.start();
        // Reset runs before every test because tests change the server state, for example by
        // adding tokens or copying applications.
        BackendServer.reset();
        // Registers token t1 for user 1 on the server and stores the same token on the device, so
        // the screen's requests are accepted; the load-error test later swaps in an unregistered
        // token.
        BackendServer.state().getAsJsonObject("tokens").addProperty("t1", "1");
        SharedPrefsUtil.getInstance(app).setToken("t1");
        // These are static fields, so they outlive a single test in the same process and are
        // nulled here before each one.
        BaseApplication.progressCondition = BaseApplication.progressConditionLabel = null;
        BaseApplication.finishedCondition = BaseApplication.finishedConditionLabel = null;
    }

    /**
     * Lets the last calls answer, then closes the screen, so neither an answer nor the list's
     * 2000 ms stop message reaches this screen during the next test.
     */
    @After
    public void closeScreen() throws Exception {
        settleCalls();
        controller.pause().stop().destroy();
    }

    /**
     * setup drives the screen to the resumed state, which starts the first load; the method then
     * blocks until exactly rows data rows are shown, so open("0", 10) returns once page one's ten
     * rows are in.
     */
    private MyApplyActiv open(String roadNumb, int rows) throws InterruptedException {
        controller = Robolectric.buildActivity(MyApplyActiv.class, new Intent(app, MyApplyActiv.class).putExtra("roadNumb", roadNumb)).setup();
        MyApplyActiv screen = controller.get();
        waitUntil(() -> shown(screen) == rows);
        return screen;
    }

    private static int shown(MyApplyActiv screen) {
        // The list's adapter is a HeaderViewListAdapter because of the header and load-more
        // footer, so rows are counted on the wrapped adapter, which excludes both.
        return ((HeaderViewListAdapter) screen.listView.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String row(MyApplyActiv screen, int i) {
        // Index i is taken on the wrapped adapter, so 0 is the first data row, not the header.
        Object bean = ((HeaderViewListAdapter) screen.listView.getAdapter()).getWrappedAdapter().getItem(i);
        return ((SealApplyListInfo.DataBean.ListBean) bean).getApplyId();
    }

    /** Value of a form field in the newest request to this path. */
    private static String sent(String path, String key) {
        // Walks the request log from the newest entry back; each entry is a path, a question mark
        // and key=value pairs joined by &, so for "/app/getApplyList?tab=1&pagenum=2" the key
        // pagenum yields "2".
        List<String> log = BackendServer.requests();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(path + "?")) {
                for (String pair : log.get(i).substring(path.length() + 1).split("&")) {
                    if (pair.startsWith(key + "=")) {
                        return pair.substring(key.length() + 1);
                    }
                }
                // Stops at the newest request to the path and never falls back to older ones, so a
                // key dropped from the latest request reads as null even if earlier requests sent
                // it.
                return null;
            }
        }
        // Also null when the path was never requested.
        return null;
    }

    private Intent next(Activity screen, Class<?> expected) {
        // Each call consumes one started intent from the shadow, so consecutive calls see
        // successive starts in order.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the started screen's result back as Android does: pause, result, resume. */
    private void returnTo(MyApplyActiv screen, Intent request, Activity child) {
        controller.pause();
        // The child's result code and data are read from its shadow after it has set them and
        // finished; pausing first and resuming after lets the list screen handle the result as it
        // would on a device.
        shadowOf(screen).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        controller.resume();
    }

    @Test
    public void applicationsShowPageOneAndCountsThenLoadMoreUntilAShortPage() throws InterruptedException {
        MyApplyActiv screen = open("0", 10);
        assertEquals("我的申请", screen.tvTitle.getText().toString());
        // The counts arrive by their own request, so they are awaited separately from the rows; 14
        // and 5 come from the seeded applications.
        waitUntil(() -> "14".equals(screen.progressCountView.getText().toString()) && "5".equals(screen.finishedCountView.getText().toString()));
        assertEquals("1015", row(screen, 0));

        HeaderViewListAdapter adapter = (HeaderViewListAdapter) screen.listView.getAdapter();
        // The footer is the last item of the header adapter, and its first child is the view that
        // takes the load-more tap.
        View footer = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, screen.listView)).getChildAt(0);
        click(footer);
        waitUntil(() -> shown(screen) == 14);
        // The seed has 14 in-progress rows: page one shows 10, page two adds only 4, and that page
        // being shorter than the first hides the footer; row 0 staying 1015 shows page two is
        // appended, not swapped in.
        assertEquals("2", sent("/app/getApplyList", "pagenum"));
        assertEquals("1015", row(screen, 0));
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void switchingTabsLoadsTheFinishedList() throws InterruptedException {
        MyApplyActiv screen = open("0", 10);
        // Selecting the second tab reloads with tab=1 and replaces the rows with the 5 finished
        // ones.
        screen.tabLayou.getTabAt(1).select();
        waitUntil(() -> shown(screen) == 5);
        assertEquals("1", sent("/app/getApplyList", "tab"));
        assertEquals("1006", row(screen, 0));
    }

    @Test
    public void myTasksRenamesTabsHidesButtonsAndListsWhatAwaitsMe() throws InterruptedException {
        // roadNumb "1" switches to the task variant: a different title and tab labels, the
        // right-hand buttons hidden, the list fetched with another method value and the count
        // request sent without a tab field.
        MyApplyActiv screen = open("1", 7);
        assertEquals("我的任务", screen.tvTitle.getText().toString());
        assertEquals("待我处理", screen.progressTabLabel.getText().toString());
        assertEquals("我已处理", screen.finishedTabLabel.getText().toString());
        assertEquals(View.GONE, screen.lyRight.getVisibility());
        assertEquals("com.shuige.flow.myApproveList", sent("/app/getApplyList", "method"));
        assertEquals(null, sent("/app/getApplyCount", "tab"));
        // needRefresh is static, so it is cleared first to show that the back tap is what sets it.
        HomePageFrg.needRefresh = false;
        click(screen.imgBack);
        assertTrue(screen.isFinishing() && HomePageFrg.needRefresh);
    }

    @Test
    public void loadErrorRetriesOnTapAndAnEmptyListSaysSo() throws InterruptedException {
        // Token t4 is stored on the device but not yet registered on the server, so the first load
        // fails; registering it afterwards as user 4, who has no applications, lets the retry end
        // in the empty-list message.
        SharedPrefsUtil.getInstance(app).setToken("t4");
        MyApplyActiv screen = open("0", 0);
        waitUntil(() -> "加载失败，点击屏幕重试".equals(screen.tvNoContent.getText().toString()));
        BackendServer.state().getAsJsonObject("tokens").addProperty("t4", "4");
        click(screen.relNoContent);
        // Checked right after the tap and before the retry answer is awaited.
        assertEquals(View.VISIBLE, screen.imgRefresh.getVisibility());
        waitUntil(() -> "暂无内容".equals(screen.tvNoContent.getText().toString()));
    }

    @Test
    public void filterComesBackWithBannerStatesAndDatesAndClosingItReloads() throws InterruptedException {
        MyApplyActiv screen = open("0", 10);
        click(screen.imgSx);
        Intent request = next(screen, MyApplyFiltrateAct.class);
        assertEquals("0", request.getStringExtra("applytype"));
        MyApplyFiltrateAct filter = MyApplyFiltrateActTest.open(request);
        tapItem(filter, 0, "待处理");
        pickDate(filter, R.id.layout_starting_time, 2025, 6, 10);
        pickDate(filter, R.id.layout_end_time, 2025, 6, 15);
        click(filter.findViewById(R.id.tv_confirm));
        // Result code 1 is what the filter screen sets on confirm; returnTo passes it and the
        // chosen values back.
        assertEquals(1, shadowOf(filter).getResultCode());

        returnTo(screen, request, filter);
        // The banner joins the state label and both dates with commas after its prefix, while the
        // request carries the state as the code "0" rather than its label.
        assertEquals("筛选条件:待处理,2025-06-10,2025-06-15", screen.tvSx.getText().toString());
        waitUntil(() -> shown(screen) == 4);
        assertEquals("0", sent("/app/getApplyList", "states"));
        assertEquals("2025-06-10", sent("/app/getApplyList", "startDate"));
        assertEquals("2025-06-15", sent("/app/getApplyList", "endDate"));

        // Closing the banner hides it and reloads without the state, which sent reports as null on
        // the newest request.
        click(screen.ivClose);
        assertEquals(View.GONE, screen.rvSx.getVisibility());
        waitUntil(() -> shown(screen) == 10);
        assertEquals(null, sent("/app/getApplyList", "states"));
    }

    @Test
    public void filterAfterLoadMoreShowsPageOneOfTheFilteredList() throws InterruptedException {
        MyApplyActiv screen = open("0", 10);
        // Loads page two first so the list holds 14 rows before the filter is applied.
        screen.onLoadMore();
        waitUntil(() -> shown(screen) == 14);
        click(screen.imgSx);
        Intent request = next(screen, MyApplyFiltrateAct.class);
        MyApplyFiltrateAct filter = MyApplyFiltrateActTest.open(request);
        tapItem(filter, 0, "待处理");
        click(filter.findViewById(R.id.tv_confirm));
        returnTo(screen, request, filter);
        // The filtered reload must replace all 14 rows and restart at pagenum 1; the exact id
        // order shows only page one of the filtered list is shown.
        waitUntil(() -> shown(screen) == 7);
        String ids = "";
        for (int i = 0; i < 7; i++) {
            ids += row(screen, i) + " ";
        }
        assertEquals("1015 1001 1002 1009 1011 1013 1017 ", ids);
        assertEquals("1", sent("/app/getApplyList", "pagenum"));
    }

    /** Filters the shown tab by a start date through the filter screen. */
    private void filterFrom(MyApplyActiv screen, int month) {
        // Sets only a start date on the first of the given month in 2025 and confirms, leaving
        // state and end date unset, then hands the result back.
        click(screen.imgSx);
        Intent request = next(screen, MyApplyFiltrateAct.class);
        MyApplyFiltrateAct filter = MyApplyFiltrateActTest.open(request);
        pickDate(filter, R.id.layout_starting_time, 2025, month, 1);
        click(filter.findViewById(R.id.tv_confirm));
        returnTo(screen, request, filter);
    }

    @Test
    public void filteredLoadMoreEndsItsLoadingSoTheNextPageLoads() throws InterruptedException {
        // Adds ten copies of the first seeded application with ids 3000 to 3009, so the filtered
        // list spans three pages.
        JsonArray applications = BackendServer.state().getAsJsonArray("applications");
        for (int i = 0; i < 10; i++) {
            JsonObject copy = applications.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("applyId", "300" + i);
            applications.add(copy);
        }
        MyApplyActiv screen = open("0", 10);
        filterFrom(screen, 1);
        // Waiting on startDate as well ensures the 10 rows come from the filtered reload, since
        // the unfiltered page one also has 10.
        waitUntil(() -> shown(screen) == 10 && "2025-01-01".equals(sent("/app/getApplyList", "startDate")));
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) screen.listView.getAdapter();
        View footer = ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, screen.listView)).getChildAt(0);
        // The second tap loads page three only if the filtered load-more cleared its loading
        // state; 29 rows means pages of 10, 10 and 9.
        click(footer);
        waitUntil(() -> shown(screen) == 20);
        click(footer);
        waitUntil(() -> shown(screen) == 29);
    }

    @Test
    public void aSearchOnOneTabLeavesTheOtherTabsFilter() throws InterruptedException {
        MyApplyActiv screen = open("0", 10);
        // The start-date filter is set on the first tab and the search on the second, so each tab
        // should keep its own conditions.
        filterFrom(screen, 6);
        screen.tabLayou.getTabAt(1).select();
        click(screen.imgSeach);
        Intent request = next(screen, MyApplySearchAct.class);
        MyApplySearchAct search = Robolectric.buildActivity(MyApplySearchAct.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_seach)).setText("合同");
        click(search.findViewById(R.id.tv_search));
        returnTo(screen, request, search);
        waitUntil(() -> "合同".equals(sent("/app/getApplyList", "content")));

        screen.tabLayou.getTabAt(0).select();
        // Back on the first tab, the request sends that tab's start date and an empty, not absent,
        // content field.
        waitUntil(() -> "2025-06-01".equals(sent("/app/getApplyList", "startDate")) && "".equals(sent("/app/getApplyList", "content")));
    }

    @Test
    public void searchComesBackWithBannerAndSendsItsText() throws InterruptedException {
        MyApplyActiv screen = open("0", 10);
        click(screen.imgSeach);
        Intent request = next(screen, MyApplySearchAct.class);
        MyApplySearchAct search = Robolectric.buildActivity(MyApplySearchAct.class, request).setup().get();
        ((EditText) search.findViewById(R.id.et_seach)).setText("采购");
        click(search.findViewById(R.id.tv_search));
        // Confirming the search finishes the search screen before its result is handed back.
        assertTrue(search.isFinishing());

        returnTo(screen, request, search);
        // The banner shows the search text after its prefix, and the reload sends it as content;
        // two seeded rows match it.
        assertEquals("搜索条件:采购", screen.tvSx.getText().toString());
        waitUntil(() -> shown(screen) == 2);
        assertEquals("采购", sent("/app/getApplyList", "content"));
    }

    @Test
    public void rowTapsOpenTheContractAndTheSealApplication() throws InterruptedException {
        MyApplyActiv screen = open("0", 10);
        Thread.sleep(600); // taps closer than 500 ms apart count once
        // Item positions count the header, so position 1 is data row 0 (id 1015) and position 2 is
        // data row 1 (id 1001); the row's data decides whether the contract screen or the seal
        // application screen opens.
        screen.listView.performItemClick(null, 1, 0);
        assertEquals("1015", next(screen, ContractSignDetailActivity.class).getStringExtra("applyId"));
        Thread.sleep(600); // taps closer than 500 ms apart count once
        screen.listView.performItemClick(null, 2, 0);
        Intent seal = next(screen, SealApplyActivity.class);
        assertEquals("1001", seal.getStringExtra("applyId"));
        assertEquals("1", seal.getStringExtra("code"));
    }
}
