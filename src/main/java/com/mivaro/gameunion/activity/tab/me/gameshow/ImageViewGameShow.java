/*
 * An image view that scales its drawable to the measured width while keeping the aspect ratio.
 * When the height would pass an optional maximum, it shrinks both sides by the same factor.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.gameunion.view.imageviewex.ImageViewEx;

public class ImageViewGameShow extends ImageViewEx {

    /**
     * 0 means no height limit.
     */
    private int maxHeight = 0;

    public ImageViewGameShow(Context context) {
        super(context);
    }

    public ImageViewGameShow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewGameShow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdaptMaxHeigh(int height) {
        maxHeight = height;
    }

    @Override
    protected void onMeasure(int widMeasureSpec, int heiMeasureSpec) {
        super.onMeasure(widMeasureSpec, heiMeasureSpec);
        // Without a drawable or a positive intrinsic width the normal measurement is kept, which
        // also avoids dividing by zero.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
            return;
        }
        int intrinsicWidth = getDrawable().getIntrinsicWidth();
        int intrinsicHeight = getDrawable().getIntrinsicHeight();
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        float scale = (float) parentWidth / (float) intrinsicWidth;
        int finalHeight = (int) (intrinsicHeight * scale);

        int finalWidth = parentWidth;
        // Example: width 600 and a 300x400 drawable give scale 2 and height 800. With a maximum of
        // 500, scale becomes 0.625, the height is 500 and the width is 375.
        if (maxHeight > 0 && finalHeight > maxHeight) {
            scale = (float) maxHeight / (float) finalHeight;
            finalHeight = maxHeight;
            finalWidth = (int) (finalWidth * scale);
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
