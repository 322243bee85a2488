/*
 * Base for list-backed RecyclerView adapters. onCreateViewHolder inflates layoutId and wires the
 * row's click to the listener held by BaseRecyclerAdapter. onBindViewHolder hands the item at each
 * position to the subclass's convert, and the item count always follows data.size().
 */
package com.gj.base.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gj.base.lib.adapter.holder.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list (the caller's list itself, so notifyDataSetChanged shows its
 * changes): each row is inflated from layoutId and filled by convert.
 */
public abstract class BaseListAdapter<T> extends BaseRecyclerAdapter<T> {
    private final Context context;
    private final int layoutId;
    private final List<T> data;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the right layout params.
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, not at bind time, because a recycled
                    // holder may now show another item. It can be RecyclerView.NO_POSITION while
                    // the row is being removed.
                    itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
