/*
 * Shows a list of strings as a wheel three rows tall, and the row across the middle slot is the
 * selection. Drags move the items directly in applyScrollDelta, clamped so item 0 cannot leave the
 * top and the list cannot scroll past its last three rows. Releasing sets state 1, and
 * TextSelectHandler then snaps to a slot on the 50 ms ticks. Items are created in the first onDraw
 * after setup supplies a non-empty list, and a position given to setPendingPosition is laid out on
 * the next draw. Changes go out through SelectCallback, and the timer is cancelled on detach and
 * recreated on the next attach.
 */
package com.mivaro.gameunion.view.selectlistview.selecttext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.gameunion.common.util.ListUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文本段独立进行滚动
 */
@SuppressLint("HandlerLeak")
public class TextSelectListView extends View
{
    /**
     * Set to null on detach so onAttachedToWindow knows to build a new one, since a cancelled
     * Timer cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask task;
    private Context context;
    /**
     * Holds one TextItem per element of data, where each index matches the element's position.
     */
    ArrayList items;
    /**
     * 0 leaves the items alone on ticks, and 1 makes ticks snap. The handler sets it back to 0.
     */
    int state;
    private int viewHeight;
    private int viewWidth;
    /**
     * A third of the view height, fixed when the items are built.
     */
    int itemHeight;
    int selectedNumber;
    /**
     * -1 means nothing is pending, and the next onDraw resets any other value.
     */
    private int pendingPosition;
    private float downY;
    private float lastY;
    private Paint paint;
    Handler handler;
    private SelectCallback callback;
    /**
     * Set for the duration of applyScrollDelta. While it is set, further calls return without
     * moving anything.
     */
    boolean scrolling;

    public TextSelectListView(Context context)
    {
        super(context);

        timer = new Timer();

        items = new ArrayList();
        state = 0; // 可滚动
        viewHeight = 0;
        viewWidth = 0;
        itemHeight = 0;
        selectedNumber = 0;
        pendingPosition = -1;

        downY = 0;
        lastY = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new TextSelectHandler(this);
        scrolling = false;

        init(context);
    }

    public TextSelectListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        timer = new Timer();

        items = new ArrayList();
        state = 0; // 可滚动
        viewHeight = 0;
        viewWidth = 0;
        itemHeight = 0;
        selectedNumber = 0;
        pendingPosition = -1;

        downY = 0;
        lastY = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new TextSelectHandler(this);
        scrolling = false;

