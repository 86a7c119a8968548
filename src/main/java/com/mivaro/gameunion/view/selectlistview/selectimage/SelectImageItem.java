/*
 * Renders one entry into its own cell-sized bitmap once, during construction, and holds the
 * on-screen rectangle that SelectImageListView assigns to it. The constructor loads the image from
 * imagePath, or a bundled drawable if that fails. It draws the image as a centred square inside
 * the padded cell and lays the border bitmap over the bottom eighth. Bounds start empty, so the
 * item stays hidden until it is laid out.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.mivaro.gameunion.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 每个展位图片包括缩略图
 */
public final class SelectImageItem {
    /**
     * Source rectangle covering the whole thumbnail, used when the list scales it into bounds.
     */
    Rect cellRect;
    /**
     * Position in view coordinates; an empty rectangle means the item is hidden and not drawn.
     */
    Rect bounds;
    SelectImageInfo info;
    Bitmap thumbnail;
    int index;
    private int cellWidth;
    private int cellHeight;
    private int padding;

    public SelectImageItem(Context poContext, int poIndex,
                            SelectImageInfo info, int cellWidth,
                            int cellHeight, Bitmap border)
    {
    	cellRect = new Rect();
        bounds = new Rect();
        thumbnail = null;
        padding = 0;
        this.info = null;
        this.info = info;
        index = poIndex;
        padding = poContext.getResources().getDimensionPixelSize(R.dimen.eachgame_fodder_margin_height);

        //设置缩影整图的尺寸
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        cellRect.top = 0;
        cellRect.left = 0;
        cellRect.right = this.cellWidth;
        cellRect.bottom = this.cellHeight;

        Rect rect = new Rect();
        if(border != null && !border.isRecycled())
        {
            rect.top = 0;
            rect.left = 0;
            rect.right = border.getWidth();
            rect.bottom = border.getHeight();
        }

        FileInputStream poStream = null;
        Bitmap image = null;
        // info must be non-null, because imagePath is read without a check; an empty path skips
        // straight to the default image.
        if (!TextUtils.isEmpty(info.imagePath))
        {
            try
            {
                poStream = new FileInputStream(info.imagePath);
                image = BitmapFactory.decodeStream(poStream);
            }
            catch (FileNotFoundException poE)
            {
                poE.printStackTrace();
                image = null;
            }
        }

        //加载失败时使用默认图片
        if (image == null || image.isRecycled())
        {
            // Covers an empty path, a missing file and a stream that BitmapFactory could not
            // decode, all of which leave image null.
            image = BitmapFactory.decodeResource(poContext.getResources(), R.drawable.default_my_game_img);
        }

        if (image != null && !image.isRecycled())
        {
            Rect t_oRectSrc = new Rect();
            t_oRectSrc.top = 0;
            t_oRectSrc.left = 0;
            t_oRectSrc.right = image.getWidth();
            t_oRectSrc.bottom = image.getHeight();
            Rect t_oRectDst = new Rect(padding, padding, this.cellWidth
                    - padding, this.cellHeight - padding);

            // The square's side is the smaller padded dimension, centred in the full cell: a 200 x
            // 400 cell with padding 10 gives side 180 at left 10, top 110.
            int size = Math.min(t_oRectDst.width(), t_oRectDst.height());
            t_oRectDst.left = ((this.cellWidth - size) / 2);
            t_oRectDst.right = t_oRectDst.left + size;
            t_oRectDst.top = ((this.cellHeight - size) / 2);
            t_oRectDst.bottom = t_oRectDst.top + size;

            this.thumbnail = Bitmap.createBitmap(this.cellWidth, this.cellHeight,
                    Bitmap.Config.ARGB_8888);
            Canvas poCanvas = new Canvas(thumbnail);
            poCanvas.drawBitmap(image, t_oRectSrc, t_oRectDst, null);

            // The border keeps the square's left and right but spans the bottom eighth of the
            // cell, for example y 350 to 400 for a 400 px cell.
            t_oRectDst.bottom = this.cellHeight;
            t_oRectDst.top = t_oRectDst.bottom - this.cellHeight / 8;
            if(border != null && !border.isRecycled())
            {
                poCanvas.drawBitmap(border, rect, t_oRectDst, null);
            }
            // The decoded image is released once it has been copied into thumbnail.
            image.recycle();
        }

        clearBounds();
    }

    public final boolean isVisible()
    {
        return bounds.width() > 0 && bounds.height() > 0;
    }

    /**
     * Copies the values, so callers can reuse one Rect for several items.
     */
    public final void setBounds(Rect poBounds)
    {
        bounds.left = poBounds.left;
        bounds.right = poBounds.right;
        bounds.top = poBounds.top;
        bounds.bottom = poBounds.bottom;
    }

    public final void clearBounds()
    {
        bounds.bottom = bounds.top = bounds.right = bounds.left = 0;
    }
}
