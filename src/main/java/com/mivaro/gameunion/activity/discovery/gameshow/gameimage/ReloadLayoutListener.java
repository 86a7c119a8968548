/*
 * Runs once after the layout that follows a successful reload. It fits the bitmap to the
 * PhotoView's width and hides the retry, progress and placeholder views, matching
 * ScaleLayoutListener on the retry path.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

final class ReloadLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ReloadLoadListener listener;
    final ImageViewHolder holder;
    final Bitmap bitmap;

    ReloadLayoutListener(ReloadLoadListener listener, ImageViewHolder holder, Bitmap bitmap) {
        this.listener = listener;
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onGlobalLayout() {
        // Removed first so later layout passes do not reset the scale again.
        holder.photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int w = holder.photoView.getMeasuredWidth();
        // An unmeasured view falls back to the activity's screen width; a 1080-pixel view and a
        // 540-pixel bitmap give scale 2.0, which is then capped at the PhotoView's maximum scale.
        int measureWidth = w <= 0 ? ShowBigGameImagesActivity.screenWidth : w;
        float scale = 1.0f * measureWidth / bitmap.getWidth();
        scale = Math.min(scale, holder.photoView.getMaximumScale());
        holder.photoView.setScale(scale);
        holder.retryView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.placeholderView.setVisibility(View.GONE);
    }
}
