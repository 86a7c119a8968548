/*
 * Runs the snapping step of the text wheel on the thread that built the view, once per timer
 * message. It works only in state 1. The first visible item moves 6 px per tick toward the nearer
 * whole slot, items after it are stacked below up to five in all, and the rest are cleared. When
 * the item rests on a slot, or has left the top, state returns to 0 and ticks do nothing until the
 * next release. Unlike the number wheel, the list is not circular, and items are visited by index
 * from 0.
 */
package com.mivaro.gameunion.view.selectlistview.selecttext;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.common.util.ListUtil;

final class TextSelectHandler extends Handler
{
    final TextSelectListView owner;

    TextSelectHandler(TextSelectListView owner)
    {
        super();
        this.owner = owner;
    }

    // 首个可见项每次移动6像素对齐到格子
    // 选中判断：中线落在哪个字条内
    @Override
    public final void handleMessage(Message msg)
    {
        // Any other message or state goes straight to the base handler.
        if (1 == msg.what && 1 == owner.state)
        {
            if (!ListUtil.isEmpty(owner.items))
            {
                Rect dst = new Rect();

                int visibleItemCount = 0;
                for (int i = 0; i < owner.items.size(); ++i)
                {
                    TextItem item = (TextItem) owner.items.get(i);
                    if (null != item)
                    {
                        // Hidden items are skipped wherever they appear, so only items that are
                        // already placed get moved.
                        if (!item.isVisible())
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

                                // 在顶部的情况下
                                if (dst.top >= 0 - (owner.itemHeight / 2))
                                {
                                    // 滚回初始点
                                    if (current.top >= 0)
                                    {
                                        // 清除满足当前停留位置并越界的其它显示项目
                                        if (!ListUtil.isEmpty(owner.items))
                                        {
                                            // The item above the resting one is cleared only when
                                            // it exists. At index 0 there is nothing above.
                                            int previousIndex = i - 1;
                                            if (previousIndex < owner.items.size() && previousIndex >= 0)
                                            {
                                                TextItem previousItem = (TextItem) owner.items.get(previousIndex);
                                                if (null != previousItem)
                                                {
                                                    previousItem.clear();
                                                }
                                            }
                                        }

                                        // The snap has ended. The break skips the remaining items,
                                        // and the invalidate after the loop still runs.
                                        owner.state = 0;
                                        break;
                                    }

                                    // 滚动锁定
                                    dst.top += 6;

                                    // 不越过顶部
                                    if (dst.top > 0)
                                    {
                                        // The direction rule matches the number wheel: with more
                                        // than half of the item showing it slides down to top 0,
                                        // otherwise up to -itemHeight, 6 px per tick. With
                                        // itemHeight 120 and top -50 it goes -44, -38 and so on
                                        // and reaches 0 on the ninth tick, and the tenth tick ends
                                        // the snap.
                                        dst.top = 0;
                                    }
                                }

                                else
                                {
                                    // 滑动到顶
                                    if (current.bottom <= 0)
                                    {
                                        // An item fully above the top is cleared. The next item,
                                        // already at 0, becomes the first visible one.
                                        item.clear();

                                        owner.state = 0;
                                        break;
                                    }

                                    // 滚动锁定
                                    dst.top -= 6;

                                    // 限制跨界滚动
                                    if (dst.top < 0 - owner.itemHeight)
                                    {
                                        dst.top = 0 - owner.itemHeight;
                                    }
                                }

                                dst.bottom = dst.top + owner.itemHeight;
                            }

                            else
                            {
                                dst.top = dst.bottom;
                                dst.bottom = dst.top + owner.itemHeight;
                            }

                            // 寻找当前选择的目标
                            int centerPoint = owner.itemHeight + (owner.itemHeight / 2);
                            // This is the middle-slot test. With itemHeight 120 the line is at
                            // 180.
                            if (dst.bottom > centerPoint && dst.top <= centerPoint)
                            {
                                owner.selectedNumber = item.index;
                                
                                owner.notifyNumberChanged();
                            }

                            ++visibleItemCount;

                            item.setRect(dst);
                        }
                    }
                }

                owner.invalidate();
            }
        }

        super.handleMessage(msg);
    }
}
