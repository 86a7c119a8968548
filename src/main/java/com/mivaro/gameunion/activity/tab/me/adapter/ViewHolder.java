/*
 * A FrameLayout that inflates the grid item layout into itself and keeps a reference to the item's
 * image view. If the context is null, nothing is inflated and imageView stays null.
 */
package com.mivaro.gameunion.activity.tab.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;

@SuppressLint("NewApi")
class ViewHolder extends FrameLayout {
    ImageView imageView;
    private DisplayImageOptions imageOptions = ImageLoader.createOptions(R.drawable.bg_image_default, R.drawable.bg_image_default, R.drawable.bg_image_default);
    Context context;

    public ViewHolder(Context context, AttributeSet attrs, int defStyle) {
        super(context, null, 0);
        if (context != null) {
            this.context = context;
            // Blocking descendant focus lets this container, not its children, take focus and
            // touch feedback for the whole grid cell.
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            // Passing this as root attaches the inflated layout to the holder, so the returned
            // view is the holder itself, and the background is set on it.
            View view = LayoutInflater.from(context).inflate(R.layout.tab_me_grid_view_item_layout, this);
            view.setBackgroundResource(R.drawable.anim_bg_tab_manager_listview_item);
            imageView = (ImageView) view.findViewById(R.id.view_tab_me_gridview_item_image);
        }
    }

}
