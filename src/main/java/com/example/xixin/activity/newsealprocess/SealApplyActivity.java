/*
 * Shows one seal-use application in detail and runs its workflow actions from this screen. init
 * reads the applyId and code extras and calls loadApplyDetail, whose signed request yields a
 * SealApplyDetailData. handleDetail passes that to bindApplyDetail, which fills the shared views
 * and stores the role and state fields, then picks a button set from isApply, approveUser,
 * applyState and signetState. renderButtons puts type "1" buttons in the bottom bar and every
 * other button in the more-menu list. Revoke, cancel transfer, end seal, urge and fingerprint
 * sealing each send their own call, then reload the detail, show a tip or finish; EventBus events
 * also trigger a reload after per-load state is cleared.
 */
package com.example.xixin.activity.newsealprocess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xixin.R;
import com.example.xixin.api.ApiConstants;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.activity.BaseActivity;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.ScanToSealActivity;
import com.example.xixin.activity.seals.FillInSealsAct;
import com.example.xixin.activity.seals.SealApplyActiv;
import com.example.xixin.activity.seals.UploadSealFilesActiv;
import com.example.xixin.adapter.CommentAdapter;
import com.example.xixin.baen.BaseEntity;
import com.example.xixin.baen.BaseResponse;
import com.example.xixin.baen.OverBean;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.baen.SealApplyDetailData.TaskCommentListBean;
import com.example.xixin.baen.UpdateEndSealEvent;
import com.example.xixin.baen.UpdateSealEvent;
import com.example.xixin.fragment.HomePageFrg;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.DownloadPdf;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.PromptPrefs;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.QrCodeUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.listener.ChoiceListener;
import com.example.xixin.view.ChoiceDialog;
import com.example.xixin.view.InputRequestBackDialog;
import com.example.xixin.view.NetworkErrorPopup;
import com.example.xixincontract.bean.ButtonOperationBean;
import com.example.xixincontract.view.ContractDialog;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.BaseRecyclerAdapter;
import com.gj.base.lib.adapter.holder.ViewHolder;
import com.gj.base.lib.util.ListUtil;
import com.google.zxing.WriterException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 印章申请详细信息界面
 */
