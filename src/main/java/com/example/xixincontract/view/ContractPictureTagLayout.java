/*
 * Shows a contract page image stretched over the whole layout and lets the user place stamp tags
 * over it. addTagView creates a 60dp tag at a clamped position and makes it the current tag
 * (touchView). setTouchViewImage then resizes and fills that tag, setMoveView makes it draggable
 * again, and removeTagView forgets it. One touch listener, shared by every tag, drags unfixed tags
 * within the layout bounds. On release it tells the caller's MoveLayoutResult whether the tag was
 * moved, tapped while unfixed or tapped while fixed. Tag positions are always their left and top
 * margins in layout pixels.
 */
package com.example.xixincontract.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.sealsignbao.NewSignDetailStampActivity;
import com.example.sealsignbao.utils.DensityUtils;
import com.example.sealsignbao.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同页面图片 + 可拖动的印章标记。
 * 未确定的标记：拖动即移动（onTagMoved），点击换章（onChangeStamp）；已确定的标记：点击弹出菜单（onShowTagMenu）。
 */
public class ContractPictureTagLayout extends RelativeLayout {

    public interface MoveLayoutResult {
        void onTagMoved(ContractPictureTagView view);

        void onChangeStamp(ContractPictureTagView view);

        void onShowTagMenu(ContractPictureTagView view);
    }

    /**
     * Added first in the constructor, so tags added later are drawn over it.
     */
    private final ImageView pictureView;
    private final List<ContractPictureTagView> tagViews = new ArrayList<>();
    private ContractPictureTagView touchView;   //刚添加或最近点过的标记
    private MoveLayoutResult moveLayoutResult;
    /**
     * Distance in pixels a finger must travel before a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;

    public ContractPictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pictureView = new ImageView(context);
        pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(pictureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void loadImage(String url) {
        ImageLoadUtils.loadImage(getContext(), url, pictureView);
    }

    public void setMoveLayoutResult(MoveLayoutResult moveLayoutResult) {
        this.moveLayoutResult = moveLayoutResult;
    }

    public void addTagView(int x, int y, String imgId, int signIndex) {
        ContractPictureTagView tagView = new ContractPictureTagView(getContext(), imgId, signIndex);
        // Default square size until setTouchViewImage gives the stamp its real size.
        int size = DensityUtils.dp2px(getContext(), 60.0f);
        LayoutParams lp = new LayoutParams(size, size);
        tagView.setLayoutParams(lp);
        tagView.setOnTouchListener(tagTouchListener);
        // The view keeps this same lp object, so placeTag below edits its margins in place.
        addView(tagView, lp);
        tagViews.add(tagView);
        // Later calls to setTouchViewImage and setMoveView apply to this new tag until another tag
        // is touched.
        touchView = tagView;
        placeTag(tagView, x, y);
    }

    /**
     * 设置当前标记的印章图片、尺寸（图片像素，按页面缩放比例显示）和 imgId
     */
    public void setTouchViewImage(String imageUrl, int width, int height, String imgId) {
        if (touchView == null) {
            return;
        }
        touchView.setImgId(imgId);
        float scale = NewSignDetailStampActivity.scale;
        // If width, height or scale is not positive, the tag keeps its current size, but the imgId
        // and image are still updated. Example: a 200 x 100 px stamp at scale 0.5 shows as 100 x
        // 50 px.
        if (width > 0 && height > 0 && scale > 0) {
            LayoutParams lp = (LayoutParams) touchView.getLayoutParams();
            lp.width = (int) (width * scale);
            lp.height = (int) (height * scale);
            // Placing the tag again at its own margins clamps it once more, since the larger size
            // may now reach past the right or bottom edge.
            placeTag(touchView, lp.leftMargin, lp.topMargin);
        }
        ImageLoadUtils.loadImage(getContext(), imageUrl, touchView);
    }

    public ContractPictureTagView getPictureTagView() {
        return touchView;
    }

    /**
     * Returns the internal list itself; removing a tag from it directly would leave that view in
     * the layout.
     */
    public List<ContractPictureTagView> getAllPictureTagView() {
        return tagViews;
    }

    public void removeTagView(ContractPictureTagView tagView) {
        removeView(tagView);
        tagViews.remove(tagView);
        // Clearing it makes setTouchViewImage and setMoveView do nothing until another tag is
        // added or touched.
        if (touchView == tagView) {
            touchView = null;
        }
    }

    /**
     * Fixed tags ignore drags and report a tap as onShowTagMenu.
     */
    public void fixAllTagViews() {
        for (ContractPictureTagView tagView : tagViews) {
            tagView.setFixed(true);
        }
    }

    /**
     * 最近点过的标记重新进入可拖动状态
     */
    public void setMoveView() {
        if (touchView != null) {
            touchView.setFixed(false);
        }
    }

    //把标记放到 (x, y)，不超出页面
    private void placeTag(ContractPictureTagView tagView, int x, int y) {
        LayoutParams lp = (LayoutParams) tagView.getLayoutParams();
        // Before the first layout the size is 0 and no clamping happens. Example: with a layout
        // 1080 wide and a tag 180 wide, x 1000 becomes 900 and x -20 becomes 0. A tag wider than
        // the layout gives a negative upper bound, which max turns into 0.
        if (getWidth() > 0 && getHeight() > 0) {
            x = Math.max(0, Math.min(x, getWidth() - lp.width));
            y = Math.max(0, Math.min(y, getHeight() - lp.height));
        }
        lp.leftMargin = x;
        lp.topMargin = y;
        // Setting the params again requests a new layout, so the tag is drawn at its new margins.
        tagView.setLayoutParams(lp);
    }

    /**
     * One listener serves all tags, so the gesture state below belongs to whichever tag got the
     * latest ACTION_DOWN.
     */
    private final OnTouchListener tagTouchListener = new OnTouchListener() {
        float downX, downY;
        int startLeft, startTop;
        boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ContractPictureTagView tagView = (ContractPictureTagView) v;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchView = tagView;
                    // Screen coordinates are used because the tag moves under the finger, so
                    // coordinates relative to the view would shift at each step of the drag.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startLeft = tagView.getLeftX();
                    startTop = tagView.getTopY();
                    moved = false;
                    // Only an unfixed tag stops the parent from intercepting, so a drag on it is
                    // not taken over by a scrolling parent; a fixed tag leaves the parent free to
                    // scroll.
                    if (!tagView.fixed && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Once the slop is passed, moved stays true and the tag keeps following even
                    // when the finger returns near its start. The position is always the start
                    // plus the whole offset. Example: startLeft 100 and dx 40 give 140, while with
                    // touchSlop 24 a dx of 10 leaves the tag still.
                    if (!tagView.fixed && (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        moved = true;
                        placeTag(tagView, startLeft + (int) dx, startTop + (int) dy);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (moveLayoutResult != null) {
                        // A fixed tag never sets moved, so any gesture on it ends in
                        // onShowTagMenu.
                        if (moved) {
                            moveLayoutResult.onTagMoved(tagView);
                        } else if (tagView.fixed) {
                            moveLayoutResult.onShowTagMenu(tagView);
                        } else {
                            moveLayoutResult.onChangeStamp(tagView);
                        }
                    }
                    break;
                // ACTION_CANCEL lands here, so a cancelled gesture reports nothing.
                default:
                    break;
            }
            // Consuming every event, ACTION_DOWN included, is what brings the later MOVE and UP
            // events of the gesture to this listener.
            return true;
        }
    };
}
