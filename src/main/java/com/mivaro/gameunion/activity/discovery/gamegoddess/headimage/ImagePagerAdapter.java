/*
 * Pager adapter that builds one full-screen page per feed item. Each page inflates its layout and
 * gathers its child views into an ImageViewHolder. If the item has a picture URL, it starts a load
 * whose listeners switch those views and record cached file paths in savedPaths.
 * RetryClickListener reads the shared display options and savedPaths, and onSave reads savedPaths.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.tab.me.gameshow.GSDataItem;
import com.mivaro.gameunion.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ImagePagerAdapter extends PagerAdapter {

    private ArrayList items;
    private Context context;
    /**
     * Display options shared by the first load and by every retry from this adapter.
     */
    DisplayImageOptions imageLoader;
    /**
     * Maps a page position written as a decimal string to the absolute path of that image's
     * disk-cache file; an entry exists only after a load of that page completes with the file in
     * the cache.
     */
    Map savedPaths;

    public ImagePagerAdapter(Context context, ArrayList items) {
        imageLoader = ImageLoader.createOptions(0, 0, 0);
        this.context = context;
        this.items = items;
        savedPaths = new HashMap();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page object is the inflated layout returned by instantiateItem, so it can be
        // removed as a view directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageViewHolder viewHolder = new ImageViewHolder();

        RelativeLayout imageLayout = (RelativeLayout) View.inflate(context, R.layout.item_pager_image, null);
        viewHolder.container = (RelativeLayout) imageLayout.findViewById(R.id.image_container);
        viewHolder.imageView = (ImageView) imageLayout.findViewById(R.id.image);
        viewHolder.overlayView = (ImageView) imageLayout.findViewById(R.id.overlay);
        viewHolder.progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressbar_circle_qzf);
        viewHolder.photoView = (PhotoView) imageLayout.findViewById(R.id.image2);

        final GSDataItem item = (GSDataItem) items.get(position);

        if (!TextUtils.isEmpty(item.picUrl)) {
            // The load listeners read the holder back from the PhotoView's tag, so it must be set
            // before displayImage starts.
            viewHolder.photoView.setTag(viewHolder);
            ImageLoader.displayImage(item.picUrl, viewHolder.photoView, imageLoader,
                    new ImageLoadListener(this, position), new LoadProgressListener(this));

            // The overlay is shown only after a failed load; tapping it reloads with the holder
            // and URL that the failure handler tagged onto it.
            viewHolder.overlayView.setOnClickListener(new RetryClickListener(this, position));
            ((ViewPager) container).addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            ((ViewPager) container).addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    /**
     * Wide bitmaps come back rotated 90 degrees, so 800x600 becomes 600x800; square, tall and null
     * bitmaps are returned as given, and if building the rotated copy throws, for example when
     * memory runs out, the original is returned.
     */
    static Bitmap rotateLandscape(Bitmap bitmap) {
        Bitmap ret;
        if (bitmap == null) {
            ret = null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            if (width > height) {
                Matrix mx = new Matrix();
                mx.reset();
                mx.setRotate(90f);

                Bitmap newBitmap = null;
                try {
                    newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, mx, true);
                    ret = newBitmap;
                } catch (Throwable t) {
                    ret = bitmap;
                }
            } else {
                ret = bitmap;
            }
        }

        return ret;
    }
}
