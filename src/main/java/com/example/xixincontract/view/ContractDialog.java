/*
 * Bottom-sheet menu of contract operations. The owner creates it with a listener, fills it with
 * setMenuButtons or setOperationList, then calls showMenu. Each fill rebuilds the rows, and a
 * row's click calls back with either the button's name or its operation code, depending on which
 * fill method was used. Clicking a row does not dismiss the dialog; the listener has to call
 * dismissMenu itself.
 */
package com.example.xixincontract.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixincontract.bean.ButtonOperationBean;

import java.util.List;

/**
 * 更多操作菜单：每个按钮一行，点击后交给监听者
 */
public class ContractDialog extends Dialog {

    private Activity activity;
    private ContractDialogListener listener;
    private LinearLayout lyMenuItems;

    public ContractDialog(Activity activity, ContractDialogListener listener) {
        super(activity, R.style.myDialog);
        this.activity = activity;
        this.listener = listener;
        setContentView(R.layout.dialog_contract_menu);
        // Bottom gravity with a full-width, wrap-height layout makes the window sit as a sheet
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lyMenuItems = (LinearLayout) findViewById(R.id.ly_menu_items);
    }

    /** 按钮按名称回调 onMenuClick */
    public void setMenuButtons(List<ButtonOperationBean> buttons) {
        fillItems(buttons, true);
    }

    /** 按钮按操作码回调 onOperationClick */
    public void setOperationList(List<ButtonOperationBean> operations) {
        fillItems(operations, false);
    }

    private void fillItems(List<ButtonOperationBean> buttons, final boolean byName) {
        // Clearing first means calling either fill method again replaces the rows instead of
        // appending to them. An empty list gives an empty menu; buttons must not be null.
        lyMenuItems.removeAllViews();
        for (final ButtonOperationBean button : buttons) {
            // Inflating with lyMenuItems as parent but attachToRoot false gives the row the
            // LinearLayout's layout params before addView.
            TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.item_contract_dialog_menu, lyMenuItems, false);
            item.setText(button.getOperationName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (byName) {
                        listener.onMenuClick(button.getOperationName());
                    } else {
                        listener.onOperationClick(button.getOperationCode());
                    }
                }
            });
            lyMenuItems.addView(item);
        }
    }

    public void showMenu() {
        show();
    }

    public void dismissMenu() {
        dismiss();
    }

    /**
     * Both callbacks default to doing nothing, so a listener overrides only the one matching the
     * fill method it uses.
     */
    public static abstract class ContractDialogListener {
        public void onMenuClick(String buttonName) {
        }

        public void onOperationClick(String operationCode) {
        }
    }
}
