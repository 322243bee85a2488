/*
 * Lets the user place signet images on the pages of a contract and submit their positions together
 * with a chosen approver for each signing-flow role. init sizes the vertical pager to the page
 * aspect ratio and stores the pixel scale in the static NewSignDetailStampActivity.scale. It then
 * inflates one tag layout per flow contract page and loads the user's certificates and signets.
 * Tapping a signet in the stamp popup adds or retargets a tag on the current page, and btn_ok
 * fixes the tags on every page. tv_right serializes every tag into position JSON and fetches the
 * flow roles; once every role has an approver, submitSignature posts everything and closes all
 * registered activities. The static NewSignDetailStampActivity.signIndex counter and the pageViews
 * list are shared by the popups, the adapters and the JSON builder.
 */
package com.example.xixincontract.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.sealsignbao.NewSignDetailStampActivity;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.bean.UserSignCerBean;
import com.example.sealsignbao.utils.DensityUtils;
import com.example.sealsignbao.utils.FastClickUtils;
import com.example.sealsignbao.utils.ImageLoadUtils;
import com.example.sealsignbao.utils.ScreenUtils;
import com.example.sealsignbao.utils.ToastUtils;
import com.example.sealsignbao.view.SignDialogHit;
import com.example.sealsignbao.view.SignDialogUtils;
import com.example.sealsignbao.view.VerticalViewPager;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.api.request.ApiRequest;
import com.example.xixin.http.BaseTask;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.AvatarLoader;
import com.example.xixin.uitl.SessionManager;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixinaccount.bean.ApproveBean;
import com.example.xixinaccount.bean.FlowRolesBean;
import com.example.xixinaccount.bean.event.UpdateDataEvent;
import com.example.xixincontract.bean.ContractImageData;
import com.example.xixincontract.bean.UserSignCerBaseBean;
import com.example.xixincontract.bean.UserSignCertificateBean;
import com.example.xixincontract.view.ContractPictureTagLayout;
import com.example.xixincontract.view.ContractPictureTagView;
import com.gj.base.lib.adapter.BaseListAdapter;
import com.gj.base.lib.adapter.holder.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ContractNewSignDetailStampActivity extends BaseActivity{

    private PopupWindow stampPopup;
    private PopupWindow deletePopup;
    private PopupWindow approverPopup;
    private ApproverAdapter approverAdapter;
    /**
     * Index of the page shown in the pager, kept in step by the page listener and the up/down
     * buttons; it picks which page layout receives new tags, image swaps and deletes.
     */
    int currentPage = 0;
    /**
     * Records which axis init fitted: true when the page was scaled to the screen width, false
     * when scaled to the content height.
     */
    boolean fitWidth = true;
    Bundle extras;
    Dialog loadingDialog;
    String templateId;
    String flowId;
    /**
     * Signet id of the most recently tapped signet; it becomes the first '&'-separated part of a
     * tag's image id.
     */
    private String selectedSignetId = "";
    StampAdapter stampAdapter;
    PictureTagPagerAdapter pagerAdapter;
    /**
     * Maps the string form of a sign index to its tag view, so "0" is the first placed tag;
     * entries are added in StampAdapter and removed by the delete popup.
     */
    Map<String, ContractPictureTagView> currentTagMap;
    /**
     * Each element added is the same currentTagMap instance, so every element shows the same
     * entries.
     */
    List<Map<String, ContractPictureTagView>> tagMaps;
    /**
     * One inflated view per flow contract page, in page order; the pager adapter, the popups and
     * buildPositionJson all look up a page's ContractPictureTagLayout through R.id.pic_layout in
     * these views.
     */
    List<View> pageViews;
    RecyclerView stampListView;
    RecyclerView approverListView;
    /**
     * Set by buildPositionJson to the third '&' part of the last tag it visits; tv_right uses it
     * to look up the flow when there is no template id.
     */
    String certId;
    /**
     * Null until certificates load, then the provider of the first certificate or of the selected
     * tab; it is concatenated as the middle part of every new tag id, so a null value becomes the
     * text "null".
     */
    String providerType = null;
    /**
     * Same list instance as StampAdapter's data, so appending here and calling
     * notifyDataSetChanged updates the popup.
     */
    private List<UserSignCertificateBean.ListBean> signetList;

    private ContractImageData imageData;
    private ContractPictureTagView selectedTagView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.btn_add)
    Button btn_add;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.ly_buttom)
    LinearLayout ly_buttom;
    @BindView(R.id.view_page)
    VerticalViewPager view_page;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Certificates from loadCertList; tab positions in certTabLayout index into this list, and
     * btn_add and tv_right require it to be non-empty.
     */
    List<UserSignCerBean> certList;
    /**
     * Created in initStampPopup; loadCertList adds one tab per certificate, so initStampPopup must
     * run first.
     */
    TabLayout certTabLayout;
    /**
     * Shared by reference with ApproverAdapter; filled from the first flow element, and approver
     * choices are written into its items by onActivityResult.
     */
    private List<FlowRolesBean.ElementsBean.RoleOModelsBean> roles;
    Dialog hitDialog;

    /**
     * Position of the role whose avatar was tapped last, or -1 after a new flow loads;
     * onActivityResult writes the picked approver into this position.
     */
    private int selectedRoleIndex = -1;
    private ApproveBean.ElementsBean selectedApprover = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_new_signdetail_stamp;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    /**
     * Order matters here: the collections must exist before the page callbacks and popups use
     * them, and initStampPopup must run before loadCertList and loadSignetList, because their
     * callbacks use certTabLayout and stampAdapter.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        extras = getIntent().getExtras();
        tagMaps = new ArrayList<Map<String, ContractPictureTagView>>();
        roles = new ArrayList<>();
        currentTagMap = new HashMap<String, ContractPictureTagView>();
        certList = new ArrayList<UserSignCerBean>();
        // Resetting to -1 makes the first signet tap, which increments before use, number its tag
        // 0.
        NewSignDetailStampActivity.signIndex = -1;
        BaseApplication.getInstance().addActivity(this);
        //自适应图片
        int contentHeight = ScreenUtils.getScreenHeight(this) - DensityUtils.dp2px(mActivity, 44.0f);
        int contentWidth = ScreenUtils.getScreenWidth(this);
        // Page pixel size used when the extras do not carry a usable width and height.
        int viewPageHeight = 1123;
        int viewPageWidth = 793;
        ViewGroup.LayoutParams lp = view_page.getLayoutParams();
        // Both strings must be present, and Integer.parseInt throws NumberFormatException if
        // either is not an integer; zero or negative values fall back to the defaults.
        if (null != extras && !TextUtils.isEmpty(extras.getString("imageWidth")) && !TextUtils.isEmpty(extras.getString("imageHeight"))) {
            viewPageWidth = Integer.parseInt(extras.getString("imageWidth"));
            viewPageHeight = Integer.parseInt(extras.getString("imageHeight"));
            if (viewPageWidth <= 0 || viewPageHeight <= 0) {
                viewPageHeight = 1123;
                viewPageWidth = 793;
            }

        }
        // Worked case: a 793x1123 page gives iwhr about 0.706; a 1080x1788 content area gives cwhr
        // about 0.604, which is smaller, so the else branch fits width with scale 1080/793 about
        // 1.362 and height (int)(1080/0.706+1) about 1530.
        float iwhr = ((float) viewPageWidth) / ((float) viewPageHeight);
        float cwhr = ((float) contentWidth) / ((float) contentHeight);
        // When the screen is relatively wider than the page, height is the limit; the +1 before
        // the int cast keeps truncation from making the pager narrower than the page.
        if (cwhr >= iwhr) {
            fitWidth = false;
            // Screen pixels per page pixel, stored in a static field shared with
            // NewSignDetailStampActivity; convertCoordinate divides by it to map tag positions
            // back to page pixels.
            NewSignDetailStampActivity.scale = ((float) contentHeight) / ((float) viewPageHeight);
            lp.height = contentHeight;
            lp.width = (int) (contentHeight * iwhr + 1);
            view_page.setLayoutParams(lp);
        } else {
            fitWidth = true;
            NewSignDetailStampActivity.scale = ((float) contentWidth) / ((float) viewPageWidth);
            lp.height = (int) (contentWidth / iwhr + 1);
            lp.width = contentWidth;
            view_page.setLayoutParams(lp);
        }
        signetList = new ArrayList<UserSignCertificateBean.ListBean>();
        pageViews = new ArrayList<View>();
        tv_title.setText("");
        tv_right.setText("");
        btn_ok.setVisibility(View.GONE);
        btn_add.setText("");
        btn_add.setVisibility(View.VISIBLE);
        // Progress dialog shown during submitSignature; the success dialog below is shown after a
        // submit succeeds and dismissed by finishHandler.
        loadingDialog = SignDialogUtils.createLoadingDialog(this);
        hitDialog = SignDialogHit.createLoadingDialog(this, R.mipmap.ic_sign_suss, "");

        if (null != extras) {
            // When extras exist they must hold a ContractImageData under "picbean"; its process id
            // becomes the contractId that is submitted, and its template id selects how the flow
            // is looked up.
            imageData = (ContractImageData) extras.getSerializable("picbean");
            contractId = imageData.getProcessId();
            templateId = imageData.getContractTemplateId();
            if (imageData.getFlowContractList() != null) {
                // The offscreen limit equals the page count, so the pager keeps every page
                // attached; buildPositionJson and clearPictureTags read tags from all pages, not
                // only the visible one.
                view_page.setOffscreenPageLimit(imageData.getFlowContractList().size());
                for (int i = 0; i < imageData.getFlowContractList().size(); i++) {
                    View v = mInflater.inflate(R.layout.layout_item_contract, null);
                    ContractPictureTagLayout layout = (ContractPictureTagLayout) v.findViewById(R.id.pic_layout);
                    if ("sign_agin".equals(extras.get("sign_agin"))) {
                        if (imageData.getFlowContractList().get(i).getFilePath() != null) {
                            layout.loadImage(imageData.getFlowContractList().get(i).getFilePath());
                        } else {
                            layout.loadImage(imageData.getFlowContractList().get(i).getFilePath());
                        }
                    } else {
                        layout.loadImage(imageData.getFlowContractList().get(i).getFilePath());
                    }
                    // Callbacks from the page's tag layout; they switch the buttons and open the
                    // stamp or delete popups.
                    layout.setMoveLayoutResult(new ContractPictureTagLayout.MoveLayoutResult() {

                        @Override
                        public void onTagMoved(ContractPictureTagView view) {
                            // A moved tag means a placement is pending; StampAdapter reads
                            // btn_ok's visibility to choose between swapping the image and adding
                            // a new tag.
                            btn_ok.setVisibility(View.VISIBLE);
                            btn_add.setVisibility(View.GONE);

                        }

                        @Override
                        public void onChangeStamp(ContractPictureTagView view) {
                            // Only the most recently added tag, whose index equals the static
                            // counter, can change its stamp; earlier tags ignore the request.
                            if (view.getSignIndex() == NewSignDetailStampActivity.signIndex) {
                                setWindowAlpha(0.5f);
                                stampPopup.showAsDropDown(ly_buttom);
                            }
                        }

                        @Override
                        public void onShowTagMenu(ContractPictureTagView view) {
                            // Only the newest tag opens the move/delete menu; it is remembered in
                            // selectedTagView for the delete action.
                            if (view.getSignIndex() == NewSignDetailStampActivity.signIndex) {
                                view.getWidth();
                                selectedTagView = view;
                                // Tags with a top below 200 get the menu at the tag's own screen
                                // position; lower tags get it 60dp above that position.
                                if (view.getTopY() < 200) {
                                    int[] location = new int[2];
                                    view.getLocationOnScreen(location);
                                    deletePopup.showAsDropDown(view);
                                    deletePopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
                                } else {
                                    int[] location = new int[2];
                                    view.getLocationOnScreen(location);
                                    deletePopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtils.dp2px(mActivity, 60.0f));
                                }
                                // Refreshes the signet list so the stamp popup reflects the
                                // current signetList.
                                stampAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                    pageViews.add(v);
                }

            }
        }

        initStampPopup();
        initDeletePopup();
        initApproverPopup();
        initViewPager();
        loadCertList();
        loadSignetList();

    }

    /**
     * Attaches the pre-built page views and keeps currentPage in step with swipes; only
     * onPageSelected does any work.
     */
    private void initViewPager() {
        pagerAdapter = new PictureTagPagerAdapter(this);
        view_page.setAdapter(pagerAdapter);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Dispatches the title bar, bottom bar and page buttons; btn_ok and tv_right are debounced
     * through FastClickUtils.
     */
    @OnClick({R.id.img_back, R.id.tv_right, R.id.btn_add, R.id.btn_ok, R.id.ly_next, R.id.ly_up})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Confirming a placement calls clearPictureTags on all pages and restores btn_add;
            // without a template id this happens only when at least one tag has been placed
            // (signIndex >= 0), and btn_add stays hidden.
            case R.id.btn_ok:
                if (FastClickUtils.isNotFastClick()) {
                    if (!TextUtils.isEmpty(templateId)) {
                        if (NewSignDetailStampActivity.signIndex >= 0) {
                            btn_add.setText("");
                        } else {
                            btn_add.setText("");
                        }
                        btn_add.setVisibility(View.VISIBLE);
                        btn_ok.setVisibility(View.GONE);
                        clearPictureTags();
                        pagerAdapter.notifyDataSetChanged();
                    } else {
                        if (NewSignDetailStampActivity.signIndex >= 0) {
                            btn_add.setText("");
                            btn_add.setVisibility(View.GONE);
                            btn_ok.setVisibility(View.GONE);
                            clearPictureTags();
                            pagerAdapter.notifyDataSetChanged();

                        }
                    }
                }
                break;
            case R.id.ly_next:
                //向下滑动
                currentPage = currentPage < pageViews.size() - 1 ? currentPage + 1 : pageViews.size() - 1;
                view_page.setCurrentItem(currentPage);
                break;
            case R.id.ly_up:
                //向上滑动
                currentPage = currentPage > 0 ? currentPage - 1 : 0;
                view_page.setCurrentItem(currentPage);
                break;
            case R.id.btn_add:

                // The stamp popup opens only when at least one certificate is loaded; otherwise a
                // toast reports that there is none.
                if (currentPage >= 0) {
                    if (certList.size() > 0) {
                        setWindowAlpha(0.5f);
                        stampPopup.showAsDropDown(ly_buttom);
                        stampAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.getInstance().showToast(mActivity, "当前用户无可签署正书");
                    }
                }
                break;
            case R.id.tv_right:
                if (FastClickUtils.isNotFastClick()) {
                    // With no tags, buildPositionJson returns "]" (length 1), while any single tag
                    // object is far longer than 10 characters, so this test means at least one tag
                    // has been placed.
                    String tag_arr = buildPositionJson();
                    if (tag_arr.length() > 10) {

                        if (signetList.size() > 0) {
                            // If certificates are missing, they are reloaded instead of
                            // continuing; the user has to tap again once they arrive.
                            if (certList.size() > 0) {

                                buildPositionJson();
                                // A template id selects the lookup by contract id; otherwise the
                                // flow is looked up with the certId set by buildPositionJson.
                                if (!TextUtils.isEmpty(templateId)) {

                                    loadFlowRoles(templateId, "", true);
                                } else {
                                    loadFlowRoles("", certId, false);
                                }
                            } else {
                                loadCertList();

                            }

                        }
                    } else {
                        ToastUtils.getInstance().showToast(mActivity, "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Calls fixAllTagViews on the tag layout of every page view, in page order, not only on the
     * current page.
     */
    private void clearPictureTags() {
        for (int i = 0; i < pageViews.size(); i++) {
            View v = pageViews.get(i);
            ContractPictureTagLayout layout = (ContractPictureTagLayout) v.findViewById(R.id.pic_layout);
            layout.fixAllTagViews();
        }
    }

    /**
     * Horizontal list of the user's signets in the stamp popup; tapping one either retargets the
     * pending tag or adds a new one on the current page.
     */
    class StampAdapter extends BaseListAdapter<UserSignCertificateBean.ListBean> {
        public StampAdapter(Context context, List<UserSignCertificateBean.ListBean> data) {
            super(context, R.layout.sign_stamp_item, data);
        }

        @Override
        protected void convert(ViewHolder holder, UserSignCertificateBean.ListBean item, int position) {
            ImageView img = (ImageView) holder.getView(R.id.sign_item_img);
            // Reads from signetList by position, which is the same list this adapter was built
            // with, so it matches item.
            ImageLoadUtils.loadImage(mActivity, signetList.get(position).getSignetIamge(), img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While a placement is pending, the tapped signet only replaces the image and
                    // id of the touched tag on the current page; no new index is used.
                    if (btn_ok.getVisibility() == View.VISIBLE) {
                        selectedSignetId = item.getSignetId();
                        ContractPictureTagLayout layout = (ContractPictureTagLayout) (pageViews.get(currentPage).findViewById(R.id.pic_layout));
                        // Tag ids have the form signetId&providerType&id, for example "S1&P2&7";
                        // buildPositionJson splits them on '&' and needs all three parts.
                        layout.setTouchViewImage(item.getSignetIamge(), item.getSignetWidth(), item.getSignetHeight(), selectedSignetId + "&" + providerType + "&" + item.getId());
                        stampPopup.dismiss();
                    } else {
                        // The counter is incremented first, so the first new tag gets index 0,
                        // then 1, and so on; existing tags are fixed before the new one is added
                        // at 500,500.
                        NewSignDetailStampActivity.signIndex++;
                        selectedSignetId = item.getSignetId();
                        ContractPictureTagLayout layout = (ContractPictureTagLayout) (pageViews.get(currentPage).findViewById(R.id.pic_layout));
                        clearPictureTags();
                        layout.addTagView(500, 500, selectedSignetId + "&" + providerType + "&" + item.getId(), NewSignDetailStampActivity.signIndex);
                        layout.setTouchViewImage(item.getSignetIamge(), item.getSignetWidth(), item.getSignetHeight(), selectedSignetId + "&" + providerType + "&" + item.getId());
                        // Records the new tag under its index string, and puts the buttons into
                        // pending-placement mode until btn_ok is pressed.
                        currentTagMap.put("" + NewSignDetailStampActivity.signIndex, layout.getPictureTagView());
                        tagMaps.add(currentTagMap);
                        btn_ok.setVisibility(View.VISIBLE);
                        btn_add.setVisibility(View.GONE);
                        stampPopup.dismiss();
                    }
                }
            });
        }
    }


    /**
     * Serves the pre-inflated page views by position: the same View object is added and removed,
     * and it is also the key that isViewFromObject compares by identity.
     */
    public class PictureTagPagerAdapter extends PagerAdapter {
        public PictureTagPagerAdapter(Context context) {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inserted at child index 0 of the container and also returned as the page
            // key.
            container.addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * 获取用户签名
     */
    public void loadSignetList() {
        // Fetches the user's signets with signed request parameters; on success it appends them to
        // signetList, without clearing it, and refreshes the stamp popup.
        showLoading();
        ApiRequest api = new ApiRequest("", true);
        api.params.put("method", "com.shuige.flow.getElecSignetList");
        api.params.put("token", SessionManager.getInstance(mActivity).getToken());
        new BaseTask(this, HttpUtil.get_Contract(this).getElecSignetList(SignUtil.getSignedParams(api.params))).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                UserSignCertificateBean bean = (UserSignCertificateBean) o;
                showSignets(bean);
            }

            private void showSignets(UserSignCertificateBean bean) {
                dismissDialog();
                // A null response or null list only shows a toast; an empty list is appended and
                // then reported with a toast.
                if (null == bean || null == bean.getList()) {
                    ToastUtils.getInstance().showToast(mActivity, "");
                } else {
                    signetList.addAll(bean.getList());
                    stampAdapter.notifyDataSetChanged();
                    if (signetList.size() <= 0) {
                        ToastUtils.getInstance().showToast(mActivity, "当前用户无可签署印章");
                    }
                }
            }

            @Override
            public void onFail() {
                dismissDialog();
                restore();
            }
        });
    }


    /**
     * 获取用户证书
     */
    public void loadCertList() {
        // Fetches the user's certificates; on success it replaces certList and adds one tab per
        // certificate to the stamp popup.
        showLoading();
        ApiRequest api = new ApiRequest("", true);
        api.params.put("method", "com.shuige.flow.getCertificateList");
        api.params.put("token", SessionManager.getInstance(mActivity).getToken());
        new BaseTask(this, HttpUtil.get_Contract(this).getCertificateList(SignUtil.getSignedParams(api.params))).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                UserSignCerBaseBean bean = (UserSignCerBaseBean) o;
                showCerts(bean);
            }

            private void showCerts(UserSignCerBaseBean bean) {
                dismissDialog();
                if (null == bean || null == bean.getList()) {
                    ToastUtils.getInstance().showToast(mActivity, "当前企业无可签署证书");
                } else {
                    certList.clear();
                    if (bean.getList().size() > 0) {
                        certList.addAll(bean.getList());
                        if (certList.size() > 0) {
                            // The provider of the first certificate becomes the default that is
                            // embedded in new tag ids.
                            providerType = certList.get(0).getProviderType();
                        }
                        int i = 0;
                        for (i = 0; i < certList.size(); i++) {
                            // addTab with true for index 0 selects the first tab, which also fires
                            // onTabSelected and sets providerType from certList.
                            certTabLayout.addTab(certTabLayout.newTab().setText(certList.get(i).getCaName()), i == 0);
                        }
                    } else {
                        ToastUtils.getInstance().showToast(mActivity, "当前企业无可签署证书");
                    }
                }
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    /**
     * 获取签署审批流程
     */
    public void loadFlowRoles(String contractTemplateId, String certId, boolean isContractTempleteId) {
        // Fetches the signing flow, keyed either by contract id from the template or by the
        // certificate id, and shows the approver popup with the first flow's roles.
        showLoading();
        ApiRequest api = new ApiRequest("", true);
        api.params.put("method", "com.shuige.flow.getcontractSigningFlow");
        api.params.put("token", SessionManager.getInstance(mActivity).getToken());
        if (isContractTempleteId) {
            api.params.put("contractId", contractTemplateId);
        } else {
            api.params.put("", certId);
        }
        new BaseTask(this, HttpUtil.get_Contract(this).getContractSigningFlow(SignUtil.getSignedParams(api.params))).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                List<FlowRolesBean.ElementsBean> bean = (List<FlowRolesBean.ElementsBean>) o;
                showFlowRoles(bean);
            }

            private void showFlowRoles(List<FlowRolesBean.ElementsBean> bean) {
                restore();
                if (null == bean ) {
                    ToastUtils.getInstance().showToast(mActivity, "暂无审批流程");
                } else {
                    if(bean.size() > 0) {
                        // Only the first flow element is used, and it must carry at least one
                        // role; otherwise a toast reports that no approval flow exists.
                        if(bean.get(0).getRoleList() != null&&bean.get(0).getRoleList().size()>0) {
                            flowId = bean.get(0).getFlowId() + "";
                            // A new flow clears any earlier role selection and replaces the shared
                            // roles list in place, which the adapter then redraws.
                            selectedRoleIndex = -1;
                            roles.clear();
                            roles.addAll(bean.get(0).getRoleList());
                            approverAdapter.notifyDataSetChanged();
                            approverPopup.showAtLocation(mInflater.inflate(R.layout.activity_contract_new_signdetail_stamp, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }else {
                            ToastUtils.getInstance().showToast(mActivity, "暂无审批流程");
                        }
                    }else {
                        ToastUtils.getInstance().showToast(mActivity, "暂无审批流程");
                    }
                }
            }

            @Override
            public void onFail() {
                // Skips restoring when the activity is already finishing.
                if (!isFinishing()) {
                    restore();
                }
            }
        });
    }

    /**
     * Serializes every tag on every page into a JSON array of objects with idx (page index), top,
     * left, signetId and certarfactId, all written as strings; certarfactId is the second and
     * third '&' parts of the tag id joined together.
     */
    private String buildPositionJson() {
        StringBuffer tag_arr = new StringBuffer();
        tag_arr.append("[");
        for (int i = 0; i < pageViews.size(); i++) {
            View v = pageViews.get(i);
            ContractPictureTagLayout layout = (ContractPictureTagLayout) v.findViewById(R.id.pic_layout);
            List<ContractPictureTagView> signViews = layout.getAllPictureTagView();
            for (ContractPictureTagView tagView : signViews) {
                int sWidth = tagView.getWidth();
                String imgId = tagView.getImgId();
                // The image id must have at least three '&'-separated parts, or indexing
                // arr_signetId throws ArrayIndexOutOfBoundsException.
                String[] arr_signetId = imgId.split("&");
                tag_arr.append("{\"idx\":\""
                        + i
                        + "\",\"top\":\""
                        + convertCoordinate(tagView.getTopY(), sWidth)
                        + "\",\"left\":\""
                        + convertCoordinate(tagView.getLeftX(), sWidth)
                        + "\",\"signetId\":\""
                        + arr_signetId[0]
                        + "\",\"certarfactId\":\""
                        + arr_signetId[1]
                        + ""
                        + arr_signetId[2]
                        + "\"}");
                tag_arr.append(",");
                // As a side effect certId ends up holding the third part of the last tag visited,
                // in page order.
                certId = arr_signetId[2];
            }
        }
        // Removes the trailing comma after the last object; with no tags it removes the opening
        // bracket instead, leaving "]".
        tag_arr.deleteCharAt(tag_arr.length() - 1);
        tag_arr.append("]");
        return tag_arr.toString();
    }


    /**
     * Sets the alpha of the whole activity window; the stamp and approver popups reset it to 1.0
     * when dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Builds the stamp popup: a full-width, 146dp-high, focusable window with certificate tabs
     * above a horizontal signet list.
     */
    private void initStampPopup() {
        View popStamp = mInflater.inflate(R.layout.pop_contract_usersign_list, null, true);
        stampListView = (RecyclerView) popStamp.findViewById(R.id.rv_list);
        certTabLayout = (TabLayout) popStamp.findViewById(R.id.tablayout);
        certTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        stampPopup = new PopupWindow(popStamp, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mActivity, 146.0f), true);
        stampPopup.setContentView(popStamp);
        stampPopup.setOutsideTouchable(true);
        stampPopup.setFocusable(true);
        stampPopup.setBackgroundDrawable(new ColorDrawable(0x999999));
        RecyclerView.RecycledViewPool pool = stampListView.getRecycledViewPool();
        // Lets view type 0 keep up to 10 recycled item views in the pool.
        pool.setMaxRecycledViews(0, 10);
        stampAdapter = new StampAdapter(mActivity, signetList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stampListView.setRecycledViewPool(pool);
        stampListView.setLayoutManager(layoutManager);
        stampListView.setAdapter(stampAdapter);
        stampPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        certTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs were added in certList order, so the tab position indexes the matching
                // certificate.
                providerType = certList.get(tab.getPosition()).getProviderType();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds the approver popup: a 4-column grid of flow roles, with a cancel button and a finish
     * button that submits only when every role has an approver.
     */
    private void initApproverPopup() {
        View popView = mInflater.inflate(R.layout.pop_contract_usersign_lc, null, true);
        approverListView = (RecyclerView) popView.findViewById(R.id.approver_list);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.iv_cancel);
        TextView tv_finish = (TextView) popView.findViewById(R.id.tv_finish);
        approverPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        approverPopup.setContentView(popView);
        approverPopup.setOutsideTouchable(true);
        approverPopup.setFocusable(true);
        approverPopup.setBackgroundDrawable(new ColorDrawable(0x999999));
        RecyclerView.RecycledViewPool rp = approverListView.getRecycledViewPool();
        rp.setMaxRecycledViews(0, 10);
        approverListView.setLayoutManager(new MyGridLayoutManger(this, 4));
        approverAdapter = new ApproverAdapter(mActivity, roles);
        approverListView.setAdapter(approverAdapter);
        approverListView.setRecycledViewPool(rp);
        approverPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approverPopup.dismiss();
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtils.isNotFastClick()) {
                    if (roles.size() > 0) {

                        // Submission requires a non-empty roles list in which every role has a
                        // userId greater than 0; otherwise a toast is shown and the popup stays
                        // open.
                        if (allApproversChosen()) {
                            submitSignature();
                            approverPopup.dismiss();
                        } else {
                            ToastUtils.getInstance().showToast(mActivity, "");
                        }
                    }

                }
            }
        });

    }

    /**
     * Shows each flow role with its avatar and name; tapping an avatar opens
     * ContractSelectApproverActivity for that role.
     */
    public class ApproverAdapter extends BaseListAdapter<FlowRolesBean.ElementsBean.RoleOModelsBean> {
        /**
         * Same list instance as the activity's roles, so onActivityResult edits are visible after
         * notifyDataSetChanged.
         */
        private List<FlowRolesBean.ElementsBean.RoleOModelsBean> roles = null;

        public ApproverAdapter(Context context, List<FlowRolesBean.ElementsBean.RoleOModelsBean> data) {
            super(context, R.layout.item_approver, data);
            roles = data;
        }

        @Override
        protected void convert(ViewHolder holder, FlowRolesBean.ElementsBean.RoleOModelsBean item, int position) {
            holder.setText(R.id.tv_person_post, item.getRoleName());
            holder.setImageResource(R.id.img_arrows, R.mipmap.approve_approver_arrow);
            CircleImageView personImg = (CircleImageView) holder.getView(R.id.img_person);
            // The arrow between roles is hidden only on the last role, so a flow of 3 roles shows
            // 2 arrows.
            if (position == roles.size() - 1) {
                holder.setVisibility(R.id.img_arrows, View.INVISIBLE);
            } else {
                holder.setVisibility(R.id.img_arrows, View.VISIBLE);
            }
            // Roles with no picture path fall back to the default head image, and the name is set
            // only when present.
            if (item.getUserPicPath() != null) {
                AvatarLoader.loadAvatar(personImg, item.getUserPicPath(), stampListView, R.mipmap.ic_loginhead);
            } else {
                personImg.setImageResource(R.mipmap.ic_loginhead);
            }
            if (item.getUserName() != null) {
                holder.setText(R.id.tv_person_name, item.getUserName());
            }
            holder.setOnClickListener(R.id.img_person, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remembers the tapped role so onActivityResult, matched by request code
                    // 10004, can update that role.
                    selectedRoleIndex = position;
                    Intent intent = new Intent(mActivity, ContractSelectApproverActivity.class);
                    intent.putExtra("roleid", "" + roles.get(position).getRoleId());
                    startActivityForResult(intent, 10004);
                }
            });
        }
    }

    /**
     * 将象素坐标转为图片实际尺寸
     */
    private int convertCoordinate(int coord, int size) {
        // Maps a screen coordinate to page pixels: add half the tag width, divide by the scale
        // when it is positive, truncate, then add 1; for example, top 100, width 60 and scale 1.5
        // give (int)(130/1.5)+1 = 87.
        int new_coord = coord + (size) / 2;
        if (NewSignDetailStampActivity.scale > 0) {
            new_coord = (int) (new_coord / NewSignDetailStampActivity.scale);
        }
        new_coord += 1;
        return new_coord;
    }

    /**
     * Sends the position JSON, contract id, flow id and comma-joined approver user ids in role
     * order, for example "12,34"; the finish button only calls this with a non-empty role list,
     * which the trailing-comma removal needs.
     */
    public void submitSignature() {

        StringBuffer sb_roleids = new StringBuffer();
        for (FlowRolesBean.ElementsBean.RoleOModelsBean elm: roles) {
            sb_roleids.append(elm.getUserId() + ",");
        }
        // The positions are rebuilt at submit time, so they reflect any moves or deletes made
        // after tv_right was pressed.
        String positionJson = buildPositionJson();
        loadingDialog.show();
        ApiRequest api = new ApiRequest("", true);
        api.params.put("method", "com.shuige.flow.signingFlow");
        api.params.put("token", SessionManager.getInstance(mActivity).getToken());
        api.params.put("contractId", contractId);
        api.params.put("flowId", flowId);
        api.params.put("approverIds", sb_roleids.deleteCharAt(sb_roleids.length() - 1).toString());
        api.params.put("position", positionJson);
        new BaseTask(this, HttpUtil.get_Contract(this).signingFlow(SignUtil.getSignedParams(api.params))).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                handleSubmitted((String) o);
            }

            private void handleSubmitted(String results) {
                loadingDialog.dismiss();
                hitDialog.show();
                postUpdateEvent();
                // The Timer runs on a background thread, so after 1000ms it only posts a message
                // and leaves the UI work to finishHandler.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finishHandler.sendEmptyMessage(0);
                        timer.cancel();
                    }
                }, 1000);

            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Created in a field initializer, so it is bound to the Looper of the thread that built the
     * activity; it dismisses the success dialog, finishes every activity registered with
     * BaseApplication, and then this one.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (hitDialog != null & hitDialog.isShowing()) {
                hitDialog.dismiss();
            }
            BaseApplication.getInstance().finishAllActivities();
            finish();
        }
    };
    /**
     * Process id taken from the page data in init and sent as contractId in submitSignature.
     */
    private String contractId;


    /**
     * Builds the menu shown over the newest tag; delete removes it from the current page and move
     * hands it to setMoveView; any exception in either action closes the popup and the activity.
     */
    private void initDeletePopup() {
        View popView = mInflater.inflate(R.layout.pop_usersign_del, null, true);
        TextView tv_move = (TextView) popView.findViewById(R.id.tv_move);
        TextView tv_del = (TextView) popView.findViewById(R.id.tv_delete);
        deletePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        deletePopup.setContentView(popView);
        deletePopup.setOutsideTouchable(true);
        deletePopup.setFocusable(true);
        deletePopup.setBackgroundDrawable(new ColorDrawable(0x999999));
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    ContractPictureTagLayout layout = (ContractPictureTagLayout) (pageViews.get(currentPage).findViewById(R.id.pic_layout));
                    layout.removeTagView(selectedTagView);
                    // Removes the map entry and, through the int overload, the tagMaps element at
                    // the current counter, then decrements so the next added tag reuses that
                    // number.
                    currentTagMap.remove("" + NewSignDetailStampActivity.signIndex);
                    tagMaps.remove(NewSignDetailStampActivity.signIndex);
                    NewSignDetailStampActivity.signIndex--;
                    deletePopup.dismiss();
                    if (NewSignDetailStampActivity.signIndex >= 0) {
                        btn_add.setText("");
                        btn_add.setVisibility(View.VISIBLE);
                        btn_ok.setVisibility(View.GONE);
                    } else {
                        btn_add.setText("");
                        btn_add.setVisibility(View.VISIBLE);
                        btn_ok.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    deletePopup.dismiss();
                    finish();
                }
            }
        });
        tv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ContractPictureTagLayout layout = (ContractPictureTagLayout) (pageViews.get(currentPage).findViewById(R.id.pic_layout));
                    layout.setMoveView();
                    deletePopup.dismiss();
                } catch (Exception e) {
                    deletePopup.dismiss();
                    finish();
                }
            }
        });
    }

    /**
     * Returns false if any role's userId is 0 or less; for an empty list it returns true.
     */
    private boolean allApproversChosen() {
        boolean allSelected = true;
        for (FlowRolesBean.ElementsBean.RoleOModelsBean role: roles) {
            allSelected = role.getUserId() <= 0 ? false : allSelected;
        }
        return allSelected;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10004 && resultCode == RESULT_OK) {
            // Copies the picked approver's role-user id and user id into the remembered role, and
            // copies the name and picture only when they are non-null, so earlier values are kept
            // otherwise.
            selectedApprover = (ApproveBean.ElementsBean) data.getSerializableExtra("elementsBean");
            if (selectedApprover != null) {
                roles.get(selectedRoleIndex).setRoleUserId(selectedApprover.getRoleUserId());
                roles.get(selectedRoleIndex).setUserId(selectedApprover.getUserId());
                if (selectedApprover.getUserName() != null) {
                    roles.get(selectedRoleIndex).setUserName(selectedApprover.getUserName());
                }
                if (selectedApprover.getUserPicPath() != null) {
                    roles.get(selectedRoleIndex).setUserPicPath(selectedApprover.getUserPicPath());
                }
                approverAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts an UpdateDataEvent tagged "update" and "ContractList" on the default EventBus, so
     * subscribers for that event can refresh after a successful submit.
     */
    private void postUpdateEvent() {
        EventBus.getDefault().post(new UpdateDataEvent("update", "ContractList", ""));
    }
}
