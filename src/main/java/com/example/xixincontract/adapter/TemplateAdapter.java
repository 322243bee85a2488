/*
 * Shows contract templates in item_system_contract_base rows, setting only each template's name
 * into tv_name; the library CommonAdapter supplies the list handling and view reuse.
 */
package com.example.xixincontract.adapter;

import android.content.Context;

import com.example.xixin.R;
import com.example.xixincontract.bean.ContractTemplateInfoBean;
import com.gj.base.lib.adapter.common.CommonAdapter;
import com.gj.base.lib.adapter.holder.ViewHolder;

import java.util.List;

public class TemplateAdapter extends CommonAdapter<ContractTemplateInfoBean> {
    public TemplateAdapter(Context context, List<ContractTemplateInfoBean> data) {
        super(context, R.layout.item_system_contract_base, data);
    }

    @Override
    public void convert(ViewHolder holder, ContractTemplateInfoBean model, int position) {
        // The name is passed as is, so a null name reaches setText unchanged.
        holder.setText(R.id.tv_name, model.getName());
    }
}
