/*
 * Extends EditText, keeping a right-side clear icon in step with focus and text length through a
 * TextWatcher and onFocusChanged. An ACTION_UP inside the icon's strip clears the text.
 */
package com.example.xixin.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.xixin.R;

/**
 带清除按钮的输入框: the clear icon shows at the end while the field has focus and text; a tap on it
 empties the field
 */

public class EditTextWithDelete extends EditText {
    private Drawable deleteIcon;

    public EditTextWithDelete(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIcon = getResources().getDrawable(R.drawable.ic_input_delete);
        // Explicit bounds are needed because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with the bounds the drawable already has.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the starting state, so a field created with text but without focus shows no icon.
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        // The left, top and bottom drawables from the layout are kept; only the right slot, index
        // 2, is replaced.
        Drawable[] drawables = getCompoundDrawables();
        // For example, a focused field holding "abc" shows the icon, while an unfocused or empty
        // field hides it.
        boolean show = hasFocus() && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? deleteIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit strip is measured from the right edge: width 600, right padding 20 and icon
        // width 48 give x ≥ 532. Only ACTION_UP is checked, so the DOWN before it still reaches
        // normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
            // Clearing fires onTextChanged, which hides the icon again because the length is now
            // 0.
            setText("");
            // The event is consumed, so EditText does not also handle this UP.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
