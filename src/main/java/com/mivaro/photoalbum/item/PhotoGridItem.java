package com.mivaro.photoalbum.item;

import com.mivaro.gameunion.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The Class PhotoGridItem.
 *
 * @类名: PhotoGridItem
 */
public class PhotoGridItem extends RelativeLayout implements Checkable {
    
    /** The m image view. */
    private ImageView mImageView;
    
    /** The m select. */
    private ImageView mSelect;
    
    /** The checked. */
    private boolean checked;
    
    /** The context. */
    private Context context;

    /**
     * Instantiates a new photo grid item.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public PhotoGridItem(Context context, AttributeSet attrs) {
        // Passes a default style of 0, so inflation happens only in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new photo grid item.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public PhotoGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflates into this view. The two lookups below need the layout to define these ids;
        // otherwise they are null.
        LayoutInflater.from(this.context).inflate(R.layout.album_photoalbum_gridview_item, this);
        mImageView = (ImageView) findViewById(R.id.photo_img_view);
        mSelect = (ImageView) findViewById(R.id.photo_select);
    }

    /* (non-Javadoc)
     * @see android.widget.Checkable#setChecked(boolean)
     */
    @Override
    public void setChecked(boolean paramBoolean) {
        // The flag is set first, so isChecked matches the new state.
        this.checked = paramBoolean;
        // Only the selection indicator changes; the photo image is not touched.
        mSelect.setImageDrawable(paramBoolean ? getResources().getDrawable(R.drawable.album_photo_checked) : getResources().getDrawable(R.drawable.album_photo_unchecked));
    }

    /* (non-Javadoc)
     * @see android.widget.Checkable#isChecked()
     */
    @Override
    public boolean isChecked() {
        return checked;
    }

    /* (non-Javadoc)
     * @see android.widget.Checkable#toggle()
     */
    @Override
    public void toggle() {
         // Goes through setChecked so the indicator stays in step with the flag.
         setChecked(!checked);
    }

    /**
     * Gets the m image view.
     *
     * @return the m image view
     */
    public ImageView getMImageView() {
        return mImageView;
    }

    /**
     * Sets the img res id.
     *
     * @param paramInt the new img res id
     */
    public void setImgResID(int paramInt){
        // Does nothing if the layout has no photo_img_view. The resource is set as the background,
        // not as the image content.
        if(null != mImageView){
            mImageView.setBackgroundResource(paramInt);
        }
    }

    /**
     * Gets the m select.
     *
     * @return the m select
     */
    public ImageView getMSelect() {
        return mSelect;
    }
    
}
