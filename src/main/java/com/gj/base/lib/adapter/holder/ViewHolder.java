/*
 * Wraps one inflated row and offers setters that look up a child view by id and change it. Every
 * setter goes through getView.
 */
package com.gj.base.lib.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one adapter row: finds the row's views by id and fills them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        // Searches the row again on every call, with no caching. An id missing from the row gives
        // null, and the setters then throw.
        return itemView.findViewById(viewId);
    }

    /**
     * Casts the found view, so passing the id of a view that is not a TextView throws
     * ClassCastException.
     */
    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /** colorResId is a colour resource id (R.color.*), not a colour value. */
    public void setTextColor(int viewId, int colorResId) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorResId));
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
