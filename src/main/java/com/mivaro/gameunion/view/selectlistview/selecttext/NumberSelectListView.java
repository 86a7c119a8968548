/*
 * Shows the numbers 0 to maxNumber as a circular wheel three rows tall, and the row across the
 * middle slot is the selection. Touch moves drag the items directly through moveItems. On release
 * the view either starts a fling (state 4) or asks for a snap (state 1), and NumberSelectHandler
 * carries out both on the 50 ms timer ticks. Items are created in the first onDraw after setup
 * gives a maximum above 0, each row a third of the view height, and a position passed to
 * setPendingPosition is laid out on the next draw. Selection changes go out through
 * SelectCallback, and the timer is cancelled on detach and rebuilt on the next attach.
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * 数字段独立进行滚动
 * 
 */
@SuppressLint("HandlerLeak")
public class NumberSelectListView extends View
{
    /**
     * Created in every constructor and scheduled in init. It is set to null on detach so
     * onAttachedToWindow knows to build a new one, since a cancelled Timer cannot be scheduled
     * again.
     */
    private Timer timer;
    private TimerTask task;
    private Context context;
    /**
     * Holds one TextItem per value, where each item's index equals the number it shows. It stays
     * empty until the first onDraw after setup, and the wheel walks it circularly.
     */
    ArrayList items;
    /**
     * 0 leaves the items alone on ticks, 1 makes ticks snap onto a slot, and 4 makes ticks fling.
     * The handler reads and writes this field too.
     */
    int state;
    private int viewHeight;
    private int viewWidth;
    /**
     * A third of the view height, fixed when the items are built. Every layout and the middle-slot
     * test use it.
     */
    int itemHeight;
    /**
     * Index of the item across the middle slot. Layout scans also start three items before it.
     */
    int selectedNumber;
    private int maxNumber;
    /**
     * -1 means nothing is pending. Any other value is consumed and reset to -1 by the next onDraw.
     */
    private int pendingPosition;
    /**
     * downY is the latest touch y and lastY the y already applied, so their difference is the next
     * drag step.
     */
    private float downY;
    private float lastY;
    private float lastMoveY;
    private long lastMoveTime;
    /**
     * During a drag, cutDistance and cutTime hold the distance and milliseconds between the last
     * two move events. While flinging, cutTime is reused as the time of the previous tick.
     */
    private float cutDistance;
    long cutTime;
    private Paint paint;
    Handler handler;
    private SelectCallback callback;
    /**
     * accSpeed keeps the release speed in px per ms, and its sign fixes the fling direction.
     * dampSpeed is the current speed, which the handler decays.
     */
    float accSpeed;
    float dampSpeed;

    /**
     * All three constructors set the same starting values. The handler is assigned before init
     * because the scheduled task posts to it.
     */
    public NumberSelectListView(Context context)
    {
        super(context);

        timer = new Timer();

        items = new ArrayList();
        state = 0; // 可滚动
        viewHeight = 0;
        viewWidth = 0;
        itemHeight = 0;
        selectedNumber = 0;
        maxNumber = 0;
        pendingPosition = -1;

        downY = 0;
        lastY = 0;
        lastMoveY = 0;
        lastMoveTime = 0;

        cutDistance = 0;
        cutTime = 0;
        accSpeed = 0.0f;
        dampSpeed = 0.0f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new NumberSelectHandler(this);

        init(context);
    }

    public NumberSelectListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        timer = new Timer();

        items = new ArrayList();
        state = 0; // 可滚动
        viewHeight = 0;
        viewWidth = 0;
        itemHeight = 0;
        selectedNumber = 0;
        maxNumber = 0;
        pendingPosition = -1;

        downY = 0;
        lastY = 0;
        lastMoveY = 0;
        lastMoveTime = 0;

        cutDistance = 0;
        cutTime = 0;
        accSpeed = 0.0f;
        dampSpeed = 0.0f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new NumberSelectHandler(this);

