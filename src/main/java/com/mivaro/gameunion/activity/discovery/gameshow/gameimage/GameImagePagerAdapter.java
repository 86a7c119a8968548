/*
 * Shows one zoomable image per feed entry in a ViewPager. instantiateItem inflates a page layout
 * and gathers its child views into an ImageViewHolder, which it stores as the PhotoView's tag. It
 * then starts an asynchronous load whose listeners read that tag to switch between the progress
 * bar, placeholder, retry button and image. Each successful load records its disk-cache file path
 * in imagePaths under the page position. Each page is identified by its own root view, which
 * destroyItem removes from the pager.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GameImagePagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * Built with three zero arguments and shared by first loads and by the retry path in
     * ReloadClickListener.
     */
    DisplayImageOptions displayOptions = com.image.loader.core.ImageLoader.createOptions(0, 0, 0);

    private Context context;
    /**
     * Raw list; each element is cast to GameFeedEntity when its page is built.
     */
    private List entities;

    /**
     * Keys are positions as strings, such as "3" for the fourth page; values are absolute
     * disk-cache paths, written by ImageLoadListener and ReloadLoadListener on success.
     */
    Map imagePaths;// 保存本地保存的图片路径

    public GameImagePagerAdapter(Context context, ArrayList list) {
        this.context = context;
        entities = list;
        imagePaths = new HashMap();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view != null) {
            container.removeView(view);
        }
    }

    @Override
    public final int getCount() {
        return entities.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageViewHolder holder = new ImageViewHolder();
        RelativeLayout rlContainer = (RelativeLayout) View.inflate(context, R.layout.layout_game_image, null);
        holder.container = ((RelativeLayout) rlContainer.findViewById(R.id.ll_container));
        holder.placeholderView = ((ImageView) rlContainer.findViewById(R.id.iv_place_image));
        holder.retryView = ((ImageView) rlContainer.findViewById(R.id.iv_reload));
        holder.progressBar = ((ProgressBar) rlContainer.findViewById(R.id.pb_progress));
        holder.photoView = ((PhotoView) rlContainer.findViewById(R.id.iv_image));
        GameFeedEntity entity = (GameFeedEntity) entities.get(position);
        // With a null or empty picUrl the bare layout is added with no load and no retry handler,
        // so the page keeps the layout's default visibility.
        if (TextUtils.isEmpty(entity.picUrl)) {
            ((ViewPager) container).addView(rlContainer, -1, -1);
        } else {
            // Every load listener reads the holder back from this tag, so it must be set before
            // displayImage starts the load.
            holder.photoView.setTag(holder);
            com.image.loader.core.ImageLoader.displayImage(entity.picUrl, holder.photoView, displayOptions, new ImageLoadListener(this, position),
                    new ProgressListener(this));
            // The retry button gets its holder and uri only as tags set by onLoadingFailed.
            holder.retryView.setOnClickListener(new ReloadClickListener(this, position));
            ((ViewPager) container).addView(rlContainer, -1, -1);
        }
        return rlContainer;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the root layout itself, so identity is the right match.
        return view == object;
    }

    /**
     * 照片旋转
     */
    static Bitmap rotateIfLandscape(Bitmap bitmap) {
        // A null bitmap is passed straight back.
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Rotates only landscape bitmaps, so 1920x1080 becomes 1080x1920 while square or portrait
        // ones are returned unchanged; if createBitmap throws, even OutOfMemoryError, the original
        // is kept.
        if (w > h) {
            Matrix m = new Matrix();
            m.reset();
            m.setRotate(90.0F);
            try {
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, true);
            } catch (Throwable e) {
                // keep the unrotated bitmap
            }
        }
        return bitmap;
    }
}
