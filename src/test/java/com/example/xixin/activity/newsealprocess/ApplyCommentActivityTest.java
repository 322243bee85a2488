/*
 * Exercises ApplyCommentActivity against an in-process BackendServer whose JSON state the tests
 * seed and then read back. Each test opens the screen with a comment type and an apply id, fills
 * edit_content, taps tv_right and waits for the activity to finish. It then inspects the stored
 * application's last comment or its transfer record. The tests use type 1 to approve, 2 to reject
 * and 3 to comment, and type 4 arrives from SelectPersonActivity as a transfer. An Events
 * subscriber on the default EventBus counts UpdateSealEvent posts, and the refusal test checks
 * that nothing reaches the server.
 */
package com.example.xixin.activity.newsealprocess;

import static com.example.xixin.ScreenTestSupport.waitUntil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.xixin.R;
import com.example.xixin.baen.ImageBean;
import com.example.xixin.baen.UpdateSealEvent;
import com.example.xixin.uitl.PhotoHolder;
import com.example.xixin.uitl.SharedPrefsUtil;
import com.example.xixin.view.NetworkErrorPopup;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyCommentActivityTest {

    public static class Events {
        int updates;

        @Subscribe
        public void on(UpdateSealEvent event) {
            updates++;
        }
    }

    /**
     * JUnit builds a new test object for every test, so updates starts at zero each time.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        BackendServer.start();
        // The reset comes before the token entry is added, so the mapping the app's token depends
        // on is not lost to it.
        BackendServer.reset();
        // user 1 (张三) logged in: approver of 2001/2002, applicant of 1003
        BackendServer.state().getAsJsonObject("tokens").addProperty("token-1", "1");
        // The app sends this stored token, which the server entry above maps to user "1".
        SharedPrefsUtil.getInstance(RuntimeEnvironment.getApplication()).setToken("token-1");
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // Unregistering matches the register in setUp, so subscribers from earlier tests do not
        // stay on the shared default bus.
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void approveStoresApprovalPostsUpdateAndFinishes() throws Exception {
        ApplyCommentActivity activity = open(1, "2001");
        activity.edit_content.setText("同意盖章");
        // The click returns before the request completes, so the test polls isFinishing instead of
        // asserting at once.
        activity.tv_right.performClick();
        waitUntil(activity::isFinishing);

        JsonObject application = application("2001");
        assertEquals("1", application.get("state").getAsString());
        assertEquals("同意盖章", lastComment(application).get("comment").getAsString());
        // One approval must post exactly one UpdateSealEvent.
        assertEquals(1, events.updates);
    }

    @Test
    public void rejectStoresRejectionAndAnswersResult5() throws Exception {
        ApplyCommentActivity activity = open(2, "2002");
        activity.edit_content.setText("材料不全");
        activity.tv_right.performClick();
        waitUntil(activity::isFinishing);

        assertEquals("2", application("2002").get("state").getAsString());
        assertEquals("拒绝", lastComment(application("2002")).get("operation").getAsString());
        // A rejection answers its caller with result code 5, unlike the approve case.
        assertEquals(5, shadowOf(activity).getResultCode());
    }

    @Test
    public void commentIsStored() throws Exception {
        ApplyCommentActivity activity = open(3, "2001");
        activity.edit_content.setText("请补充附件");
        activity.tv_right.performClick();
        waitUntil(activity::isFinishing);

        JsonObject comment = lastComment(application("2001"));
        assertEquals("评论", comment.get("operation").getAsString());
        assertEquals("请补充附件", comment.get("comment").getAsString());
    }

    @Test
    public void emptyOrEmojiCommentIsRefusedAndNothingSent() throws Exception {
        ApplyCommentActivity activity = open(3, "2001");
        // Whitespace only counts as empty. The toast is raised during the click itself, so no
        // looper drain is needed before the check.
        activity.edit_content.setText("  ");
        activity.tv_right.performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        shadowOf(getMainLooper()).idle();
        // The escape is a surrogate pair, a character outside the basic plane, which the screen
        // refuses as an emoji.
        activity.edit_content.setText("好的\uD83D\uDE00");
        activity.tv_right.performClick();
        assertEquals("禁止使用表情", ShadowToast.getTextOfLatestToast());

        // The pause gives any stray background request time to reach the server before the request
        // log is checked for /app/comment.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(BackendServer.requests().toString().contains("/app/comment"));
    }

    @Test
    public void pickedPhotoIsCompressedUploadedAndSentInFiles() throws Exception {
        // A real 64×48 PNG is written so the compression step has a decodable image to work on.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ApplyCommentActivity activity = open(3, "2001");
        activity.findViewById(R.id.btn_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // Answers the picker with a SELECTED_PHOTOS list, the form the screen reads back.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        // Compression runs off the click, so the test waits until the compressed image lands in
        // the shared PhotoHolder.photos list.
        waitUntil(() -> PhotoHolder.photos.size() == 1);
        assertTrue(new File(PhotoHolder.photos.get(0).getPath()).length() > 0);

        activity.edit_content.setText("见附件");
        activity.tv_right.performClick();
        waitUntil(activity::isFinishing);

        JsonArray files = lastComment(application("2001")).getAsJsonArray("files");
        assertEquals(1, files.size());
        String uploaded = files.get(0).getAsString();
        assertEquals(uploaded, BackendServer.state().getAsJsonArray("uploads").get(0).getAsJsonObject().get("path").getAsString());
        // The upload ends in .jpeg although the picked file was a PNG, which shows the stored file
        // is the recompressed one.
        assertTrue(uploaded.endsWith(".jpeg"));
    }

    @Test
    public void copiedPersonFromSelectPersonIsSentInCcUserIds() throws Exception {
        ApplyCommentActivity activity = open(3, "2001");
        // The first recycler child's tv_chaosong starts SelectPersonActivity with type 2, the
        // copy-to mode.
        activity.recyclerView.getChildAt(0).findViewById(R.id.tv_chaosong).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, select.getIntExtra("type", -1));
        SelectPersonActivity picker = pick(select, 1); // 王五, userId 3
        // The picker finishes itself after the pick instead of staying open.
        assertTrue(picker.isFinishing());

        activity.edit_content.setText("抄送王五");
        activity.tv_right.performClick();
        waitUntil(activity::isFinishing);

        assertEquals("3", lastComment(application("2001")).get("ccUserIds").getAsString());
    }

    @Test
    public void copiedPersonRemovedAgainIsNotSent() throws Exception {
        ApplyCommentActivity activity = open(3, "2001");
        activity.recyclerView.getChildAt(0).findViewById(R.id.tv_chaosong).performClick();
        pick(shadowOf(activity).getNextStartedActivity(), 1);
        // The list changed after the pick, so measuring and laying out the recycler is needed to
        // create the second child. Without it getChildAt(1) would be null.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 400);
        activity.recyclerView.getChildAt(1).findViewById(R.id.pic_delete).performClick();

        activity.edit_content.setText("不抄送了");
        activity.tv_right.performClick();
        waitUntil(activity::isFinishing);
        // After the removal, ccUserIds is sent as an empty string rather than left out.
        assertEquals("", lastComment(application("2001")).get("ccUserIds").getAsString());
    }

    @Test
    public void failedPhotoUploadIsSentOnceMoreThenRetryIsOffered() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpeg");
        // The bytes are not an image. The file goes straight into PhotoHolder.photos and skips the
        // picker and compression, so only the upload sees it.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ApplyCommentActivity activity = open(3, "2001");
        ImageBean image = new ImageBean();
        image.setPath(photo.getPath());
        PhotoHolder.photos.add(image);
        BackendServer.state().remove("uploads"); // the server fails to store it: HTTP 500, no body

        activity.edit_content.setText("见附件");
        activity.tv_right.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NetworkErrorPopup && ShadowDialog.getLatestDialog().isShowing());
        // Exactly two /upload requests means the first try plus one retry, and after that the
        // NetworkErrorPopup is offered.
        assertEquals(2, BackendServer.requests().stream().filter(r -> r.startsWith("/upload")).count());
    }

    @Test
    public void transferFromSelectPersonStoresTransferAndFinishesPicker() throws Exception {
        Intent select = new Intent(RuntimeEnvironment.getApplication(), SelectPersonActivity.class)
                .putExtra("type", 4).putExtra("applyId", "1003");
        SelectPersonActivity picker = pick(select, 1); // 王五, userId 3
        // In transfer mode the picker itself starts ApplyCommentActivity with commentType 4,
        // instead of returning a result.
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(4, next.getIntExtra("commentType", -1));
        // Building from the picker's own intent means the extras are exactly those the picker set.
        ApplyCommentActivity activity = Robolectric.buildActivity(ApplyCommentActivity.class, next).setup().get();
        activity.edit_content.setText("出差，请王五盖章");
        activity.tv_right.performClick();
        waitUntil(activity::isFinishing);

        // A transfer is stored under transferRecord on the application, not as a comment.
        JsonObject transfer = application("1003").getAsJsonObject("transferRecord");
        assertEquals("3", transfer.get("transferUserId").getAsString());
        assertEquals("出差，请王五盖章", transfer.get("transferReason").getAsString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void holdingVoiceButtonRecordsAndTooShortHoldIsDropped() {
        // Granting both permissions lets recording start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyCommentActivity activity = open(3, "2001");
        hold(activity, 500);
        assertEquals("录音时间太短！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.ly_voice_play.getVisibility());

        hold(activity, 1500);
        assertEquals(View.VISIBLE, activity.ly_voice_play.getVisibility());
        // A 1500 ms hold shows as "1", so the shown length is whole seconds with the fraction
        // dropped.
        assertEquals("1", activity.tv_voice_time.getText().toString());
    }

    /**
     * Sends DOWN at time t, advances the looper clock by millis so timers inside the screen fire,
     * then sends UP stamped t + millis. Both events are at (5, 5), inside the view.
     */
    private static void hold(ApplyCommentActivity activity, long millis) {
        long t = SystemClock.uptimeMillis();
        activity.img_voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        activity.img_voice.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static ApplyCommentActivity open(int commentType, String applyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCommentActivity.class)
                .putExtra("commentType", commentType).putExtra("applyId", applyId)
                .putExtra("taskId", "T" + applyId).putExtra("code", "1");
        return Robolectric.buildActivity(ApplyCommentActivity.class, intent).setup().get();
    }

    private static SelectPersonActivity pick(Intent intent, int position) throws Exception {
        SelectPersonActivity picker = Robolectric.buildActivity(SelectPersonActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.person_list);
        // Waits until the list has loaded three people from the server before clicking, so
        // position 1 exists and holds server data.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return picker;
    }

    /**
     * Linear search of the server's stored applications. A missing id throws AssertionError
     * carrying that id, so the failure names it.
     */
    private static JsonObject application(String applyId) {
        for (JsonElement e : BackendServer.state().getAsJsonArray("applications")) {
            if (applyId.equals(e.getAsJsonObject().get("applyId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(applyId);
    }

    private static JsonObject lastComment(JsonObject application) {
        JsonArray comments = application.getAsJsonArray("comments");
        // Returns the newest comment. If the comments array were empty, get(-1) would throw.
        return comments.get(comments.size() - 1).getAsJsonObject();
    }

}
