/*
 * Keeps the row-click listener that subclasses such as BaseListAdapter call when a row is tapped.
 */
package com.gj.base.lib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gj.base.lib.adapter.holder.ViewHolder;

/**
 * RecyclerView adapter whose rows report clicks to an ItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface ItemClickListener<T> {
        void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * Null until setOnItemClickListener is called, and row clicks are ignored until then.
     */
    protected ItemClickListener<T> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        itemClickListener = listener;
    }
}
