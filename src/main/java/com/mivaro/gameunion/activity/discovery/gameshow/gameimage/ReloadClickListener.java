/*
 * Handles taps on a page's retry button by restarting its image load with the holder and uri that
 * a failed load stored as tags on the button.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.view.View;

import com.mivaro.gameunion.R;

final class ReloadClickListener implements View.OnClickListener {
    final GameImagePagerAdapter adapter;
    final int position;

    ReloadClickListener(GameImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag(R.id.iv_holder);
        String uri = (String) view.getTag(R.id.iv_uri);
        // Reload listeners read the holder from the PhotoView's tag, so it is set again before the
        // load starts.
        holder.photoView.setTag(holder);
        com.image.loader.core.ImageLoader.displayImage(uri, holder.photoView, adapter.displayOptions, new ReloadLoadListener(this),
                new ReloadProgressListener(this));
    }
}
