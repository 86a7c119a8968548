/*
 * One GIF frame: its bitmap plus its delay in milliseconds before the next frame.
 */
package com.mivaro.gameunion.view.gifview;

import android.graphics.Bitmap;

public final class GifFrame {
    /** 动画间隔 */
    public int delay;
    /** 图片 */
    public Bitmap bitmap;
}
