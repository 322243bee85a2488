/*
 * Exercises the login and home screens under Robolectric against a local BackendServer. It covers
 * launcher routing, password visibility, input validation, the permission step before login, the
 * saved-name popup, the home page's in-progress count and the messages tab. Tests type, click, and
 * idle or poll the main looper until backend answers reach the screen, then compare the views with
 * the server's state or request log. loggedIn() uses the real login screen to produce the Intent
 * that opens MainActivity, so later tests start from an authenticated session.
 */
package com.example.xixin.activity;

import static com.example.xixin.ScreenTestSupport.waitUntil;
import static com.example.xixin.ScreenTestSupport.reopenClicks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendServer;


import com.example.xixin.R;
import com.example.xixin.uitl.NameLogDbUtil;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.SharedPrefsUtil;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.itangqi.greendao.NameLog;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        // Runs before every test; reopenClicks re-enables ButterKnife clicks that a previous test
        // may have left debounced.
        BackendServer.start();
        BackendServer.reset();
        reopenClicks();
    }


    /**
     * Idles once after the click, which runs the local validation and reopens the debounce, but
     * does not wait for any network answer; callers that need one poll with waitUntil. Returns the
     * same screen so it can be reused across inputs.
     */
    private LoginActivity typeAndLogin(LoginActivity screen, String user, String pwd) {
        ((TextView) screen.findViewById(R.id.et_user)).setText(user);
        ((TextView) screen.findViewById(R.id.et_pwd)).setText(pwd);
        screen.findViewById(R.id.tv_login).performClick();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String toastText() {
        // The toast uses a custom layout, so its text is read from the view's R.id.text. Call this
        // only once a toast exists, because getLatestToast() is otherwise null.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Logs the seed user in through the login screen; returns the Intent it opened. */
    static Intent loggedIn() throws InterruptedException {
        // Grants READ_PHONE_STATE first so the click logs in directly; without the permission the
        // screen asks for it instead, as the good-login test shows. The wait uses peek so the
        // Intent stays queued until it is taken for the caller.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_user)).setText("13800000001");
        ((TextView) screen.findViewById(R.id.et_pwd)).setText("abc123");
        screen.findViewById(R.id.tv_login).performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void launcherOpensLoginAndClosesItself() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        assertEquals(LoginStartAct.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        LoginStartAct start = Robolectric.buildActivity(LoginStartAct.class, main).setup().get();
        start.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        shadowOf(getMainLooper()).idle();
        start = Robolectric.buildActivity(LoginStartAct.class, main).setup().get();
        start.findViewById(R.id.tv_rigist).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void passwordToggleForgotRegisterAndBackTwice() {
        LoginActivity screen = loginScreen();
        TextView pwd = screen.findViewById(R.id.et_pwd);
        screen.findViewById(R.id.ic_showpwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_hidepwd).getVisibility());
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.ic_hidepwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_showpwd).getVisibility());
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.forget_pwd).performClick();
        assertEquals(ChangePwdActivity1.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        screen.findViewById(R.id.layout_reg).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // This password passes local validation but fails on the server, so the message comes from
        // the backend's answer in a toast and the screen stays open.
        LoginActivity screen = typeAndLogin(loginScreen(), "13800000001", "abc999");
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("登录失败，用户名或密码错误", toastText());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachInputRuleShowsItsMessageUnderItsFieldAndTypingHidesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = loginScreen();
        // Each row gives the phone, the password, which tip view should show and the expected
        // message. Every row breaks exactly one rule, and the same screen is reused, so each
        // message must replace the one before.
        String[][] cases = {
                {"", "abc123", "phone", "手机号不能为空"},
                {"1380000000", "abc123", "phone", "手机号输入不正确"},
                {"13800000001", "", "pwd", "密码不能为空"},
                {"13800000001", "abc12", "pwd", "密码长度不能少于6位"},
                {"13800000001", "abc1234567890abcd", "pwd", "密码长度不能大于16位"},
                {"13800000001", "abc 123", "pwd", "登录密码不能包含空格"},
                {"13800000001", "!@#$%^", "pwd", "密码必须是数字、字母或符号组合"},
        };
        for (String[] c : cases) {
            typeAndLogin(screen, c[0], c[1]);
            TextView tip = screen.findViewById(c[2].equals("phone") ? R.id.tv_tishi_phone : R.id.tv_tishi_pwd);
            assertEquals(c[3], tip.getText().toString());
            assertEquals(View.VISIBLE, tip.getVisibility());
        }
        ((TextView) screen.findViewById(R.id.et_pwd)).setText("a");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_tishi_pwd).getVisibility());
        for (String request : BackendServer.requests()) {
            assertFalse(request, request.startsWith("/app/login"));
        }
    }

    @Test
    public void goodLoginAsksPermissionStoresTokenAndHistoryAndOpensMain() throws InterruptedException {
        // The permission is not granted here, so the click asks for READ_PHONE_STATE and sends
        // nothing. The result is then fed back with request code 2 so the login can continue. The
        // saved names end with the account just used, even though it was inserted first, and the
        // stored session token must be one the backend issued.
        NameLogDbUtil.init(app);
        NameLogDbUtil.insertName("13800000001");
        NameLogDbUtil.insertName("13800000002");
        LoginActivity screen = typeAndLogin(loginScreen(), "13800000001", "abc123");
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(BackendServer.requests().toString().contains("/app/login"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        String token = SessionManager.getInstance(app).getToken();
        assertTrue(BackendServer.state().getAsJsonObject("tokens").has(token));
        assertEquals("13800000001", SharedPrefsUtil.getInstance(app).getUserName());
        List<String> names = new ArrayList<>();
        for (NameLog log : NameLogDbUtil.queryAll()) {
            names.add(log.getName());
        }
        assertEquals("[13800000002, 13800000001]", names.toString());
    }

    @Test
    public void namePopupIsEmptyOnAFreshInstallThenPicksAndDeletesTheSavedName() {
        // On a fresh install the arrow opens no popup at all. With one saved name, picking row 0
        // fills the emptied field and closes the popup. Deleting it clears the field and shows a
        // toast, after which the arrow opens no new popup, so the latest popup is still the old
        // one.
        loginScreen().findViewById(R.id.input_arrow).performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
        SharedPrefsUtil.getInstance(app).setUserName("13800000001");
        LoginActivity screen = loginScreen();
        TextView user = screen.findViewById(R.id.et_user);
        user.setText("");
        screen.findViewById(R.id.input_arrow).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.input_select_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_username).performClick();
        assertFalse(popup.isShowing());
        assertEquals("13800000001", user.getText().toString());

        screen.findViewById(R.id.input_arrow).performClick();
        popup = shadowOf(app).getLatestPopupWindow();
        list = popup.getContentView().findViewById(R.id.input_select_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        assertFalse(popup.isShowing());
        assertEquals("", user.getText().toString());
        assertEquals("删除用户名成功", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.input_arrow).performClick();
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void homePageShowsInProgressCountReloadsItOnPullAndOpensMyTasksAndMyApplications() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn()).setup().get();
        // The expected count comes from backend state: applications with userId 1 and state 0 or
        // 1. counted is copied to inProgress because the lambdas need an effectively final value.
        int counted = 0;
        for (JsonElement a : BackendServer.state().getAsJsonArray("applications")) {
            String state = a.getAsJsonObject().get("state").getAsString();
            counted += "1".equals(a.getAsJsonObject().get("userId").getAsString()) && ("0".equals(state) || "1".equals(state)) ? 1 : 0;
        }
        int inProgress = counted;
        String expected = String.valueOf(inProgress);
        TextView count = main.findViewById(R.id.apply_lab);
        waitUntil(() -> expected.equals(count.getText().toString()) && count.isShown());
        // Moves one state-1 application to state 3, so the count must drop by exactly one after
        // refreshing.
        for (JsonElement a : BackendServer.state().getAsJsonArray("applications")) {
            if ("1".equals(a.getAsJsonObject().get("userId").getAsString()) && "1".equals(a.getAsJsonObject().get("state").getAsString())) {
                a.getAsJsonObject().addProperty("state", "3");
                break;
            }
        }
        SwipeRefreshLayout pull = main.findViewById(R.id.swipeRefreshLayout);
        // Reads the refresh listener from SwipeRefreshLayout's private mListener and calls it
        // directly in place of a swipe. Calling setRefreshing(true) first lets the wait check that
        // the screen turned it off again.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitUntil(() -> String.valueOf(inProgress - 1).equals(count.getText().toString()) && !pull.isRefreshing());
        main.findViewById(R.id.tv_mytask).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("roadNumb"));
        // Idles between clicks so the debounce reopens; my tasks opens with roadNumb 1 and my
        // applications with roadNumb 0.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.tv_myapply).performClick();
        Intent applications = shadowOf(main).getNextStartedActivity();
        assertEquals("com.example.xixin.activity.seals.MyApplyActiv", applications.getComponent().getClassName());
        assertEquals("0", applications.getStringExtra("roadNumb"));
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.iv_add).performClick();
        assertEquals("com.example.xixin.activity.apply.ApplyClassifyAct",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Position 0 is the list header, so data rows run from 1 to the wrapped adapter's count.
        // Each row becomes name|content|time|whether the flag is shown.
        for (int i = 1; i <= ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_msg_name)).getText() + "|" + ((TextView) row.findViewById(R.id.tv_msg_content)).getText()
                    + "|" + ((TextView) row.findViewById(R.id.tv_msg_time)).getText() + "|" + (row.findViewById(R.id.iv_msg_flag).getVisibility() == View.VISIBLE));
        }
        return rows.toString();
    }

    @Test
    public void messagesTabShowsMergedTypesOpensTheirListAndReloadsOnReturn() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loggedIn()).setup().get();
        main.findViewById(R.id.tab_msg).performClick();
        ListView list = main.findViewById(R.id.listView);
        waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertEquals("[审批消息|李四提交了请假申请：事假一天|2025-06-13 08:45:00|true, 用印通知|公章已结束盖章|2025-06-08 17:30:00|false, "
                + "合同消息|||false, 系统公告|系统将于周六凌晨维护|2025-06-14 09:00:00|true]", rows(list));

        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("没有消息", ((TextView) popup.findViewById(R.id.tv_tip_message)).getText().toString());
        popup.findViewById(R.id.tv_tip_confirm).performClick();

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("审批消息", opened.getStringExtra("title"));
        MsgListAct msgs = Robolectric.buildActivity(MsgListAct.class, opened).setup().get();
        ListView msgList = msgs.findViewById(R.id.list_msg);
        waitUntil(() -> msgList.getAdapter() != null);
        assertEquals(3, msgList.getAdapter().getCount());
        assertEquals("李四提交了请假申请：事假一天", ((Map<?, ?>) msgList.getAdapter().getItem(0)).get("title"));

        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        waitUntil(() -> rows(list).startsWith("[审批消息|李四提交了请假申请：事假一天|2025-06-13 08:45:00|false"));
    }

    /** Opens the messages tab and leaves the app before the types answer is handled. */
    private void openMessagesAndLeave() throws Exception {
        // Remembers the request count so only requests made after the tab click are searched. The
        // screen is destroyed right after the click. The wait confirms the types request reached
        // the backend, the 500 ms sleep gives its answer time to return, and the idle then runs
        // any callback against the destroyed screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, loggedIn()).setup();
        int asked = BackendServer.requests().size();
        main.get().findViewById(R.id.tab_msg).performClick();
        main.pause().stop().destroy();
        waitUntil(() -> BackendServer.requests().subList(asked, BackendServer.requests().size()).toString().contains("/app/getMsgType"));
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void leavingTheMessagesBeforeTheTypesAnswerOrFailIsQuiet() throws Exception {
        // Passes if neither round throws. The second round appends an unreadable entry to msgTypes
        // so the answer fails to parse, and in neither round may the screen go on to ask for
        // messages.
        openMessagesAndLeave();
        BackendServer.state().getAsJsonArray("msgTypes").add("?"); // an answer the app cannot read fails
        openMessagesAndLeave();
        assertFalse(BackendServer.requests().toString().contains("/app/getMyMessage"));
    }
}
