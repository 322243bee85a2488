/*
 * Runs the screen where an approver writes an opinion on an application and submits it as an
 * approval, rejection, comment or seal transfer, chosen by the commentType extra. Photos from a
 * picker are compressed into the static PhotoHolder.photos list. On submit they are uploaded one
 * per request, each successful response starting the next, and only when none is left does the
 * signed final request go out with the comma-joined server paths and the cc user ids. Cc
 * recipients arrive as SignerEvent posts and fill ccList, whose first entry is a blank placeholder
 * drawn as the add button. A press-and-hold button records a voice clip that can be played back.
 */
package com.example.xixin.activity.newsealprocess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.util.TimeFormatter;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.api.ApiConstants;
import com.example.xixin.api.UploadApi;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.seals.GalleryActivity;
import com.example.xixin.activity.seals.SealApplyActiv;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.baen.ImageBean;
import com.example.xixin.baen.TransfetData;
import com.example.xixin.baen.UpdateSealEvent;
import com.example.xixin.baen.UserPicBean;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.http.ParamsInterceptor;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.ImageSaver;
import com.example.xixin.uitl.PhotoHolder;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixin.view.NetworkErrorPopup;
import com.example.xixin.view.PhotoPopup;
import com.example.xixinaccount.audio.AudioPlayer;
import com.example.xixinaccount.audio.AudioRecorder;
import com.example.xixinaccount.widgets.RecordPopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gj.base.lib.converter.JsonConverterFactory;
import com.gj.base.lib.util.EmojiChecker;
import com.gj.base.lib.util.SettingsOpener;
import com.gj.base.lib.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.BitmapCallback;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import io.reactivex.functions.Consumer;
import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 审批意见页面
 */
