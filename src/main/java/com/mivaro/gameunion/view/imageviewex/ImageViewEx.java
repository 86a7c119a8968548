/*
 * Image view whose setImageBitmap does nothing when it is given the bitmap it last applied. That
 * bitmap is tracked only through a weak reference, so this field alone does not keep it alive.
 */
package com.mivaro.gameunion.view.imageviewex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 改版ImageView，同一个位图不会重复设置
 */
public class ImageViewEx extends ImageView {

    /**
     * Weak handle on the last bitmap applied. Once that bitmap is collected or recycled, the next
     * call rebuilds the drawable even for the same content.
     */
    private WeakReference cachedBitmap = null;

    private Context context;

    public ImageViewEx(Context context) {
        super(context);
        this.context = context;
    }

    public ImageViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ImageViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null or recycled bitmap is ignored and the current image stays in place.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // 内容一致不用重置

        if (cachedBitmap == null) {
            cachedBitmap = new WeakReference(bitmap);
        } else {

            Bitmap oldBitmap = (Bitmap) cachedBitmap.get();
            // If the previous bitmap is still valid and matches, the call returns without touching
            // the drawable.
            if (oldBitmap != null && !oldBitmap.isRecycled() && oldBitmap.equals(bitmap)) {
                    return;
            }
            cachedBitmap = null;
            cachedBitmap = new WeakReference(bitmap);
        }

        // 先清空再设置新的图像
        setImageDrawable(null);
        // The drawable is built with the view's own resources, so density scaling follows this
        // context.
        setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    @Override
    public void destroyDrawingCache() {
        // Dropping the reference means a later setImageBitmap with the same bitmap applies it
        // again.
        cachedBitmap = null;
        setImageDrawable(null);
        super.destroyDrawingCache();
    }

}
