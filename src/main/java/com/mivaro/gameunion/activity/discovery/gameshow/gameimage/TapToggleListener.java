/*
 * Receives every touch from the activity's dispatchTouchEvent and toggles the info panel on a
 * confirmed single tap. A tap is ignored when it falls inside one of the listed controls. Each
 * control's window rectangle comes from windowRect and is only tested while the control is
 * visible, so hidden controls never block the toggle.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mivaro.gameunion.common.util.AppUtils;

final class TapToggleListener extends GestureDetector.SimpleOnGestureListener {

    final ShowBigGameImagesActivity activity;

    TapToggleListener(ShowBigGameImagesActivity a) {
        activity = a;
    }

    /**
     * Returning true from onDown keeps the GestureDetector tracking the gesture, which it needs in
     * order to report onSingleTapConfirmed later.
     */
    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {

        // A tap inside a visible control is left to that control. Every check returns the
        // superclass result, so no tap is consumed here.
        if (AppUtils.isVisible(activity.topBar)
                && ShowBigGameImagesActivity.windowRect(activity.topBar).contains(event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }
        if (AppUtils.isVisible(activity.infoLayout)
                && ShowBigGameImagesActivity.windowRect(activity.infoLayout).contains(event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }

        if (AppUtils.isVisible(activity.saveButton)
                && ShowBigGameImagesActivity.windowRect(activity.saveButton).contains(event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }

        if (AppUtils.isVisible(activity.nameText)
                && ShowBigGameImagesActivity.windowRect(activity.nameText).contains(event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }

        if (AppUtils.isVisible(activity.avatarImage)
                && ShowBigGameImagesActivity.windowRect(activity.avatarImage).contains(event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }
        if (AppUtils.isVisible(activity.closeButton)
                && ShowBigGameImagesActivity.windowRect(activity.closeButton).contains(event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }

        if (AppUtils.isVisible(activity.shareContainer)
                && ShowBigGameImagesActivity.windowRect(activity.shareContainer).contains(
                event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }
        if (AppUtils.isVisible(activity.praiseContainer)
                && ShowBigGameImagesActivity.windowRect(activity.praiseContainer).contains(
                event.getX(),
                event.getY())) {
            return super.onSingleTapConfirmed(event);
        }


        // Without a current feed, taps never change the panel.
        if (activity.currentFeed != null) {
            // Visibility is set from the old flag before the flag is flipped. Starting from false,
            // the first tap hides the panel and sets the flag to true, and the second tap shows it
            // again.
            activity.infoPanel.setVisibility(activity.infoVisible ? View.VISIBLE
                    : View.GONE);
            activity.infoVisible = !activity.infoVisible;
        }

        return super.onSingleTapConfirmed(event);
    }
}
