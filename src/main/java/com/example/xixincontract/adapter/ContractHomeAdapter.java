/*
 * Binds contract list entries into item_contract_home rows, showing each entry's name and add
 * time, plus a status label and colour taken from the adapter's single type code rather than from
 * the entry, so every row of one adapter shows the same status.
 */
package com.example.xixincontract.adapter;

import android.content.Context;

import com.example.xixin.R;
import com.example.xixincontract.bean.ContractHomeBean;
import com.example.xixincontract.bean.myenum.HomeTypeEnum;
import com.gj.base.lib.adapter.common.CommonAdapter;
import com.gj.base.lib.adapter.holder.ViewHolder;

import java.util.List;

/**
 * 合同首页adapter
 */

public class ContractHomeAdapter extends CommonAdapter<ContractHomeBean.ListBean> {

    /**
     * Type code passed to HomeTypeEnum for both the status text and its colour; it is fixed when
     * the adapter is built.
     */
    private String type;

    public ContractHomeAdapter(Context context, List<ContractHomeBean.ListBean> data, String type) {
        super(context, R.layout.item_contract_home, data);
        this.type = type;
    }

    @Override
    public void convert(ViewHolder holder, ContractHomeBean.ListBean model, int position) {
        // Concatenating with an empty string means a null name or time shows as the text "null"
        // instead of throwing.
        holder.setText(R.id.tv_name, "" + model.getContractName());
        holder.setText(R.id.tv_time, "" + model.getAddTime());
        holder.setText(R.id.tv_status, "" + HomeTypeEnum.getEnumByTypeCode(type).getShowName());
        holder.setTextColor(R.id.tv_status, HomeTypeEnum.getTextColorByTypeCode(type));
    }
}
