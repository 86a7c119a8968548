/*
 * Image view that draws the current GIF frame over its whole area while playing is true and both a
 * frame and frame data exist; otherwise it draws its normal image. FrameAnimator advances the
 * currentFrame value that onDraw reads. All instances share one static GifResourceCache, created
 * by whichever instance is constructed first.
 */
package com.mivaro.gameunion.view.gifview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    /**
     * Created lazily by the first constructor that finds it null, then shared by every instance.
     */
    private static GifResourceCache sResourceCache = null;
    private Context context;

    private FrameAnimator frameAnimator = null;
    boolean playing = false;
    GifImage gifData = null;
    Bitmap currentFrame = null;

    private Rect frameRect = new Rect();

    public GifImageView(Context context) {
        super(context);
        this.context = context;

        if (sResourceCache == null) {
            sResourceCache = new GifResourceCache(context);
        }
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        if (sResourceCache == null) {
            sResourceCache = new GifResourceCache(context);
        }
    }

    public GifImageView(Context context, AttributeSet attrs) {
        // The delegated constructor has already set the context and the cache, so the steps below
        // repeat work without changing anything.
        this(context, attrs, 0);
        this.context = context;

        if (sResourceCache == null) {
            sResourceCache = new GifResourceCache(context);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (playing && currentFrame != null && gifData != null) {
            // 播放gif动画：把当前帧绘制到整个控件区域
            final Rect oldBounds = gifData.bounds;

            frameRect.top = 0;
            frameRect.left = 0;
            frameRect.right = getWidth();
            frameRect.bottom = getHeight();
            // Scales the bounds region of the frame onto the full view; if bounds is null,
            // Canvas.drawBitmap uses the whole bitmap.
            canvas.drawBitmap(currentFrame, oldBounds, frameRect, null);

        } else {
            super.onDraw(canvas);

        }
    }

    @Override
    public void destroyDrawingCache() {
        // The drawable is cleared before the base call, so the view no longer holds its image.
        setImageDrawable(null);
        super.destroyDrawingCache();
    }

}
