/*
 * The activity feeds every touch to this gesture listener, which closes the viewer on a confirmed
 * single tap. A tap inside the visible photo container or the visible error view is left to that
 * view's own click listener.
 */
package com.mivaro.gameunion.activity.showimage;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivaro.gameunion.common.util.AppUtils;

final class TapListener extends GestureDetector.SimpleOnGestureListener {
    final ImageActivity activity;

    TapListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        // The bounds come from the container's position in the window and its size, and are tested
        // against the tap's x/y. A hit returns without finishing, so the save click can run.
        if (AppUtils.isVisible(this.activity.photoContainer)) {
            int width = this.activity.photoContainer.getWidth();
            int height = this.activity.photoContainer.getHeight();

            int[] location = new int[2];
            this.activity.photoContainer.getLocationInWindow(location);

            RectF bounds = new RectF(location[0], location[1], location[0] + width, location[1] + height);
            if (bounds.contains(e.getX(), e.getY())) {
                return super.onSingleTapConfirmed(e);
            }
        }

        // The same test for the error view keeps a retry tap from closing the screen.
        if (AppUtils.isVisible(this.activity.errorView)) {
            int width = this.activity.errorView.getWidth();
            int height = this.activity.errorView.getHeight();

            int[] location = new int[2];
            this.activity.errorView.getLocationInWindow(location);

            RectF bounds = new RectF(location[0], location[1], location[0] + width, location[1] + height);
            if (bounds.contains(e.getX(), e.getY())) {
                return super.onSingleTapConfirmed(e);
            }
        }

        // The tap landed outside both visible views, or neither view is shown, so the viewer
        // closes.
        this.activity.finish();

        return super.onSingleTapConfirmed(e);
    }
}
