/*
 * Maps a fling to a page turn on a FlipCallback. Once a listener is set, a fling passing 100 px
 * and 100 px/s horizontally flips to the previous page for a leftward move and to the next page
 * for a rightward one.
 */
package com.mivaro.photoalbum.flow.gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动控制器
 * 
 * @类名：FlingListener
 */
public final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    /** 滑动回调接口. */
    private FlipCallback listener;

    /*
     * (non-Javadoc)
     * @see
     * android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        boolean flag = false;

        // With no listener set, the default handler returns false, so the fling is left unhandled.
        if (listener == null) {
            flag = super.onFling(e1, e2, velocityX, velocityY);
        } else {

            final float x1 = e1.getX();
            final float x2 = e2.getX();
            final float y1 = e1.getY();
            final float y2 = e2.getY();

            // Example: x going from 400 to 250 with a y change of 50 gives 150 > 100 and 150 >=
            // 50, so flipToPrevious runs.
            if ((Math.abs(x1 - x2) > 100) && (Math.abs(velocityX) > 100)) {
                if (Math.abs(x1 - x2) >= Math.abs(y1 - y2)) {
                    if (x1 > x2) {
                        listener.flipToPrevious();
                    } else {
                        listener.flipToNext();
                    }
                }

                // This is true once both thresholds pass, even when vertical travel dominated and
                // no flip ran.
                flag = true;
            }

        }
        return flag;
    }

    /**
     * 设置监听.
     * 
     * @param l
     *            the new listener
     */
    public final void setListener(final FlipCallback l) {
        this.listener = l;
    }
}
