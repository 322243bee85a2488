/*
 * Second step of the form: it shows values saved earlier in FormDraftStore, collects the
 * registered address and the business scope, and then opens InputInvestorsActivity. init fills the
 * read-only labels from the store. The next button writes both edit fields back to the store
 * before it starts the next screen, so the store is the only link between the steps.
 */
package com.example.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.onlyrunone.utils.FormDraftStore;
import com.example.sealsignbao.base.BaseActivity;
import com.example.xixin.R;

public class ApplyInfoPerfectActivity extends BaseActivity {
    @BindView(R.id.edit_info_address)
    EditText edit_info_address;
    @BindView(R.id.edit_fanwei)
    EditText edit_fanwei;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_company_type)
    TextView tv_company_type;
    @BindView(R.id.tv_qu)
    TextView tv_qu;

    @Override
    public int getLayoutId() {
        return R.layout.only_activity_apply_info_perfect;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back);
        tvHeadmiddle.setText("申报资料完善");
        text_right.setText("下一步");
        // Each stored value is applied only when it is non-null, so a label keeps its layout text
        // for any field that no earlier screen has saved.
        if (null != FormDraftStore.getRegion()) tv_address.setText(FormDraftStore.getRegion());
        if (null != FormDraftStore.getMoney()) tv_money.setText(FormDraftStore.getMoney());
        if (null != FormDraftStore.getMarketType())
            tv_company_type.setText(FormDraftStore.getMarketType());
        if (null != FormDraftStore.getDistrict()) tv_qu.setText(FormDraftStore.getDistrict());
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.text_right, R.id.layout_return, R.id.iv_yanshi_anli})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                // Text is saved as typed, with no trim and no empty check, so an empty field
                // stores an empty string.
                FormDraftStore.saveAddress(edit_info_address.getText().toString());
                FormDraftStore.saveScope(edit_fanwei.getText().toString());
                startActivity(new Intent(mActivity, InputInvestorsActivity.class));
                break;
            case R.id.iv_yanshi_anli:
                // Fills both fields with sample text but does not save it; the values reach the
                // store only when the next button is pressed.
                edit_info_address.setText("幸福路1号");
                edit_fanwei.setText("计算机软硬件、网络技术、通讯产品、电子产品的技术开发、技术服务，计算机系统集成；批发、零售：通讯产品，电子产品（除电子出版物），计算机软硬件。");
                break;

        }
    }
}
