/*
 * Shows one contract application's detail screen: it reads applyId from the launching Intent,
 * fetches the detail from the server, and fills the header texts, a horizontal strip of file
 * images, the signing-process list and the action buttons from the response. Operations of type
 * "1" become bottom buttons, and every other operation goes into moreOperations, which the popup
 * behind img_right shows. Taps lead to ContractCommentActivity, the re-stamp flow, other screens,
 * or executeOperation, which posts the action and then reloads the detail. The field detail stays
 * null until the first complete response arrives. The image strip, the stamp flow and the popup
 * read from detail or from the lists filled alongside it.
 */
package com.example.xixincontract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.ImagePagerSealBaoActivity;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.utils.DocumentUtils;
import com.example.sealsignbao.utils.ImageLoadUtils;
import com.example.sealsignbao.utils.TimeFormatter;
import com.example.sealsignbao.utils.ToastUtils;
import com.example.sealsignbao.utils.FastClickUtils;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.newsealprocess.SelectPersonActivity;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.SignUtil;
import com.example.xixinaccount.bean.event.UpdateDataEvent;
import com.example.xixincontract.adapter.SignTaskAdapter;
import com.example.xixincontract.bean.ButtonOperationBean;
import com.example.xixincontract.bean.ContractImageData;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.xixincontract.bean.ReturnTestBean;
import com.example.xixincontract.bean.myenum.ContractButtonStatusEnum;
import com.example.xixincontract.view.ContractDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContractSignDetailActivity extends BaseActivity {

    ContractDialog operationPopup;
    /**
     * Static handle to the live screen, set in init and cleared in onDestroy only if it still
     * refers to this object.
     */
    public static ContractSignDetailActivity instance = null;
    /**
     * Starts as the processId extra and is replaced with the contract id from each loaded detail;
     * it is sent to the comment and stamp screens.
     */
    private String contractId;
    /**
     * Files of the last loaded detail; the image strip takes its row count and row contents from
     * this list.
     */
    List<ContractImageData.FlowContractListBean> flowFileList;

    private int imageWidth;//图片尺寸，返回给盖章页面
    private int imageHeight;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_item_username)
    TextView tvItemUsername;

    @BindView(R.id.tv_file_name)
    TextView tv_file_name;

    @BindView(R.id.tv_item_time)
    TextView tvItemTime;

    @BindView(R.id.tv_contract_num)
    TextView tv_contract_num; //合同编号
    @BindView(R.id.detail_gridlist)
    RecyclerView detailGridlist;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ry_btn)
    LinearLayout ryBtn;
    @BindView(R.id.layout08)
    LinearLayout layout08;
    @BindView(R.id.img_getwh)
    ImageView img_getwh;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.view_line)
    View view_line;

    SignTaskAdapter signProcessAdapter; //审核流程
    /**
     * Operations of the last response plus one appended entry of type "0"; rebuilt on each load.
     */
    private List<ButtonOperationBean> operationList;   //按钮操作

    private String applyId;
    /**
     * One entry per file, in the same order as flowFileList, so a tapped strip position maps to
     * the same entry in the pager.
     */
    ArrayList<String> imagePaths;
    private Bundle intentExtras;
    /**
     * Null until a response with both a contract and a file list arrives.
     */
    private ContractSignDetailBean detail;
    private ArrayList<ContractSignDetailBean.ProcessListBean> processList;

    /**
     * Operations whose type is not "1", handed to the popup each time img_right is tapped.
     */
    List<ButtonOperationBean> moreOperations;   //更多操作
    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_sign_detail;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BaseApplication.getInstance().addActivity(this);
        instance = this;

        processList = new ArrayList<>();
        operationList = new ArrayList<>();
        moreOperations = new ArrayList<>();

        // Without extras, or with an empty applyId, nothing is loaded and the popup is never
        // built, so img_right taps do nothing.
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            imgRight.setImageResource(R.mipmap.ic_more_button);

            contractId = intentExtras.getString("processId");//合同id
            applyId = intentExtras.getString("applyId"); //申请编号
            if (TextUtils.isEmpty(applyId)) {
                ToastUtils.getInstance().showToast(mActivity, "申请编号为空");
            } else {

                tvTitle.setText("");
                // The adapter must be attached before loadContractDetail, whose success path hands
                // it the process list and then measures the list.
                signProcessAdapter = new SignTaskAdapter(mActivity);
                listView.setAdapter(signProcessAdapter);
                showLoading();
                loadContractDetail();

                operationPopup = new ContractDialog(mActivity, new ContractDialog.ContractDialogListener() {
                    @Override
                    public void onOperationClick(String operationCode) {
                        // Rapid repeated taps are ignored, but the popup is still dismissed below
                        // either way.
                        if (FastClickUtils.canClick()) {

                            if ("".equals(operationCode)) {
                                if (detail.getContract().getUrlPdfPathSign() != null) {
                                    DocumentUtils.openDocument(detail.getContract().getUrlPdfPathSign(), mActivity, detail.getContract().getUrlPdfPathSign(), mActivity);
                                }

                            } else if ("".equals(operationCode)) {
                                Intent loneSignIntent = new Intent(mActivity, SelectPersonActivity.class);
                                loneSignIntent.putExtra("type", 5);
                                loneSignIntent.putExtra("applyId", applyId);
                                startActivity(loneSignIntent);
                            } else if (ContractButtonStatusEnum.getEnumByTypeCode(operationCode).isIntentComment()) {
                                Intent intent = new Intent(mActivity, ContractCommentActivity.class);
                                intent.putExtra("contractId", contractId);
                                intent.putExtra("applyId", applyId);
                                intent.putExtra("type", operationCode);
                                startActivity(intent);
                            } else {
                                executeOperation(operationCode);
                            }
                        }
                        operationPopup.dismiss();
                    }
                });
            }
        } else {
            ToastUtils.getInstance().showToast(mActivity, "申请编号为空");
        }
    }

    /**
     * Called after every successful load, so a fresh adapter counts and draws the current
     * flowFileList.
     */
    public void setupImageList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailGridlist.setLayoutManager(layoutManager);

        ImageAdapter recyclerAdapter = new ImageAdapter();
        detailGridlist.setAdapter(recyclerAdapter);
        detailGridlist.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * img_back closes the screen; img_right shows the popup with the current moreOperations, but
     * only once init has built it.
     */
    @OnClick({R.id.img_back, R.id.img_right})
    public void listen(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                if (operationPopup != null) {
                    operationPopup.setOperationList(moreOperations);
                    operationPopup.show();
                }
                break;
        }
    }

    //合同重新盖章 重新进入盖章页面
    private void reloadSignImage() {
        loadSignImageSize();
    }

    /**
     * Takes the first file with a non-empty path and business type "4" and loads it into img_getwh
     * just to learn its size. If no such file exists, or the size is unavailable, nothing happens.
     * Reads detail, so it needs a completed load.
     */
    public void loadSignImageSize() {
        String filePath = "";
        for (ContractImageData.FlowContractListBean file : detail.getFileList()) {
            if (!TextUtils.isEmpty(file.getFilePath()) && "4".equals(file.getFileBusinessType())) { //盖章图片
                filePath = file.getFilePath();

                ImageLoadUtils.loadImageWithSize(mActivity, filePath, img_getwh, new ImageLoadUtils.OnImageSizeListener() {//获取图片尺寸，确定点选位置
                    @Override
                    public void onSizeUnavailable() {
                    }

                    @Override
                    public void onSizeReady(int w, int h) {
                        // A zero or negative size is ignored, so the stamp screen never opens
                        // without a usable size.
                        if (h > 0 && w > 0) {
                            imageWidth = w;
                            imageHeight = h;
                            openSignStamp();
                        }
                    }
                });
                // Only the first matching file is measured.
                break;

            }
        }
    }

    //打开盖章页面
    private void openSignStamp() {
        // Bundles the process id, the type "6" and "4" files, a re-stamp flag and the measured
        // size; width and height travel as strings, so 1080 becomes "1080".
        ContractImageData contractImageData = new ContractImageData();
        contractImageData.setProcessId(contractId);
        contractImageData.setFlowContractList(getStampFiles());
        BaseApplication.getInstance().addActivity(this);
        Intent intent = new Intent(mActivity, ContractNewSignDetailStampActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("picbean", contractImageData);
        bundle.putString("sign_agin", "sign_agin"); //重新盖章标示
        bundle.putString("imageWidth", "" + imageWidth); //图片宽
        bundle.putString("imageHeight", "" + imageHeight); //图片高
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //返回fileBusinessType为6或4的文件列表
    private List<ContractImageData.FlowContractListBean> getStampFiles() {

        List<ContractImageData.FlowContractListBean> fileList = new ArrayList<>();
        for (ContractImageData.FlowContractListBean file : detail.getFileList()) {
            // Files with an empty or missing path are dropped even when their type matches.
            if (!TextUtils.isEmpty(file.getFilePath())) {
                if ("6".equals(file.getFileBusinessType())) {
                    fileList.add(file);
                } else if ("4".equals(file.getFileBusinessType())) {
                    fileList.add(file);
                }
            }
        }
        return fileList;
    }

    //设置listview的高度
    public static void setListViewHeight(ListView listView) {
        // Measures every row with no size limit and sums the heights plus one divider between each
        // pair of rows. It then fixes the list height to that total so all rows show at once.
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);  //计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight  + (listView.getDividerHeight() * (listAdapter.getCount() -1));
            listView.setLayoutParams(params);
        }
    }

    //加载合同详情
    public void loadContractDetail() {
        // The request carries method, token and applyId; SignUtil.signParams signs the map before
        // BaseTask sends it, and the listener below receives the parsed result.
        if (applyId != null) {
            ApiRequest request = new ApiRequest("", true);
            request.params.put("method", "com.shuige.flow.getcontractPageDetail");
            request.params.put("token", SessionManager.getInstance(mActivity).getToken());
            request.params.put("applyId", applyId);

            BaseTask<ContractSignDetailBean> mTask = new BaseTask<>(this,
                    HttpUtil.get_Contract(this).getContractPageDetail(
                            SignUtil.signParams(request.params)));
            mTask.handleResponse(new BaseTask.ResponseListener<ContractSignDetailBean>() {
                @Override
                public void onSuccess(ContractSignDetailBean obj) {
                    handleDetail(obj);
                }

                @Override
                public void onFail() {
                    // On failure the network-error view retries the same load when tapped.
                    showNetWork(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            loadContractDetail();
                        }
                    });
                }

                private void handleDetail(ContractSignDetailBean item) {
                    restore();
                    // A null body closes the screen; a body lacking a contract or file list shows
                    // a tappable empty view that reloads.
                    if (item == null) {
                        ToastUtils.getInstance().showToast(mActivity, "");
                        finish();
                    } else if (item.getContract() == null || item.getFileList() == null) {
                        showEmptyClick("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showLoading();
                                loadContractDetail();
                            }
                        });


                    } else {
                        // detail is set only here, so it is never taken from an incomplete
                        // response.
                        detail = item;

                        tv_file_name.setText(item.getContract().getContractName());
                        tvItemUsername.setText(item.getContract().getUserName() + "");
                        tv_contract_num.setText(item.getContract().getApplyId() + "");

                        // From here on, contractId is the server's contract id rather than the
                        // processId extra.
                        contractId = item.getContract().getId();


                        if (item.getContract().getAddTime() != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            // The add time is formatted against the current time, which is passed
                            // as a "yyyy-MM-dd HH:mm" string.
                            tvItemTime.setText(TimeFormatter.formatTime(item.getContract().getAddTime(), sdf.format(new Date())));
                        }
                        flowFileList = item.getFileList();

                        // Each file adds exactly one entry: its path first, its thumbnail second,
                        // else null. This keeps the indexes aligned with the strip.
                        imagePaths = new ArrayList<>();
                        for (ContractImageData.FlowContractListBean file : item.getFileList()) {
                            if (file.getFilePath() != null) {
                                imagePaths.add(file.getFilePath());
                            } else if (file.getFileThumbnails() != null) {
                                imagePaths.add(file.getFileThumbnails());
                            } else {
                                imagePaths.add(null);
                            }
                        }

                        if (item.getOperationList() != null) {
                            // Cleared before refilling so reloads do not stack old operations.
                            operationList.clear();
                            operationList.addAll(item.getOperationList());
                            buildOperationButtons();
                        }

                        if (item.getSignProcessList() != null) {
                            processList.clear();
                            // setListViewHeight must follow setData so that it measures the new
                            // rows.
                            processList.addAll((ArrayList) item.getSignProcessList());
                            signProcessAdapter.setData(processList);
                            setListViewHeight(listView);
                        }

                        setupImageList();
                    }
                }
            });

        }
    }

    private void buildOperationButtons() {
        // The button bar and the more list are rebuilt from scratch on each call.
        ryBtn.removeAllViews();
        moreOperations.clear();
        // Appends one fixed entry with type "0"; since its type is not "1", it always lands in
        // moreOperations.
        operationList.add(new ButtonOperationBean("", "", "", "", "0"));

        // The divider line stays hidden unless at least one type "1" operation exists.
        view_line.setVisibility(View.GONE);
        for (final ButtonOperationBean operation : operationList) {

            if ("1".equals(operation.getOperationType())) {
                view_line.setVisibility(View.VISIBLE);
                View itemView = mInflater.inflate(R.layout.item_buttom_button_show, null);
                TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_name.setText(operation.getOperationName() + "");


                LinearLayout container = (LinearLayout) itemView.findViewById(com.gj.base.lib.R.id.container);
                tv_name.setText(operation.getOperationName());
                // Zero width with weight 1 makes every bottom button take an equal share of the
                // bar, so two buttons each take half.
                container.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));


                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastClickUtils.canClick()) {

                            if ("".equals(operation.getOperationCode())) {
                                ToastUtils.getInstance().showToast(mActivity, "");
                                reloadSignImage();
                            } else {
                                // Same routing as the popup: codes that need a comment open the
                                // comment screen, and the rest call executeOperation.
                                if (ContractButtonStatusEnum.getEnumByTypeCode(operation.getOperationCode()).isIntentComment()) {
                                    Intent intent = new Intent(mActivity, ContractCommentActivity.class);
                                    intent.putExtra("contractId", contractId);
                                    intent.putExtra("applyId", applyId);
                                    intent.putExtra("type", operation.getOperationCode());
                                    startActivity(intent);
                                } else {
                                    executeOperation(operation.getOperationCode());
                                }
                            }
                        }
                    }
                });
                ryBtn.addView(itemView);
            } else {
                moreOperations.add(operation);
            }

        }
    }

    /**
     * position indexes into imgUrls, which the pager receives whole.
     */
    protected void openImagePager(int position, ArrayList<String> imgUrls) {
        Intent intent = new Intent(this, ImagePagerSealBaoActivity.class);
        intent.putExtra("image_urls", imgUrls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public View getReplaceView() {
        return scrollView;
    }

    /**
     * The server method name comes from the enum by operation code. On success the result body is
     * not inspected: the progress dialog closes, a ContractList update event is posted and the
     * detail reloads, which rebuilds the buttons for the new state. On failure only a toast is
     * shown and nothing reloads.
     */
    private void executeOperation(String operationCode) {
        if (applyId != null) {
            showDialogProgress("");
            ApiRequest request = new ApiRequest("", true);
            request.params.put("method", ContractButtonStatusEnum.getMethodByTypeCode(operationCode));
            request.params.put("token", SessionManager.getInstance(mActivity).getToken());
            request.params.put("applyId", applyId);

            BaseTask<ReturnTestBean> mTask = new BaseTask<>(this,
                    HttpUtil.get_Contract(this).doContractOperation(
                            SignUtil.signParams(request.params)));
            mTask.handleResponse(new BaseTask.ResponseListener<ReturnTestBean>() {

                @Override
                public void onSuccess(ReturnTestBean obj) {
                    handleResult(obj);
                }

                @Override
                public void onFail() {
                    dismissDialog();
                    ToastUtils.getInstance().showToast(mActivity, getString(R.string.toastmsg));
                }

                private void handleResult(ReturnTestBean item) {
                    dismissDialog();
                    postContractListUpdate();
                    loadContractDetail();
                }
            });

        } else {
            ToastUtils.getInstance().showToast(mActivity, "");
        }
    }

    private void postContractListUpdate() {
        // Targets ContractList, not ContractDetail, so onEventUpdateData in this screen does not
        // trigger a second reload.
        UpdateDataEvent event = new UpdateDataEvent("update", "ContractList", "");
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mActivity);
        // Clears the static handle only if a newer screen has not already replaced it.
        if (instance == this) {
            instance = null;
        }
    }

    @Subscribe
    public void onEventUpdateData(UpdateDataEvent event) {
        if (event != null) {
            // Reloads only for events naming ContractDetail, and only when an applyId is known.
            if ("ContractDetail".equals(event.getUpdateActivityName()) && !TextUtils.isEmpty(applyId)) {
                loadContractDetail();
            }
        }
    }

    /**
     * Horizontal image strip over flowFileList; tapping an image opens the pager with imagePaths
     * at the tapped index.
     */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

        @Override
        public void onBindViewHolder(ImageViewHolder imageViewHolder, int pos) {
            bindImageHolder(imageViewHolder, pos);
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.sign_detail_img_item, parent, false);
            return new ImageViewHolder(view);
        }

        public void bindImageHolder(ImageViewHolder viewHolder, int pos) {

            // The path is preferred over the thumbnail; with neither, nothing is loaded into the
            // view.
            if (flowFileList.get(pos).getFilePath() != null) {
                ImageLoadUtils.loadImage(mActivity, flowFileList.get(pos).getFilePath(), viewHolder.imageView);
            } else if (flowFileList.get(pos).getFileThumbnails() != null) {
                ImageLoadUtils.loadImage(mActivity, flowFileList.get(pos).getFileThumbnails(), viewHolder.imageView);
            }

        }

        @Override
        public int getItemCount() {
            // Returns zero rows before the first load, while flowFileList is still null.
            if (flowFileList == null || flowFileList.size() == 0) {
                return 0;
            }
            return flowFileList.size();
        }


        class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.sign_item_img);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The strip position equals the index in imagePaths, since both come from the same
                // file list in the same order.
                openImagePager(getPosition(), imagePaths);
            }
        }

    }

}
