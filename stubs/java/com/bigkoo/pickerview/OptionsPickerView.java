/**
 * Stand-in for Android-PickerView's OptionsPickerView: a dialog with one to three linked option
 * lists (level 2 follows the chosen level-1 item, level 3 the chosen level-2 item). Items show
 * their getPickerViewText(). "确定" reports the chosen positions. Builder: setTitleText,
 * setDividerColor, setTextColorCenter (colour of the chosen item), setContentTextSize (sp), build.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each option level as a plain ListView in a Dialog at the bottom of the screen, where an
 * item is chosen by tapping; the library's picker uses scrolling wheel views instead.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = 0xFFD5D5D5;
        private int textColorCenter = 0xFF2A2A2A;
        private int textSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            textSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;

    private final Builder builder;
    private final Dialog dialog;
    private final Level[] levels = new Level[3];
    private List items2;
    private List items3;

    private OptionsPickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消");
        TextView title = button(context, builder.title);
        final TextView submit = button(context, "确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new Level(context, i);
            wheels.addView(levels[i].list, new LinearLayout.LayoutParams(0, (int) (220 * density), 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                builder.listener.onOptionsSelect(levels[0].selected, levels[1].selected, levels[2].selected, submit);
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 30, 30, 30);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        return view;
    }

    public void setPicker(List options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List options1Items, List options2Items, List options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        levels[0].show(options1Items, 0);
    }

    public void show() {
        dialog.show();
    }

    /** The items of level i under the current choices above it, or null when that level is unused. */
    private List itemsOf(int level) {
        List below = level == 1 ? items2 : items3;
        if (below == null) {
            return null;
        }
        if (levels[level - 1].texts.isEmpty()) {
            return new ArrayList();
        }
        if (level == 1) {
            return (List) items2.get(levels[0].selected);
        }
        return (List) ((List) items3.get(levels[0].selected)).get(levels[1].selected);
    }

    private static String textOf(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            return item == null ? "" : String.valueOf(item);
        }
    }

    /** One option list; choosing in it resets and refills the levels below. */
    private class Level {
        final ListView list;
        final int index;
        final List<String> texts = new ArrayList<>();
        int selected;

        Level(Context context, int index) {
            this.index = index;
            list = new ListView(context);
            list.setDivider(new ColorDrawable(builder.dividerColor));
            list.setDividerHeight(1);
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setGravity(Gravity.CENTER);
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
                    view.setTextColor(position == selected ? builder.textColorCenter : TEXT_COLOR_OUT);
                    return view;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(position);
                }
            });
        }

        void show(List items, int position) {
            texts.clear();
            if (items != null) {
                for (Object item : items) {
                    texts.add(textOf(item));
                }
            }
            list.setVisibility(items == null ? View.GONE : View.VISIBLE);
            choose(position);
        }

        void choose(int position) {
            selected = position;
            ((ArrayAdapter) list.getAdapter()).notifyDataSetChanged();
            if (index < 2) {
                levels[index + 1].show(itemsOf(index + 1), 0);
            }
        }
    }
}
