/*
 * Turns image-loader download progress into the progress bar of the item whose view is being
 * loaded. The view's tag must hold an ImageViewHolder, and the bar is reached through that holder.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.view.View;

/**
 * 图片加载进度。 根据获取的网络图片进行进度更新
 * 
 */
final class HeadImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
    final RetryClickListener host;

    HeadImageProgressListener(RetryClickListener host) {
        this.host = host;
    }

    @Override
    public final void onProgressUpdate(String imageUri, View view, int current, int total) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        // A total of 0 means the size is unknown, and dividing by it would throw, so such updates
        // are skipped along with zero progress and untagged views.
        if (holder != null && current != 0 && total != 0) {
            // The long cast keeps current * 100 from overflowing int on large downloads. The value
            // is capped at 99, so 512 of 1024 gives 50 but 1024 of 1024 also gives 99, and this
            // listener never fills the bar.
            int progress = Math.min(99, (int) ((long) current * 100 / total));
            holder.progressBar.setProgress(progress);
        }
    }
}
