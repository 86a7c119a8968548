/*
 * Shows download progress for a retried load as a 0 to 99 value on the page's progress bar.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

final class ReloadProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final ReloadClickListener clickListener;

    ReloadProgressListener(ReloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        // Zero counts are skipped, which also prevents a division by zero; 300 of 1200 bytes gives
        // 25, and 99 is the cap.
        if (holder != null && current != 0 && total != 0) {
            int progress = (int) (100L * current / total);
            progress = Math.min(99, progress);
            holder.progressBar.setProgress(progress);
        }
    }
}
