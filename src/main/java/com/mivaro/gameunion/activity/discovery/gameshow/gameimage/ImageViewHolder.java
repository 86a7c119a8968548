/*
 * Holds the child views of one inflated image page so the load, progress and retry listeners can
 * reach them through a view tag.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivaro.gameunion.view.photoview.PhotoView;

final class ImageViewHolder {
    RelativeLayout container;
    PhotoView photoView;
    ImageView placeholderView;
    ImageView retryView;
    ProgressBar progressBar;
}
