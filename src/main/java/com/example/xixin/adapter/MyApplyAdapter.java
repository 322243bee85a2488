/*
 * Feeds item_my_apply rows from a private copy of the application list. setData() replaces the
 * copy, clear() empties it, and getView() writes each bean's fields into a recycled or newly
 * inflated row.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.baen.SealApplyListInfo;

import java.util.ArrayList;

/**
 我的申请 / 我的任务 列表: reason and time of each application; the tasks list ("1") also names the applicant
 */

public class MyApplyAdapter extends BaseAdapter {
    private Context context;
    /**
     * listType is fixed at construction; only the exact string "1" shows the applicant name, and
     * any other value, or null, hides it.
     */
    private String listType;
    /**
     * A copy, so the caller may clear its own list while this one is still shown.
     */
    private ArrayList<SealApplyListInfo.DataBean.ListBean> list = new ArrayList<>();

    public MyApplyAdapter(Context context, String listType) {
        this.context = context;
        this.listType = listType;
    }

    public void setData(ArrayList<SealApplyListInfo.DataBean.ListBean> data) {
        list.clear();
        // data must not be null, since it is passed straight to addAll().
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * This empties only the adapter's copy and leaves the caller's list untouched.
     */
    public void clear() {
        list.clear();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_apply, parent, false);
        }
        SealApplyListInfo.DataBean.ListBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_reason)).setText(bean.getApplyReason());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getAddTime());
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        // The name is set even when hidden and visibility is set on every call, so a recycled row
        // never shows the previous item's name or visibility.
        name.setText(bean.getApplyUserName());
        name.setVisibility("1".equals(listType) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
