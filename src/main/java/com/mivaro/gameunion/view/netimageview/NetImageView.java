package com.mivaro.gameunion.view.netimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 显示网络图片(如头像)的 ImageView, 可显示为圆形
 */
public class NetImageView extends ImageView {

    private boolean round = false;
    private final Path clipPath = new Path();

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 是否裁成圆形显示
    public void setRoundimage(boolean round) {
        this.round = round;
        invalidate();
    }

    // 加载图片, 加载中/失败时显示 defRes
    public void loadImage(String url, int defRes) {
        setImageResource(defRes);
        if (TextUtils.isEmpty(url)) {
            getLoader(getContext()).cancelDisplayTask(this);
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defRes).showImageForEmptyUri(defRes)
                .showImageOnFail(defRes).cacheInMemory(true).cacheOnDisk(true).build();
        getLoader(getContext()).displayImage(url, this, options);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!round) {
            super.onDraw(canvas);
            return;
        }
        float w = getWidth();
        float h = getHeight();
        clipPath.reset();
        clipPath.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    // 图片加载器(Application 未初始化时用默认配置初始化)
    static ImageLoader getLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }
}
