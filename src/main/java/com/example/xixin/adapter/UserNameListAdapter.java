/*
 * Shows remembered user names, one row per name in the caller's list. The row's text and its
 * delete icon both report the row position to two optional listeners, which are set after
 * construction. The adapter never changes the list itself. A delete handler that removes the name
 * must also call notifyDataSetChanged, or the row stays on screen.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xixin.R;

import java.util.ArrayList;

/**
 登录页历史用户名列表: a tap on the name picks it, a tap on the cross deletes it
 */

public class UserNameListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later edits to this list appear once the
     * adapter is notified.
     */
    private ArrayList<String> names;
    private OnItemClickListener onItemClickListener;
    private OnDeleteListener onDeleteListener;

    public UserNameListAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when an earlier name is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A non-null convertView already has its layout, so only the text and
        // the two listeners are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_username, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_username);
        tvName.setText(names.get(position));
        // A new listener is made on every bind so that it captures this call's position. A
        // recycled row's old listener would report the position the row had before.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a tap before setOnItemClickListener is ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        convertView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a tap before setOnDeleteListener does nothing.
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteItem(position);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDeleteListener {
        void onDeleteItem(int position);
    }
}
