/*
 * Feeds banner pages to a ViewPager, adding one extra page before the data and one after it so the
 * pager can wrap from last to first. instantiateItem maps each pager position to a data index and
 * inflates a banner layout. It then loads the entity's image through ImageLoader, attaches a
 * BannerSizeListener to size it, and attaches a BannerItemClickListener that carries the data
 * index. Each page is its own key, so destroyItem and isViewFromObject work on the inflated layout
 * directly.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.EmptyEntity;

import java.util.List;

public final class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {
    /**
     * Raw list of EmptyEntity items; BannerItemClickListener reads it too.
     */
    List items = null;
    private final DisplayImageOptions imageOptions;
    final Context context;

    public BannerPagerAdapter(List items, Context applicationContext) {
        // The same placeholder drawable is used for all three image options.
        imageOptions = ImageLoader.createOptions(R.drawable.ic_default_pic,
                R.drawable.ic_default_pic, R.drawable.ic_default_pic);
        this.items = items;
        context = applicationContext;
    }

    @Override
    public final void notifyDataSetChanged() {
    }

    @Override
    public final int getCount() {
        // There are always two more pages than items: three banners give five pages.
        return items.size() + 2;
    }

    @Override
    public final Object instantiateItem(final View container, final int position) {
        int currentIndex = 0;
        // Pager position 0 shows the last item and the final position shows the first. With three
        // items, positions 0 to 4 map to indexes 2, 0, 1, 2, 0. This needs at least one item,
        // because position 0 would otherwise ask for index -1.
        if (position == 0) {
            currentIndex = items.size() - 1;
        } else {
            if (position == getCount() - 1) {
                currentIndex = 0;
            } else {
                currentIndex = position - 1;
            }
        }
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.g_item_banner, null);
        final ImageView img = (ImageView) layout
                .findViewById(R.id.img_item_banner);
        ViewTreeObserver observer = img.getViewTreeObserver();
        observer.addOnPreDrawListener(new BannerSizeListener(this, img, container));
        // The entity's id field is passed as the image source.
        ImageLoader.displayImage(
                ((EmptyEntity) items.get(currentIndex)).id,
                img, imageOptions);
        ((ViewPager) container).addView(layout, 0);

        // The listener gets the data index, so a wrap-around copy opens the same banner as the
        // page it repeats.
        img.setOnClickListener(new BannerItemClickListener(this, currentIndex));
        return layout;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
