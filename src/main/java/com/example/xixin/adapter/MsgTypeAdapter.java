/*
 * Backs a ListView of message types: setData() copies a new list in and notifies, and getView()
 * fills an item_msg_type row from the bean at that position.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.MsgTypeInfo;

import java.util.ArrayList;

/**
 消息类型列表: each type with the title and time of its latest message and an unread mark
 */

public class MsgTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * A copy, so the caller may clear its own list while this one is still shown.
     */
    private ArrayList<MsgTypeInfo.DataBean> list = new ArrayList<>();

    public MsgTypeAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<MsgTypeInfo.DataBean> data) {
        // Clearing first makes setData() a full replace, and a null argument leaves the adapter
        // empty.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; a recycled one keeps its
            // old texts and flag until they are overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_type, parent, false);
        }
        MsgTypeInfo.DataBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_name)).setText(bean.getDicName());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(bean.getTime());
        // Visibility is set in both branches because a recycled row may carry the previous item's
        // state, and GONE means the mark takes no space when isFlag() is false.
        convertView.findViewById(R.id.iv_msg_flag).setVisibility(bean.isFlag() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
