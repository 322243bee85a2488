/*
 * Base for screens. onCreate sets the layout from getLayoutId, binds Butter Knife views and only
 * then calls init, so views are ready inside init. Subclasses name a content view in
 * getReplaceView; the state methods hide it and insert a shared state layout right after it in the
 * same parent, and restore brings it back. One loading dialog is created on first use and reused
 * after that.
 */
package com.example.sealsignbao.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.xixin.R;
import com.example.xixin.uitl.DialogUtil;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate before init, so subclasses can use it there, for example as an Intent
     * context.
     */
    protected Activity mActivity;
    protected LayoutInflater mInflater;

    /** 加载中、网络错误、空数据时代替 getReplaceView() 显示的视图 */
    private View stateView;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mInflater = LayoutInflater.from(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void init(Bundle savedInstanceState);

    public abstract View getReplaceView();

    public void showLoading() {
        showState(true, null, null);
    }

    public void showNetWork(View.OnClickListener retry) {
        showState(false, getString(R.string.toastmsg), retry);
    }

    public void showEmptyClick(String text, View.OnClickListener listener) {
        showState(false, text, listener);
    }

    public void restore() {
        View replaceView = getReplaceView();
        if (replaceView == null || stateView == null) {
            return;
        }
        ((ViewGroup) stateView.getParent()).removeView(stateView);
        stateView = null;
        replaceView.setVisibility(View.VISIBLE);
    }

    private void showState(boolean loading, String text, View.OnClickListener listener) {
        View replaceView = getReplaceView();
        if (replaceView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) replaceView.getParent();
        // Inflated once and reused while shown. It takes the hidden view's layout params and the
        // index just after it, so it appears where that view was.
        if (stateView == null) {
            stateView = mInflater.inflate(R.layout.layout_replace_state, parent, false);
            parent.addView(stateView, parent.indexOfChild(replaceView) + 1, replaceView.getLayoutParams());
        }
        replaceView.setVisibility(View.GONE);
        stateView.findViewById(R.id.pb_state).setVisibility(loading ? View.VISIBLE : View.GONE);
        TextView tvState = (TextView) stateView.findViewById(R.id.tv_state);
        tvState.setVisibility(loading ? View.GONE : View.VISIBLE);
        tvState.setText(text);
        stateView.setOnClickListener(listener);
        // setOnClickListener makes a view clickable even for a null listener, so clickable is set
        // afterwards to match whether a listener was given.
        stateView.setClickable(listener != null);
    }

    public void showDialogProgress(String text) {
        if (progressDialog == null) {
            progressDialog = DialogUtil.createLoadingDialog(this);
        }
        ((TextView) progressDialog.findViewById(R.id.tv_loading)).setText(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
