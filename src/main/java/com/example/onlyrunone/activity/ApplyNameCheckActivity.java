/*
 * Name-check step of the form: the user picks a province and city and types the name parts, and
 * the composed enterprise name is saved to FormDraftStore and sent as a name-check request. The
 * address picker reuses the lists that BaseInfoLogActivity parses into its static fields. A
 * confirm dialog guards the request. On success the screen opens RunOnceSignActivity with the
 * run-once sign type; on failure it shows a toast.
 */
package com.example.onlyrunone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.example.onlyrunone.RunOnceSignActivity;
import com.example.onlyrunone.onlybean.AddressData;
import com.example.onlyrunone.onlybean.AreaData;
import com.example.onlyrunone.utils.ApiClientFactory;
import com.example.onlyrunone.utils.FormDraftStore;
import com.example.onlyrunone.utils.RequestSigner;
import com.example.sealsignbao.constant.IntentExtras;
import com.example.sealsignbao.base.BaseActivity;
import com.example.sealsignbao.bean.RequestBean;
import com.example.sealsignbao.view.ThemeDialogUtils;
import com.example.xixin.R;
import com.example.xixin.http.BaseTask;
import com.example.xixin.uitl.PromptPrefs;
import com.gj.base.lib.util.ToastUtil;

import java.util.ArrayList;

public class ApplyNameCheckActivity extends BaseActivity {
    @BindView(R.id.edit_company_1)
    EditText edit_company_1;
    @BindView(R.id.edit_company_2)
    EditText edit_company_2;
    @BindView(R.id.edit_company_3)
    EditText edit_company_3;
    @BindView(R.id.edit_hangye_1)
    EditText edit_hangye_1;
    @BindView(R.id.edit_hangye_2)
    EditText edit_hangye_2;
    @BindView(R.id.edit_hangye_3)
    EditText edit_hangye_3;
    @BindView(R.id.edit_zuzhi)
    EditText edit_zuzhi;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.text_right)
    TextView text_right;

    @Override
    public int getLayoutId() {
        return R.layout.only_activity_apply_name_check;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back);
        tvHeadmiddle.setText("申报名称查重");
        text_right.setText("去查重");
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.text_right, R.id.layout_return, R.id.layout_address, R.id.iv_yanshi_anli})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            // Coming here through BaseInfoLogActivity's next button first passes its thread.join,
            // so the static lists are already filled; in any other case they may still be the
            // empty initial lists.
            case R.id.layout_address:
                showAddressPicker(BaseInfoLogActivity.addressList,
                        BaseInfoLogActivity.cityList,
                        BaseInfoLogActivity.areaList);
                break;
            case R.id.text_right:
                // The request runs only from the dialog's positive button; the negative button
                // does nothing and leaves the form as it is.
                ThemeDialogUtils.showDialog(mActivity, "提示", "确定去查看？", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void positiveButton() {
                        submitNameCheck();
                    }

                    @Override
                    public void negativeButton() {

                    }
                });
                break;
            case R.id.iv_yanshi_anli:
                edit_company_1.setText("晨光启航");
                edit_company_2.setText("晨光远航");
                edit_company_3.setText("远航晨光");
                edit_hangye_1.setText("科技");
                edit_hangye_2.setText("信息科技");
                edit_hangye_3.setText("网络技术");
                edit_zuzhi.setText("有限公司");
                break;
        }
    }

    /**
     * Builds a new picker on each call with province and city columns only, because setPicker gets
     * null for the third level. The selection text joins the two labels with a space, so province
     * P and city C give "P C".
     */
    private void showAddressPicker(ArrayList<AddressData> addressDatas,
                                   ArrayList<ArrayList<AddressData>> cityDatas, ArrayList<ArrayList<ArrayList<AreaData>>> areaDataList) {


        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = addressDatas.get(options1).getPickerViewText()
                        + " " + cityDatas.get(options1).get(options2).getPickerViewText();
                tv_address.setText(tx);

            }
        }).setTitleText("选择地址")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(addressDatas, cityDatas, null);
        pvOptions.show();

    }

    public void submitNameCheck() {
        showDialogProgress("正在提交");
        // The name is the address label, trimmed only at its ends so the inner space stays,
        // followed by the first name, the first industry and the organisation-form fields. For
        // example, "P C" + "N" + "I" + "F" gives "P CNIF". The _2 and _3 fields are not part of
        // it.
        String entName = tv_address.getText().toString().trim()
                + edit_company_1.getText().toString()
                + edit_hangye_1.getText().toString()
                + edit_zuzhi.getText().toString();
        // Saved before the request is sent, so the draft holds the name even if the check fails.
        FormDraftStore.saveEntName(entName);

        RequestBean requestBean = new RequestBean("1.0.0", true);
        requestBean.map.put("method", "com.shuige.once.checkEntName");
        requestBean.map.put("entName", entName);
        requestBean.map.put("token", PromptPrefs.getToken());
        // The parameter map goes through RequestSigner.sign and the resulting call is handed to
        // BaseTask, which reports back through the listener. Both callbacks close the progress
        // dialog opened at the start.
        new BaseTask<>(mActivity, ApiClientFactory.create(mActivity).checkEntName(RequestSigner.sign(requestBean.map)))
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissDialog();
                        // The EXTRA_SIGN_TYPE extra tells the sign screen which flow it is
                        // serving.
                        Intent intent = new Intent(mActivity, RunOnceSignActivity.class);
                        intent.putExtra(IntentExtras.EXTRA_SIGN_TYPE, IntentExtras.SIGN_TYPE_RUN_ONCE);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        ToastUtil.show(mActivity, "提交失败");
                    }
                });
    }
}
