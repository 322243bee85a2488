/*
 * Drives the multi-step form screens under Robolectric against a local BackendServer. Each test
 * checks what a step saves to the form_draft preferences, which screen it starts and which request
 * it sends. Helpers click views and then idle the main looper, work the multi-level option picker
 * dialog, and build the first screen only once its asset-parsing thread has finished. Tests chain
 * screens by passing the Intent that one activity started into buildActivity for the next, and
 * they read the backend's request log to find the last call made.
 */
package com.example.onlyrunone.activity;

import static com.example.xixin.ScreenTestSupport.waitUntil;
import static com.example.xixin.ScreenTestSupport.reopenClicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.onlyrunone.RunOnceSignActivity;
import com.example.onlyrunone.utils.FormDraftStore;
import com.example.sealsignbao.constant.IntentExtras;
import com.example.xixin.R;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SharedPrefsUtil;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RunOnceFlowTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void reset() throws Exception {
        // reopenClicks re-enables a ButterKnife debounce that the previous test's last click may
        // have left shut; otherwise the first click here could be ignored.
        BackendServer.reset();
        reopenClicks();
    }


    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs everything the click posted to the main looper, including the debounce's
        // re-enable, so the next click is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String draft(String key) {
        // Reads the form_draft preferences directly (mode 0, private) rather than through
        // FormDraftStore, and returns null for a key that was never saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("form_draft", 0).getString(key, null);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Walks the tree depth first, parent before children, so the list follows layout order;
        // pick relies on this to map positions to picker levels.
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Chooses the given position on each level of the open option picker and presses 确定. */
    private static void pick(int... positions) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<ListView> levels = new ArrayList<>();
        collect(root, ListView.class, levels);
        // positions[i] goes to the i-th ListView found, so passing more positions than the picker
        // has levels throws IndexOutOfBoundsException.
        for (int i = 0; i < positions.length; i++) levels.get(i).performItemClick(null, positions[i], 0);
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts);
        // Clicks every TextView whose text is 确定, not just the first one, then idles so the
        // picker's choice reaches the screen.
        for (TextView t : texts) if ("确定".equals(t.getText().toString())) t.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first screen, started and with both asset files parsed. */
    private static BaseInfoLogActivity baseInfo() throws Exception {
        // setup() runs create, start and resume. The screen parses its assets on the thread held
        // in its private field, which is joined for up to 10 s. join returns quietly on timeout,
        // so a slow parse shows up later as a failed assertion.
        BaseInfoLogActivity a = Robolectric.buildActivity(BaseInfoLogActivity.class).setup().get();
        Field thread = BaseInfoLogActivity.class.getDeclaredField("thread");
        thread.setAccessible(true);
        ((Thread) thread.get(a)).join(10000);
        return a;
    }

    @Test
    public void sampleThenNextSavesDraftAndOpensNameCheck() throws Exception {
        BaseInfoLogActivity a = baseInfo();
        click(a, R.id.iv_yanshi_anli);
        click(a, R.id.text_right);

        assertEquals("浙江省 杭州市 江干区", FormDraftStore.getRegion());
        assertEquals("内资", FormDraftStore.getMarketType());
        assertEquals("1", draft("marketTypeId"));
        assertEquals("5000", FormDraftStore.getMoney());
        assertEquals("浙江省杭州市江干区工商", draft("registrationOffice"));
        assertEquals(ApplyNameCheckActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingDistrictLooksUpOfficeAndFillsJiguan() throws Exception {
        final BaseInfoLogActivity a = baseInfo();
        click(a, R.id.layout_address);
        pick(0, 0, 1);

        assertEquals("浙江省 杭州市 江干区", text(a, R.id.tv_address));
        assertEquals("330104", draft("areaId"));
        waitUntil(() -> "杭州市江干区市场监督管理局".equals(text(a, R.id.tv_jiguan)));
        assertEquals("2", draft("officeId"));
        String sent = BackendServer.requests().get(BackendServer.requests().size() - 1);
        assertTrue(sent, sent.startsWith("/once/searchOrganization") && sent.contains("countryId=330104") && sent.contains("orgType=1"));
    }

    @Test
    public void pickingCityWithoutDistrictsLooksUpTheCitysOffice() throws Exception {
        final BaseInfoLogActivity a = baseInfo();
        click(a, R.id.layout_address);
        pick(3, 0, 0);

        assertEquals("广东省 东莞市", text(a, R.id.tv_address));
        assertEquals("441900", draft("areaId"));
        waitUntil(() -> "东莞市市场监督管理局".equals(text(a, R.id.tv_jiguan)));
    }

    @Test
    public void industryPickerSavesTheSecondLevelId() throws Exception {
        BaseInfoLogActivity a = baseInfo();
        click(a, R.id.layout_hangye_choice);
        pick(1, 1);

        assertEquals("批发和零售业 零售业", text(a, R.id.tv_hangye));
        assertEquals("65", draft("industryId"));
    }

    /** From the first screen's next, picks a province/city, fills the sample names and confirms. */
    private static ApplyNameCheckActivity submitName(int province) throws Exception {
        RequestParams p = new RequestParams("1.0.8", true);
        String token = HttpUtil.getmInstance(RuntimeEnvironment.getApplication()).login(p.getAppKey(), "1.0.8", "", "13800000001",
                p.getTimestamp(), p.getFormat(), "com.shuige.user.login", "abc123", null, "test").execute().body().getData().getToken();
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        BaseInfoLogActivity first = baseInfo();
        click(first, R.id.text_right);
        ApplyNameCheckActivity a = Robolectric.buildActivity(ApplyNameCheckActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        click(a, R.id.layout_address);
        pick(province, 0);
        click(a, R.id.iv_yanshi_anli);
        click(a, R.id.text_right);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return a;
    }

    @Test
    public void confirmedNameIsCheckedThenSigningStepOpens() throws Exception {
        // Province 0 yields a name the backend accepts; waitUntil covers the asynchronous check
        // before the started Intent and the last request are read.
        final ApplyNameCheckActivity a = submitName(0);

        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RunOnceSignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(IntentExtras.SIGN_TYPE_RUN_ONCE, next.getStringExtra(IntentExtras.EXTRA_SIGN_TYPE));
        String sent = BackendServer.requests().get(BackendServer.requests().size() - 1);
        assertTrue(sent, sent.startsWith("/once/checkEntName") && sent.contains("entName=浙江省 杭州市晨光启航科技有限公司"));
    }

    @Test
    public void refusedNameToastsAndStaysButKeepsTheDraftName() throws Exception {
        // Province 1 yields a refused name: a failure toast and no next screen, while the name
        // stays saved in the draft.
        final ApplyNameCheckActivity a = submitName(1);

        waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("江苏省 南京市晨光启航科技有限公司", draft("entName"));
    }

    @Test
    public void signingStepLeadsToInfoPerfectWhichShowsDraftWithDistrictAndSavesAddressAndScope() throws Exception {
        // Seeds the draft directly and starts the sign step with the run-once sign type, skipping
        // the earlier screens. The district field must show only the last part of the region.
        FormDraftStore.saveRegion("江苏省 南京市 玄武区");
        FormDraftStore.saveMoney("300");
        FormDraftStore.saveMarketType("外资");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunOnceSignActivity.class)
                .putExtra(IntentExtras.EXTRA_SIGN_TYPE, IntentExtras.SIGN_TYPE_RUN_ONCE);
        RunOnceSignActivity sign = Robolectric.buildActivity(RunOnceSignActivity.class, intent).setup().get();
        click(sign, R.id.text_right);
        ApplyInfoPerfectActivity a = Robolectric.buildActivity(ApplyInfoPerfectActivity.class,
                shadowOf(sign).getNextStartedActivity()).setup().get();

        assertEquals("江苏省 南京市 玄武区", text(a, R.id.tv_address));
        assertEquals("300", text(a, R.id.tv_money));
        assertEquals("外资", text(a, R.id.tv_company_type));
        assertEquals("玄武区", text(a, R.id.tv_qu));
        click(a, R.id.iv_yanshi_anli);
        click(a, R.id.text_right);
        assertEquals("幸福路1号", draft("address"));
        assertTrue(draft("scope").startsWith("计算机软硬件"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InputInvestorsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void parseAddressesKeepsWhatParsedBeforeBadInput() {
        // The activity is built without setup(), so onCreate never runs and no parsing thread
        // starts. Parsing stops at the bare 5, keeping only the entry read before it, and text
        // that is not JSON gives an empty list.
        BaseInfoLogActivity a = Robolectric.buildActivity(BaseInfoLogActivity.class).get();
        assertEquals(1, a.parseAddresses("[{\"id\":\"1\",\"title\":\"浙江省\",\"son\":[]}, 5, {\"id\":\"2\"}]").size());
        assertEquals(0, a.parseAddresses("not json").size());
    }
}