public class SealApplyActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.img_back)
	ImageView imgBack;
	@BindView(R.id.tv_seal_name)
	TextView tvSealName;
	@BindView(R.id.tv_approve_content)
	TextView tvApproveContent;
	@BindView(R.id.tv_contract_name)
	TextView tvContractName;
	@BindView(R.id.tv_use_count)
	TextView tvUseCount;
	@BindView(R.id.tv_use_duration)
	TextView tvUseDuration;
	@BindView(R.id.tv_heto_numb)
	TextView tvHetoNumb;
	@BindView(R.id.tv_code_numb)
	TextView tvCodeNumb;
	@BindView(R.id.linear_file)
	LinearLayout linearFile;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.img_person)
	de.hdodenhof.circleimageview.CircleImageView imgPerson;
	@BindView(R.id.listView)
	ListView listView;
	@BindView(R.id.tv_unit)
	TextView tv_unit;
	@BindView(R.id.tv_seal_count)
	TextView tv_seal_count;
	@BindView(R.id.tv_seal_time)
	TextView tv_seal_time;

	@BindView(R.id.iv_step_one)
	ImageView iv_step_one;
	@BindView(R.id.iv_step_two)
	ImageView iv_step_two;

	@BindView(R.id.tv_konw)
	TextView tv_konw;
	@BindView(R.id.tv_size_num)
	TextView tv_size_num;
	@BindView(R.id.tv_size_num_after)
	TextView tv_size_num_after;
	@BindView(R.id.tv_touxiang)
	TextView tv_touxiang;
	@BindView(R.id.ry_btn)
	LinearLayout ryBtn;
	@BindView(R.id.image_state)
	ImageView image_state;
	@BindView(R.id.tv_tpmsg)
	TextView tvTpmsg;
	@BindView(R.id.tv_gzmsg)
	TextView tvGzmsg;
	@BindView(R.id.layout_all)
	LinearLayout layoutAll;
	@BindView(R.id.layout_seal_prompt)
	RelativeLayout layout_seal_prompt;
	@BindView(R.id.layout_photo)
	LinearLayout layoutPhoto;
	@BindView(R.id.layout_goto_seal)
	LinearLayout layout_goto_seal;
	@BindView(R.id.tv_goto_seal)
	TextView tv_goto_seal;
	@BindView(R.id.tv_state_transfer)
	TextView tv_state_transfer;
	@BindView(R.id.tv_upload)
	TextView tv_upload;
	@BindView(R.id.tv_end_seal)
	TextView tv_end_seal;
	@BindView(R.id.layout_signet_info)
	LinearLayout layout_signet_info;
	@BindView(R.id.la_goto_seal)
	LinearLayout la_goto_seal;
	@BindView(R.id.tv_use_cishu_06)
	TextView tvUseCishu06;
	@BindView(R.id.tv_stamp_addr_06)
	TextView tvStampAddr06;
	@BindView(R.id.tv_start_time_06)
	TextView tvStartTime06;
	@BindView(R.id.tv_end_time_06)
	TextView tvEndTime06;
	@BindView(R.id.img_right)
	ImageView imgRight;

	@BindView(R.id.recycle_photos)
	RecyclerView recyclePhotos;
	@BindView(R.id.recycle_file)
	RecyclerView recycleFile;

	/**
	 * Shared tip popup used by end seal, urge, the unlimited-use warning and the fingerprint
	 * notice; each caller resets its title, message, buttons and listeners before showing it,
	 * because the last caller's listeners stay attached otherwise.
	 */
	NetworkErrorPopup tipDialog;
	ChoiceDialog choiceDialog;
	/**
	 * Shown at the start of a load or an operation and dismissed by the success or failure
	 * callbacks, so every network path must end by dismissing it.
	 */
	Dialog loadingDialog;

	private PhotoAdapter photoAdapter;
	private FileAdapter fileAdapter;
	private CommentAdapter commentAdapter;
	private ImageLoader imageLoader;
	/**
	 * Raw workflow state of the application as sent by the server; handleDetail compares it with
	 * "0" to "4" to pick buttons and the status image.
	 */
	private String applyState;
	/**
	 * State of the seal part of the application, compared with "0" to "4" inside the applyState
	 * branches of handleDetail.
	 */
	private String signetState;
	/**
	 * Role flag copied from the response: "0" selects the applicant branch and "1" the approver
	 * branch of handleDetail.
	 */
	private String isApply;
	/**
	 * Application id taken from the launching intent; every request and every child screen started
	 * from here is keyed on it.
	 */
	String applyId;
	/**
	 * Launch code from the intent; when it is "0", going back or finishing after a revoke or
	 * cancel-transfer also calls SealApplyActiv.refresh().
	 */
	String code = "";
	/**
	 * Task id of the current approval step, kept from the last response that carried one and
	 * passed to the comment and transfer screens.
	 */
	String taskId;
	/**
	 * Set to 0 when end seal succeeds and to 1 when the request fails in transport.
	 */
	int endSealResult = 0;
	private ArrayList<TaskCommentListBean> taskComments = null;
	/**
	 * Application files and the files uploaded after sealing; both are replaced by each
	 * bindApplyDetail call and read by the two file lists and their click handlers.
	 */
	private List<SealApplyDetailData.FlowApplyFilesBean> applyFiles, signetFiles = null;
	/**
	 * Viewer URLs for the image-typed entries of the two file lists, in list order; click handlers
	 * search them to find the page to open.
	 */
	private ArrayList<String> applyImageUrls, signetImageUrls = null;
	/**
	 * Page indexes into the image URL lists, recomputed on each click and reset to 0 before each
	 * reload.
	 */
	private int photoIndex = 0, signetPhotoIndex = 0;
	/**
	 * One bean per possible workflow action, made once in initButtons; handleDetail only adds
	 * these same objects to buttons, so their type field decides bar or menu placement.
	 */
	private ButtonOperationBean passButton = null, backButton = null, urgeButton = null, rejectButton = null, transferButton = null, withdrawButton = null, sealButton = null, copyTaskButton = null, transferSealButton = null;
	/**
	 * Becomes true when any task comment has state "1"; bindApplyDetail only ever sets it, so the
	 * reload paths clear it before calling loadApplyDetail.
	 */
	private boolean hasPendingComment = false;
	/**
	 * True when the current use count is -1; the approve action then shows showUnlimitedWarning
	 * before opening the comment screen.
	 */
	private boolean unlimitedUse = false;
	/**
	 * Menu popup opened by the right-hand icon; its listener maps the chosen menu label to the
	 * matching screen or dialog.
	 */
	ContractDialog contractDialog;
	private String userName;
	private int signetId;
	private String applyReason;
	private int contractCount;
	private int useCount;
	private int surplusTimes;
	private String remark;
	private String signetName;
	private String fileName;
	private String filePath;
	/**
	 * Buttons chosen by handleDetail for the current state; renderButtons splits them between the
	 * bottom bar and moreButtons.
	 */
	private List<ButtonOperationBean> buttons;
	/**
	 * Buttons that go into the more menu, rebuilt on each renderButtons call and handed to
	 * contractDialog when the right icon is tapped.
	 */
	List<ButtonOperationBean> moreButtons;
	/**
	 * Static handle to the live screen, set in init and cleared in onDestroy only when it still
	 * points at this instance.
	 */
	public static SealApplyActivity instance = null;

	Handler updateHandler = new Handler() {
		// Runs on the thread whose looper the handler was built on, so end-seal events posted from
		// another thread still reload and touch views on that thread; clears per-load flags and
		// both button lists before reloading.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hasPendingComment = false;
			photoIndex = 0;
			signetPhotoIndex = 0;
			buttons.clear();
			moreButtons.clear();
			loadApplyDetail();
		}
	};

	/**
	 * ButterKnife has bound the views by this point. Registration is guarded because EventBus
	 * throws when the same subscriber registers twice.
	 */
	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);

		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		instance = this;

		// The right icon opens the more menu; its visibility is set later per state by
		// handleDetail.
		imgRight.setImageResource(R.mipmap.ic_more_button);
		tipDialog = new NetworkErrorPopup(this, getLayoutInflater());
		choiceDialog = new ChoiceDialog(this);
		choiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		choiceDialog.setCanceledOnTouchOutside(true);
		loadingDialog = DialogUtil.createLoadingDialog(this);
		applyFiles = new ArrayList<>();
		signetFiles = new ArrayList<>();
		taskComments = new ArrayList<>();
		applyImageUrls = new ArrayList<>();
		signetImageUrls = new ArrayList<>();
		buttons = new ArrayList<>();
		moreButtons = new ArrayList<>();

		// Both extras may be absent: a missing applyId makes loadApplyDetail return early, and a
		// missing code stays null.
		Intent intent = getIntent();
		applyId = intent.getStringExtra("applyId");
		code = intent.getStringExtra("code");

		//提示印章角标显示
		if (!PromptPrefs.isPromptShown()) {
			// The two-step seal prompt overlay is shown only on the first visit ever; the flag is
			// saved before showing, so it never appears again even if the step is left unfinished.
			PromptPrefs.setPromptShown(true);
			layout_seal_prompt.setVisibility(View.VISIBLE);
		}


		// Must run before loadApplyDetail, because handleDetail adds these bean objects to the
		// button list and renderButtons reads their type.
		initButtons();
		loadApplyDetail();

		// Menu names are matched as literal labels; the transfer-seal entry opens person selection
		// with type 4 and the plain transfer entry with type 1 and the task id.
		contractDialog = new ContractDialog(this, new ContractDialog.ContractDialogListener() {
			@Override
			public void onMenuClick(String buttonName) {
				switch (buttonName) {
					case "转交盖章":
						Intent intent = new Intent(SealApplyActivity.this, SelectPersonActivity.class);
						intent.putExtra("type", 4);
						intent.putExtra("applyId", applyId);
						startActivity(intent);
						break;
					case "拒绝":
						Intent intent2 = new Intent(SealApplyActivity.this, ApplyCommentActivity.class);
						intent2.putExtra("commentType",2);
						intent2.putExtra("taskId",taskId);
						intent2.putExtra("applyId", applyId);
						startActivity(intent2);
						break;
					case "转交":
						Intent intent3 = new Intent(SealApplyActivity.this, SelectPersonActivity.class);
						intent3.putExtra("type", 1);
						intent3.putExtra("taskId",taskId);
						startActivity(intent3);
						break;
					case "撤销":
						// Request code 1001 is handled in onActivityResult, which sends the
						// returned text to revokeApply.
						Intent intent8 = new Intent(SealApplyActivity.this, InputRequestBackDialog.class);
						startActivityForResult(intent8, 1001);
						break;
					case "退回":
						// The tag extra of 1 marks the input dialog for the return case; request
						// code 1002 is then routed to cancelTransfer.
						Intent intent9 = new Intent();
						intent9.putExtra("tag", 1);
						intent9.setClass(SealApplyActivity.this,InputRequestBackDialog.class);
						startActivityForResult(intent9, 1002);
						break;
					case "复制任务":
						// Prefills a new application from the values bindApplyDetail stored for
						// this one.
						Intent intent11 = new Intent(SealApplyActivity.this,FillInSealsAct.class);
						intent11.putExtra("",signetId);
						intent11.putExtra("signetName",signetName);
						intent11.putExtra("applyReason",applyReason);
						intent11.putExtra("contractCount",contractCount);
						// A use count of -1 marks unlimited use, so an empty useCount_str is sent
						// instead of the number.
						if( useCount == -1 ){
							intent11.putExtra("useCount_str","");
						} else {
							intent11.putExtra("useCount",useCount);
						}

						intent11.putExtra("surplusTimes",surplusTimes);
						intent11.putExtra("remark",remark);
						startActivity(intent11);

						break;

				}
				// Dismissed after any label, including an unmatched one.
				contractDialog.dismissMenu();
			}
		});

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_seal_apply;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Balances the EventBus registration made in init. The instance check keeps a newer screen's
	 * static handle from being cleared by an older one being destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Type "1" beans go to the bottom bar and type "0" beans to the more menu; here the back, urge
	 * and transfer-seal actions are bar buttons and the others are menu entries.
	 */
	private void initButtons() {
		passButton = new ButtonOperationBean("", "0");
		backButton = new ButtonOperationBean("", "1");
		urgeButton = new ButtonOperationBean("", "1");
		rejectButton = new ButtonOperationBean("", "0");
		transferButton = new ButtonOperationBean("", "0");
		withdrawButton = new ButtonOperationBean("", "0");
		sealButton = new ButtonOperationBean("", "0");
		copyTaskButton = new ButtonOperationBean("", "0");
		transferSealButton = new ButtonOperationBean("","1");
	}

	//请求数据
	public void loadApplyDetail() {
		// The loading dialog is shown before the id check, and handleDetail or onFail dismisses
		// it.
		loadingDialog.show();
		if (applyId == null || applyId.equals("")) {
			return;
		}
		// Signs the application id, method, openid, timestamp, token and version, then adds the
		// signature as the sign parameter beside method, token and applyId.
		ApiRequest request = new ApiRequest("", true);
		request.setMethod("com.shuige.flow.applyInfoNew");

		request.params.put("method", request.getMethod());
		request.params.put("token", SessionManager.getInstance(this).getToken());
		request.params.put("applyId", applyId);

		String sign = SignUtil.signApplyInfo(applyId, request.getMethod(), request.getOpenid(), request.getTimestamp(), SessionManager.getInstance(this).getToken(), request.getVersion());

		request.params.put("sign", sign);

		// BaseTask delivers a parsed SealApplyDetailData to onSuccess; a failed load hides the
		// whole content layout instead of showing stale data.
		new BaseTask<>(this, HttpUtil.getmInstance(mcontext).getApplyInfo(request.params)).handleResponse(new BaseTask.ResponseListener<SealApplyDetailData>() {
			@Override
			public void onSuccess(SealApplyDetailData data) {
				handleDetail(data);
			}

			@Override
			public void onFail() {
				// The check avoids touching dialogs and views of a screen that is already
				// finishing.
				if (!isFinishing()) {
					loadingDialog.dismiss();
					layoutAll.setVisibility(View.GONE);
				}
			}
		});

	}

	//渲染数据
	public void handleDetail(SealApplyDetailData data) {
		// A null payload returns early without dismissing the loading dialog.
		if (data == null) {
			return;
		}
		// Must run first: it sets isApply, approveUser, applyState and signetState, which the
		// switch below reads.
		bindApplyDetail(data);
		// Starts the button set from empty because each branch adds its own beans.
		buttons.clear();

		//按申请角色、审批状态和印章状态设置按钮与显示
		switch (isApply) {
			// Applicant branch. When approveUser is true only applyState "0" with signetState "0"
			// and applyState "4" change the buttons; otherwise applyState "0" to "4" each have
			// their own layout.
			case "0": //申请人

				// Role and approval flag together choose the set: with approveUser true in state
				// "0"/"0" there are five buttons (pass, urge, reject, transfer, back).
				if (approveUser) {

					// Buttons are added only when signetState is also "0"; any other seal state
					// leaves only what the shared code below sets.
					if ("0".equals(applyState)) {
						if ("0".equals(signetState)) {
							buttons.add(passButton);
							buttons.add(urgeButton);
							buttons.add(rejectButton);
							buttons.add(transferButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);

							layout_signet_info.setVisibility(View.GONE);
							layout_goto_seal.setVisibility(View.GONE);
							image_state.setVisibility(View.GONE);
						}
					} else if ("4".equals(applyState)) {
						image_state.setVisibility(View.VISIBLE);
						image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yichexiao));
						buttons.add(withdrawButton);
						buttons.add(backButton);
						imgRight.setVisibility(View.VISIBLE);
						layout_goto_seal.setVisibility(View.GONE);
						layout_signet_info.setVisibility(View.GONE);
					}
				} else {
					// Pending state for the applicant. The pass button is left out when
					// hasPendingComment is true, so the set is transfer-seal and back instead of
					// transfer-seal, pass and back.
					if ("0".equals(applyState)) {

						if (hasPendingComment) {

							buttons.add(transferSealButton);
							buttons.add(backButton);

						} else {

							buttons.add(transferSealButton);
							buttons.add(passButton);
							buttons.add(backButton);

						}
						imgRight.setVisibility(View.VISIBLE);

						layout_signet_info.setVisibility(View.GONE);
						layout_goto_seal.setVisibility(View.GONE);
						image_state.setVisibility(View.GONE);
					} else if ("1".equals(applyState)) {
						// Approved and not yet sealed: shows the go-to-seal area with the
						// remaining count and time, then applies the transfer record.
						if ("0".equals(signetState)) {
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(withdrawButton);
							buttons.add(passButton);
							buttons.add(backButton);
							buttons.add(copyTaskButton);
							imgRight.setVisibility(View.VISIBLE);

							layout_signet_info.setVisibility(View.GONE);
							layout_goto_seal.setVisibility(View.VISIBLE);
							la_goto_seal.setVisibility(View.VISIBLE);
							tv_end_seal.setVisibility(View.GONE);

							// A use count of -1 means unlimited, so the count is blanked, the unit
							// shows "/", and unlimitedUse enables the warning on approve.
							if (data.getSignetApply().getUseCount() != -1) {
								tv_unit.setText("");
								tv_seal_count.setText(data.getSignetApply().getUseCount() + "");
								unlimitedUse = false;
							} else {
								tv_unit.setText("/");
								tv_seal_count.setText("");
								unlimitedUse = true;
							}

							// Integer division drops the remainder; a surplusTimes of 150 shows
							// "2".
							tv_seal_time.setText(data.getSignetApply().getSurplusTimes() / 60 + "");

							//转交显示设置
							if (data.getTransferRecord() != null) {

								// Transfer state "1" leaves only back and hides the more icon and
								// the go-to-seal button; state "2" restores the four-button set;
								// any other state leaves back only.
								if (data.getTransferRecord().getTransferState().equals("1")) {
									tv_state_transfer.setVisibility(View.VISIBLE);
									tv_goto_seal.setVisibility(View.GONE);
									//隐藏更多操作
									buttons.clear();
									buttons.add(backButton);
									imgRight.setVisibility(View.GONE);

								} else if (data.getTransferRecord().getTransferState().equals("2")) {
									buttons.clear();
									buttons.add(withdrawButton);
									buttons.add(passButton);
									buttons.add(backButton);
									buttons.add(copyTaskButton);

									tv_state_transfer.setVisibility(View.GONE);
									tv_goto_seal.setVisibility(View.VISIBLE);

								} else {
									buttons.clear();
									buttons.add(backButton);
									tv_state_transfer.setVisibility(View.GONE);
									tv_goto_seal.setVisibility(View.VISIBLE);
								}
							} else {
								tv_state_transfer.setVisibility(View.GONE);
								tv_goto_seal.setVisibility(View.VISIBLE);
							}

						} else if ("1".equals(signetState)) {
							// Seal state "1" shows the end-seal link instead of the go-to-seal
							// row.
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(withdrawButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);
							layout_goto_seal.setVisibility(View.VISIBLE);
							layout_signet_info.setVisibility(View.GONE);
							la_goto_seal.setVisibility(View.GONE);
							tv_end_seal.setVisibility(View.VISIBLE);

						} else if ("2".equals(signetState)) {
							// Seal state "2" shows the go-to-seal row again with a blank label and
							// refreshes the count and time.
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(withdrawButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);
							layout_signet_info.setVisibility(View.GONE);
							layout_goto_seal.setVisibility(View.VISIBLE);
							la_goto_seal.setVisibility(View.VISIBLE);
							tv_end_seal.setVisibility(View.GONE);
							// Blank label for the go-to-seal button in this state.
							tv_goto_seal.setText("");


							if (data.getSignetApply().getUseCount() != -1) {
								tv_unit.setText("");
								tv_seal_count.setText(data.getSignetApply().getUseCount() + "");
								unlimitedUse = false;
							} else {
								tv_unit.setText("/");
								tv_seal_count.setText("");
								unlimitedUse = true;
							}

							tv_seal_time.setText(data.getSignetApply().getSurplusTimes() / 60 + "");

						} else if ("3".equals(signetState)) {
							// Seal state "3" shows the usage panel and the upload link, and hides
							// the file list and file area.
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(withdrawButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);
							layout_goto_seal.setVisibility(View.VISIBLE);
							layout_signet_info.setVisibility(View.VISIBLE);
							la_goto_seal.setVisibility(View.GONE);
							tv_end_seal.setVisibility(View.GONE);
							//显示上传盖章文件
							tv_upload.setVisibility(View.VISIBLE);
							if (data.getTransferRecord()!=null){
								if (data.getTransferRecord().getTransferState().equals("1")){
									tv_upload.setVisibility(View.GONE);
									layout_goto_seal.setVisibility(View.GONE);
								}else if (data.getTransferRecord().getTransferState().equals("2")){
									tv_upload.setVisibility(View.VISIBLE);
									layout_goto_seal.setVisibility(View.VISIBLE);
								}else {
									tv_upload.setVisibility(View.VISIBLE);
									layout_goto_seal.setVisibility(View.VISIBLE);
								}
							}

							recycleFile.setVisibility(View.GONE);

							// Usage count, place and start and end dates come from the top level
							// of the response, not from the signet part.
							tvUseCishu06.setText(data.getUsedCount()+"");
							tvStampAddr06.setText(data.getUseAddr());
							tvStartTime06.setText(data.getStartDate());
							tvEndTime06.setText(data.getEndDate());

							linearFile.setVisibility(View.GONE);

						}
					} else if ("2".equals(applyState)) {
						// Rejected application: withdraw and back buttons with the rejection
						// status image.
						image_state.setVisibility(View.VISIBLE);
						image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yijujue));
						buttons.add(withdrawButton);
						buttons.add(backButton);
						imgRight.setVisibility(View.VISIBLE);

						layout_goto_seal.setVisibility(View.GONE);
						layout_signet_info.setVisibility(View.GONE);

					} else if ("3".equals(applyState)) {
						// Finished state: only seal state "4" changes the screen, showing the
						// usage panel and, if present, the sealed file list.
						if ("4".equals(signetState)) {
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(withdrawButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);

							layout_signet_info.setVisibility(View.VISIBLE);
							layout_goto_seal.setVisibility(View.GONE);

							// A used count of 0 leaves the previous text in place rather than
							// writing "0".
							if (data.getUsedCount() != 0){
								tvUseCishu06.setText(data.getUsedCount()+"");
							}
							tvStampAddr06.setText(data.getUseAddr());
							tvStartTime06.setText(data.getStartDate());
							tvEndTime06.setText(data.getEndDate());

							// setupFileList reads signetFiles, which bindApplyDetail has just
							// replaced with this response's list.
							if (ListUtil.isNotEmpty(data.getFlowApplySignetFiles())) {
								linearFile.setVisibility(View.VISIBLE);
								recycleFile.setVisibility(View.VISIBLE);
								setupFileList();

								tv_size_num_after.setVisibility(View.VISIBLE);
								// Shows the file count followed by the total size text computed in
								// bindApplyDetail and a closing bracket.
								tv_size_num_after.setText(data.getFlowApplySignetFiles().size() + ""+signetFileSizeText+")");
							} else {
								linearFile.setVisibility(View.GONE);
								tv_size_num_after.setVisibility(View.GONE);
							}
						}
					} else if ("4".equals(applyState)) {
						// Revoked application for the applicant: withdraw and back with the
						// revoked-state image.
						image_state.setVisibility(View.VISIBLE);
						image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yichexiao));
						buttons.add(withdrawButton);
						buttons.add(backButton);
						imgRight.setVisibility(View.VISIBLE);
						layout_goto_seal.setVisibility(View.GONE);
						layout_signet_info.setVisibility(View.GONE);
					}

				}
				break;

			// Approver branch. With approveUser true the seal actions appear; otherwise the screen
			// is read-only with back as the only bar button.
			case "1": //审批人

				if (approveUser) {
					// Same pending layout as the applicant's approve case, but without the pass
					// button: urge, reject, transfer and back.
					if ("0".equals(applyState)) {
						if ("0".equals(signetState)) {
							buttons.add(urgeButton);
							buttons.add(rejectButton);
							buttons.add(transferButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);

							layout_signet_info.setVisibility(View.GONE);
							layout_goto_seal.setVisibility(View.GONE);
							image_state.setVisibility(View.GONE);
						}
					} else if ("4".equals(applyState)) {
						// Revoked state for an approver: back only, with the more icon hidden.
						image_state.setVisibility(View.VISIBLE);
						image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yichexiao));
						buttons.add(backButton);
						imgRight.setVisibility(View.GONE);
						layout_goto_seal.setVisibility(View.GONE);
						layout_signet_info.setVisibility(View.GONE);
					} else if ("1".equals(applyState)) {
						// Approved and unsealed: seal and back, with the same count and time
						// display as the applicant path.
						if ("0".equals(signetState)) {
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(sealButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);

							layout_signet_info.setVisibility(View.GONE);
							layout_goto_seal.setVisibility(View.VISIBLE);
							la_goto_seal.setVisibility(View.VISIBLE);
							tv_end_seal.setVisibility(View.GONE);

							if (data.getSignetApply().getUseCount() != -1) {
								tv_unit.setText("");
								tv_seal_count.setText(data.getSignetApply().getUseCount() + "");
								unlimitedUse = false;
							} else {
								tv_unit.setText("/");
								tv_seal_count.setText("");
								unlimitedUse = true;
							}

							tv_seal_time.setText(data.getSignetApply().getSurplusTimes() / 60 + "");

						} else if ("1".equals(signetState)) {
							// Seal state "1" for an approver shows the end-seal link.
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(withdrawButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);
							layout_goto_seal.setVisibility(View.VISIBLE);

							layout_signet_info.setVisibility(View.GONE);
							la_goto_seal.setVisibility(View.GONE);
							tv_end_seal.setVisibility(View.VISIBLE);
						} else if ("3".equals(signetState)) {
							// Seal state "3": usage panel and upload link; no transfer-record
							// check is made in this branch.
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(withdrawButton);
							buttons.add(backButton);
							imgRight.setVisibility(View.VISIBLE);
							layout_goto_seal.setVisibility(View.VISIBLE);
							layout_signet_info.setVisibility(View.VISIBLE);
							la_goto_seal.setVisibility(View.GONE);
							tv_end_seal.setVisibility(View.GONE);

							//审批人显示上传盖章文件
							tv_upload.setVisibility(View.VISIBLE);

							recycleFile.setVisibility(View.GONE);

							tvUseCishu06.setText(data.getUsedCount()+"");
							tvStampAddr06.setText(data.getUseAddr());
							tvStartTime06.setText(data.getStartDate());
							tvEndTime06.setText(data.getEndDate());

							linearFile.setVisibility(View.GONE);

						}
					} else if ("3".equals(applyState)) {
						// Finished and sealed: back only and the more icon hidden, with the usage
						// panel and sealed files.
						if ("4".equals(signetState)) {
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(backButton);
							imgRight.setVisibility(View.GONE);

							layout_signet_info.setVisibility(View.VISIBLE);
							layout_goto_seal.setVisibility(View.GONE);

							if (data.getUsedCount() != 0){
								tvUseCishu06.setText(data.getUsedCount()+"");
							}
							tvStampAddr06.setText(data.getUseAddr());
							tvStartTime06.setText(data.getStartDate());
							tvEndTime06.setText(data.getEndDate());

							if (ListUtil.isNotEmpty(data.getFlowApplySignetFiles())) {
								linearFile.setVisibility(View.VISIBLE);
								recycleFile.setVisibility(View.VISIBLE);
								setupFileList();

								tv_size_num_after.setVisibility(View.VISIBLE);
								tv_size_num_after.setText(data.getFlowApplySignetFiles().size() + ""+signetFileSizeText+")");
							} else {
								linearFile.setVisibility(View.GONE);
								tv_size_num_after.setVisibility(View.GONE);
							}

						}
					}


				} else {
					// Read-only approver view: each listed application state shows its status
					// image and back only.
					if ("2".equals(applyState)) {
						image_state.setVisibility(View.VISIBLE);
						image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yijujue));
						buttons.add(backButton);
						imgRight.setVisibility(View.GONE);
						layout_goto_seal.setVisibility(View.GONE);
						layout_signet_info.setVisibility(View.GONE);
					} else if ("4".equals(applyState)) {
						image_state.setVisibility(View.VISIBLE);
						image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yichexiao));
						buttons.add(backButton);
						imgRight.setVisibility(View.GONE);
						layout_goto_seal.setVisibility(View.GONE);
						layout_signet_info.setVisibility(View.GONE);
					} else if ("1".equals(applyState)) {
						// Approved state in the read-only view hides the seal and usage panels and
						// clears the usage count text.
						image_state.setVisibility(View.VISIBLE);
						image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
						buttons.add(backButton);
						imgRight.setVisibility(View.GONE);

						layout_signet_info.setVisibility(View.GONE);
						layout_goto_seal.setVisibility(View.GONE);
						linearFile.setVisibility(View.GONE);
						tvUseCishu06.setText("");

						//转交判断时 隐藏盖章
						if (data.getTransferRecord()!=null){
							// A transfer record hides the status image as well, leaving only the
							// back button.
							image_state.setVisibility(View.GONE);
							buttons.clear();
							buttons.add(backButton);
							imgRight.setVisibility(View.GONE);

							layout_signet_info.setVisibility(View.GONE);
							layout_goto_seal.setVisibility(View.GONE);
						}
						
					} else if ("3".equals(applyState)) {
						// Same finished layout as the approver branch, without any action button
						// beyond back.
						if ("4".equals(signetState)) {
							image_state.setVisibility(View.VISIBLE);
							image_state.setBackground(getResources().getDrawable(R.mipmap.ic_yitongguo));
							buttons.add(backButton);
							imgRight.setVisibility(View.GONE);

							layout_signet_info.setVisibility(View.VISIBLE);
							layout_goto_seal.setVisibility(View.GONE);

							if (data.getUsedCount() != 0){
								tvUseCishu06.setText(data.getUsedCount()+"");
							}
							tvStampAddr06.setText(data.getUseAddr());
							tvStartTime06.setText(data.getStartDate());
							tvEndTime06.setText(data.getEndDate());

							if (ListUtil.isNotEmpty(data.getFlowApplySignetFiles())) {
								linearFile.setVisibility(View.VISIBLE);
								recycleFile.setVisibility(View.VISIBLE);
								setupFileList();

								tv_size_num_after.setVisibility(View.VISIBLE);
								tv_size_num_after.setText(data.getFlowApplySignetFiles().size() + ""+signetFileSizeText+")");
							} else {
								linearFile.setVisibility(View.GONE);
								tv_size_num_after.setVisibility(View.GONE);
							}

						}
					} else {
						// Any other application state shows no status image and back only.
						image_state.setVisibility(View.GONE);
						buttons.add(backButton);
						imgRight.setVisibility(View.GONE);
						layout_goto_seal.setVisibility(View.GONE);
						layout_signet_info.setVisibility(View.GONE);
					}
				}
				break;
		}
		// Runs after every branch so the bar and menu match the list built above; isApply values
		// other than "0" and "1" keep an empty button list.
		renderButtons();
		loadingDialog.dismiss();
	}




	/**
	 * 绑定数据
	 *
	 * @param data
	 */
	private void bindApplyDetail(SealApplyDetailData data) {

		// Totals and URL lists are cleared because the same screen is rebound on every reload.
		totalFileSize = 0;
		totalSignetFileSize = 0;
		applyImageUrls.clear();
		signetImageUrls.clear();
		// Both file lists come straight from the response and are iterated below, so each must be
		// non-null here.
		applyFiles = data.getFlowApplyFiles();
		signetFiles = data.getFlowApplySignetFiles();


		// Falls back to the numeric user id as text when no name is sent.
		if (data.getUserName() == null) {
			userName = "" + data.getUserId();
		} else {
			userName = data.getUserName();
		}

		// The applicant sees a fixed title and no name line; an approver sees the applicant's name
		// in both.
		if (data.getIsApply().equals("0")){
			tvTitle.setText("我的印章申请");
			tvName.setText("");
		}else {
			tvTitle.setText(userName + "");
			tvName.setText(userName);
		}

		// Entries with a null size add nothing to the total.
		for (SealApplyDetailData.FlowApplyFilesBean flowApplyFilesBean : applyFiles) {
			if (flowApplyFilesBean.getFileSize() != null) {
				totalFileSize = totalFileSize + parseFileSize(flowApplyFilesBean.getFileSize());
			}
		}

		for (SealApplyDetailData.FlowApplyFilesBean flowApplyFilesBean : signetFiles) {
			if (flowApplyFilesBean.getFileSize() != null) {
				totalSignetFileSize = totalSignetFileSize + parseFileSize(flowApplyFilesBean.getFileSize());
			}
		}

		// Totals above 1024 are divided by 1024 before formatting (2048 becomes 2.0); a total of 0
		// or less gives empty text.
		if (totalFileSize > 1024) {
			fileSizeText = String.format("", (totalFileSize) / 1024) + "";
		} else if (totalFileSize <= 0) {
			fileSizeText = "";
		} else {
			fileSizeText = String.format("",totalFileSize) + "";
		}

		if (totalSignetFileSize > 1024) {
			signetFileSizeText = String.format("", (totalSignetFileSize) / 1024) + "";
		} else if (totalSignetFileSize <= 0) {
			signetFileSizeText = "";
		} else {
			signetFileSizeText = String.format("",totalSignetFileSize) + "";
		}


		// Stored for the copy-task menu entry, which prefills a new application from them.
		signetName = data.getSignetApply().getSignetName();
		signetId = data.getSignetApply().getSignetId();
		applyReason = data.getApplyReason();
		contractCount = data.getSignetApply().getContractCount();
		useCount = data.getSignetApply().getUseCount();
		surplusTimes = data.getSignetApply().getSurplusTimes();
		remark = data.getRemark();


		// These four values select the branch in handleDetail, which reads them right after this
		// method returns.
		isApply = data.getIsApply();
		approveUser = data.isApproveUser();
		applyState = data.getState();
		signetState = data.getSignetApply().getState();

		tvSealName.setText(data.getSignetApply().getSignetName());
		tvCodeNumb.setText("" + data.getSignetApply().getApplyId());
		// A use count of -1 gets empty text in red.
		if (data.getSignetApply().getUseCount() == -1) {
			tvUseCount.setText("");
			tvUseCount.setTextColor(getResources().getColor(R.color.red));
		} else {
			tvUseCount.setText(data.getSignetApply().getUseCount() + "");
		}
		tvContractName.setText(data.getApplyReason());
		tvApproveContent.setText(data.getRemark());


		// A contract count of 0 shows empty text instead of "0".
		if (data.getSignetApply().getContractCount()==0){
			tvHetoNumb.setText("");
		}else {
			tvHetoNumb.setText(data.getSignetApply().getContractCount() + "");
		}

		// Same integer division by 60 as in handleDetail; 0 shows empty text.
		if (data.getSignetApply().getSurplusTimes()!=0){
			tvUseDuration.setText(data.getSignetApply().getSurplusTimes() / 60 + "");
		}else {
			tvUseDuration.setText("");
		}

		// Keeps the previous task id when the response carries none.
		if (data.getApplyTaskId() != null) {
			taskId = data.getApplyTaskId();
		}

		// With a picture path the avatar is loaded with the session token as a query parameter;
		// without one, a text badge shows the end of the name.
		if (data.getUserPic() != null) {
			tv_touxiang.setVisibility(View.GONE);
			imgPerson.setVisibility(View.VISIBLE);
			this.loadAvatar(imgPerson, ApiConstants.FILE_BASE_URL + data.getUserPic() + "?token=" + SessionManager.getInstance(this).getToken());
		} else {
			tv_touxiang.setVisibility(View.VISIBLE);
			imgPerson.setVisibility(View.GONE);
			// Uses the last two characters of longer names; "abcd" shows "cd", and a name of two
			// or fewer characters is shown whole.
			if (userName.length() <= 2) {
				tv_touxiang.setText(userName);
			} else {
				tv_touxiang.setText(userName.substring(userName.length() - 2, userName.length()));
			}
			tv_touxiang.setBackgroundResource(ImageUtil.getAvatarBackground(5));
		}

		// Image URLs are collected before setupPhotoList, whose click handler searches them to
		// find the viewer page.
		if (ListUtil.isNotEmpty(applyFiles)) {
			tv_size_num.setText(applyFiles.size()+ "" + fileSizeText+")");
			tv_size_num.setVisibility(View.VISIBLE);
			layoutPhoto.setVisibility(View.VISIBLE);
			for (SealApplyDetailData.FlowApplyFilesBean flowApplyFilesBean : applyFiles) {
				// A null file type counts as an image, matching the adapters and click handlers
				// that treat it the same way.
				if ("bmp".equals(flowApplyFilesBean.getFileType()) || "jpeg".equals(flowApplyFilesBean.getFileType()) || "jpg".equals(flowApplyFilesBean.getFileType()) || "png".equals(flowApplyFilesBean.getFileType()) || flowApplyFilesBean.getFileType() == null) {
					applyImageUrls.add(ApiConstants.FILE_BASE_URL + flowApplyFilesBean.getFilePath() + "?token=" + SessionManager.getInstance(this).getToken());
				}
			}


			setupPhotoList();

		} else {
			layoutPhoto.setVisibility(View.GONE);
			tv_size_num.setVisibility(View.GONE);

		}

		// Only the URL list is built here; the sealed file list is set up by handleDetail when the
		// state calls for it.
		if (ListUtil.isNotEmpty(signetFiles)) {
			for (SealApplyDetailData.FlowApplyFilesBean flowApplyFilesBean : signetFiles) {
				if ("bmp".equals(flowApplyFilesBean.getFileType()) || "jpeg".equals(flowApplyFilesBean.getFileType()) || "jpg".equals(flowApplyFilesBean.getFileType()) || "png".equals(flowApplyFilesBean.getFileType()) || flowApplyFilesBean.getFileType() == null) {
					signetImageUrls.add(ApiConstants.FILE_BASE_URL + flowApplyFilesBean.getFilePath() + "?token=" + SessionManager.getInstance(this).getToken());
				}
			}
		}


		// A new adapter is made on each bind and given the role flag and this screen.
		commentAdapter = new CommentAdapter(this, applyId,SealApplyActivity.this,isApply);
		taskComments = (ArrayList<TaskCommentListBean>) data.getTaskCommentList();
		commentAdapter.setData(taskComments);
		listView.setAdapter(commentAdapter);
		setListViewHeight(listView);

		// Stops at the first comment in state "1"; the flag is never set back to false here.
		for (TaskCommentListBean taskCommentListBean : taskComments) {
			if (taskCommentListBean.getState().equals("1")) {
				hasPendingComment = true;
				break;
			}
		}
	}

	/**
	 * Running totals of the parsed sizes, reset at the start of each bind.
	 */
	private double totalFileSize = 0;
	private double totalSignetFileSize = 0;

	/**
	 * Strips a unit suffix from the size string and parses what remains; the second branch
	 * multiplies by 1024, and a string matching neither counts as 1. A non-numeric remainder makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	private double parseFileSize(String size) {
		double ret = 0.0;
		if (size.contains("")) {
			ret = Double.parseDouble(size.replace("", ""));
		} else if (size.contains("")) {
			ret = Double.parseDouble(size.replace("", "")) * 1024;
		} else {
			ret = Double.parseDouble("1");
		}
		return ret;
	}


	/**
	 * Size texts made by bindApplyDetail and appended to the file-count labels.
	 */
	private String fileSizeText;
	private String signetFileSizeText;

	//点击事件
	@OnClick({R.id.img_back, R.id.img_right, R.id.tv_goto_seal, R.id.tv_konw, R.id.tv_upload, R.id.tv_end_seal, R.id.ic_qrcode})
	public void listen(View view) {

		// Single ButterKnife handler for the header icons, seal actions, prompt overlay and QR
		// icon, dispatched on the view id.
		switch (view.getId()) {
			case R.id.img_back:
				// Refreshes the list screen only when launched with code "0".
				if ("0".equals(code)) {
					SealApplyActiv.refresh();
				}
				finish();
				break;
			// Shows the more menu built by the last renderButtons call.
			case R.id.img_right:
				contractDialog.setMenuButtons(moreButtons);
				contractDialog.showMenu();

				break;
			case R.id.tv_end_seal:
				//结束盖章
				tipDialog.setTipTitle("");
				// The confirm listener calls endSeal; the cancel listener only closes the tip.
				tipDialog.setTipMessage("");
				tipDialog.setCancelVisible(true);
				tipDialog.setCancelText("");
				tipDialog.setConfirmText("");
				tipDialog.setConfirmClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tip closes once the end-seal answer says it ended.
						endSeal();
					}
				});
				tipDialog.setCancelClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tipDialog.dismissTip();
					}
				});
				tipDialog.showTip();


				break;
			case R.id.tv_upload:
				Intent intent = new Intent(SealApplyActivity.this, UploadSealFilesActiv.class);
				intent.putExtra("applyId",applyId);
				// Request code 3 opens the upload screen for this application.
				startActivityForResult(intent, 3);
				break;
			case R.id.tv_goto_seal:
				//去盖章
				choiceDialog.show();

				// The listener is set after show(), so it is replaced each time the dialog opens.
				choiceDialog.setChoiceListener(new ChoiceListener() {

					@Override
					public void onScan() {
						// The scan path finishes this screen after starting the scan screen.
						choiceDialog.dismiss();
						Intent intent = new Intent(SealApplyActivity.this, ScanToSealActivity.class);
						intent.putExtra("applyid",applyId);
						intent.putExtra("sealname", signetName);
						startActivity(intent);
						finish();
					}

					@Override
					public void onFingerprint() {
						choiceDialog.dismiss();

						// Sealing by fingerprint sends a request and then shows the identity tip
						// on success.
						sealByFingerprint(applyId);

					}

					@Override
					public void onCancel() {
						choiceDialog.dismiss();
					}
				});
				break;
			case R.id.tv_konw:
				// The first tap moves the overlay from step one to step two; the second tap hides
				// it.
				if (promptStep == 0) {
					promptStep = 1;
					iv_step_one.setVisibility(View.GONE);
					iv_step_two.setVisibility(View.VISIBLE);
				} else if (promptStep == 1) {
					layout_seal_prompt.setVisibility(View.GONE);
				}
				break;
			case R.id.ic_qrcode:
				// Opens a dialog with a QR code made from the application id.
				showQrCode(applyId);
				break;
		}

	}

	//撤销
	public void revokeApply(String comment) {

		// Returns without a request for a missing id; the loading dialog shown by onActivityResult
		// then stays open.
		if (applyId == null || applyId.equals("")) {
			return;
		}
		// The signature covers applyId and the comment along with method, openid, timestamp, token
		// and a fixed version literal.
		ApiRequest request = new ApiRequest("", true);
		request.setMethod("com.shuige.flow.revoke");

		request.params.put("method", request.getMethod());
		request.params.put("token", SessionManager.getInstance(getApplicationContext()).getToken());
		request.params.put("applyId", applyId);
		request.params.put("comment", comment);
		String sign = SignUtil.signRevoke(applyId, comment, request.getMethod(), request.getOpenid(), request.getTimestamp(), SessionManager.getInstance(getApplicationContext()).getToken(), "1.0.8");

		request.params.put("sign", sign);

		// On success handleResult closes the screen; on failure only the loading dialog is
		// dismissed.
		new BaseTask<>(this, HttpUtil.getmInstance(mcontext).submitFlowOperation(request.params)).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse data) {
				handleResult(data);
			}

			@Override
			public void onFail() {
				if (!isFinishing())
					loadingDialog.dismiss();
			}
		});
	}

	//撤销或转交退回成功后的处理
	public void handleResult(BaseResponse data) {
		// Shared by revoke and cancel transfer: shows a toast, flags the home page for refresh and
		// finishes this screen.
		loadingDialog.dismiss();
		showToast("");
		// Called with a null code this throws, since equals is called on code itself.
		if (code.equals("0")) {
			SealApplyActiv.refresh();
		}
		// Static flag read by the home page so it reloads when next shown.
		HomePageFrg.needRefresh = true;
		finish();

	}

	//结束盖章
	public int endSeal() {
		// Unlike the other calls, end seal is sent through overRequest with each value passed as
		// its own argument; the params map is filled but not passed on.
		ApiRequest request = new ApiRequest("", true);
		request.setMethod("com.shuige.flow.endSeal");

		String sign = SignUtil.signApplyOperation(applyId, request.getMethod(), request.getOpenid(), request.getTimestamp(), SessionManager.getInstance(this).getToken(), "1.0.8");

		request.params.put("method", request.getMethod());
		request.params.put("timestamp", request.getTimestamp());
		request.params.put("openid", request.getOpenid());
		request.params.put("secret", request.getSecret());
		request.params.put("token", SessionManager.getInstance(getApplicationContext()).getToken());
		request.params.put("applyId", applyId);
		request.params.put("sign", sign);

		// The call runs asynchronously, so its callbacks fire after this method has returned.
		final Call<OverBean> over = HttpUtil.getmInstance(this).overRequest(

				request.getMethod(), "1.0.8"
				, request.getTimestamp()
				, request.getOpenid(),
				request.getSecret(), SessionManager.getInstance(this).getToken(), applyId, sign);

		over.enqueue(new Callback<OverBean>() {
			@Override
			public void onResponse(Call<OverBean> call, Response<OverBean> response) {
				// A response counts as success only with a body whose code is "0"; the tip is then
				// closed and the detail reloaded.
				if (response != null && response.body() != null && "0".equals(response.body().getCode())) {
					loadingDialog.dismiss();
					showToast("结束盖章成功");
					endSealResult = 0;
					tipDialog.dismissTip();
					loadApplyDetail();
				} else if (!isFinishing()) {
					loadingDialog.dismiss();
					// Shows the server message when a body exists, otherwise the HTTP status
					// message.
					showToast(response.body() != null ? response.body().getMsg() : response.message());
				}
			}

			@Override
			public void onFailure(Call<OverBean> call, Throwable t) {
				// Transport failure keeps the tip open and records 1 in endSealResult.
				if (!isFinishing()) {
					loadingDialog.dismiss();
					showToast("");
					endSealResult = 1;
				}
			}
		});
		// Returns the field's current value, which the callbacks above set only after the request
		// completes.
		return endSealResult;

	}

	//催促
	public void urgeApply(String applyId) {
		// The urge request passes its values as separate arguments; only the signature goes into
		// the params map.
		ApiRequest request = new ApiRequest("", true);
		request.setMethod("com.shuige.flow.urge");
		String sign = SignUtil.signUrge(request.getMethod(), request.getOpenid(), request.getTimestamp(), request.getVersion(), SessionManager.getInstance(this).getToken(), applyId);
		request.params.put("sign", sign);

		HttpUtil.getmInstance(this).urgeRequest(request.getMethod(), request.getVersion(), request.getOpenid(), request.getSecret(), request.getTimestamp(), applyId, SessionManager.getInstance(this).getToken(), sign).enqueue(new Callback<BaseEntity<BaseResponse>>() {
			@Override
			public void onResponse(Call<BaseEntity<BaseResponse>> call, Response<BaseEntity<BaseResponse>> response) {
				// Success shows a toast; a failure body or HTTP error opens the error tip with the
				// message.
				if (response.body() != null && "0".equals(response.body().getCode())) {
					Toast.makeText(SealApplyActivity.this, "催促短信发送成功", Toast.LENGTH_SHORT).show();
				} else {
					showErrorDialog(response.body() != null ? response.body().getMsg() : response.message());
				}
			}

			@Override
			public void onFailure(Call<BaseEntity<BaseResponse>> call, Throwable t) {
				// Transport failure shows a short toast and no dialog.
				Toast.makeText(SealApplyActivity.this, "", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//催办短信提示
	public void showErrorDialog(String errorMsg) {

		// Single-button tip; confirm only closes it.
		tipDialog.setTipTitle("");
		tipDialog.setTipMessage(errorMsg);
		tipDialog.setCancelVisible(false);
		tipDialog.setConfirmText("");
		tipDialog.setConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismissTip();
			}
		});
		tipDialog.showTip();
	}

	//指纹盖章
	public int sealByFingerprint(String applyId) {
		// Shows the loading dialog only if it is not already open, since the choice dialog path
		// can reach here while it is showing.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// Unlike the other requests, this uses the no-argument ApiRequest constructor.
		ApiRequest request = new ApiRequest();
		request.setMethod("com.shuige.signet.sealbyFingerprint");
		String sign = SignUtil.signApplyOperation(applyId, request.getMethod(), request.getOpenid(), request.getTimestamp(), SessionManager.getInstance(this).getToken(), request.getVersion());
		request.params.put("method", request.getMethod());
		request.params.put("", request.getVersion());
		request.params.put("timestamp", request.getTimestamp());
		request.params.put("openid", request.getOpenid());
		request.params.put("secret", request.getSecret());
		request.params.put("token", SessionManager.getInstance(getApplicationContext()).getToken());
		request.params.put("applyId", applyId);
		request.params.put("sign", sign);

		// Uses the same overRequest call as end seal, with the request's own version instead of a
		// fixed literal.
		final Call<OverBean> over = HttpUtil.getmInstance(this).overRequest(request.getMethod(), request.getVersion(), request.getTimestamp(), request.getOpenid(), request.getSecret(), SessionManager.getInstance(this).getToken(), applyId, sign);

		over.enqueue(new Callback<OverBean>() {
			@Override
			public void onResponse(Call<OverBean> call, Response<OverBean> response) {

				// Success passes the seal name shown on screen to the tip, which finishes this
				// screen when confirmed.
				if (response != null && response.body() != null && "0".equals(response.body().getCode())) {
					loadingDialog.dismiss();
					showFingerprintTip(tvSealName.getText().toString());
				} else if (!isFinishing()) {
					loadingDialog.dismiss();
					showToast(response.body() != null ? response.body().getMsg() : response.message());
				}
			}

			@Override
			public void onFailure(Call<OverBean> call, Throwable t) {
				if (!isFinishing()) {
					loadingDialog.dismiss();
					showToast("");
				}
			}
		});

		// Always returns 0; the request result only reaches the callbacks.
		return 0;
	}

	//指纹身份识别提示

	public void showFingerprintTip(String sealName) {


		// Builds the message from the seal name plus fixed text; confirming closes the tip and
		// finishes the screen.
		tipDialog.setTipTitle("");
		tipDialog.setTipMessage("" + sealName + "上进行指纹身份识别来盖章该文件，24小时内有效");
		tipDialog.setCancelVisible(false);
		tipDialog.setConfirmText("");
		tipDialog.setConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismissTip();
				finish();
			}
		});
		tipDialog.showTip();

	}

	//转交退回
	public void cancelTransfer(String content){
		// Mirrors revokeApply but sends the text as transferReason and signs it with the matching
		// helper.
		if (applyId == null || applyId.equals("")) {
			return;
		}
		ApiRequest request = new ApiRequest("", true);
		request.setMethod("com.shuige.flow.cancelTransfer");

		request.params.put("method", request.getMethod());
		request.params.put("token", SessionManager.getInstance(getApplicationContext()).getToken());
		request.params.put("applyId", applyId);
		request.params.put("transferReason", content);
		// The content is part of the signature, so it must be the same value that is put in the
		// params.
		String sign = SignUtil.signCancelTransfer(applyId, request.getMethod(), request.getOpenid(), request.getTimestamp(), SessionManager.getInstance(getApplicationContext()).getToken(), content, "1.0.8");

		request.params.put("sign", sign);

		new BaseTask<>(this, HttpUtil.getmInstance(mcontext).submitFlowOperation(request.params)).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse data) {
				handleResult(data);
			}

			@Override
			public void onFail() {
				if (!isFinishing())
					loadingDialog.dismiss();
			}
		});
	}

	//加载头像
	public void loadAvatar(CircleImageView avatarIV, String url) {
		// Shows a placeholder while loading and the login head image for an empty URL or a failed
		// load; RGB_565 uses two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.addresslist_headpic)
				.showImageForEmptyUri(R.mipmap.ic_loginhead)
				.showImageOnFail(R.mipmap.ic_loginhead)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// The loader is configured on each call with the default settings before displaying.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		imageLoader.displayImage(url, avatarIV, options);
	}


	//photo适配器
	class PhotoAdapter extends BaseListAdapter<SealApplyDetailData.FlowApplyFilesBean> {

		/**
		 * Rows are labeled by file type: image types show their size, null is an image of unknown
		 * size, pdf, word and excel get their own icons, and anything else is unknown.
		 */
		private List<SealApplyDetailData.FlowApplyFilesBean> files = null;

		public PhotoAdapter(Context context, List<SealApplyDetailData.FlowApplyFilesBean> files) {
			super(context, R.layout.item_seal_file_new, files);
			this.files = files;
		}

		/**
		 * Fills one row with an icon and label from the file type, then the file name, with empty
		 * text when the name is null.
		 */
		@Override
		protected void convert(ViewHolder holder, SealApplyDetailData.FlowApplyFilesBean item, int position) {

			if ("bmp".equals(item.getFileType()) || "jpeg".equals(item.getFileType()) || "jpg".equals(item.getFileType()) || "png".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
				holder.setText(R.id.tv_file_type, item.getFileSize() + "");

			} else if (item.getFileType() == null) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
				holder.setText(R.id.tv_file_type, "图片-" + "未知大小");
			} else if ("pdf".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_pdf);
				holder.setText(R.id.tv_file_type, "PDF-" + item.getFileSize());
			} else if ("doc".equals(item.getFileType()) || "".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_word);
				holder.setText(R.id.tv_file_type, "word-" + item.getFileSize());
			} else if ("".equals(item.getFileType()) || "".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_excel);
				holder.setText(R.id.tv_file_type, "excel-" + item.getFileSize());
			} else {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
				holder.setText(R.id.tv_file_type, "未知-" + "未知大小");
			}

			if (item.getFileName() != null) {
				holder.setText(R.id.tv_file_name, item.getFileName());
			} else {
				holder.setText(R.id.tv_file_name, "");
			}
		}
	}

	//file适配器
	class FileAdapter extends BaseListAdapter<SealApplyDetailData.FlowApplyFilesBean> {

		/**
		 * Same row layout and labeling as PhotoAdapter, used for the sealed file list.
		 */
		private List<SealApplyDetailData.FlowApplyFilesBean> files = null;

		public FileAdapter(Context context, List<SealApplyDetailData.FlowApplyFilesBean> files) {
			super(context, R.layout.item_seal_file_new, files);
			this.files = files;
		}

		/**
		 * Same type checks as PhotoAdapter.convert, so a change to one usually needs the same
		 * change here.
		 */
		@Override
		protected void convert(ViewHolder holder, SealApplyDetailData.FlowApplyFilesBean item, int position) {
			if ("bmp".equals(item.getFileType()) || "jpeg".equals(item.getFileType()) || "jpg".equals(item.getFileType()) || "png".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
				holder.setText(R.id.tv_file_type, item.getFileSize() + "");
			} else if (item.getFileType() == null) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
				holder.setText(R.id.tv_file_type, "图片-" + "未知大小");
			} else if ("pdf".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_pdf);
				holder.setText(R.id.tv_file_type, "PDF-" + item.getFileSize());
			} else if ("doc".equals(item.getFileType()) || "".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_word);
				holder.setText(R.id.tv_file_type, "word-" + item.getFileSize());
			} else if ("".equals(item.getFileType()) || "".equals(item.getFileType())) {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_excel);
				holder.setText(R.id.tv_file_type, "excel-" + item.getFileSize());
			} else {
				holder.setImageResource(R.id.iv_file_type, R.mipmap.icon_picture);
				holder.setText(R.id.tv_file_type, "未知-" + "未知大小");
			}

			if (item.getFileName() != null) {
				holder.setText(R.id.tv_file_name, item.getFileName());
			} else {
				holder.setText(R.id.tv_file_name, "");
			}

		}
	}

	/**
	 * Builds a horizontal list over applyFiles; it must run after bindApplyDetail has set
	 * applyFiles and applyImageUrls.
	 */
	public void setupPhotoList() {

		photoAdapter = new PhotoAdapter(this, applyFiles);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclePhotos.setLayoutManager(layoutManager);
		recyclePhotos.setAdapter(photoAdapter);

		photoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener<SealApplyDetailData.FlowApplyFilesBean>() {
			@Override
			public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

				// The name and path are stored in fields before the type check and used by the
				// download calls below.
				fileName = applyFiles.get(position).getFileName();
				filePath = applyFiles.get(position).getFilePath();
				if ("bmp".equals(applyFiles.get(position).getFileType()) || "jpeg".equals(applyFiles.get(position).getFileType()) || "jpg".equals(applyFiles.get(position).getFileType()) || "png".equals(applyFiles.get(position).getFileType()) || applyFiles.get(position).getFileType() == null) {
					// The page index is the count of URLs before the first one containing this
					// file's path. With files a.png, b.pdf, c.jpg the URLs are for a and c, so
					// tapping c.jpg gives index 1.
					photoIndex = 0;
					for (String imageUrl : applyImageUrls) {
						// A null path stops the search at once, so the viewer opens at the current
						// count, which is 0 on the first pass.
						if (applyFiles.get(position).getFilePath() == null) {
							break;
						} else if (imageUrl.contains(applyFiles.get(position).getFilePath())) {
							break;
						}
						photoIndex++;
					}
					// If no URL matches, the index equals the list size.
					openImagePager(photoIndex, applyImageUrls);
				} else if ("pdf".equals(applyFiles.get(position).getFileType())) {
					// Non-image files are downloaded with the shared loading dialog and a type
					// string.
					DownloadPdf.sealFiledown(filePath, fileName, loadingDialog, SealApplyActivity.this, "pdf");
				} else if ("doc".equals(applyFiles.get(position).getFileType()) || "".equals(applyFiles.get(position).getFileType())) {
					DownloadPdf.sealFiledown(filePath, fileName, loadingDialog, SealApplyActivity.this, "doc");
				} else if ("".equals(applyFiles.get(position).getFileType()) || "".equals(applyFiles.get(position).getFileType())) {
					DownloadPdf.sealFiledown(filePath, fileName, loadingDialog, SealApplyActivity.this, "");
				}

			}
		});
	}

	/**
	 * Same setup as setupPhotoList, over signetFiles and signetImageUrls, for the files uploaded
	 * after sealing.
	 */
	public void setupFileList() {

		fileAdapter = new FileAdapter(this, signetFiles);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycleFile.setLayoutManager(layoutManager);
		recycleFile.setAdapter(fileAdapter);

		fileAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener<SealApplyDetailData.FlowApplyFilesBean>() {
			@Override
			public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {

				fileName = signetFiles.get(position).getFileName();
				filePath = signetFiles.get(position).getFilePath();
				if ("bmp".equals(signetFiles.get(position).getFileType()) || "jpeg".equals(signetFiles.get(position).getFileType()) || "jpg".equals(signetFiles.get(position).getFileType()) || "png".equals(signetFiles.get(position).getFileType()) || signetFiles.get(position).getFileType() == null) {
					// Same index search as the photo list, kept in its own counter.
					signetPhotoIndex = 0;
					for (String imageUrl : signetImageUrls) {
						if (signetFiles.get(position).getFilePath() == null) {
							break;
						} else if (imageUrl.contains(signetFiles.get(position).getFilePath())) {
							break;
						}
						signetPhotoIndex++;
					}
					openImagePager(signetPhotoIndex, signetImageUrls);
				} else if ("pdf".equals(signetFiles.get(position).getFileType())) {
					DownloadPdf.sealFiledown(filePath, fileName, loadingDialog, SealApplyActivity.this, "pdf");
				} else if ("doc".equals(signetFiles.get(position).getFileType()) || "".equals(signetFiles.get(position).getFileType())) {
					DownloadPdf.sealFiledown(filePath, fileName, loadingDialog, SealApplyActivity.this, "doc");
				} else if ("".equals(signetFiles.get(position).getFileType()) || "".equals(signetFiles.get(position).getFileType())) {
					DownloadPdf.sealFiledown(filePath, fileName, loadingDialog, SealApplyActivity.this, "");
				}

			}
		});
	}

	/**
	 * Passes the full URL list and the start index to the image viewer screen.
	 */
	protected void openImagePager(int position, ArrayList<String> images) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", images);
		intent.putExtra("image_index", position);
		startActivity(intent);
	}


	//重新计算ListView高度，防止item显示不全
	public static void setListViewHeight(ListView listView) {
		// Sizes a ListView to its full content so it can sit inside a scrolling layout without its
		// own scrolling.
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
			listItem.measure(0, 0);
			// Adds 35 pixels to each row's height; three rows of 100 add up to 405.
			totalHeight += listItem.getMeasuredHeight() + 35;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows; three rows of 100 with 2-pixel dividers give
		// 405 + 4 = 409.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	//不限次数的弹窗提示
	public void showUnlimitedWarning() {

		// Warns about unlimited use before approval; confirming opens the comment screen as type
		// 1, the same as approval without the warning.
		tipDialog.setTipTitle("");
		// Html.fromHtml renders the font tag so the quoted phrase is shown in red.
		tipDialog.setHtmlMessage(Html.fromHtml("申请人选择了<font color=\"#ff0000\">“不限次数”</font>的盖章方式会存在不可控的风险，确定同意？"));
		tipDialog.setCancelVisible(true);
		tipDialog.setConfirmText("");
		tipDialog.setCancelText("");
		tipDialog.setConfirmClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismissTip();

				Intent intent = new Intent(SealApplyActivity.this, ApplyCommentActivity.class);
				intent.putExtra("commentType",1);
				intent.putExtra("code", code);
				intent.putExtra("taskId",taskId);
				intent.putExtra("applyId", applyId);
				startActivity(intent);
			}
		});
		tipDialog.setCancelClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismissTip();
			}
		});
		tipDialog.showTip();
	}


	/**
	 * Only an OK result continues; each branch reads the content text and shows the loading dialog
	 * before its request.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 comes from the revoke menu entry and 1002 from the return entry.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			String requestBackContent = data.getStringExtra("content");
			loadingDialog.show();
			revokeApply(requestBackContent);
		} else if (requestCode == 1002 && resultCode == RESULT_OK) {
			String transferReturnContent = data.getStringExtra("content");
			loadingDialog.show();
			cancelTransfer(transferReturnContent);
		}
	}


	//刷新界面
	@Subscribe
	public void onEventUpdateData(UpdateSealEvent event) {
		// Resets the per-load flags and both button lists, then reloads the detail directly.
		if (event != null) {
			hasPendingComment = false;
			photoIndex = 0;
			signetPhotoIndex = 0;
			buttons.clear();
			moreButtons.clear();
			loadApplyDetail();
		}
	}

	/**
	 * End-seal events reach the screen through updateHandler, which performs the same reset and
	 * reload.
	 */
	@Subscribe
	public void onEventUpdateData(UpdateEndSealEvent event) {
		if (event != null) {
			// Sending a message moves the reload onto the handler's thread, since EventBus runs a
			// plain subscriber on the thread that posted the event.
			updateHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Reuses a shared QR layout and hides its head and name views.
	 */
	public void showQrCode(String applyId) {

		View view = LayoutInflater.from(this).inflate(R.layout.coder_cat, null);
		ImageView qrImg = (ImageView) view.findViewById(R.id.ECoder_image);
		ImageView imageView = (ImageView) view.findViewById(R.id.personal_head);
		TextView textView = (TextView) view.findViewById(R.id.personal_name);

		imageView.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);

		try {
			// Encodes the application id as a 300 by 300 bitmap; on WriterException the trace is
			// printed and the image is left empty.
			qrImg.setImageBitmap(QrCodeUtil.createQrCode(applyId, 300, 300));
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// A fresh dialog is made each time; nothing keeps it after show().
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();


	}

	/**
	 * Step of the first-visit prompt overlay: 0 shows step one, 1 shows step two.
	 */
	private int promptStep = 0;
	/**
	 * Approval flag from the response; it is boxed, so the branches in handleDetail unbox it.
	 */
	private Boolean approveUser = false;

	/**
	 * Rebuilds the bottom bar from buttons: type "1" beans become bar items, the rest go to
	 * moreButtons for the menu.
	 */
	private void renderButtons() {
		// Clears both outputs first so repeated calls do not duplicate items.
		ryBtn.removeAllViews();
		moreButtons.clear();

		for (final ButtonOperationBean operationBean : buttons) {
			if ("1".equals(operationBean.getOperationType())) {
				View addButton = LayoutInflater.from(this).inflate(R.layout.item_buttom_button_show, null);
				TextView textViewName = (TextView) addButton.findViewById(R.id.tv_name);
				LinearLayout container = (LinearLayout) addButton.findViewById(R.id.container);

				textViewName.setText(operationBean.getOperationName());
				if (operationBean.getOperationName().equals("")) {
					textViewName.setTextColor(getResources().getColor(R.color._4caf50));
				} else {
					textViewName.setTextColor(getResources().getColor(R.color.black3));
				}
				// Zero width with weight 1 makes all bar items share the width equally.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				container.setLayoutParams(params);

				// The click handler branches on the button's name: one opens the comment screen as
				// type 1, checking unlimitedUse first, one opens it as type 3, and one asks before
				// sending an urge.
				textViewName.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if (operationBean.getOperationName().equals("")) {
							if (unlimitedUse) {
								showUnlimitedWarning();
							} else {
								Intent intent = new Intent(SealApplyActivity.this, ApplyCommentActivity.class);
								intent.putExtra("commentType",1);
								intent.putExtra("code", code);
								intent.putExtra("taskId",taskId);
								intent.putExtra("applyId", applyId);
								startActivity(intent);
							}

						} else if (operationBean.getOperationName().equals("")) {
							// Comment type 3 is started with only the application id.
							Intent intent = new Intent(SealApplyActivity.this, ApplyCommentActivity.class);
							intent.putExtra("commentType",3);
							intent.putExtra("applyId", applyId);
							startActivity(intent);
						} else if (operationBean.getOperationName().equals("")) {
							// The urge message is only sent after the user confirms in the tip.
							tipDialog.setTipTitle("");
							tipDialog.setTipMessage("本次催促将以短信形式发送给对方,是否确认发送?");
							tipDialog.setCancelVisible(true);
							tipDialog.setCancelText("");
							tipDialog.setConfirmText("");
							tipDialog.setConfirmClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									tipDialog.dismissTip();
									urgeApply(applyId);
								}
							});
							tipDialog.setCancelClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									tipDialog.dismissTip();
								}
							});
							tipDialog.showTip();
						}

					}
				});
				ryBtn.addView(addButton);
			} else {
				// Non-bar buttons are collected in the order handleDetail added them.
				moreButtons.add(operationBean);
			}
		}
	}
}
