/*
 * Draws a horizontal strip of image thumbnails that shrink toward the edges, wraps around the
 * list, and reports the item that reaches full size to an OnItemSelectedListener. setItems
 * supplies the data; the first onDraw that finds data builds one SelectImageItem per entry and
 * lays out the first five. Touch moves call scrollByDrag directly. A release, or a call to
 * startLeftFling or startRecenter, sets scrollMode, and a Timer then drives an animation through
 * RefreshTimerTask and RefreshHandler every 30 ms. Each tick calls stepSnap, stepLeftFling or
 * stepRecenter until that method resets scrollMode to 0. Every layout pass shares items,
 * focusIndex and each item's bounds, chaining rectangles left to right from the leftmost visible
 * item found by getFirstShowItem.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 可以在有限区域fling滚动多个图片缩略图
 */
@SuppressLint("HandlerLeak")
public class SelectImageListView extends View {

    /**
     * Raw SelectImageInfo entries from setItems; items is built from them once, on the first draw
     * that finds this list non-empty.
     */
    List dataList;

    //0:不处理
    //1:拖动结束，正在滚动，回中
    //2:点击向左，正在滚动，向左移出一个展位
    //3:点击返回，正在滚动，向右移入前一个展位
    int scrollMode = 0;

    /**
     * Recreated in onAttachedToWindow after onDetachedFromWindow cancels it, because a cancelled
     * Timer cannot schedule tasks again.
     */
    private Timer timer = new Timer();
    private Context context;
    private TimerTask refreshTask;

    /**
     * One SelectImageItem per dataList entry, in the same order, so an index into items also
     * indexes dataList; every scrolling pass walks this list with wrap-around from the last index
     * to 0.
     */
    ArrayList items = new ArrayList();

    /**
     * Zero until the first layout in onDraw; an item at scale s gets height viewHeight * s,
     * centred vertically.
     */
    int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * A quarter of the view width, set in onDraw; a full-size item is itemWidth + itemSpacing
     * wide.
     */
    int itemWidth = 0;
    /**
     * Static, so the value that init reads from resources is shared by every instance; it is added
     * to each item's width as a gap.
     */
    public static int itemSpacing = 2;

    /**
     * Index into items of the full-size item; it starts at 2 and changes whenever a layout pass
     * gives an item scale exactly 1.0 or a default key is applied.
     */
    int focusIndex = 0;

    /**
     * Width of an item at the minimum 0.6 scale plus spacing; itemWidth 200 and spacing 10 give
     * 130. It caps a single drag step and is the width given to an item slotted in just left of
     * the strip.
     */
    int maxOffset = 0;

    /**
     * Key of the entry to centre on the next draw; focusIndex is cleared once focusDefaultItem has
     * applied it.
     */
    private String defaultShowKey;

    /**
     * 绘制在每个缩略图底部的图片
     */
    private Bitmap placeholder = null;

