package com.mivaro.photoalbum.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 为不可滑动的gridvie准备的gridview
 * @类名: AlbumGridView
 */
public class AlbumGridView extends GridView {
    
    /**
     * Instantiates a new album grid view.
     *
     * @param context the context
     * @param paramAttributeSet the param attribute set
     * @param paramInt the param int
     */
    public AlbumGridView(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
    }

    /**
     * Instantiates a new album grid view.
     *
     * @param context the context
     * @param paramAttributeSet the param attribute set
     */
    public AlbumGridView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
    }

    /* (non-Javadoc)
     * @see android.widget.GridView#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec hold. With
        // AT_MOST the grid measures all its rows, so a scrolling parent can host it without nested
        // scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The width spec is passed through unchanged.
        super.onMeasure(paramInt1, expandSpec);
    }
}
