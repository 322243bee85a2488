/*
 * Thin GridLayoutManager subclass that only forwards the context and span count to its parent.
 */
package com.example.xixin.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局
 */
public class MyGridLayoutManger extends GridLayoutManager {

    public MyGridLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }
}
