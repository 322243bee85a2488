/*
 * Tip dialog built from one inflated layout. The constructor caches the title, message, cancel and
 * confirm TextViews, and every setter writes straight into one of them. Callers set text,
 * listeners and cancel visibility first, then call showTip; dismissTip closes it.
 */
package com.example.xixin.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xixin.R;

/**
 * 提示框：标题、内容、确定按钮，可选的取消按钮
 */
public class NetworkErrorPopup extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvCancel;
    private TextView tvConfirm;

    public NetworkErrorPopup(Activity activity, LayoutInflater inflater) {
        super(activity, R.style.myDialog);
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied, so the dialog window decides the size.
        View view = inflater.inflate(R.layout.popup_network_error, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_tip_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_tip_message);
        tvCancel = (TextView) view.findViewById(R.id.tv_tip_cancel);
        tvConfirm = (TextView) view.findViewById(R.id.tv_tip_confirm);
    }

    /**
     * Overrides Dialog.setTitle so the text lands in the custom title view instead of the window
     * title bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * setConfirmListener, setRetryListener and setConfirmClickListener all set the confirm
     * button's listener, so whichever runs last is the one that fires.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    public void setTipTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTipMessage(String message) {
        tvMessage.setText(message);
    }

    /**
     * Takes a Spanned so styled text, for example from Html.fromHtml, keeps its formatting.
     */
    public void setHtmlMessage(Spanned message) {
        tvMessage.setText(message);
    }

    /**
     * GONE removes the cancel button from the layout rather than leaving an empty gap.
     */
    public void setCancelVisible(boolean visible) {
        tvCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        tvCancel.setOnClickListener(listener);
    }

    public void showTip() {
        show();
    }

    public void dismissTip() {
        dismiss();
    }
}