public class ApplyCommentActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.noScrollgridview)
    RecyclerView noScrollGridView;
    @BindView(R.id.pic_layout)
    RelativeLayout picLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.img_voice)
    ImageView img_voice;
    @BindView(R.id.tv_voice_time)
    TextView tv_voice_time;
    @BindView(R.id.img_voice_play)
    ImageView img_voice_play;
    @BindView(R.id.ly_voice_play)
    LinearLayout ly_voice_play;

    /**
     * Paths returned by the photo picker. CompressTask.compressAll iterates this field, not the
     * arguments passed to execute.
     */
    ArrayList<String> selectedPhotos;
    /**
     * Static, so every instance shares it. It is copied from the session in init and read by the
     * upload client's interceptor, so the value from the most recently initialised instance is the
     * one sent.
     */
    private static String userToken;
    PicAdapter picAdapter;
    CcAdapter ccAdapter;
    private PhotoPopup photoPopup;
    private Dialog loadingDialog;
    private String taskId;
    private int commentType;//1审批通过，2审批不通过，3评论，4盖章转交

    private ArrayList<GetTaskBean2.DataBean.RoleListBean> roleList = new ArrayList<>();
    private int pendingIndex = -1;
    private int selectedIndex = -1;
    private String userId;
    /**
     * 1-based number of the next photo to upload. uploadPhoto bumps it when a request starts, and
     * an empty upload response takes it back down by one before retrying.
     */
    private int uploadRound = 1;
    private int photoIndex = -1;
    /**
     * Index of the photo most recently handed to an upload, or -1 before the first. uploadPhoto
     * only sends photo round-1 when this equals round-2, that is, when the previous photo was the
     * last one sent.
     */
    private int uploadIndex = -1;
    /**
     * Set by uploadPhoto when it starts a request. The upload callback clears it and calls
     * uploadPhoto, then reads it to tell whether another photo went out or the final request
     * should be sent.
     */
    private boolean uploadPending = false;
    /**
     * Limits automatic re-sending to one per submit. A second empty response shows the network
     * error popup instead.
     */
    private boolean networkRetried = false;
    /**
     * Running text of every returned server path, each followed by a comma, e.g. "a.jpg,b.jpg,".
     */
    private String uploadedPathsText = "";
    /**
     * uploadedPathsText without its trailing comma. It goes into the files parameter and the
     * signature of all four final requests.
     */
    String uploadedFiles = "";
    /**
     * The "code" extra. Only the value "0" makes a successful approval call
     * SealApplyActiv.onApproved.
     */
    String applyCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_comment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // EventBus throws if a subscriber registers twice, so registration is guarded. onDestroy
        // undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Read once here for the static field that the upload interceptor uses. The final requests
        // read the token from SessionManager again at send time.
        userToken = SessionManager.getInstance(mcontext).getToken();
        application.addActivity(this);
        // Index 0 of ccList is always this blank TransfetData. CcAdapter draws position 0 as the
        // add-recipient icon, and its empty id is why listen strips the first character of
        // ccUserIds.
        ccList.clear();
        TransfetData transfetData = new TransfetData();
        transfetData.setUserId("");
        transfetData.setUserName("");
        transfetData.setUserMobile("");
        ccList.add(0, transfetData);
        uploadedPaths = new ArrayList<>();
        tv_right.setText("");
        Intent intent = getIntent();
        applyId = intent.getStringExtra("applyId");
        taskId = intent.getStringExtra("taskId");
        userId =intent.getStringExtra("userId");
        applyCode = intent.getStringExtra("code");
        // -1 when the extra is missing. listen treats any value other than 1, 2 or 4 like a
        // comment, which requires non-empty text.
        commentType = intent.getIntExtra("commentType", -1);
        if(commentType==1){
            edit_content.setHint("请输入同意理由...");
        }else if(commentType==2){
            edit_content.setHint("");
        }else if(commentType==3){
            edit_content.setHint("");
        }else if(commentType==4){
            edit_content.setHint("");
        }
        // The photo list is static and is read by PicAdapter, the compression callback and the
        // upload chain. It is replaced here so each opening of the page starts with no photos.
        PhotoHolder.photos = new ArrayList<>();
        picAdapter = new PicAdapter();
        ccAdapter = new CcAdapter();
        selectedPhotos = new ArrayList<>();
        loadingDialog = DialogUtil.createLoadingDialog(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The photo grid has 4 columns and the cc list has 2. Both adapters size themselves from
        // their lists plus the extra cell.
        noScrollGridView.setLayoutManager(new MyGridLayoutManger(this, 4));
        noScrollGridView.setAdapter(picAdapter);
        recyclerView.setLayoutManager(new MyGridLayoutManger(this, 2));
        recyclerView.setAdapter(ccAdapter);

        // Must come before initVoiceRecorder, which builds the recorder's folder from storageDir.
        initStorageDir(this);
        initVoiceRecorder();
    }

    /**
     * 提交评论
     *
     * @param comment
     */
    public void submitComment(String comment) {
        // Already shown by listen on the no-photo path. The call matters when this runs at the end
        // of the upload chain after a retry dismissed the dialog.
        loadingDialog.show();
        ApiRequest request = new ApiRequest("", true);
        request.setService("com.shuige.flowTask.comment");
        // The method parameter carries the request timestamp, and the same timestamp goes into the
        // signature.
        request.params.put("method", request.getTimestamp());
        request.params.put("applyId", applyId);
        request.params.put("flowComment", comment);
        request.params.put("ccUserIds", ccUserIds);
        request.params.put("files", uploadedFiles);
        request.params.put("token", SessionManager.getInstance(this).getToken());
        // The signature covers the same applyId, cc ids, files and text placed in params, plus the
        // request's timestamp, nonce, device id and version. Changing any sent value without
        // passing it here would make the two disagree.
        String sign = SignUtil.signComment(applyId, ccUserIds, uploadedFiles, comment, request.getTimestamp(), request.getNonce(), request.getDeviceId(), request.getVersion(), SessionManager.getInstance(this).getToken());
        request.params.put("sign", sign);
        // BaseTask reports only success or failure. On success the list screens are told to
        // refresh through UpdateSealEvent before this page closes.
        new BaseTask<>(this, HttpUtil.getmInstance(this).comment(request.params)).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                postUpdateEvent();
                ApplyCommentActivity.this.finish();
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                ToastUtil.show(ApplyCommentActivity.this, "");
            }
        });
    }

    /**
     * 盖章转交
     *
     * @param comment
     */
    public void transferSeal(String comment) {
        // Sends the comment text as typed, untrimmed, unlike approve and reject, which trim it.
        loadingDialog.show();
        ApiRequest request = new ApiRequest("", true);
        request.setService("com.shuige.flow.signetTransfer");
        // The userId extra, the person receiving the seal, is part of both the signature and the
        // request.
        String sign = SignUtil.signTransfer(applyId,ccUserIds,uploadedFiles,comment,request.getTimestamp(),request.getNonce(),request.getDeviceId(),request.getVersion(),SessionManager.getInstance(this).getToken(),userId);
        // Unlike submitComment, the values go to HttpUtil.transfer as separate arguments rather
        // than through request.params.
        new BaseTask<>(this, HttpUtil.getmInstance(this).transfer(request.getTimestamp(),request.getVersion(),request.getNonce(),request.getService(),request.getDeviceId(),SessionManager.getInstance(this).getToken(),applyId,sign,userId,uploadedFiles,comment,ccUserIds)).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                ToastUtil.show(ApplyCommentActivity.this,"盖章转交成功");
                postUpdateEvent();
                // After a transfer the person-selection screen is also closed if its static
                // instance is still set, so the user returns past both pages.
                if (SelectPersonActivity.instance != null) {
                    SelectPersonActivity.instance.finish();
                }
                ApplyCommentActivity.this.finish();
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                ToastUtil.show(ApplyCommentActivity.this, "");
            }
        });
    }

    private int maxPicCount = 5;


    /**
     * Sends at most one photo per call. The loop body does not depend on i, so it either starts
     * the upload on its first pass or does nothing, and it does nothing when the list is empty.
     * Trace with 2 photos: after reset, round 1 and uploadIndex -1 match, so photo 0 goes and
     * uploadRound becomes 2. The next call with round 2 and uploadIndex 0 sends photo 1, and a
     * call with round 3 fails the size check, so uploadPending stays false.
     */
    public void uploadPhoto(int round) {
        for (int i = 0; i < PhotoHolder.photos.size(); i++) {
            if (PhotoHolder.photos.size() >= round && uploadIndex == (round - 2)) {
                uploadPending = true;
                // photoFilesAt also moves uploadIndex to round-1, which is what lets the next
                // round's check pass.
                uploadFiles(buildParts(photoFilesAt(round - 1)));
                uploadRound++;
                break;
            }
        }
    }
    /**
     * Each file becomes a part named "files" with its own file name, so one request can carry
     * several files. Here it only ever gets one.
     */
    public static MultipartBody buildParts(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Returns a one-element list for a valid position and records that position in photoIndex and
     * uploadIndex. An out-of-range position yields an empty list and leaves both fields unchanged.
     */
    public List<File> photoFilesAt(int pos) {
        List<File> parts = new ArrayList<>();
        if (pos < PhotoHolder.photos.size()) {
            ImageBean localImage = PhotoHolder.photos.get(pos);
            parts.add(new File(localImage.getPath()));
            photoIndex = pos;
            uploadIndex = pos;
        }
        return parts;
    }

    /**
     * Each returned path is added with a trailing comma. Only the comma-joined uploadedFiles is
     * sent with the final requests.
     */
    private List<String> uploadedPaths;

    private void uploadFiles(MultipartBody parts) {
        // A new client is built for every photo. Its interceptor supplies the static userToken and
        // modify=false as form-body parameters, and returns no header or query parameters. Each
        // timeout is 50 seconds.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new ParamsInterceptor() {
                    @Override
                    public Map<String, String> getHeaderMap() {
                        return null;
                    }

                    @Override
                    public Map<String, String> getQueryParamMap() {
                        return null;
                    }

                    @Override
                    public Map<String, String> getFormBodyParamMap() {
                        Map<String, String> params = new HashMap<>();
                        params.put("token", userToken);
                        params.put("modify", "false");
                        return params;
                    }
                })
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConstants.baseUrl)
                .addConverterFactory(JsonConverterFactory.create())
                .client(okClient)
                .build();
        UploadApi uploadApi = retrofit.create(UploadApi.class);
        uploadApi.upload(parts)
                .enqueue(new retrofit2.Callback<UserPicBean>() {
                    @Override
                    public void onResponse(Call<UserPicBean> call, final Response<UserPicBean> response) {
                        // A missing body or missing data counts as a failed upload. uploadRound
                        // goes back to the photo just sent and retryUpload decides whether to
                        // resend it.
                        if (response.body() == null) {
                            loadingDialog.dismiss();
                            uploadRound--;
                            retryUpload();
                        } else if (response.body().getData() == null) {
                            loadingDialog.dismiss();
                            uploadRound--;
                            retryUpload();
                        } else {
                            // Trace: with "a.jpg," already held and the response [b.jpg], the text
                            // becomes "a.jpg,b.jpg," and the last character is cut, giving
                            // uploadedFiles "a.jpg,b.jpg".
                            for (UserPicBean.DataBean resBean : response.body().getData()) {
                                uploadedPaths.add(resBean.getPath() + ",");
                                uploadedPathsText += resBean.getPath() + ",";
                            }
                            StringBuffer sb = new StringBuffer(uploadedPathsText);
                            sb.replace(uploadedPathsText.length() - 1, uploadedPathsText.length(), "");
                            uploadedFiles = sb.toString();
                            uploadPending = false;
                            // Starts the next photo if one is left. Only when none started does
                            // control fall through to the final request, so each submit sends
                            // exactly one of the four final calls after the last photo.
                            uploadPhoto(uploadRound);
                            if (!uploadPending) {//没图片可以
                                if (commentType ==1) {
                                    approveComment();
                                } else if (commentType ==2) {
                                    rejectComment();
                                }else if (commentType ==3) {
                                    submitComment(edit_content.getText().toString());
                                }else if (commentType ==4) {
                                    transferSeal(edit_content.getText().toString());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserPicBean> call, Throwable t) {
                        // A transport failure only dismisses the dialog and toasts, with no retry.
                        // The user has to press submit again, which resets the upload state and
                        // restarts from the first photo.
                        if (!isFinishing()) {
                            loadingDialog.dismiss();
                            showToast(getString(R.string.toastmsg));
                        }
                    }
                });
    }

    private void retryUpload() {
        // Trace: photo 0 came back empty, so uploadRound went from 2 back to 1. Setting
        // uploadIndex to -1 satisfies uploadPhoto's check for round 1, and photo 0 is sent again.
        if (!networkRetried) {
            loadingDialog.show();
            networkRetried = true;
            uploadPending = false;
            // Back to the photo before the failed one, so the failed one is sent again.
            uploadIndex = uploadRound - 2;
            uploadPhoto(uploadRound);
            if (uploadPending) {

            }
        } else {
            // The popup is not cancelable. Its retry button only resets the counters and closes,
            // and the upload starts again only when submit is pressed.
            if (!this.isFinishing()) {
                final NetworkErrorPopup popup = new NetworkErrorPopup(this, getLayoutInflater());
                popup.setCancelable(false);
                popup.setTitle("");
                popup.setMessage("当前网络比较差,请切换到网络较好的地点重新上传");
                popup.setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetUploadState();
                        popup.dismiss();
                    }
                });
                popup.show();
            }
        }
    }

    @OnClick({R.id.tv_right, R.id.img_back, R.id.btn_pic})
    public void listen(View v) {
        // Handles the add-photo button, back, and the submit text in the title bar.
        switch (v.getId()) {
            case R.id.btn_pic:
                showPhotoPopup();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // Trace: with the placeholder plus users u1 and u2 selected, the loop builds
                // ",u1,u2,". substring(1, 6) gives "u1,u2". With only the placeholder, "," becomes
                // substring(1, 1), an empty string.
                ccUserIds = "";
                for (TransfetData transfetData:selectedCc){
                    ccUserIds = ccUserIds+transfetData.getUserId()+",";
                }
                // The first entry is the add cell with an empty id; with everyone removed only its comma is left.
                if (!TextUtils.isEmpty(ccUserIds)) ccUserIds = ccUserIds.substring(1,Math.max(1,ccUserIds.length()-1));
                // Approve, reject and transfer allow empty text but refuse emoji. Each one resets
                // the upload counters before starting, so a second submit re-uploads from the
                // first photo.
                if (commentType ==1) {
                    if (edit_content.getText().toString() != null && EmojiChecker.hasEmoji(edit_content.getText().toString())) {
                        ToastUtil.show(this, "禁止使用表情");
                        return;
                    }
                    loadingDialog.show();
                    resetUploadState();
                    // With photos the final request is sent from the upload callback after the
                    // last photo. Without photos it is sent directly with whatever uploadedFiles
                    // holds.
                    if (PhotoHolder.photos.size() > 0) {
                        uploadPhoto(uploadRound);
                    } else {
                        approveComment();
                    }
                } else if (commentType ==2) {
                    if (edit_content.getText().toString() != null && EmojiChecker.hasEmoji(edit_content.getText().toString())) {
                        ToastUtil.show(this, "禁止使用表情");
                        return;
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (PhotoHolder.photos.size() > 0) {
                        uploadPhoto(uploadRound);
                    } else {
                        rejectComment();
                    }
                }else if(commentType == 4){
                    //盖章转交
                    if (edit_content.getText().toString() != null && EmojiChecker.hasEmoji(edit_content.getText().toString())) {
                        ToastUtil.show(this, "禁止使用表情");
                        return;
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (PhotoHolder.photos.size() > 0) {
                        uploadPhoto(uploadRound);
                    } else {
                        transferSeal(edit_content.getText().toString());
                    }
                }
                else {
                    // The comment branch, and any commentType other than 1, 2 or 4, requires
                    // non-blank text as well as no emoji.
                    if (TextUtils.isEmpty(edit_content.getText().toString().trim())) {
                        ToastUtil.show(this, "评论内容不能为空");
                        return;
                    }
                    if (EmojiChecker.hasEmoji(edit_content.getText().toString())) {
                        ToastUtil.show(this, "禁止使用表情");
                        return;
                    }
                    loadingDialog.show();
                    resetUploadState();
                    if (PhotoHolder.photos.size() > 0) {
                        uploadPhoto(uploadRound);
                    } else {
                        submitComment(edit_content.getText().toString());
                    }
                }
                break;
        }
    }

    /**
     * Puts the upload chain back to its starting point: round 1 with no photo sent, which is the
     * state uploadPhoto's first check expects.
     */
    private void resetUploadState() {
        networkRetried = false;
        photoIndex = -1;
        uploadIndex = -1;
        uploadedPathsText = "";
        uploadRound = 1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops recording and playback and unregisters from EventBus, so no event or audio
        // callback reaches the finished activity.
        loadingDialog.dismiss();
        recorder.cancel();
        if (audioPlayer != null) audioPlayer.stop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Field reused by each event. It is cleared at the start of every SignerEvent before the
     * duplicate scan.
     */
    private boolean personFound = false;

    @Subscribe
    public void onEventMainThread(SignerEvent event) {
        if (event != null) {
            personFound = false;
            TransfetData item = new TransfetData();
            item.setUserId(event.getUserId());
            item.setUserName(event.getUserName());
            item.setUserMobile(event.getUserMobile());
            // Before the first add, selectedCc is still a separate empty list, so the first person
            // is never a duplicate. Afterwards it is ccList itself, and the scan covers the
            // placeholder and everyone added.
            for (TransfetData data : selectedCc) {
                if (item.getUserId().equals(data.getUserId())) {
                    personFound = true;
                    break;
                }
            }
            if (!personFound) {
                ccList.add(item);
                // From here on, selectedCc and ccList are the same list, so deletions in CcAdapter
                // also drop the id that listen sends.
                selectedCc = ccList;
                ccAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showPhotoPopup() {
        photoPopup = new PhotoPopup(this, popupClickListener);
        // Anchored to the bottom centre of the root container layout.
        photoPopup.showAtLocation(this.findViewById(R.id.layout_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            photoPopup.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_Photo:
                    // Each pick allows up to 6 photos. From 24 on, the limit shrinks so the total
                    // cannot pass 30. With 26 photos, max is 4. At 30 or more the picker is not
                    // opened.
                    int max = 6;
                    if (PhotoHolder.photos.size() >= 24) {
                        max = 30 - PhotoHolder.photos.size();
                    }
                    if (PhotoHolder.photos.size() >= 30) {
                        showToast("");
                    } else {//如果图片数量小于30就跳转到多图选择器
                        PhotoPicker.builder()
                                .setPhotoCount(max)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(ApplyCommentActivity.this, PhotoPicker.REQUEST_CODE);
                    }
                    break;
            }
        }
    };

    /**
     * Draws the photos plus one trailing cell. The extra cell's position equals the list size and
     * is treated as the add slot.
     */
    class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicViewHolder> {

        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(LayoutInflater.from(ApplyCommentActivity.this).inflate(R.layout.item_published_singal_item, parent, false));
        }

        @Override
        public void onBindViewHolder(PicViewHolder holder, int position) {
            // Both views are hidden in the add slot. Because holders are recycled, the else branch
            // must set both back to visible.
            if (position == PhotoHolder.photos.size()) {//开始加号
                holder.photoImage.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                if (position == 30) {
                    holder.photoImage.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);
                }
            } else {
                holder.photoImage.setVisibility(View.VISIBLE);
                Uri uri = Uri.fromFile(new File(PhotoHolder.photos.get(position).getPath()));
                holder.photoImage.setImageURI(uri);
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The +1 is the add slot, so an empty list still shows one cell.
            return PhotoHolder.photos.size() + 1;
        }

        class PicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            SimpleDraweeView photoImage;
            public ImageView deleteButton;

            public PicViewHolder(View convertView) {
                super(convertView);
                photoImage = (SimpleDraweeView) convertView.findViewById(R.id.item_grida_image);
                deleteButton = (ImageView) convertView.findViewById(R.id.pic_delete);
                deleteButton.setOnClickListener(this);
                photoImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.item_grida_image:
                        // A tap on the last position opens the photo source popup. Any other tap
                        // opens GalleryActivity with the tapped index as an extra.
                        if (getPosition() == PhotoHolder.getPhotos().size()) {
                            showPhotoPopup();
                        } else {
                            Intent intent = new Intent(ApplyCommentActivity.this, GalleryActivity.class);
                            intent.putExtra("", getPosition());
                            startActivity(intent);
                        }
                        break;
                    case R.id.pic_delete:
                        // Removes from the shared static list, so the upload chain no longer sees
                        // the photo. The whole grid is redrawn because every later position
                        // shifts.
                        PhotoHolder.photos.remove(getPosition());
                        if (PhotoHolder.photos.size() == 0) {
                            picLayout.setVisibility(View.GONE);
                        }
                        notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is handled. A cancelled picker leaves the current photos as they
        // are.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
                if (data != null) {
                    // Replaces the previous selection. Photos already compressed stay in
                    // PhotoHolder.photos, and the new ones are appended as their compression
                    // finishes.
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    loadingDialog.show();
                    // The loading dialog shown here is dismissed by the compression callback when
                    // a bitmap arrives.
                    new CompressTask().execute(selectedPhotos);
                    picLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Runs the compression requests off the main thread. onPostExecute forwards to onResult, which
     * does nothing.
     */
    class CompressTask extends AsyncTask<List<String>, List<String>, Boolean> {
        @Override
        protected Boolean doInBackground(List<String>... lists) {
            return compressAll(lists);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            onResult(aBoolean);
        }

        protected void onResult(Boolean isSuccess) {

        }

        /**
         * An exception on one path is swallowed so the remaining photos are still compressed. The
         * method always returns true.
         */
        protected Boolean compressAll(List<String>... lists) {
            for (String path : selectedPhotos) {
                try {
                    compressPhoto(path);
                } catch (Exception e) {
                }
            }
            return true;
        }
    }

    /**
     * Compresses with Tiny's default bitmap options. The result is saved to disk and its path, not
     * the bitmap, is kept in PhotoHolder.photos.
     */
    public void compressPhoto(String path) {
        Tiny.BitmapCompressOptions options = new Tiny.BitmapCompressOptions();
        Tiny.getInstance().source(path).asBitmap().withOptions(options).compress(new BitmapCallback() {
            @Override
            public void callback(boolean isSuccess, Bitmap bitmap) {
                // A null bitmap adds nothing, and this callback then leaves the loading dialog
                // open.
                if (bitmap != null) {
                    // The file name is the current time in milliseconds, and the saved path is
                    // ImageSaver.directory plus that name plus ".jpeg".
                    String name = String.valueOf(System.currentTimeMillis());
                    ImageSaver.save(bitmap, name);
                    ImageBean localImage = new ImageBean();
                    localImage.setPath(ImageSaver.directory + name + ".jpeg");
                    PhotoHolder.photos.add(localImage);
                    loadingDialog.dismiss();
                    picAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Every successful approve, reject, comment or transfer posts this event so subscribed screens
     * can refresh.
     */
    private void postUpdateEvent() {
        EventBus.getDefault().post(new UpdateSealEvent());
    }

    /**
     * applyId comes from the intent. comment is overwritten with the trimmed text by
     * approveComment and rejectComment.
     */
    String applyId, comment;

    /**
     * 同意申请
     */
    public void approveComment() {
        // Approve uses a plain Retrofit callback instead of BaseTask, so it checks the response
        // code itself.
        comment = edit_content.getText().toString().trim();
        ApiRequest request = new ApiRequest("", true);
        request.setService("com.shuige.flow.approve");
        // The signature's argument order (taskId between nonce and device id) differs from the
        // request's. Each must follow its own method's order.
        String sign = SignUtil.signApprove(applyId,ccUserIds,comment,uploadedFiles,request.getTimestamp(),request.getNonce(),taskId,request.getDeviceId(),SessionManager.getInstance(this).getToken(),request.getVersion());
        HttpUtil.getmInstance(this).approve(request.getTimestamp(),request.getVersion(),request.getNonce(),request.getService(),request.getDeviceId(),SessionManager.getInstance(this).getToken(),applyId,comment,uploadedFiles,ccUserIds,taskId,sign).enqueue(new retrofit2.Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
                loadingDialog.dismiss();
                if (response.body() != null) {
                    // Only code "0" counts as success and closes the page. Any other code leaves
                    // the page open after dismissing the dialog, so the user can submit again.
                    if ("0".equals(response.body().getCode())) {
                        showToast("已同意该申请");
                        // An application code of "0" also triggers SealApplyActiv.onApproved. The
                        // refresh flag is set either way on the line after.
                        if("0".equals(applyCode)){
                            SealApplyActiv.onApproved();
                            HomePageFrg.needRefresh = true;
                        }
                        HomePageFrg.needRefresh = true;
                        postUpdateEvent();
                        ApplyCommentActivity.this.finish();
                    }
                    // The server message is toasted for every non-null body, so on success it
                    // follows the fixed toast, and on failure it is the only feedback. A null body
                    // only dismisses the dialog.
                    if(response.body().getMsg()!=null) showToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                // Skipped while finishing, so no dialog or toast is touched after the user has
                // left.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                    showToast(getString(R.string.toastmsg));
                }
            }
        });
    }

    /**
     * 不同意申请
     */
    public void rejectComment() {
        // Reject uses trimmed text and the same params-map style as submitComment, including
        // taskId for the step being rejected.
        comment = edit_content.getText().toString().trim();
        ApiRequest request = new ApiRequest("", true);
        request.setService("com.shuige.flow.untread");
        request.params.put("method", request.getTimestamp());
        request.params.put("applyId", applyId);
        request.params.put("comment", comment);
        request.params.put("files", uploadedFiles);
        request.params.put("ccUserIds", ccUserIds);
        request.params.put("taskId", taskId);
        request.params.put("token", SessionManager.getInstance(this).getToken());
        String sign = SignUtil.signUntread(applyId, ccUserIds, comment, uploadedFiles, request.getTimestamp(), request.getNonce(), taskId, request.getDeviceId(), SessionManager.getInstance(this).getToken(), request.getVersion());
        request.params.put("sign", sign);
        new BaseTask<>(this, HttpUtil.getmInstance(this).untread(request.params)).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object result) {
                loadingDialog.dismiss();
                showToast("已拒绝该申请");
                HomePageFrg.needRefresh = true;
                // Result code 5 tells the caller that the application was rejected.
                setResult(5);
                postUpdateEvent();
                ApplyCommentActivity.this.finish();
            }

            @Override
            public void onFail() {
                // Only the dialog is dismissed. No message is shown here on failure.
                loadingDialog.dismiss();
            }
        });
    }

    private String storageDir;

    /**
     * 获取语音保存目录
     *
     * @param context
     */
    public void initStorageDir(Context context) {
        // Prefers the app's external files folder. If that call throws, for example because it
        // returned null, the app folder under shared external storage is used when media is
        // mounted, and internal files otherwise. Errors other than exceptions fall to internal
        // files.
        try {
            storageDir = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                storageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator
                        + context.getPackageName();
            } else {
                storageDir = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            storageDir = context.getFilesDir().getAbsolutePath();
        }
    }

    RecordPopup recordPopup;
    ImageView recordIcon;
    TextView recordTime;
    View recordView;

    /**
     * The recording popup's view is inflated once and reused for every recording. Its icon level
     * and time label are updated from the recorder's progress callback.
     */
    private void initVoiceRecorder() {
        recordView = View.inflate(this, R.layout.layout_microphone, null);
        recordPopup = new RecordPopup(this, recordView);
        recordIcon = (ImageView) recordView.findViewById(R.id.iv_recording_icon);
        recordTime = (TextView) recordView.findViewById(R.id.tv_recording_time);

        // Recordings go to an "audio" folder under storageDir, which must already be set.
        recorder = new AudioRecorder(storageDir + File.separator + "audio");
        recorder.setListener(new AudioRecorder.RecorderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(double amplitude, long duration) {
                // The icon level grows with the amplitude: an amplitude of 50 gives 3000 + 6000 *
                // 50 / 100 = 6000. Drawable levels run from 0 to 10000.
                recordIcon.getDrawable().setLevel((int) (3000 + 6000 * amplitude / 100));
                recordTime.setText(TimeFormatter.format(duration));
            }

            @Override
            public void onError(Exception exception) {
            }

            @Override
            public void onStop() {
            }

            // Only a finished recording reveals the playback row and stores the path that the play
            // button needs.
            @Override
            public void onFinished(String path) {
                recordPopup.dismiss();
                ly_voice_play.setVisibility(View.VISIBLE);
                voicePath = path;
            }
        });

        img_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // Permissions are requested again for every touch event, and the event is handled
                // inside the grant callback. Recording needs both the microphone and storage
                // permissions.
                new RxPermissions(ApplyCommentActivity.this)
                        .request(android.Manifest.permission.RECORD_AUDIO,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    //用于保证录音和播放冲突
                                    if(audioPlayer!=null) audioPlayer.stop();
                                    voicePermitted = true;

                                    // Press starts recording and shows the popup. Release or
                                    // cancel ends it.
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            recorder.start();
                                            recordPopup.show(recordView.getRootView(), Gravity.CENTER, 0, 0);
                                            break;
                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_CANCEL:
                                            long duration = recorder.getDuration();
                                            // Recordings under one second are discarded. For
                                            // longer ones, whole seconds are shown: 2750 ms shows
                                            // "2".
                                            if (duration < 1000) {
                                                recorder.cancel();
                                                Toast.makeText(ApplyCommentActivity.this, "录音时间太短！", Toast.LENGTH_SHORT).show();
                                                voicePath = "";
                                            } else {
                                                tv_voice_time.setText(duration / 1000 + "");
                                            }
                                            // The popup's icon and timer are reset so the next
                                            // recording starts from zero.
                                            recordIcon.getDrawable().setLevel(0);
                                            recordTime.setText(TimeFormatter.format(0));
                                            recorder.stop();
                                            recordPopup.dismiss();
                                            break;
                                    }
                                } else {
                                    ThemeDialogUtils.showDialog(ApplyCommentActivity.this, "",
                                            "语音 或者 读写手机存储 权限被关闭，是否设置开启？",
                                            new ThemeDialogUtils.ButtonClickListener() {
                                                @Override
                                                public void negativeButton() {}
                                                @Override
                                                public void positiveButton() {
                                                    SettingsOpener.open(ApplyCommentActivity.this, 1);
                                                }
                                    });
                                }
                            }
                        });
                // Returning true consumes the press, so this view keeps receiving the matching
                // release or cancel.
                return true;
            }
        });
        ly_voice_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays nothing until a recording has been kept and permission was granted in this
                // session. Any earlier playback is stopped before the new one starts.
                if(TextUtils.isEmpty(voicePath)||!voicePermitted) return;
                if (audioPlayer == null) {
                    audioPlayer = new AudioPlayer();
                } else {
                    audioPlayer.stop();
                }
                // The loading animation runs while the clip plays. The completion listener stops
                // it and swaps in the idle icon.
                img_voice_play.setImageResource(R.drawable.logo_loading);
                voiceAnimation = (AnimationDrawable) img_voice_play.getDrawable();
                voiceAnimation.start();
                audioPlayer.play(voicePath, new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        voiceAnimation.stop();
                        img_voice_play.setImageResource(R.mipmap.img_refresh1);
                    }
                });
            }
        });
    }

    private String voicePath;
    private AudioRecorder recorder;
    private AudioPlayer audioPlayer;
    private AnimationDrawable voiceAnimation;
    private boolean voicePermitted = false;

    /**
     * 抄送list
     */
    private List<TransfetData> ccList = new ArrayList<>();
    /**
     * 抄送list
     */
    private List<TransfetData> selectedCc = new ArrayList<>();
    /**
     * 抄送者id
     */
    private String ccUserIds = "";

    /**
     * Position 0 is the placeholder, drawn as the add-recipient icon. Later rows show
     * "name<mobile>" with a delete button.
     */
    class CcAdapter extends RecyclerView.Adapter<CcAdapter.CcViewHolder> {
        @Override
        public CcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CcViewHolder(LayoutInflater.from(ApplyCommentActivity.this).inflate(R.layout.item_transfer_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CcViewHolder holder, int position) {
            if (position == 0) {
                holder.ccIcon.setVisibility(View.VISIBLE);
                holder.nameText.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            } else {
                holder.ccIcon.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.nameText.setText(ccList.get(position).getUserName() +
                        "<" + ccList.get(position).getUserMobile() + ">");
            }
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder, so with no recipients the list still shows the add icon.
            return ccList.size();
        }

        class CcViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView deleteIcon;
            public ImageView ccIcon;
            public TextView nameText;

            public CcViewHolder(View convertView) {
                super(convertView);
                deleteIcon = (ImageView) convertView.findViewById(R.id.pic_delete);
                ccIcon = (ImageView) convertView.findViewById(R.id.tv_chaosong);
                nameText = (TextView) convertView.findViewById(R.id.tv_name);
                deleteIcon.setOnClickListener(this);
                ccIcon.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.pic_delete:
                        // Rows with a delete button exist only after a SignerEvent, by which point
                        // selectedCc is this same list, so the removed id is also left out of the
                        // next submit.
                        ccList.remove(getPosition());
                        notifyDataSetChanged();
                        break;
                    //跳转到抄送页面：
                    case R.id.tv_chaosong:
                        // Type 2 opens the person picker for cc. New cc entries reach this page
                        // only through the SignerEvent handler.
                        Intent intent = new Intent(ApplyCommentActivity.this,SelectPersonActivity.class);
                        intent.putExtra("type",2);
                        startActivity(intent);
                        break;
                }
            }
        }
    }
}
