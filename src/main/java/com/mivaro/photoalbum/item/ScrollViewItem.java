package com.mivaro.photoalbum.item;

import com.mivaro.gameunion.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.gameunion.view.photoview.PhotoView;

/**
 * The Class ScrollViewItem.
 *
 * @类名: ScrollViewItem
 */
public class ScrollViewItem extends ScrollView {
    
    /** The photo view. */
    private PhotoView photoView; //此相册项内的图片控件
    
    /** The img comm. */
    private TextView imgComm; //此图片描述
    
    /** The img check. */
    private CheckBox imgCheck; //是否选中的check box
    
    /** The on sure btn. */
    private Button onSureBtn; //确定按钮
    
    /** The context. */
    private Context context;
    /**
     * Instantiates a new scroll view item.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public ScrollViewItem(Context context, AttributeSet attrs, int defStyle) {
        // This is the only constructor. Setup below runs once per instance.
        super(context, attrs, defStyle);
        this.context = context;
        // A ScrollView holds one direct child, so album_flipper_view must have a single root view.
        LayoutInflater.from(this.context).inflate(R.layout.album_flipper_view, this);
        // Only vertical scrolling applies here, so the horizontal fading edge is turned off.
        this.setHorizontalFadingEdgeEnabled(false);
        // Each lookup returns null if the layout lacks that id, and the getters then return null.
        this.imgComm = (TextView) findViewById(R.id.img_comm);
        this.imgCheck = (CheckBox) findViewById(R.id.big_img_check);
        this.onSureBtn = (Button) findViewById(R.id.onsure_btn);
        // The element with id flowImage must be a PhotoView, or this cast fails during
        // construction.
        this.photoView = (PhotoView) findViewById(R.id.flowImage);
    }

    /**
     * Gets the img comm.
     *
     * @return the img comm
     */
    public TextView getImgComm() {
        return imgComm;
    }

    /**
     * Gets the img check.
     *
     * @return the img check
     */
    public CheckBox getImgCheck() {
        return imgCheck;
    }

    /**
     * Gets the on sure btn.
     *
     * @return the on sure btn
     */
    public Button getOnSureBtn() {
        return onSureBtn;
    }

    /**
     * Gets the photo view.
     *
     * @return the photo view
     */
    public PhotoView getPhotoView() {
        return photoView;
    }

}
