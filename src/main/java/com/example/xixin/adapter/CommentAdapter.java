/*
 * Holds the list supplied through setData(), and getView() renders one row per TaskCommentListBean
 * with its user name, comment and time. Until setData() is called, getCount() is 0.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.baen.SealApplyDetailData;

import java.util.ArrayList;

/**
 印章申请的审批意见列表
 */

public class CommentAdapter extends BaseAdapter {
    private Context context;
    /**
     * This list is never null: it starts empty and setData() swaps null for an empty list, so
     * getCount() needs no check.
     */
    private ArrayList<SealApplyDetailData.TaskCommentListBean> data = new ArrayList<>();

    public CommentAdapter(Context context, String applyId, SealApplyActivity activity, String isApply) {
        this.context = context;
    }

    public void setData(ArrayList<SealApplyDetailData.TaskCommentListBean> data) {
        // The adapter keeps the caller's list itself, not a copy, so later changes by the caller
        // appear after the next notifyDataSetChanged().
        this.data = data == null ? new ArrayList<SealApplyDetailData.TaskCommentListBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData() calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row already has the item_comment layout, so it is inflated only when
            // convertView is null, and all three texts are then overwritten for the new position.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        SealApplyDetailData.TaskCommentListBean item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(item.getUserName());
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(item.getComment());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(item.getAddTime());
        return convertView;
    }
}
