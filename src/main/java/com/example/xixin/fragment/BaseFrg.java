/*
 * Tracks whether the fragment is shown to the user. Each time the visibility hint turns on, it
 * calls the subclass's loadData through onVisible; when the hint turns off, it calls onHidden.
 */
package com.example.xixin.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFrg extends Fragment {

    /**
     * fragment是否可见
     */
    protected boolean userVisible;

    /**
     * 当UI可见时加载数据
     */
    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from Fragment instead of using the argument, so userVisible matches
        // the value the superclass stored.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onHidden();
        }
    }

    /**
     * 可见
     */
    protected void onVisible() {
        loadData();
    }

    /**
     * 不可见
     */
    protected void onHidden() {

    }
}
