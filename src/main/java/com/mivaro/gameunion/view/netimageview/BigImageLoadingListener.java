package com.mivaro.gameunion.view.netimageview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * BigNetImageView 的加载结果转给 ImageLoadListener
 */
final class BigImageLoadingListener extends SimpleImageLoadingListener {
    final BigNetImageView view;

    BigImageLoadingListener(BigNetImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        if (view.callback != null) {
            view.callback.onLoaded(loadedImage != null, loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
        if (view.callback != null) {
            view.callback.onLoaded(false, null);
        }
    }
}