        init(context);
    }

    public NumberSelectListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        timer = new Timer();

        items = new ArrayList();
        state = 0; // 可滚动
        viewHeight = 0;
        viewWidth = 0;
        itemHeight = 0;
        selectedNumber = 0;
        maxNumber = 0;
        pendingPosition = -1;

        downY = 0;
        lastY = 0;
        lastMoveY = 0;
        lastMoveTime = 0;

        cutDistance = 0;
        cutTime = 0;
        accSpeed = 0.0f;
        dampSpeed = 0.0f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        handler = new NumberSelectHandler(this);

        init(context);
    }

    /**
     * Skipped when context is null, which leaves context null, so onAttachedToWindow will not
     * build a timer either. Ticks start after one second and repeat every 50 ms.
     */
    private void init(Context context)
    {
        if (null != context)
        {
            this.context = context;

            task = new NumberTickTask(this);
            timer.schedule(task, 1000, 50); // 20fps
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // A timer is null here only after a detach. On the first attach the constructor's timer is
        // still set, so no second schedule is made.
        if (null == timer && null != context)
        {
            timer = new Timer();
            task = new NumberTickTask(this);
            timer.schedule(task, 1000, 50); // 20fps
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Cancelling stops further ticks, but a message already posted can still reach the
        // handler.
        if (null != timer)
        {
            timer.cancel();
            timer = null;
        }

        super.onDetachedFromWindow();
    }

    public int getNumber()
    {
        return selectedNumber;
    }
    
    /**
     * Called with no argument from layout, snapping and onDraw, possibly several times per frame.
     * Listeners read the value through getNumber.
     */
    final void notifyNumberChanged()
    {
        if (null != callback)
        {
            callback.onNumberChanged();
        }
    }

    /**
     * Must run with mumber above 0 before the first draw, or onDraw builds no items. The paint is
     * shared by every TextItem, so a later call restyles existing items too, while their cached
     * text offsets stay as they were.
     */
    public final void setup(int mumber, int textSize, int textColor, SelectCallback callback)
    {
        this.maxNumber = mumber;
        this.callback = callback;
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * Only records the position. The layout happens in onDraw, after the items exist.
     */
    public final void setPendingPosition(int position)
    {
        pendingPosition = position;
        this.invalidate(); // 异步触发OnDraw
    }

    /**
     * Places pendingPosition - 1, pendingPosition and pendingPosition + 1 in the top, middle and
     * bottom slots, wrapping around, and clears every other item. With 61 items and position 0 the
     * rows are 60, 0, 1. An out-of-range position, or a call before any items exist, changes
     * nothing, and onDraw drops the position anyway.
     */
    private void layoutFromPending()
    {
        if (maxNumber > 0 && !ListUtil.isEmpty(items) &&
            pendingPosition >= 0 && pendingPosition < items.size())
        {
            int itemPosition = pendingPosition - 1;
            if (itemPosition < 0)
            {
                itemPosition += items.size();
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
                        // dst is the item's own bounds, so it is filled in place, and setRect then
                        // copies it onto itself.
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
    	boolean needTrigger = false;

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
        case MotionEvent.ACTION_DOWN:
            {
                // A new touch stops any fling or snap in progress and clears the speed sample.
                state = 0; // 可滚动
                cutDistance = 0;
                accSpeed = 0.0f;
                cutTime = 0;
                downY = event.getY();
                lastY = event.getY();
            }
            break;

        case MotionEvent.ACTION_MOVE:
            {
                downY = event.getY();

                applyScrollDelta();

                // Speed is sampled only between two move events. The first move of a gesture has
                // no earlier sample, so it only records its position and time.
                if (0 != lastMoveY && 0 != lastMoveTime)
                {
                    long currentTime = System.currentTimeMillis();

                    cutDistance = downY - lastMoveY;
                    cutTime = currentTime - lastMoveTime;
                }

                lastMoveY = downY;
                lastMoveTime = System.currentTimeMillis();
            }
            break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            {
                downY = event.getY();
                applyScrollDelta();

                // 加速度
                if (0 != cutDistance && cutTime > 0)
                {
                    // This is speed in px per ms over the last move interval. 30 px in 16 ms gives
                    // 1.875, which is above 0.7, so the wheel flings. 10 px in 20 ms gives 0.5, so
                    // it only snaps. A fling is capped at 10 px per ms in either direction.
                    accSpeed = cutDistance / cutTime;

                    if (accSpeed > 0.7f || accSpeed < -0.7f)
                    {
                        if (accSpeed > 10.0f)
                        {
                            accSpeed = 10.0f;
                        }

                        if (accSpeed < -10.0f)
                        {
                            accSpeed = -10.0f;
                        }

                        dampSpeed = accSpeed;
                        lastMoveTime = System.currentTimeMillis();

                        needTrigger = true;
                        state = 4; // 触发滚动
                    }

                    else
                    {
                        needTrigger = false;
                        accSpeed = 0.0f;
                    }
                }

                // Without a fling, including a tap or a drag with no speed sample, the ticks snap
                // the wheel to the nearer slot.
                if (!needTrigger)
                {
                    state = 1; // 锁定列表
                }

                // 数据都处理完后再重置触摸记录
                downY = 0;
                lastY = 0;
                // lastMoveY and lastMoveTime at 0 mark the next gesture's first move as having no
                // earlier sample.
                lastMoveY = 0;
                lastMoveTime = 0;
            }
            break;
        }

        super.onTouchEvent(event);
        // Returns true for every action so the view keeps receiving the rest of the gesture.
        return true;
    }
    
    /**
     * Moves the items by the finger travel since the last applied event, then advances lastY so
     * the same distance is not applied twice.
     */
    private void applyScrollDelta()
    {
        if (!ListUtil.isEmpty(items))
        {
            int deltaY = (int) (downY - lastY);
            lastY = downY;

            moveItems(deltaY);
        }
    }

    /**
     * Shifts the first visible item by deltaY, stacks up to three more below it and clears the
     * rest. Any step is cut to plus or minus itemHeight, so at most one row passes in a single
     * call.
     */
    final void moveItems(int deltaY)
    {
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
        int scanBegin = -1;
        int visibleItemCount = 0;
        int startPosition = selectedNumber - 3;
        if (startPosition < 0)
        {
            startPosition += items.size() - 1;
        }

        for (int i = 0; i < items.size(); ++i)
        {
            if (startPosition >= items.size())
            {
                startPosition = 0;
            }

            TextItem item = (TextItem) items.get(startPosition);
            if (null != item)
            {
                if (-1 == scanBegin && item.isVisible())
                {
                    scanBegin = startPosition;
                }

                if (-1 != scanBegin)
                {
                    if (visibleItemCount > 3) // 多渲染一个缓冲0
                    {
                        item.clear();
                    }

                    else
                    {
                        if (scanBegin == startPosition)
                        {
                            // 以上次落点为基准，计算滑动段
                            Rect current = item.bounds;
                            dst.left = current.left;
                            dst.right = current.right;
                            dst.top = current.top;
                            dst.bottom = current.bottom;

                            dst.top += deltaY;

                            dst.bottom = dst.top + itemHeight;

                            // 滑动到顶
                            if (dst.bottom < 0)
                            {
                                // An item pushed fully above the top is cleared, and the search
                                // for the first visible item restarts. The next visible item then
                                // takes the same delta from its own position.
                                item.clear();
                                scanBegin = -1;
                                ++startPosition;
                                continue;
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
                        // This is the same middle-slot test as the handler's. With itemHeight 100,
                        // an item spanning 120 to 220 covers 150 and becomes the selection.
                        if (dst.bottom > centerPoint && dst.top <= centerPoint)
                        {
                            selectedNumber = item.index;
                            
                            notifyNumberChanged();
                        }

                        // 处理已经显示第1个item可视半区但第0个还是为空的问题
                        if (dst.top > 0 && 1 == visibleItemCount)
                        {
                            // When the first item has moved down and left a gap at the top, the
                            // item before it is placed directly above to fill the gap. Index 0
                            // wraps to the last item, and the filled item counts toward those laid
                            // out.
                            int nodeIndex = startPosition - 1;
                            if (nodeIndex < 0)
                            {
                                nodeIndex += items.size();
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

            ++startPosition;
        }

        super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Builds the items once, on the first draw after setup, when the view height is known.
        // There are maxNumber + 1 items: the first three go in slots 0, 1 and 2 and the rest are
        // cleared, so the initial selection is 1.
        if (maxNumber > 0)
        {
            if (ListUtil.isEmpty(items))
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

                for (int i = 0; i <= maxNumber; ++i)
                {
                    String number = String.valueOf(i);
                    // Labels get at least two digits: 5 becomes 05, while 12 stays 12.
                    if (number.length() <= 1)
                    {
                        number = "0" + number;
                    }

                    TextItem item = new TextItem(i, paint, number);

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
        }
        
        // 指定初始显示
        if (-1 != pendingPosition)
        {
            // pendingPosition is reset after this call, whether or not it could be applied.
            layoutFromPending();
            pendingPosition = -1;
        }

        // Every item is drawn, and cleared items skip themselves in draw.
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
