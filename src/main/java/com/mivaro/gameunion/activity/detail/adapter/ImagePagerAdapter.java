/*
 * Pages through a list of image URLs. It inflates one layout per page, loads the page's image
 * through the image loader and adds the page to the pager. Every page gets a click listener that
 * forwards taps to the callback given at construction. Destroyed pages are removed from the pager,
 * and pages are matched to their views by identity.
 */
package com.mivaro.gameunion.activity.detail.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.netimageview.GameDetailBigImage;

import java.util.List;

public final class ImagePagerAdapter  extends PagerAdapter {

    private List images = null;
    private DisplayImageOptions displayOptions;
    private Context context;
    ImageClickCallback clickCallback;

    public ImagePagerAdapter(Context context, ImageClickCallback clickCallback, List images) {
        this.displayOptions = ImageLoader.createOptions(R.drawable.game_detail_image_bg, R.drawable.game_detail_image_bg, R.drawable.game_detail_image_bg);
        this.images = images;
        this.context = context;
        this.clickCallback = clickCallback;
    }

    @Override
    public final void notifyDataSetChanged() {
    }

    @Override
    public final int getCount() {
        // The page count is the size of the image list, so an empty list gives zero pages.
        return 0 + this.images.size();
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        // Inflating with a null parent leaves the new view detached until addView below attaches
        // it to the pager.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.game_detail_image_item, null);
        GameDetailBigImage netImageView = (GameDetailBigImage) relativeLayout.findViewById(R.id.mIvImage);
        ImageLoader.displayImage((String) this.images.get(position), netImageView, this.displayOptions);
        ((ViewPager) view).addView(relativeLayout, 0);

        // A new listener is created for each page, but every one reads the same callback from this
        // adapter.
        relativeLayout.setOnClickListener(new ImagePagerClickListener(this));

        return relativeLayout;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == obj;
    }
}
