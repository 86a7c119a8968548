/*
 * Holds one label of a select wheel: its slot rectangle (empty while hidden), plus the paint and
 * text to draw in it. Views and handlers move an item only by copying rectangles in through
 * setRect or by clearing it. draw centers the text in the slot and follows the slot's top as it
 * moves.
 */
package com.mivaro.gameunion.view.selectlistview.selecttext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public final class TextItem
{
    Rect bounds;
    private float textX;
    private float textY;
    private Paint paint;
    private String text;
    int index;

    public TextItem(int index, Paint paint, String text)
    {
        this.bounds = new Rect();
        this.textX = 0;
        this.textY = 0;
        this.paint = null;

        this.index = index;
        this.paint = paint;
        this.text = text;

        // Starts hidden, and becomes visible only when a view gives it a slot.
        clear();
    }

    public final boolean isVisible()
    {
        return (bounds.width() > 0 && bounds.height() > 0);
    }

    /**
     * Copies the fields, so callers can reuse one Rect for many items.
     */
    public final void setRect(Rect rect)
    {
        bounds.left = rect.left;
        bounds.right = rect.right;
        bounds.top = rect.top;
        bounds.bottom = rect.bottom;
    }

    public final void clear()
    {
        bounds.top = bounds.bottom = bounds.left = bounds.right = 0;
    }

    public final void draw(Canvas canvas)
    {
        if (null != canvas && isVisible() &&
            !TextUtils.isEmpty(text) && null != paint)
        {
            // 字条只计算一次
            if (0 == textX || 0 == textY)
            {
                // The offsets are computed at the first visible draw and then reused.
                final float textLen = paint.measureText(text);

                final float diffX = bounds.width() - textLen;
                textX = diffX / 2;

                final Paint.FontMetrics fm = paint.getFontMetrics();
                final float textHeight = fm.bottom - fm.top;
                final float diffY = bounds.height() - textHeight;
                final float offsetY = diffY / 2;
                final float maxOffsetY = bounds.height() - offsetY;
                // With a 100 px slot, font top -30 and bottom 8, the 38 px text box is centered
                // from 31 to 69, which gives a baseline 61 px below the slot top.
                textY = maxOffsetY - fm.bottom; // 从bottom位置往上回偏
            }

            // 需要动态计算，才能飘起来
            final float yy = textY + bounds.top;

            canvas.drawText(text, textX, yy, paint);
        }
    }
}
