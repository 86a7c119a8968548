/*
 * Once photoView has been laid out, this one-shot listener scales the new bitmap so its width fits
 * the view. It then reveals the photo and its container and hides the thumbnail and error views.
 */
package com.mivaro.gameunion.activity.showimage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mivaro.gameunion.activity.discovery.gameshow.gameimage.ShowBigGameImagesActivity;

final class ScaleOnLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final ImageActivity activity;
    final Bitmap bitmap;

    ScaleOnLayoutListener(ImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onGlobalLayout() {
        // Removing itself first limits it to a single run, so later layout passes do not reset the
        // scale the user has zoomed to.
        activity.photoView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

        // If the view is not measured yet, the static screenWidth of ShowBigGameImagesActivity is
        // used instead.
        int currentWidth = activity.photoView.getMeasuredWidth();
        if (currentWidth <= 0) {
            currentWidth = ShowBigGameImagesActivity.screenWidth;
        }

        // The scale is a width fit capped at the view's maximum scale: a 540-pixel-wide bitmap in
        // a 1080-pixel view gives 2.0 unless the maximum is lower.
        float scale = Math.min(currentWidth / (float) bitmap.getWidth(),
                activity.photoView.getMaximumScale());

        activity.errorView.setVisibility(View.GONE);
        activity.thumbView.setVisibility(View.GONE);

        activity.photoView.setScale(scale);
        activity.photoView.setVisibility(View.VISIBLE);

        activity.photoContainer.setVisibility(View.VISIBLE);

    }
}