    public SelectImageListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        init(context);
    }

    public SelectImageListView(Context context) {
        super(context);
        init(context);
    }

    public SelectImageListView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        init(context);
    }

    /**
     * A null context leaves the view without a timer task; otherwise the first tick comes after
     * 1000 ms and then every 30 ms, on the Timer's own thread.
     */
    private void init(Context context1) {
        if (context1 != null) {
            itemSpacing = context1.getResources().getDimensionPixelSize(R.dimen.eachgame_fodder_margin_width);
            context = context1;
            placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.selectimage_placeholder);
            refreshTask = new RefreshTimerTask(this);
            timer.schedule(refreshTask, 1000L, 30L);
        }
    }

    /**
     * The timer is only restarted after a detach has cancelled it; on the first attach, the timer
     * from init is still running.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null && context != null) {
            timer = new Timer();
            refreshTask = new RefreshTimerTask(this);
            timer.schedule(refreshTask, 1000L, 30L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks while the view is off screen; nulling the field marks that
        // onAttachedToWindow must build a new Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Maps an item's left x to a size factor between 0.6 and 1.0. Items starting between
     * viewWidth/2 - itemWidth and viewWidth/2 are full size, and the factor falls linearly toward
     * 0.6 on either side. With viewWidth 800 and itemWidth 200, x = 300 gives 1.0, x = 100 gives 1
     * - (0.4 - 0.5 * 0.4) = 0.8, and x = 500 gives 1 - (100 / 200) * 0.4 = 0.8.
     */
    private float getItemScale(int i) {
        float scale = 1;
        // An item starting at or left of the view, or at or beyond its right edge, gets the
        // minimum.
        if (i <= 0 || i >= viewWidth) {
            scale = 0.6F;
        } else {
            int startpos = viewWidth / 2 - itemWidth;
            int center = viewWidth / 2;
            if (i >= startpos && i <= center) {
                scale = 1.0F;
            } else if (i < startpos) {
                scale = 1.0F - (0.39999998F - ((float) i / (float) startpos) * 0.39999998F);
            } else {
                scale = 1.0F - (float) (i - center) / (float) startpos * 0.39999998F;
            }

            // On the right side the formula drops below the minimum before the edge; with the
            // sizes above, x = 700 gives 0.4, raised here to 0.6.
            if (scale < 0.6F) {
                scale = 0.6F;
            }

            if (scale > 1.0F) {
                scale = 1.0F;
            }
        }
        return scale;
    }

    /**
     * Accepts the list only if it has at least five entries, matching the five slots of the
     * initial layout and the default focus index 2. A shorter or empty list is ignored, and the
     * previous data and listener stay.
     */
    public final void setItems(List list, OnItemSelectedListener onitemselectedlistener) {
        if (!ListUtil.isEmpty(list) && list.size() >= 5) {
            dataList = list;
            listener = onitemselectedlistener;
        }
    }

    /**
     * invalidate leads to onDraw, where focusDefaultItem moves the matching item into the centre
     * slot.
     */
    public void setDefaultShow(String key) {
        defaultShowKey = key;
        invalidate();
    }

    /**
     * 向右移入时作为起点的展位下标，-1表示尚未确定
     */
    int anchorIndex = -1;
    /**
     * Created with the view through Handler's no-argument constructor, so it is bound to the
     * Looper of the constructing thread; steps and invalidate calls posted by the timer run there.
     */
    Handler handler = new RefreshHandler(this);
    private OnItemSelectedListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Masking with 255 removes the pointer index bits, so only the action code is compared.
        switch (motionevent.getAction() & 255) {
            default:
                break;
            // Both positions start equal, so the first move measures from the touch-down point.
            case 0: // ACTION_DOWN
                touchX = motionevent.getX();
                lastTouchX = motionevent.getX();
                break;
            // The last movement is applied first; then scrollMode 1 lets the next timer tick start
            // stepSnap to align the strip.
            case 1: // ACTION_UP
            case 3: // ACTION_CANCEL
                touchX = motionevent.getX();
                scrollByDrag();
                touchX = 0.0F;
                lastTouchX = 0.0F;
                scrollMode = 1;
                break;
            // Each move shifts the strip by the distance since the previous event, not since
            // touch-down.
            case 2: // ACTION_MOVE
                touchX = motionevent.getX();
                scrollByDrag();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture whatever super returns.
        super.onTouchEvent(motionevent);
        return true;
    }

    /**
     * Current and previous pointer x; scrollByDrag takes their difference as the step and then
     * copies touchX into lastTouchX.
     */
    private float touchX = 0.0F;
    private float lastTouchX = 0.0F;

    /**
     * Returns the index of the visible item with the smallest bounds.left, seeding the search with
     * focusIndex. It returns 0 when items is empty or the focus item is hidden. Every scroll pass
     * lays out rightward from this item.
     */
    final int getFirstShowItem() {
        int i = 0;
        if (!ListUtil.isEmpty(items)) {
            int j = focusIndex;
            SelectImageItem selectimageitem = (SelectImageItem) items.get(j);
            if (selectimageitem != null && selectimageitem.isVisible()) {
                int offset = selectimageitem.bounds.left;
                for (i = 0; i < items.size(); i++) {
                    selectimageitem = (SelectImageItem) items.get(i);
                    if (selectimageitem != null && selectimageitem.isVisible() && selectimageitem.bounds.left < offset) {
                        offset = selectimageitem.bounds.left;
                        j = i;
                    }
                }
                i = j;
            }
        }
        return i;
    }

    /**
     * Shifts the leftmost visible item by the pointer delta and rebuilds the items to its right.
     * Each item is sized by the scale at its own left edge, at most seven are placed, and the rest
     * are hidden.
     */
    private void scrollByDrag() {
        if (!ListUtil.isEmpty(items)) {
            int i = (int) (touchX - lastTouchX);
            lastTouchX = touchX;
            // The step is clamped to plus or minus maxOffset, so a 300 px jump with maxOffset 130
            // moves the strip 130 px.
            if (i > maxOffset) {
                i = maxOffset;
            }
            if (i < 0 - maxOffset) {
                i = 0 - maxOffset;
            }
            Rect rect = new Rect();
            int j = getFirstShowItem();
            int i1 = items.size();
            int k = 0;
            // i1 limits the walk to one pass around the list from j. It is reduced when the
            // preceding item is slotted in on the left, so that item, last in the walk, is not
            // laid out again.
            for (int l = 0; l < i1; l++) {
                if (j >= items.size()) {
                    j = 0;
                }
                SelectImageItem item = (SelectImageItem) items.get(j);
                if (item != null) {
                    // k counts placed items; from the eighth on, items are hidden.
                    if (k > 6) {
                        item.clearBounds();
                    } else {
                        float scale = 0.6F;
                        // The first item keeps its own left edge plus the delta, but its width and
                        // height are recomputed from the scale at the new left.
                        if (k == 0) {
                            Rect bounds = item.bounds;
                            rect.left = bounds.left;
                            rect.right = bounds.right;
                            rect.top = bounds.top;
                            rect.bottom = bounds.bottom;
                            rect.left += i;
                            scale = getItemScale(rect.left);
                            rect.right = rect.left + (int) (itemWidth * scale) + itemSpacing;
                            // When the item has been dragged wholly past the left edge, it is
                            // hidden and the next item becomes first with k still 0; the explicit
                            // j++ stands in for the one skipped by continue.
                            if (rect.right < 0) {
                                item.clearBounds();
                                j++;
                                continue;
                            }
                        } else {
                            // Later items start where the previous one ended; rect is reused and
                            // setBounds copies it, so rect.right still holds the previous item's
                            // right edge.
                            Rect bounds = rect;
                            rect.left = bounds.right;
                            scale = getItemScale(rect.left);
                            rect.right = rect.left + (int) (itemWidth * scale) + itemSpacing;
                        }
                        int j1 = (int) (viewHeight * scale);
                        rect.top = (viewHeight - j1) / 2;
                        rect.bottom = j1 + rect.top;
                        item.setBounds(rect);
                        k++;
                        // An item whose left edge lands in the full-size band becomes the focus,
                        // and the listener is told on every move while it stays there.
                        if (scale == 1.0F) {
                            focusIndex = item.index;
                            notifySelected(item.info);
                        }
                        // If the first item leaves a gap at the left edge, the item before it
                        // fills the gap with width maxOffset, ending exactly at the first item's
                        // left; before index 0 comes the last item.
                        if (rect.left > 0 && k == 1) {
                            int k1;
                            k1 = j - 1;
                            if (k1 < 0) {
                                k1 = items.size() - 1;
                            }
                            SelectImageItem item1 = (SelectImageItem) items.get(k1);
                            if (item1 != null) {
                                Rect rect1 = new Rect();
                                rect1.top = rect.top;
                                rect1.bottom = rect.bottom;
                                rect1.right = rect.left;
                                rect1.left = rect1.right - maxOffset;
                                item1.setBounds(rect1);
                                k++;
                                i1--;
                            }
                        }
                        // Items past the right edge, or ending at or before the left edge, still
                        // feed the chain through rect but are hidden.
                        if (rect.right <= 0 || rect.left > viewWidth) {
                            item.clearBounds();
                        }
                    }
                }
                j++;
            }

            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setItems has supplied data.
        if (ListUtil.isEmpty(dataList)) {
            return;
        }
        // Setup runs while both sizes are still zero, so on the first draw with data. The labelled
        // break stops at a null entry and keeps the items built so far, but skips the initial
        // notification.
        if (viewHeight <= 0 && viewWidth <= 0) {
            setup:
            if (!ListUtil.isEmpty(dataList) && dataList.size() >= 5) {
                viewHeight = getHeight();
                viewWidth = getWidth();
                itemWidth = viewWidth / 4;

                // With itemWidth 200 and spacing 10 this is 130, the width of a minimum-scale
                // item.
                maxOffset = (int) (itemWidth * 0.6F) + itemSpacing;

                Rect rect = new Rect();
                rect.top = 0;
                rect.right = 0;
                rect.left = 0;
                rect.bottom = viewHeight;
                /**默认选中下标为2的展位，即前五个的中间*/
                focusIndex = 2;
                for (int i = 0; i < dataList.size(); i++) {
                    SelectImageInfo selectimageinfo = (SelectImageInfo) dataList.get(i);
                    if (selectimageinfo == null) {
                        break setup;
                    }
                    SelectImageItem selectimageitem = new SelectImageItem(
                            context, i, selectimageinfo, itemWidth,
                            viewHeight, placeholder);
                    // The first five items are placed left to right from x = 0, each sized by
                    // getItemScale at its left edge; the rest start hidden.
                    if (i < 5) {
                        float f1 = getItemScale(rect.right);
                        rect.left = rect.right;
                        rect.right = rect.left + (int) (itemWidth * f1) + itemSpacing;
                        int k = (int) (viewHeight * f1);
                        rect.top = (viewHeight - k) / 2;
                        rect.bottom = k + rect.top;
                    } else {
                        rect.bottom = 0;
                        rect.top = 0;
                        rect.right = 0;
                        rect.left = 0;
                    }
                    selectimageitem.setBounds(rect);
                    items.add(selectimageitem);
                }

                /** 通知默认选中的展位 */
                notifySelected((SelectImageInfo) dataList.get(focusIndex));

            }
        }

        /**[重置]使默认的缩影图片居中*/
        focusDefaultItem();

        // Only items with non-empty bounds are drawn. With cellRect as the source, the whole
        // thumbnail is scaled into bounds, so lower scales draw smaller.
        if (!ListUtil.isEmpty(items)) {
            for (int j = 0; j < items.size(); j++) {
                SelectImageItem selectimageitem1 = (SelectImageItem) items.get(j);
                if (selectimageitem1 != null && canvas != null
                        && selectimageitem1.isVisible() && selectimageitem1.thumbnail != null
                        && !selectimageitem1.thumbnail.isRecycled()) {
                    canvas.drawBitmap(selectimageitem1.thumbnail,
                            selectimageitem1.cellRect, selectimageitem1.bounds, null);
                }
            }
        }
    }

    /**
     * Applies defaultShowKey once. It finds the first item whose key equals it, keeping focusIndex
     * if none does, and lays out five items starting two before it so the focus takes the third
     * slot. It then hides the rest, clears the key and notifies the listener.
     */
    private void focusDefaultItem() {
        if (!TextUtils.isEmpty(defaultShowKey) && !ListUtil.isEmpty(dataList)) {
            for (int i = 0; i < items.size(); i++) {
                SelectImageItem selectimageitem = (SelectImageItem) items.get(i);
                if (selectimageitem != null && selectimageitem.info != null
                        && !TextUtils.isEmpty(selectimageitem.info.key)
                        && selectimageitem.info.key.equals(defaultShowKey)) {
                    focusIndex = i;
                    break;
                }
            }

            // Wraps the start index when the focus is one of the first two items: with 8 items and
            // focusIndex 0, layout starts at 6 and runs 6, 7, 0, 1, 2.
            int k = focusIndex - 2;
            if (k < 0) {
                k = k + items.size();
            }
            Rect rect = new Rect();
            rect.right = 0;
            rect.top = 0;
            rect.left = 0;
            rect.bottom = viewHeight;
            int l = 0;
            for (int j = 0; j < items.size(); j++) {
                if (k >= items.size()) {
                    k = 0;
                }
                SelectImageItem selectimageitem1 = (SelectImageItem) items.get(k);
                if (selectimageitem1 != null) {
                    if (l < 5) {
                        rect.left = rect.right;
                        float f1 = getItemScale(rect.right);
                        rect.right = rect.left + (int) (itemWidth * f1) + itemSpacing;
                        int i1 = (int) (viewHeight * f1);
                        rect.top = (viewHeight - i1) / 2;
                        rect.bottom = i1 + rect.top;
                        selectimageitem1.setBounds(rect);
                        l++;
                    } else {
                        selectimageitem1.clearBounds();
                    }
                }
                k++;
            }

            // Once cleared, later draws skip this method and keep the scrolled positions.
            defaultShowKey = null;

            /**[重置]选中默认位置*/
            notifySelected((SelectImageInfo) dataList.get(focusIndex));
        }
    }

    /**
     * 拖动结束后每次移动首个展位3像素，直到对齐到左边缘
     */
    static void stepSnap(SelectImageListView view) {
        // The first item moves 3 px per tick toward the nearer side, keeping its size. If more
        // than half of it is past the left edge, it keeps going left until wholly hidden;
        // otherwise it moves right until its left is 0. For a 130 px item, left -70 moves left and
        // left -60 moves right.
        if (view.scrollMode == 1 && !ListUtil.isEmpty(view.dataList) && !ListUtil.isEmpty(view.items)) {
            int i = view.getFirstShowItem();
            Rect rect = new Rect();
            int j = 0;
            float f = 0.0F;
            for (int l1 = 0; l1 < view.items.size(); l1++) {
                if (i >= view.items.size())
                    i = 0;
                SelectImageItem selectimageitem = (SelectImageItem) view.items.get(i);
                if (selectimageitem != null) {
                    if (j > 6) {
                        selectimageitem.clearBounds();
                    } else {
                        if (j == 0) {
                            Rect rect3 = selectimageitem.bounds;
                            rect.left = rect3.left;
                            rect.right = rect3.right;
                            rect.top = rect3.top;
                            rect.bottom = rect3.bottom;
                            if (rect.left < 0 - rect3.width() / 2) {
                                // When the item is already wholly past the edge, it is hidden and
                                // the snap ends, without re-laying the others this tick.
                                if (rect3.right <= 0) {
                                    selectimageitem.clearBounds();
                                    view.scrollMode = 0;
                                    break;
                                }
                                // The clamp makes the last step land at exactly minus the width,
                                // so the next tick sees right at 0 and stops.
                                rect.left -= 3;
                                if (rect.left < 0 - rect3.width())
                                    rect.left = 0 - rect3.width();
                                int k = rect.left;
                                rect.right = k + rect3.width();
                            } else {
                                // When the item is already aligned, the one before it, which a
                                // drag may have slotted in on the left, is hidden and the snap
                                // ends.
                                if (rect3.left >= 0) {
                                    if (!ListUtil.isEmpty(view.items)) {
                                        int q = i - 1;
                                        if (q >= view.items.size()) {
                                            q = 0;
                                        }
                                        if (q < 0) {
                                            q = view.items.size() - 1;
                                        }
                                        SelectImageItem selectimageitem2 = (SelectImageItem) view.items.get(q);
                                        if (selectimageitem2 != null)
                                            selectimageitem2.clearBounds();
                                    }
                                    view.scrollMode = 0;
                                    break;
                                }
                                // The clamp makes the last step land exactly on 0, which the next
                                // tick treats as aligned.
                                rect.left += 3;
                                if (rect.left > 0)
                                    rect.left = 0;
                                int k = rect.left;
                                rect.right = k + rect3.width();
                            }
                        } else {
                            // f is only set for following items and starts at 0, so the first item
                            // can never take the focus here.
                            rect.left = rect.right;
                            f = view.getItemScale(rect.left);
                            rect.right = rect.left + (int) (view.itemWidth * f) + itemSpacing;
                            int k = (int) (view.viewHeight * f);
                            rect.top = (view.viewHeight - k) / 2;
                            rect.bottom = k + rect.top;
                        }
                        if (f == 1.0F) {
                            view.focusIndex = selectimageitem.index;
                            view.notifySelected(selectimageitem.info);
                        }
                        j++;
                        selectimageitem.setBounds(rect);
                    }
                }
                i++;
            }
            view.invalidate();
        }
    }

    /**
     * 每次向左移动首个展位15像素，直到其完全移出
     */
    static void stepLeftFling(SelectImageListView view) {
        // Each tick shifts the leftmost visible item 15 px left, keeping its size, and re-chains
        // the others after it. The run ends once that item ends at or before the left edge, so one
        // start scrolls exactly one item out. A 130 px item at left 0 reaches -130 on the ninth
        // tick, clamped, and the tenth tick hides it.
        if (view.scrollMode == 2 && !ListUtil.isEmpty(view.dataList) && !ListUtil.isEmpty(view.items)) {
            int i = view.getFirstShowItem();
            Rect rect = new Rect();
            int j = 0;
            float f = 0.0F;
            for (int l1 = 0; l1 < view.items.size(); l1++) {
                if (i >= view.items.size())
                    i = 0;
                SelectImageItem selectimageitem = (SelectImageItem) view.items.get(i);
                if (selectimageitem != null) {
                    // At most seven items are placed per tick; the rest are hidden.
                    if (j > 6) {
                        selectimageitem.clearBounds();
                    } else {
                        if (j == 0) {
                            Rect rect3 = selectimageitem.bounds;
                            if (rect3.right <= 0) {
                                selectimageitem.clearBounds();
                                view.scrollMode = 0;
                                return;
                            }
                            rect.left = rect3.left;
                            rect.right = rect3.right;
                            rect.top = rect3.top;
                            rect.bottom = rect3.bottom;
                            rect.left -= 15;
                            if (rect.left < 0 - rect3.width())
                                rect.left = 0 - rect3.width();
                            int k = rect.left;
                            rect.right = k + rect3.width();
                        } else {
                            rect.left = rect.right;
                            f = view.getItemScale(rect.left);
                            rect.right = rect.left + (int) (view.itemWidth * f) + itemSpacing;
                            int k = (int) (view.viewHeight * f);
                            rect.top = (view.viewHeight - k) / 2;
                            rect.bottom = k + rect.top;
                        }
                        if (f == 1.0F) {
                            view.focusIndex = selectimageitem.index;
                            view.notifySelected(selectimageitem.info);
                        }
                        j++;
                        selectimageitem.setBounds(rect);
                    }
                }
                i++;
            }
            view.invalidate();
        }
    }

    /**
     * 把前一个展位放到左侧，每次向右移动15像素，直到其左边缘对齐
     */
    static void stepRecenter(SelectImageListView view) {
        // Only the first tick after startRecenter picks the anchor. If the leftmost visible item
        // already sticks out past the left edge, it is the anchor. Otherwise the item before it,
        // wrapping to the last, is placed just left of the view with width maxOffset and becomes
        // the anchor.
        if (view.scrollMode == 3 && !ListUtil.isEmpty(view.dataList) && !ListUtil.isEmpty(view.items)) {
            if (view.anchorIndex == -1) {
                int i = view.getFirstShowItem();
                int j = 0;
                while (j < view.items.size()) {
                    if (i >= view.items.size())
                        i = 0;
                    SelectImageItem selectimageitem = (SelectImageItem) view.items.get(i);
                    // Null entries are skipped until a real item is found; the loop then breaks
                    // after the first one.
                    if (selectimageitem == null) {
                        i++;
                        j++;
                        continue;
                    }
                    Rect rect3 = selectimageitem.bounds;
                    if (rect3.left >= 0) {
                        i--;
                        if (i >= view.items.size())
                            i = 0;
                        if (i < 0)
                            i = view.items.size() - 1;
                        SelectImageItem selectimageitem2 = (SelectImageItem) view.items.get(i);
                        if (selectimageitem2 != null) {
                            Rect rect4 = selectimageitem2.bounds;
                            rect4.top = rect3.top;
                            rect4.bottom = rect3.bottom;
                            rect4.right = rect3.left;
                            rect4.left = rect4.right - view.maxOffset;
                            selectimageitem2.setBounds(rect4);
                        }
                    }
                    break;
                }
                view.anchorIndex = i;
            }
            // Each tick moves the anchor 15 px right, keeping its size, and chains up to six more
            // items after it. The run ends on the tick that finds the anchor's left at 0 or
            // beyond. With maxOffset 130, the anchor goes from -130 to -10 in eight ticks, is
            // clamped to 0 on the ninth, and the tenth tick stops.
            int i = view.anchorIndex;
            Rect rect = new Rect();
            float f = 0.0F;
            int size = view.items.size();
            int j = 0;
            for (int l1 = 0; l1 < size; l1++) {
                if (i >= view.items.size())
                    i = 0;
                SelectImageItem selectimageitem = (SelectImageItem) view.items.get(i);
                if (selectimageitem != null) {
                    if (j > 6) {
                        selectimageitem.clearBounds();
                    } else {
                        if (view.anchorIndex == i) {
                            Rect rect3 = selectimageitem.bounds;
                            if (rect3.left >= 0) {
                                view.scrollMode = 0;
                                return;
                            }
                            rect.left = rect3.left;
                            rect.right = rect3.right;
                            rect.top = rect3.top;
                            rect.bottom = rect3.bottom;
                            rect.left += 15;
                            if (rect.left > 0)
                                rect.left = 0;
                            int k = rect.left;
                            rect.right = k + rect3.width();
                        } else {
                            rect.left = rect.right;
                            f = view.getItemScale(rect.left);
                            rect.right = rect.left + (int) (view.itemWidth * f) + itemSpacing;
                            int k = (int) (view.viewHeight * f);
                            rect.top = (view.viewHeight - k) / 2;
                            rect.bottom = k + rect.top;
                        }
                        // f stays 0 while only the anchor has been placed, so the anchor itself
                        // never takes the focus here.
                        if (f == 1.0F) {
                            view.focusIndex = selectimageitem.index;
                            view.notifySelected(selectimageitem.info);
                        }
                        j++;
                        selectimageitem.setBounds(rect);
                    }
                }
                i++;
            }
            view.invalidate();
        }
    }

    /**
     * Only the mode is set, and the next timer tick starts moving; a call made during a snap or
     * recenter switches to the fling from wherever the strip is.
     */
    public final void startLeftFling() {
        if (scrollMode != 2) {
            scrollMode = 2;
        }
    }

    /**
     * The listener comes from setItems; without one, selections are not reported.
     */
    private void notifySelected(SelectImageInfo selectimageinfo) {
        if (listener != null) {
            listener.onItemSelected(selectimageinfo);
        }
    }

    /**
     * anchorIndex is reset so the first tick picks a fresh anchor; a repeated call during a
     * running recenter is ignored, so the current anchor stays.
     */
    public final void startRecenter() {
        if (scrollMode != 3) {
            anchorIndex = -1;
            scrollMode = 3;
        }
    }
}
