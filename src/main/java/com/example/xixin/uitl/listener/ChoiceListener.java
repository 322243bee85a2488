/*
 * Callbacks for the three buttons of ChoiceDialog.
 */
package com.example.xixin.uitl.listener;

/**
 去盖章方式选择
 */

public interface ChoiceListener {
    void onScan();

    void onFingerprint();

    void onCancel();
}
