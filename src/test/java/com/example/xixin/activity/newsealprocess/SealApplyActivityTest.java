/*
 * Tests SealApplyActivity, the apply detail screen, against the in-process BackendServer. open
 * logs in through the app's own HttpUtil login call with a phone number, stores the returned
 * token, opens the screen for an apply id and waits for the loading dialog to close, so every test
 * starts from a screen filled with server data. Tests that need another state change the stored
 * application through application() before opening or acting. Checks read the screen's fields, the
 * intents it starts, the server's request log and the stored JSON. The server starts once per
 * class and is reset before each test.
 */
package com.example.xixin.activity.newsealprocess;

import static com.example.xixin.ScreenTestSupport.waitUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.ScanToSealActivity;
import com.example.xixin.activity.seals.UploadSealFilesActiv;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.SharedPrefsUtil;
import com.example.xixin.view.InputRequestBackDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SealApplyActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void reset() {
        BackendServer.reset();
    }


    private static JsonObject application(String applyId) {
        for (JsonElement e : BackendServer.state().getAsJsonArray("applications")) {
            if (applyId.equals(e.getAsJsonObject().get("applyId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(applyId);
    }

    /**
     * Counts logged requests by prefix, so one path counts every call to it whatever query string
     * follows.
     */
    private static int count(String path) {
        int n = 0;
        for (String request : BackendServer.requests()) {
            n += request.startsWith(path) ? 1 : 0;
        }
        return n;
    }

    /** Logs the user in through the app's login call and opens the detail of applyId. */
    private static SealApplyActivity open(String phone, String applyId) throws Exception {
        // RequestParams supplies the app key, timestamp and format. execute() runs the login on
        // the test thread, so the token is ready before the screen opens.
        RequestParams p = new RequestParams("1.0.8", true);
        String token = HttpUtil.getmInstance(RuntimeEnvironment.getApplication()).login(p.getAppKey(), "1.0.8", "", phone,
                p.getTimestamp(), p.getFormat(), "com.shuige.user.login", "abc123", null, "test").execute().body().getData().getToken();
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SealApplyActivity.class);
        intent.putExtra("applyId", applyId);
        intent.putExtra("code", "1");
        final SealApplyActivity activity = Robolectric.buildActivity(SealApplyActivity.class, intent).setup().get();
        // The loading dialog closes once the detail answer is handled, so the fields hold server
        // data when open returns.
        waitUntil(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void applicantSeesApprovedApplicationWithCountsAndGoToSeal() throws Exception {
        SealApplyActivity a = open("13800000001", "1003");

        assertEquals(View.VISIBLE, a.image_state.getVisibility());
        // Apply 1003 seen by its applicant shows the approved badge, use count 2 and time 120 from
        // the seed data, and one bottom button.
        assertEquals(R.mipmap.ic_yitongguo, shadowOf(a.image_state.getBackground()).getCreatedFromResId());
        assertEquals("合同专用章", a.tvSealName.getText().toString());
        assertEquals("2", a.tv_seal_count.getText().toString());
        assertEquals("120", a.tv_seal_time.getText().toString());
        assertEquals(View.VISIBLE, a.layout_goto_seal.getVisibility());
        assertEquals(View.VISIBLE, a.tv_goto_seal.getVisibility());
        assertEquals(2, a.listView.getAdapter().getCount());
        assertEquals(1, a.ryBtn.getChildCount());
    }

    @Test
    public void firstTimePromptTakesTwoSteps() throws Exception {
        SealApplyActivity a = open("13800000001", "1003");
        assertEquals(View.VISIBLE, a.layout_seal_prompt.getVisibility());

        // The first tap moves the prompt to its second step, and only the second tap hides it.
        click(a.tv_konw);
        assertEquals(View.VISIBLE, a.iv_step_two.getVisibility());
        click(a.tv_konw);
        assertEquals(View.GONE, a.layout_seal_prompt.getVisibility());
    }

    @Test
    public void moreMenuListsTheOtherButtonsAndClosesOnPick() throws Exception {
        SealApplyActivity a = open("13800000001", "1003");

        click(a.imgRight);
        assertTrue(a.contractDialog.isShowing());
        ViewGroup items = (ViewGroup) a.contractDialog.findViewById(R.id.ly_menu_items);
        // The more menu holds three items, and picking the first closes the dialog without
        // starting any screen.
        assertEquals(3, items.getChildCount());

        click(items.getChildAt(0));
        assertFalse(a.contractDialog.isShowing());
        assertNull(nextStarted(a));
    }

    @Test
    public void scanChoiceOpensScanToSealAndCloses() throws Exception {
        SealApplyActivity a = open("13800000001", "1003");

        click(a.tv_goto_seal);
        click(a.choiceDialog.findViewById(R.id.tv_choice_scan));

        Intent started = nextStarted(a);
        assertEquals(ScanToSealActivity.class.getName(), started.getComponent().getClassName());
        // The scan screen gets lowercase "applyid" and "sealname" extras, and the detail screen
        // finishes after starting it.
        assertEquals("1003", started.getStringExtra("applyid"));
        assertEquals("合同专用章", started.getStringExtra("sealname"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void sealedApplicationOffersUploadOfSealFiles() throws Exception {
        // signetState "3" is set before opening, so the loaded detail offers tv_upload, which
        // starts the upload screen for a result with request code 3.
        application("1003").addProperty("signetState", "3");
        SealApplyActivity a = open("13800000001", "1003");

        click(a.tv_upload);

        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UploadSealFilesActiv.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("1003", started.intent.getStringExtra("applyId"));
        assertEquals(3, started.requestCode);
    }

    @Test
    public void approverBottomButtonOpensApproveComment() throws Exception {
        SealApplyActivity a = open("13800000002", "1001");
        // For apply 1001 this approver gets two bottom buttons, and the first one opens the
        // comment screen with commentType 1.
        assertEquals(2, a.ryBtn.getChildCount());

        click(a.ryBtn.getChildAt(0).findViewById(R.id.tv_name));

        Intent started = nextStarted(a);
        assertEquals(ApplyCommentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("commentType", 0));
        assertEquals("1001", started.getStringExtra("applyId"));
    }

    @Test
    public void unlimitedUseIsWarnedBeforeApproveComment() throws Exception {
        // A useCount of -1 shows "/" as the unit, and approving first raises tipDialog. Only its
        // confirm starts the comment screen.
        application("1003").addProperty("useCount", -1);
        SealApplyActivity a = open("13800000001", "1003");
        assertEquals("/", a.tv_unit.getText().toString());

        click(a.ryBtn.getChildAt(0).findViewById(R.id.tv_name));
        assertTrue(a.tipDialog.isShowing());
        assertNull(nextStarted(a));

        click(a.tipDialog.findViewById(R.id.tv_tip_confirm));
        // getNextStartedActivity removes what it returns, and the earlier null removed nothing, so
        // this is the first screen started.
        assertEquals(1, nextStarted(a).getIntExtra("commentType", 0));
    }

    @Test
    public void endSealReloadsOnlyOnItsAnswerAndShowsTheEndedApplication() throws Exception {
        final SealApplyActivity a = open("13800000001", "1004");
        assertEquals(View.VISIBLE, a.tv_end_seal.getVisibility());

        click(a.tv_end_seal);
        a.tipDialog.findViewById(R.id.tv_tip_confirm).performClick();
        Thread.sleep(500); // the answer is sent, but handled only once the main looper runs
        // One end request has been sent, but the detail is still loaded only once: the reload
        // waits until the main looper handles the answer.
        assertEquals(1, count("/app/overRequest"));
        assertEquals(1, count("/app/getApplyInfo"));
        assertTrue(a.tipDialog.isShowing());

        // The second getApplyInfo is the reload after the end answer. Once it is shown, the tip is
        // closed, signetState is "4", the seal row is hidden and the used count matches the
        // server.
        waitUntil(() -> count("/app/getApplyInfo") == 2 && !a.loadingDialog.isShowing());
        assertFalse(a.tipDialog.isShowing());
        assertEquals("4", application("1004").get("signetState").getAsString());
        assertEquals(View.GONE, a.layout_goto_seal.getVisibility());
        assertEquals(application("1004").get("usedCount").getAsString(), a.tvUseCishu06.getText().toString());
    }

    @Test
    public void fingerprintSealShowsTheTip() throws Exception {
        final SealApplyActivity a = open("13800000001", "1003");

        click(a.tv_goto_seal);
        assertTrue(a.choiceDialog.isShowing());
        click(a.choiceDialog.findViewById(R.id.tv_choice_fingerprint));

        waitUntil(() -> a.tipDialog.isShowing());
        String tip = ((TextView) a.tipDialog.findViewById(R.id.tv_tip_message)).getText().toString();
        // The fingerprint choice stores signetState "1" and shows a tip naming the seal, and
        // confirming the tip finishes the screen.
        assertTrue(tip, tip.startsWith("合同专用章上进行指纹身份识别"));
        assertEquals("1", application("1003").get("signetState").getAsString());
        click(a.tipDialog.findViewById(R.id.tv_tip_confirm));
        assertTrue(a.isFinishing());
    }

    @Test
    public void fingerprintRefusalOrServerErrorEndsTheLoadingWithItsMessage() throws Exception {
        final SealApplyActivity a = open("13800000001", "1003");
        application("1003").addProperty("signetState", "1"); // sealing has begun elsewhere meanwhile
        click(a.tv_goto_seal);
        click(a.choiceDialog.findViewById(R.id.tv_choice_fingerprint));
        waitUntil(() -> !a.loadingDialog.isShowing());
        // With the stored state already "1", the server refuses the request and its message is
        // shown as a toast.
        assertEquals("当前状态无法指纹盖章", ShadowToast.getTextOfLatestToast());

        application("1003").addProperty("signetState", "0");
        application("1003").remove("comments"); // the server fails to store it: HTTP 500, no body
        click(a.tv_goto_seal);
        click(a.choiceDialog.findViewById(R.id.tv_choice_fingerprint));
        waitUntil(() -> !a.loadingDialog.isShowing());
        // When the answer has no body, the HTTP reason phrase itself becomes the toast.
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void urgeServerErrorShowsItsStatus() throws Exception {
        final SealApplyActivity a = open("13800000001", "1001");
        BackendServer.state().remove("messages"); // the server fails to store the urge: HTTP 500, no body
        a.urgeApply("1001"); // its button's name is hidden, so no button reaches it
        waitUntil(() -> a.tipDialog.isShowing());
        assertEquals("Internal Server Error", ((TextView) a.tipDialog.findViewById(R.id.tv_tip_message)).getText().toString());
    }

    @Test
    public void approverFingerprintSealIsStored() throws Exception {
        final SealApplyActivity a = open("13800000002", "1003");

        click(a.tv_goto_seal);
        click(a.choiceDialog.findViewById(R.id.tv_choice_fingerprint));

        waitUntil(() -> a.tipDialog.isShowing());
        // The approver's fingerprint choice stores the same signetState "1" as the applicant's.
        assertEquals("1", application("1003").get("signetState").getAsString());
    }

    @Test
    public void revokeReasonFromInputRequestBackDialogIsStoredAndScreenFinishes() throws Exception {
        final SealApplyActivity a = open("13800000001", "1001");
        // Starts the reason dialog the way the screen would, with request code 1001, so the shadow
        // records the intent to build the dialog from.
        a.startActivityForResult(new Intent(a, InputRequestBackDialog.class), 1001);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();

        InputRequestBackDialog dialog = Robolectric.buildActivity(InputRequestBackDialog.class, request.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.edit_back_content)).setText("不需要了");
        click(dialog.findViewById(R.id.tv_back_confirm));
        assertTrue(dialog.isFinishing());
        // Passes the dialog's result code and intent back to the detail screen, as the framework
        // would after the dialog finishes.
        shadowOf(a).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        waitUntil(() -> a.isFinishing());
        assertEquals("4", application("1001").get("state").getAsString());
        // A revoke sets the stored state to "4". The joined request log holds the reason in
        // readable form as comment=不需要了.
        assertTrue(BackendServer.requests().toString().contains("comment=不需要了"));
    }

    @Test
    public void qrCodeDialogShowsTheApplyId() throws Exception {
        SealApplyActivity a = open("13800000001", "1003");

        click(a.findViewById(R.id.ic_qrcode));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ECoder_image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("1003", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void imageFileOpensImagePagerAtItsIndex() throws Exception {
        SealApplyActivity a = open("13800000001", "1001");
        a.recyclePhotos.measure(0, 0);
        // Measuring and laying out the wide recycler binds its view holders, so positions 1 and 2
        // exist to click.
        a.recyclePhotos.layout(0, 0, 2000, 400);

        click(a.recyclePhotos.findViewHolderForAdapterPosition(1).itemView);

        Intent started = nextStarted(a);
        assertEquals(ImagePagerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("image_index", -1));
        ArrayList<?> urls = (ArrayList<?>) started.getSerializableExtra("image_urls");
        // The pager gets only the two image URLs and starts at the clicked index 1. The PDF at
        // position 2 is not among them.
        assertEquals(2, urls.size());
        assertTrue(urls.get(1).toString().contains("seed/apply_1001_2.png"));
    }

    @Test
    public void pdfFileIsDownloadedAndOpened() throws Exception {
        final SealApplyActivity a = open("13800000001", "1001");
        a.recyclePhotos.measure(0, 0);
        a.recyclePhotos.layout(0, 0, 2000, 400);

        click(a.recyclePhotos.findViewHolderForAdapterPosition(2).itemView);

        // The download runs in the background, so the test waits until the viewer intent is
        // queued.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(1, count("/file/seed/apply_1001_3.pdf"));
        // The file is saved under the cache's download folder with its shown name, and it was
        // fetched from the server once.
        assertTrue(new File(a.getCacheDir(), "download/报价单.pdf").length() > 0);
    }

    @Test
    public void withoutApplyIdNothingIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SealApplyActivity.class);
        Robolectric.buildActivity(SealApplyActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Without an applyId extra, the screen sends no detail request at all.
        assertEquals(0, count("/app/getApplyInfo"));
    }

    @Test
    public void serverFailureHidesTheContent() throws Exception {
        SealApplyActivity a = open("13800000001", "9999");

        // Apply 9999 is not in the server data, so the failed load leaves the whole content
        // hidden.
        assertEquals(View.GONE, a.layoutAll.getVisibility());
    }
}