        init(context);
    }

    public TextSelectListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        timer = new Timer();

        items = new ArrayList();
        state = 0; // 可滚动
        viewHeight = 0;
        viewWidth = 0;
        itemHeight = 0;
        selectedNumber = 0;
        pendingPosition = -1;

        downY = 0;
        lastY = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new TextSelectHandler(this);
        scrolling = false;

        init(context);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // A timer is null here only after a detach, so the first attach keeps the constructor's
        // timer.
        if (null == timer && null != context)
        {
            timer = new Timer();
            task = new TextTickTask(this);
            timer.schedule(task, 1000, 50); // 20fps
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (null != timer)
        {
            // Cancelling stops further ticks, but a message already posted can still reach the
            // handler.
            timer.cancel();
            timer = null;
        }

        super.onDetachedFromWindow();
    }

    /**
     * Skipped when context is null, which also keeps onAttachedToWindow from building a timer.
     * Ticks start after one second and repeat every 50 ms.
     */
    private void init(Context context)
    {
        if (null != context)
        {
            this.context = context;

            task = new TextTickTask(this);
            timer.schedule(task, 1000, 50); // 20fps
        }
    }
    
    public int getNumber()
    {
        return selectedNumber;
    }

    /**
     * Called with no argument, possibly several times per frame. Listeners read the value through
     * getNumber.
     */
    final void notifyNumberChanged()
    {
        if (null != callback)
        {
            callback.onNumberChanged();
        }
    }

    public final void setup(List data, int textSize, int textColor, SelectCallback callback)
    {
        // A list that ListUtil reports empty is ignored entirely, leaving callback, data and paint
        // untouched, so onDraw builds nothing. Elements are later cast to String.
        if (!ListUtil.isEmpty(data))
        {
            this.callback = callback;
            this.data = data;

            paint.setTextSize(textSize);
            paint.setColor(textColor);
        }
    }

    public final void setPendingPosition(int position)
    {
        pendingPosition = position;
        this.invalidate(); // 异步触发OnDraw
    }

    /**
     * Puts the item before the position, the position itself and the one after into the three
     * slots, and clears the rest. For position 0 the last item takes the top slot, so with 5 items
     * the rows are 4, 0, 1. Nothing changes before the items exist or for an out-of-range
     * position.
     */
    private void layoutFromPending()
    {
        if (!ListUtil.isEmpty(items) &&
            pendingPosition >= 0 && pendingPosition < items.size())
        {
            int itemPosition = pendingPosition - 1;
            if (itemPosition < 0)
            {
                itemPosition = items.size() - 1;
            }

            int itemCount = 0;
            for (int i = 0; i < items.size(); ++i)
            {
                if (itemPosition >= items.size())
                {
                    itemPosition = 0;
                }

                TextItem item = (TextItem) items.get(itemPosition);
                if (null != item)
                {
                    if (itemCount < 3)
                    {
                        Rect dst = item.bounds;
                        dst.left = 0;
                        dst.right = viewWidth;
                        dst.top = itemHeight * itemCount;
                        dst.bottom = dst.top + itemHeight;

                        item.setRect(dst);

                        ++itemCount;
                    }

                    else
                    {
                        item.clear();
                    }
                }

                ++itemPosition;
            }

            selectedNumber = pendingPosition;
            notifyNumberChanged();
        }
    }

    // 把滑动的距离通过定时器重新平均分配到时间上
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            {
                // Down only records the start point and leaves state as it is.
                downY = event.getY();
                lastY = event.getY();
            }
            break;

        case MotionEvent.ACTION_MOVE:
            {
                downY = event.getY();
                applyScrollDelta();
            }
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            {
                downY = event.getY();
                applyScrollDelta();

                // 数据都处理完后再重置触摸记录
                downY = 0;
                lastY = 0;

                // Every release snaps. This view has no fling.
                state = 1; // 锁定列表
            }
            break;
        }

        super.onTouchEvent(event);
        // Returns true for every action so the view keeps receiving the whole gesture.
        return true;
    }

    /**
     * Moves the items by the finger travel since the last applied event, at most one itemHeight
     * either way. It then advances lastY so the same distance is not applied twice.
     */
    private void applyScrollDelta()
    {
        if (!ListUtil.isEmpty(items) && !scrolling)
        {
            scrolling = true;

            int deltaY = (int) (downY - lastY);
            lastY = downY;

            // 控制单次移动的极限值
            if (deltaY > itemHeight)
            {
                deltaY = itemHeight;
            }

            if (deltaY < 0 - itemHeight)
            {
                deltaY = 0 - itemHeight;
            }

            Rect dst = new Rect();

            int visibleItemCount = 0;
            for (int i = 0; i < items.size(); ++i)
            {
                TextItem item = (TextItem) items.get(i);
                if (null != item)
                {
                    // Leading hidden items are skipped. Once the first visible one is found, every
                    // following item is stacked below it until five are placed, and the rest are
                    // cleared.
                    if (0 == visibleItemCount && !item.isVisible())
                    {
                        continue;
                    }

                    if (visibleItemCount > 4) // 多渲染一个缓冲0
                    {
                        item.clear();
                    }

                    else
                    {
                        if (0 == visibleItemCount)
                        {
                            // 以上次落点为基准，计算滑动段
                            Rect current = item.bounds;
                            dst.left = current.left;
                            dst.right = current.right;
                            dst.top = current.top;
                            dst.bottom = current.bottom;

                            dst.top += deltaY;

                            // End clamp: when the third-last item is first and would move above
                            // the top, it is pinned at 0 so the last three rows fill the view.
                            // With 10 items this pins item 7, showing rows 7, 8, 9.
                            if (i == items.size() - 3 && dst.top < 0)
                            {
                                dst.top = 0;
                            }

                            dst.bottom = dst.top + itemHeight;

                            // 滑动到顶
                            if (dst.bottom < 0)
                            {
                                // An item moved fully above the top is cleared, and the next item
                                // becomes the first visible one and takes the same delta.
                                item.clear();
                                continue;
                            }

                            // 第0个必须显示在容器里
                            if (0 == i && dst.top > 0)
                            {
                                // Start clamp: item 0 never moves below the top edge, so no empty
                                // row appears above it.
                                dst.top = 0;
                                dst.bottom = itemHeight;
                            }
                        }

                        else
                        {
                            dst.top = dst.bottom;
                            dst.bottom = dst.top + itemHeight;
                        }

                        ++visibleItemCount;

                        item.setRect(dst);

                        // 寻找当前选择的目标
                        int centerPoint = itemHeight + (itemHeight / 2);
                        // This is the middle-slot test. With itemHeight 120, the item covering y =
                        // 180 becomes the selection.
                        if (dst.bottom > centerPoint && dst.top <= centerPoint)
                        {
                            selectedNumber = item.index;
                            
                            notifyNumberChanged();
                        }

                        // 处理已经显示第1个item可视半区但第0个还是为空的问题
                        if (dst.top > 0 && 1 == visibleItemCount)
                        {
                            // Gap filling works as in the number wheel but without wrapping,
                            // because item 0 has nothing before it.
                            int nodeIndex = i - 1;
                            if (nodeIndex < 0)
                            {
                                continue;
                            }

                            TextItem nodeItem = (TextItem) items.get(nodeIndex);
                            if (null != nodeItem)
                            {
                                Rect nodeDst = nodeItem.bounds;
                                nodeDst.left = dst.left;
                                nodeDst.right = dst.right;
                                nodeDst.bottom = dst.top;
                                nodeDst.top = nodeDst.bottom - itemHeight;

                                // 多渲染一个缓冲0
                                ++visibleItemCount;

                                nodeItem.setRect(nodeDst);
                            }
                        }
                    }
                }
            }

            super.invalidate();
            
            scrolling = false;
        }
    }
    
    
    /**
     * The list given to setup. onDraw reads it only when the items are first built.
     */
    private List data = null;

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Builds the items once, on the first draw after setup with a non-empty list, when the
        // view height is known. There is one item per element: the first three go in slots 0 to 2
        // and the rest are cleared, so the initial selection is 1.
        if (ListUtil.isEmpty(items) && !ListUtil.isEmpty(data))
        {
            viewHeight = super.getHeight();
            viewWidth = super.getWidth();
            itemHeight = viewHeight / 3;

            Rect dst = new Rect();
            dst.left = 0;
            dst.bottom = 0;
            dst.top = 0;
            dst.right = viewWidth;

            selectedNumber = 1;
            notifyNumberChanged();

            for (int i = 0; i < data.size(); ++i)
            {
                String data = (String) this.data.get(i);

                TextItem item = new TextItem(i, paint, data);

                if (i < 3)
                {
                    dst.top = dst.bottom;
                    dst.bottom = dst.top + itemHeight;

                    item.setRect(dst);
                }

                else
                {
                    item.clear();
                }

                items.add(item);
            }

        }
        
        // 指定初始显示
        if (-1 != pendingPosition)
        {
            layoutFromPending();
            // pendingPosition is reset after this call, whether or not it could be applied.
            pendingPosition = -1;
        }

        if (!ListUtil.isEmpty(items))
        {
            for (int i = 0; i < items.size(); ++i)
            {
                TextItem item = (TextItem) items.get(i);
                if (null != item)
                {
                    item.draw(canvas);
                }
            }
        }
    }
}
