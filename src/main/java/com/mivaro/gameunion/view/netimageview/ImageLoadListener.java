package com.mivaro.gameunion.view.netimageview;

import android.graphics.Bitmap;

/**
 * 网络图片加载结果回调
 */
public interface ImageLoadListener {
    // loaded: 是否取到图片; bitmap: 取到的图片(失败时为 null)
    void onLoaded(boolean loaded, Bitmap bitmap);
}
