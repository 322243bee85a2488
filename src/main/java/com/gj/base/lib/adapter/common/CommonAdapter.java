/*
 * A BaseListAdapter that adds nothing of its own; subclasses still supply convert to fill each row
 * from its model.
 */
package com.gj.base.lib.adapter.common;

import android.content.Context;

import com.gj.base.lib.adapter.BaseListAdapter;

import java.util.List;

/**
 * Common RecyclerView adapter: one layout per row, filled by convert(holder, model, position).
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {
    public CommonAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
    }
}
