/**
 * Stand-in for WaterDropListView: a ListView with one refresh header row, so item positions run
 * one ahead of the data, and a "load more" footer. Pulling down at the top asks the listener to
 * refresh (onRefresh()); a click on the footer or a pull up at the end asks it to load more
 * (onLoadMore()), only while setPullLoadEnable(true). stopRefresh() ends the refresh,
 * stopLoadMore() ends the loading.
 */
package medusa.theone.waterdroplistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class WaterDropListView extends ListView {

    public interface IWaterDropListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView header;
    private final TextView footer;
    private final float pullDistance;
    private IWaterDropListViewListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean pullLoadEnable;
    private float downY;

    public WaterDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 80 * context.getResources().getDisplayMetrics().density;
        header = row(context, "正在刷新...");
        header.setVisibility(GONE);
        addHeaderView(wrap(header), null, false);
        footer = row(context, "查看更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(wrap(footer), null, false);
    }

    private TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 30, 0, 30);
        return view;
    }

    private View wrap(View view) {
        LinearLayout box = new LinearLayout(getContext());
        box.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setWaterDropListViewListener(IWaterDropListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float pulled = ev.getY() - downY;
            if (pulled > pullDistance && getFirstVisiblePosition() == 0 && !refreshing && listener != null) {
                refreshing = true;
                header.setVisibility(VISIBLE);
                listener.onRefresh();
            } else if (-pulled > pullDistance && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }
}
