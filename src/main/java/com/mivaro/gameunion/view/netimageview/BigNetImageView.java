package com.mivaro.gameunion.view.netimageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 显示网络大图的 ImageView, 加载完成后通知回调
 */
public class BigNetImageView extends ImageView {

    ImageLoadListener callback;

    public BigNetImageView(Context context) {
        super(context);
    }

    public BigNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigNetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(ImageLoadListener callback) {
        this.callback = callback;
    }

    // 加载大图: 加载中显示 loadingRes, 失败显示 failRes
    public void loadImage(String url, int loadingRes, int failRes) {
        setImageResource(loadingRes);
        if (TextUtils.isEmpty(url)) {
            setImageResource(failRes);
            if (callback != null) {
                callback.onLoaded(false, null);
            }
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes).showImageForEmptyUri(failRes)
                .showImageOnFail(failRes).cacheInMemory(true).cacheOnDisk(true).build();
        NetImageView.getLoader(getContext()).displayImage(url, this, options,
                new BigImageLoadingListener(this));
    }
}
