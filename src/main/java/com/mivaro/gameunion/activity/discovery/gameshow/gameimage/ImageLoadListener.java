/*
 * Moves one page, at a fixed position, through the states of its first image load. Each callback
 * reads the ImageViewHolder from the target view's tag and leaves the views alone when there is
 * none. On failure it stores the holder and uri on the retry button for ReloadClickListener. On
 * success it records the disk-cache path in the adapter's imagePaths, shows the rotated bitmap,
 * and leaves fit-to-width scaling to ScaleLayoutListener after the next layout.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivaro.gameunion.R;

import java.io.File;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final GameImagePagerAdapter adapter;
    final int position;

    ImageLoadListener(GameImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
        // Loading state: spinner and placeholder shown, image and retry hidden.
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        if (holder != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            holder.retryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadingFailed(String uri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        if (holder != null) {
            holder.retryView.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            // These two tag keys are what ReloadClickListener reads when the retry button is
            // tapped.
            holder.retryView.setTag(R.id.iv_holder, holder);
            holder.retryView.setTag(R.id.iv_uri, uri);
        }
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        // Null when the disk cache holds no file for the uri, in which case imagePaths is not
        // touched; this runs even without a holder.
        File file = ImageLoader.getInstance().getDiskCache().get(uri);
        if (file != null) {
            String imagePath = file.getAbsolutePath();
            adapter.imagePaths.put(String.valueOf(position), imagePath);
        }

        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        if (holder != null) {
            // Rotation comes first so the scale listener divides by the rotated width.
            bitmap = GameImagePagerAdapter.rotateIfLandscape(bitmap);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setImageBitmap(bitmap);
            // The view may not be measured yet, so scaling waits for the next layout pass.
            holder.photoView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ScaleLayoutListener(this, holder, bitmap));
        }
    }
}
