/*
 * Holds the views of one head-image item; it is stored as the view tag so that progress updates
 * can find its progress bar.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivaro.gameunion.view.photoview.PhotoView;

final class ImageViewHolder {
    RelativeLayout container;
    ImageView imageView;
    PhotoView photoView;
    ProgressBar progressBar;
    ImageView overlayView;
    ImageView iconView;
}
