package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f_2;
import com.mivaro.gameunion.R;

import java.io.File;

final class ReloadLoadListener implements com.a.a.b.f.a_2 {
    final ReloadClickListener clickListener;

    ReloadLoadListener(ReloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void a(View view) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        if (holder != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.photoView.setVisibility(View.GONE);
            holder.retryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void a(String uri, View view) {
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        if (holder != null) {
            holder.retryView.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.GONE);
            holder.retryView.setTag(R.id.iv_holder, holder);
            holder.retryView.setTag(R.id.iv_uri, uri);
        }
    }

    @Override
    public final void a(String uri, View view, Bitmap bitmap) {
        File file = f_2.a().c().a(uri);
        if (file != null) {
            String imagePath = file.getAbsolutePath();
            clickListener.adapter.imagePaths.put(String.valueOf(clickListener.position), imagePath);
        }
        ImageViewHolder holder = (ImageViewHolder) view.getTag();
        if (holder != null) {
            bitmap = GameImagePagerAdapter.rotateIfLandscape(bitmap);
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setImageBitmap(bitmap);
            holder.photoView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ReloadLayoutListener(this, holder, bitmap));
        }
    }
}
