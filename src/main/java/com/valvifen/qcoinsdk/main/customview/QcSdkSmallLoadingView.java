/*
 * Small loading indicator drawn by hand: a board bitmap centred on a dimmed background, a bar
 * bitmap left of centre turned by rotation, and a fixed label beside it. The SmallLoadingAnimator
 * built over this view holds the state. onDraw paints nothing while that state is NONE; otherwise
 * it reads rotation and alpha on every frame. Both bitmaps are shrunk to 70% once, at creation,
 * and the view swallows every touch.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valvifen.qcoinsdk.QcSdkResources;
import com.zentero.framework.util.DisplayUtil;

public class QcSdkSmallLoadingView extends View {
    public SmallLoadingAnimator animator;
    public SmallDismissListener frameListener;
    private Bitmap barBitmap;
    private Bitmap boardBitmap;
    /**
     * Rotation is in full turns, so 1.0 is 360 degrees; alpha is the background dim level; onDraw
     * reads both.
     */
    float rotation;
    int alpha;
    private Paint bitmapPaint;
    private Paint textPaint;
    private PaintFlagsDrawFilter drawFilter;
    private Matrix barMatrix;
    private Matrix boardMatrix;

    public QcSdkSmallLoadingView(Context context) {
        super(context);
        initDrawing();
    }

    public QcSdkSmallLoadingView(Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet);
        initDrawing();
    }

    private void initDrawing() {
        this.animator = new SmallLoadingAnimator(this);
        this.boardBitmap = BitmapFactory.decodeResource(getResources(),
                QcSdkResources.getInstance(getContext()).getDrawableId(
                        "qcsdk_img_loading_small_board"));
        this.barBitmap = BitmapFactory.decodeResource(getResources(),
                QcSdkResources.getInstance(getContext()).getDrawableId(
                        "qcsdk_img_loading_small_bar"));
        // Shrinks each bitmap to 70%, so a 100 x 60 board becomes 70 x 42; the int cast drops
        // fractions.
        this.boardBitmap = DisplayUtil.scaleBitmap(this.boardBitmap,
                (int) (0.7D * this.boardBitmap.getWidth()),
                (int) (0.7D * this.boardBitmap.getHeight()));
        this.barBitmap = DisplayUtil.scaleBitmap(this.barBitmap,
                (int) (0.7D * this.barBitmap.getWidth()),
                (int) (0.7D * this.barBitmap.getHeight()));
        this.boardMatrix = new Matrix();
        this.barMatrix = new Matrix();
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        // -1 is 0xFFFFFFFF, opaque white.
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(DisplayUtil.dpToPx(getContext(), 16.0F));
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        // Clears no flags and sets 3, the anti-alias and bitmap-filter paint flags, on everything
        // drawn through the canvas.
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true without dispatching consumes every touch, so views beneath the indicator
        // receive none.
        return true;
    }

    protected void onAttachedToWindow() {
        LoadingState state = this.animator.state;
        this.animator.reset();
        // Enters again the state held before the reset, so attaching does not lose it.
        this.animator.setState(state);
        super.onAttachedToWindow();
    }

    protected void onDetachedFromWindow() {
        this.animator.reset();
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(this.drawFilter);
        if (this.animator.state == LoadingState.NONE)
            return;

        // Fills the whole view with black at the current alpha before the bitmaps are drawn.
        canvas.drawARGB(this.alpha, 0, 0, 0);
        this.boardMatrix.setTranslate(
                getWidth() / 2 - this.boardBitmap.getWidth() / 2, getHeight()
                        / 2 - this.boardBitmap.getHeight() / 2);
        // The bar sits left of centre by two thirds of the label width, and the label starts one
        // third left of centre: view width 300, bar 40 and label 48 give bar x 98 and text x 134.
        this.barMatrix.setTranslate(getWidth() / 2 - this.barBitmap.getWidth()
                / 2 - this.textPaint.measureText("加载中") / 3.0F * 2.0F,
                getHeight() / 2 - this.barBitmap.getHeight() / 2);
        // preRotate turns the bar about its own centre before the translate applies, so rotation
        // 0.25 spins it 90 degrees in place.
        this.barMatrix.preRotate(360.0F * this.rotation,
                this.barBitmap.getWidth() / 2, this.barBitmap.getHeight() / 2);
        canvas.drawBitmap(this.boardBitmap, this.boardMatrix, this.bitmapPaint);
        canvas.drawBitmap(this.barBitmap, this.barMatrix, this.bitmapPaint);
        // The label's baseline sits one third of the bar height below the vertical centre.
        canvas.drawText("加载中", getWidth() / 2
                - this.textPaint.measureText("加载中") / 3.0F, getHeight() / 2
                + this.barBitmap.getHeight() / 3, this.textPaint);
    }
}
