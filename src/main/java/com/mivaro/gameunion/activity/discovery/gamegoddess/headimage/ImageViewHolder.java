package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivaro.gameunion.view.scrollphotoview.PhotoView;

final class ImageViewHolder {
    RelativeLayout container;
    PhotoView imageView;
    ProgressBar progressBar;
    ImageView overlayView;
    ImageView iconView;
}
