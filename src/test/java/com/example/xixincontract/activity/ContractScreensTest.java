/*
 * Exercises the contract detail, comment and stamp screens under Robolectric against the local
 * BackendServer, checking both what the screens show and the contract state the server holds
 * afterwards. Each test signs in as a seeded user, opens a screen through open or openStamp, and
 * taps through the private click helper, which spaces taps out and drains the main looper. Results
 * are read back from the server's contracts array through contract, and from the request log
 * through sent, which counts calls to one contract endpoint. The detail controller is shared with
 * close, which tears it down after each test that opened one.
 */
package com.example.xixincontract.activity;

import static com.example.xixin.ScreenTestSupport.waitUntil;
import static com.example.xixin.ScreenTestSupport.reopenClicks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.example.sealsignbao.NewSignDetailStampActivity;
import com.example.xixin.R;
import com.example.xixin.uitl.SharedPrefsUtil;
import com.example.xixincontract.bean.ContractImageData;
import com.example.xixincontract.view.ContractPictureTagLayout;
import com.example.xixincontract.view.ContractPictureTagView;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContractScreensTest {
    /**
     * Stays null in tests that open only the comment screen, which is why close checks it.
     */
    private ActivityController<ContractSignDetailActivity> detail;

    /**
     * For user "2" the token is "t2": it is registered on the freshly reset server and stored on
     * the device, so later requests run as that user.
     */
    private static void signIn(String userId) throws Exception {
        reopenClicks();
        BackendServer.start();
        BackendServer.reset();
        BackendServer.state().getAsJsonObject("tokens").addProperty("t" + userId, userId);
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("t" + userId);
    }


    /** Clicks past FastClickUtils' interval and ButterKnife's debounce. */
    private static void click(View view) throws Exception {
        Thread.sleep(520);
        view.performClick();
        // Running the looper here executes the work the click posted before the caller checks
        // anything.
        shadowOf(getMainLooper()).idle();
    }

    private static View row(ViewGroup list, int position) throws Exception {
        // Rows appear only after the data arrives and the list binds them, so the wait needs more
        // than position children.
        waitUntil(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private static String name(ViewGroup buttons, int index) {
        // Reads the label of the index-th operation button.
        return ((TextView) buttons.getChildAt(index).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Returns the live object from the server state, so changing it changes what the server
     * answers, as the refused-operation test does; null when no contract has that id.
     */
    private static JsonObject contract(String id) {
        for (JsonElement e : BackendServer.state().getAsJsonArray("contracts")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Counts every logged request to that contract endpoint, old and new, so a count of 2 for the
     * detail means the first load plus one reload.
     */
    private static long sent(String path) {
        return BackendServer.requests().stream().filter(r -> r.startsWith("/contract/" + path + "?")).count();
    }

    private ContractSignDetailActivity open(String applyId) {
        detail = Robolectric.buildActivity(ContractSignDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContractSignDetailActivity.class).putExtra("applyId", applyId)).setup();
        return detail.get();
    }

    /** 李四 opens contract C2, which waits for his signature. */
    private ContractSignDetailActivity openC2() throws Exception {
        signIn("2");
        ContractSignDetailActivity screen = open("1016");
        // The file name is set only once the detail answer arrives, so a non-empty name marks the
        // load as done.
        waitUntil(() -> screen.tv_file_name.getText().length() > 0);
        return screen;
    }

    @After
    public void close() {
        if (detail != null) {
            detail.pause().stop().destroy();
        }
    }

    @Test
    public void detailShowsTheContractItsPagesProcessAndOperations() throws Exception {
        ContractSignDetailActivity screen = openC2();
        assertEquals("服务合同", screen.tv_file_name.getText().toString());
        assertEquals("张三", screen.tvItemUsername.getText().toString());
        assertEquals("1016", screen.tv_contract_num.getText().toString());
        assertTrue(screen.tvItemTime.getText().toString().endsWith("06-03 14:00"));
        // Two process entries and two operation buttons are what a signer still waiting to sign
        // sees.
        assertEquals(2, screen.listView.getAdapter().getCount());
        assertEquals(2, screen.ryBtn.getChildCount());
        assertEquals("完成签署", name(screen.ryBtn, 0));
        assertEquals("拒绝签署", name(screen.ryBtn, 1));

        // Tapping the first page starts the image pager with that page's path in a list extra.
        row(screen.detailGridlist, 0).performClick();
        Intent pager = shadowOf(screen).getNextStartedActivity();
        assertEquals(Arrays.asList("seed/contract_c2_p1.png"), pager.getSerializableExtra("image_urls"));

        // The more menu opens as a dialog with two entries: the first starts the comment screen
        // with type nbpl, the second a start whose wrapped Intent.EXTRA_INTENT views the contract
        // pdf.
        screen.imgRight.performClick();
        ViewGroup menu = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_menu_items);
        assertEquals(2, menu.getChildCount());
        click(menu.getChildAt(0));
        Intent comment = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContractCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("nbpl", comment.getStringExtra("type"));

        screen.imgRight.performClick();
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ly_menu_items)).getChildAt(1));
        Intent pdf = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // start returns the server's base address here, which the expected pdf address is built
        // from.
        assertEquals(BackendServer.start() + "file/seed/contract_c2.pdf", pdf.getDataString());
    }

    @Test
    public void operationWithoutCommentChangesTheContractAndReloads() throws Exception {
        ContractSignDetailActivity screen = openC2();
        // The first button needs no comment, so the operation is sent at once; the detail then
        // reloads, C2 moves to state 2, no buttons remain and a third process entry appears.
        click(screen.ryBtn.getChildAt(0).findViewById(R.id.tv_name));
        waitUntil(() -> sent("getContractPageDetail") == 2 && screen.ryBtn.getChildCount() == 0);
        assertEquals("2", contract("C2").get("state").getAsString());
        assertEquals(3, screen.listView.getAdapter().getCount());
    }

    @Test
    public void operationNeedingACommentIsSentFromTheCommentScreen() throws Exception {
        ContractSignDetailActivity screen = openC2();
        // The second button starts the comment screen with type jq instead of sending; the typed
        // comment becomes the remark of the third process entry and the state becomes 4.
        click(screen.ryBtn.getChildAt(1).findViewById(R.id.tv_name));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals("jq", intent.getStringExtra("type"));
        assertEquals("1016", intent.getStringExtra("applyId"));

        ContractCommentActivity comment = Robolectric.buildActivity(ContractCommentActivity.class, intent).setup().get();
        ((EditText) comment.findViewById(R.id.edit_content)).setText("金额不对");
        click(comment.findViewById(R.id.tv_right));
        waitUntil(() -> comment.isFinishing() && screen.listView.getAdapter().getCount() == 3);
        assertEquals("4", contract("C2").get("state").getAsString());
        assertEquals("金额不对", contract("C2").getAsJsonArray("process").get(2).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void refusedCommentShowsTheServersMessage() throws Exception {
        signIn("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContractCommentActivity.class).putExtra("applyId", "1016").putExtra("type", "nbpl");
        ContractCommentActivity comment = Robolectric.buildActivity(ContractCommentActivity.class, intent).setup().get();
        // Submitting without text gets the server's refusal shown as a toast, and the comment
        // screen stays open.
        click(comment.findViewById(R.id.tv_right));
        waitUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, comment.isFinishing());
    }

    @Test
    public void refusedOperationClosesTheProgressAndSaysSo() throws Exception {
        ContractSignDetailActivity screen = openC2();
        // Changing C2's state behind the screen makes the server refuse the operation the screen
        // still offers; the progress dialog must close and the generic toastmsg text appear.
        contract("C2").addProperty("state", "2");
        click(screen.ryBtn.getChildAt(0).findViewById(R.id.tv_name));
        waitUntil(() -> sent("doContractOperation") == 1 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.toastmsg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutApplyIdTheMoreButtonOpensNothing() throws Exception {
        reopenClicks();
        // With an empty applyId the more button only shows a toast and never builds the menu
        // dialog.
        open("").imgRight.performClick();
        assertEquals("申请编号为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyContractShowsTheEmptyStateAndAFailureTheNetworkStateWithRetry() throws Exception {
        signIn("2");
        // With files set to JSON null, loading ends with the scroll view hidden and no buttons.
        contract("C2").add("files", JsonNull.INSTANCE);
        ContractSignDetailActivity empty = open("1016");
        waitUntil(() -> sent("getContractPageDetail") == 1 && empty.findViewById(R.id.pb_state).getVisibility() == View.GONE);
        assertEquals(View.GONE, empty.scrollView.getVisibility());
        assertEquals(0, empty.ryBtn.getChildCount());

        // The first screen is destroyed here because open replaces detail, and close tears down
        // only the latest.
        detail.pause().stop().destroy();
        // Id 9999 is not in the server state, so the load fails and the state text shows toastmsg;
        // tapping its parent retries, making the third detail request overall.
        ContractSignDetailActivity unknown = open("9999");
        TextView state = (TextView) unknown.findViewById(R.id.tv_state);
        waitUntil(() -> state.getText().length() > 0);
        assertEquals(unknown.getString(R.string.toastmsg), state.getText().toString());
        ((View) state.getParent()).performClick();
        waitUntil(() -> sent("getContractPageDetail") == 3);
    }

    /** The stamp screen as ContractSignDetailActivity opens it, for contract C5 (张三 signs). */
    private ContractNewSignDetailStampActivity openStamp() throws Exception {
        signIn("1");
        // The bundle carries process C5 with two page images of business type 4, the sign_agin
        // flag and the display size 600 by 848 as strings; the wait is for two certificate tabs
        // and two stamp items.
        ArrayList<ContractImageData.FlowContractListBean> pages = new ArrayList<>();
        for (String path : new String[]{"seed/contract_c5_p1.png", "seed/contract_c5_p2.png"}) {
            ContractImageData.FlowContractListBean page = new ContractImageData.FlowContractListBean();
            page.setFilePath(path);
            page.setFileBusinessType("4");
            pages.add(page);
        }
        ContractImageData data = new ContractImageData();
        data.setProcessId("C5");
        data.setFlowContractList(pages);
        Bundle bundle = new Bundle();
        bundle.putSerializable("picbean", data);
        bundle.putString("sign_agin", "sign_agin");
        bundle.putString("imageWidth", "600");
        bundle.putString("imageHeight", "848");
        ContractNewSignDetailStampActivity screen = Robolectric.buildActivity(ContractNewSignDetailStampActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContractNewSignDetailStampActivity.class).putExtras(bundle)).setup().get();
        waitUntil(() -> screen.certTabLayout.getTabCount() == 2 && screen.stampAdapter.getItemCount() == 2);
        return screen;
    }

    @Test
    public void stampAddsASignetRefusesMissingApproversAndSubmitsTheFlow() throws Exception {
        ContractNewSignDetailStampActivity screen = openStamp();
        // After btn_add, tapping the first signet places exactly one tag on page 0.
        click(screen.btn_add);
        row(screen.stampListView, 0).findViewById(R.id.sign_item_img).performClick();
        ContractPictureTagLayout page = (ContractPictureTagLayout) screen.pageViews.get(0).findViewById(R.id.pic_layout);
        assertEquals(1, page.getAllPictureTagView().size());
        // btn_ok fixes the placement and hides itself.
        click(screen.btn_ok);
        assertEquals(View.GONE, screen.btn_ok.getVisibility());

        // The approver list has two roles; finishing before both have a person sends no
        // signingFlow request.
        click(screen.tv_right);
        waitUntil(() -> screen.approverListView.getAdapter().getItemCount() == 2);
        View finish = ((View) screen.approverListView.getParent()).findViewById(R.id.tv_finish);
        click(finish);
        assertEquals(0, sent("signingFlow"));

        for (int role = 0; role < 2; role++) {
            // For each role the person picker is started for result, its first row chosen, and the
            // result handed straight back to the stamp screen.
            row(screen.approverListView, role).findViewById(R.id.img_person).performClick();
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            ContractSelectApproverActivity select = Robolectric.buildActivity(ContractSelectApproverActivity.class, started.intent).setup().get();
            row((RecyclerView) select.findViewById(R.id.rv_list), 0).performClick();
            shadowOf(screen).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        }
        click(finish);
        // With both roles filled the flow is submitted, and the server records approvers 2 and 4
        // and one position on page index 0 with signet 1.
        waitUntil(() -> contract("C5").has("signing"));
        JsonObject signing = contract("C5").getAsJsonObject("signing");
        assertEquals("[\"2\",\"4\"]", signing.get("approverIds").toString());
        JsonObject position = signing.getAsJsonArray("positions").get(0).getAsJsonObject();
        assertEquals("0", position.get("idx").getAsString());
        assertEquals("1", position.get("signetId").getAsString());
        // convertCoordinate: the stamp's centre in page pixels, divided by the page's display scale, plus one
        ContractPictureTagView tag = page.getAllPictureTagView().get(0);
        // scale is a static field read after the stamp screen set it; for example a tag at left
        // 100 with width 50 and a scale of 0.5 gives (int) (125 / 0.5) + 1 = 251.
        float scale = NewSignDetailStampActivity.scale;
        assertEquals((int) ((tag.getLeftX() + tag.getWidth() / 2) / scale) + 1, position.get("left").getAsInt());
        assertEquals((int) ((tag.getTopY() + tag.getWidth() / 2) / scale) + 1, position.get("top").getAsInt());
        // The stamp screen finishes itself once the flow has been accepted.
        waitUntil(screen::isFinishing);
    }
}
