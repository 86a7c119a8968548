/*
 * Image view that sizes itself to the drawable's aspect ratio and clamps the width between
 * minWidth and maxWidth, where 0 means no limit. setAdaptWeight sets the maximum and clears the
 * minimum. An 800x600 drawable with a maxWidth of 400 measures 400x300. A 100x50 drawable with no
 * limits keeps 100x50.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.gameunion.view.imageviewex.ImageViewEx;

public class ImageViewMyCares extends ImageViewEx {

    private int minWidth = 0;// 最小宽度

    public ImageViewMyCares(Context context) {
        super(context);
    }

    public ImageViewMyCares(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewMyCares(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int maxWidth = 0;

    public final void setAdaptWeight(int value) {
        minWidth = 0;
        maxWidth = value;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a drawable, the size measured by the superclass is kept.
        if (getDrawable() == null) return;
        int width = getDrawable().getIntrinsicWidth();
        int height = getDrawable().getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, and a width of 0 would divide by zero
        // below, so these keep the superclass size.
        if (width > 0 && height > 0) {
            int adjustWidth = width;
            if (width < minWidth && minWidth != 0) {
                adjustWidth = minWidth;
            }
            if (width > maxWidth && maxWidth != 0) {
                adjustWidth = maxWidth;
            }

            // The parent's measure spec is replaced here; the height is scaled by the same factor
            // as the width.
            setMeasuredDimension(adjustWidth, (int) (((float) adjustWidth / width) * height));
        }

    }

}
