/*
 * Draws one of four refresh bitmaps rotated about the view's centre, stepping frame and angle each
 * time advanceFrame is called. loadFrames must run first; until then frames is null and onDraw
 * paints nothing. srcRect takes the first loaded bitmap's size, and dstRect takes the view's size
 * on first draw.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.gameunion.R;

/**
 * 可旋转的View
 */
@SuppressLint("HandlerLeak")
public class RotateIconView extends View
{

    private Context context = null;

    private int frameIndex = 0;

    private float rotation = 0.0f;

    /**
     * Null until loadFrames runs; entries whose drawable failed to load stay null and are skipped
     * when drawn.
     */
    private Bitmap frames[] = null;

    private Rect srcRect = new Rect(), dstRect = new Rect();

	/* (non-Javadoc)
	 * @see android.view.View#View(Context)
	 */
    public RotateIconView(Context context)
    {
        super(context);
        initView(context);
    }

	/* (non-Javadoc)
	 * @see android.view.View#View(Context, AttributeSet)
	 */
    public RotateIconView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

	/* (non-Javadoc)
	 * @see android.view.View#View(Context, AttributeSet, int)
	 */
    public RotateIconView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void advanceFrame()
    {
        if (this.frames == null || this.frames.length <= 0)
            return;

        // The frame index wraps from 3 to 0. The angle climbs by 5 degrees and resets to 0 only
        // after passing 360, so 355 goes to 360, then to 0.
        ++this.frameIndex;
        if (this.frameIndex >= this.frames.length)
            this.frameIndex = 0;

        this.rotation += 5.0f;
        if (this.rotation > 360.0f)
            this.rotation = 0.0f;

        // A redraw is needed for the new frame and angle to show.
        this.invalidate();
    }

    private void initView(Context ctx)
    {
        if (ctx == null)
            return;

        this.context = ctx;
        // Zero-sized rects tell loadFrame and onDraw that no size has been taken yet.
        this.srcRect.right = this.srcRect.left = 0;
        this.srcRect.bottom = this.srcRect.top = 0;

        this.dstRect.right = this.dstRect.left = 0;
        this.dstRect.bottom = this.dstRect.top = 0;
    }

    private void loadFrame(Bitmap iconArray[], int index, int resId)
    {
        if (iconArray == null || index < 0 || index >= iconArray.length)
            return;

        BitmapDrawable dwb = (BitmapDrawable)this.context.getResources()
                .getDrawable(resId);

        if (dwb == null)
            return;

        Bitmap bitmap = dwb.getBitmap();
        if (bitmap == null)
            return;

        // Only the first bitmap loaded sets the source rect, so every frame is drawn with that
        // size.
        if (this.srcRect.width() == 0 || this.srcRect.height() == 0)
        {
            this.srcRect.right = bitmap.getWidth();
            this.srcRect.bottom = bitmap.getHeight();
        }

        iconArray[index] = bitmap;
    }

    public final void loadFrames()
    {
        // Loads at most once per view; later calls keep the existing frames.
        if (this.frames != null)
            return;

        this.frames = new Bitmap[4];
        this.loadFrame(this.frames, 0, R.drawable.s_web_btn_refresh01);
        this.loadFrame(this.frames, 1, R.drawable.s_web_btn_refresh02);
        this.loadFrame(this.frames, 2, R.drawable.s_web_btn_refresh03);
        this.loadFrame(this.frames, 3, R.drawable.s_web_btn_refresh04);
    }

	/* (non-Javadoc)
	 * @see android.view.View.onDraw(Canvas)
	 */
    @Override
    protected void onDraw(Canvas canvas)
    {
        if (canvas == null || this.getVisibility() != View.VISIBLE)
            return;

        int width = this.getWidth();
        int height = this.getHeight();
        if (width <= 0 || height <= 0)
            return;

        // The destination fills the view as sized on the first draw and is not recomputed
        // afterwards.
        if (this.dstRect.width() <= 0 || this.dstRect.height() <= 0)
        {
            this.dstRect.bottom = this.dstRect.top = 0;
            this.dstRect.left = 0;
            this.dstRect.right = width;
            this.dstRect.bottom = height;
        }

        // Rotates about the centre; integer division means a 49-px width pivots at 24.
        canvas.rotate(this.rotation, width / 2, height / 2);

        Bitmap icon = null;
        Bitmap iconArray[] = this.frames;
        int index = this.frameIndex;
        if (iconArray != null && iconArray.length > 0)
        {
            // Clamps a stray index to 0 so the array read stays in bounds.
            if (index >= iconArray.length)
                index = 0;

            if (index < 0)
                index = 0;

            icon = iconArray[index];
        }

        // Skips missing or recycled bitmaps, which cannot be drawn.
        if (icon != null && !icon.isRecycled())
        {
            canvas.drawBitmap(icon, this.srcRect, this.dstRect, null);
        }
    }

    /**
     * 空实现
     */
    public static void stopRotation()
    {
    }

}
