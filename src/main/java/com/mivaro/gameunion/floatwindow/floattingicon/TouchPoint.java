/*
 * Mutable pair of raw screen coordinates from a touch event.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

public final class TouchPoint {

    // 触屏区坐标
    public float touchX = 0;
    public float touchY = 0;
}
