/*
 * Drives the MyApplyFiltrateAct filter screen under Robolectric. Every step clicks a real view and
 * then drains the main looper, so work posted by the click has run before the next check. byText
 * finds a label in the view tree, tapItem climbs from that label to its clickable row, and
 * pickDate answers the date dialog. The one test checks empty confirm, how the 全选 item of a group
 * clears that group's other items, and a refused date range.
 */
package com.example.xixin.activity.apply;

import static com.example.xixin.ScreenTestSupport.reopenClicks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.example.xixin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MyApplyFiltrateActTest {

    @Before
    public void openClicks() throws Exception {
        reopenClicks();
    }

    public static void click(View view) {
        view.performClick();
        // If the looper were not drained, handlers posted by the click (dialogs, toasts, list
        // updates) would still be queued when the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** The TextView showing exactly this text under root, or null. */
    public static View byText(View root, String text) {
        // The root is checked before its children, so an outer match wins. The match is exact, so
        // extra spaces or a longer text do not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = byText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the status item with this tag in the given group (its row holds the tag's box). */
    public static void tapItem(MyApplyFiltrateAct screen, int group, String tag) {
        // The group is picked by its child position inside rv_ratestate, so it must already be a
        // laid-out child. If the tag is not in that group, byText returns null and the next line
        // throws.
        View groupView = ((ViewGroup) screen.findViewById(R.id.rv_ratestate)).getChildAt(group);
        click((View) byText(groupView, tag).getParent().getParent());
    }

    public static void pickDate(MyApplyFiltrateAct screen, int viewId, int year, int month, int day) {
        click(screen.findViewById(viewId));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 in the call becomes 5 here.
        dialog.updateDate(year, month - 1, day);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    public static MyApplyFiltrateAct open(Intent intent) {
        MyApplyFiltrateAct screen = Robolectric.buildActivity(MyApplyFiltrateAct.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    @Test
    public void allExcludesItsGroupPlainItemsCombineBadRangeAndEmptyChoiceReturnNothing() {
        MyApplyFiltrateAct screen = open(new Intent(RuntimeEnvironment.getApplication(), MyApplyFiltrateAct.class).putExtra("applytype", "0"));
        click(screen.findViewById(R.id.tv_confirm));
        assertFalse(screen.isFinishing());

        tapItem(screen, 0, "待处理");
        tapItem(screen, 0, "已通过");
        tapItem(screen, 3, "签章中");
        assertTrue(screen.groups.get(0).get(1).isCheck() && screen.groups.get(0).get(2).isCheck());
        // Position 0 of each group is its 全选 item. Choosing it clears positions 1 and 2 of this
        // group but leaves group 3's choice set.
        tapItem(screen, 0, "全选");
        assertTrue(screen.groups.get(0).get(0).isCheck());
        assertFalse(screen.groups.get(0).get(1).isCheck() || screen.groups.get(0).get(2).isCheck());
        assertTrue(screen.groups.get(3).get(2).isCheck());
        tapItem(screen, 0, "待处理");
        assertFalse(screen.groups.get(0).get(0).isCheck());

        // The end day is five days before the start day. The picked value is still shown, but the
        // screen warns with a toast.
        pickDate(screen, R.id.layout_starting_time, 2025, 6, 15);
        pickDate(screen, R.id.layout_end_time, 2025, 6, 10);
        assertEquals("2025-06-10", ((TextView) screen.findViewById(R.id.tv_end_time)).getText().toString());
        assertEquals("结束时间需大于开始时间", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the assertion below prove that confirm raises the
        // warning again, rather than finding the old toast.
        ShadowToast.reset();
        click(screen.findViewById(R.id.tv_confirm));
        assertEquals("结束时间需大于开始时间", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
