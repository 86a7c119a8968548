/*
 * Turns the loader's byte counts into a 0 to 99 value on the page's progress bar, found through
 * the view's tag.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

final class ProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final GameImagePagerAdapter adapter;

    ProgressListener(GameImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (view != null) {
            ImageViewHolder holder = (ImageViewHolder) view.getTag();
            if (current != 0 && total != 0) {
                // Long arithmetic keeps 100 * current from overflowing an int; 512 of 2048 bytes
                // gives 25, and the cap keeps the bar at 99 at most.
                int progress = (int) (100L * current / total);
                progress = Math.min(99, progress);
                holder.progressBar.setProgress(progress);
            }
        }
    }
}
