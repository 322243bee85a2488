/*
 * Shows a three-button dialog that forwards each click to a ChoiceListener as scan, fingerprint or
 * cancel. The listener must be set before the user taps. The dialog never dismisses itself on a
 * click, so closing it is up to the listener.
 */
package com.example.xixin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.xixin.R;
import com.example.xixin.uitl.listener.ChoiceListener;

/**
 去盖章方式选择框：扫码或指纹
 */

public class ChoiceDialog extends Dialog implements View.OnClickListener {
    /**
     * Null until setChoiceListener is called; a click before that throws NullPointerException.
     */
    private ChoiceListener choiceListener;

    public ChoiceDialog(Context context) {
        super(context, R.style.myDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up after setContentView in onCreate, which runs when the dialog is
        // first shown.
        setContentView(R.layout.dialog_choice);
        findViewById(R.id.tv_choice_scan).setOnClickListener(this);
        findViewById(R.id.tv_choice_fingerprint).setOnClickListener(this);
        findViewById(R.id.tv_choice_cancel).setOnClickListener(this);
    }

    public void setChoiceListener(ChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @Override
    public void onClick(View v) {
        // Any other view this listens to, in practice the cancel button, falls through to
        // onCancel.
        if (v.getId() == R.id.tv_choice_scan) {
            choiceListener.onScan();
        } else if (v.getId() == R.id.tv_choice_fingerprint) {
            choiceListener.onFingerprint();
        } else {
            choiceListener.onCancel();
        }
    }
}
