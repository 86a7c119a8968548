/*
 * Pager adapter that builds one page view per drawable. Pages 0 to 2 show their image, while page
 * 3 hides the image and shows a button that reaches the finish listener through
 * GuidanceButtonListener. Each page view is returned as its own key, which is why isViewFromObject
 * compares by identity and destroyItem removes that view.
 */
package com.mivaro.gameunion.activity.guidance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.gameunion.R;

import java.util.List;

/**
 * @title GuidancePagerAdapter
 * @package com.mivaro.gameunion.activity.guidance
 */
public final class GuidancePagerAdapter extends PagerAdapter {
    private Context context;
    private List images = null;
    GuidanceFinishListener listener;

    public GuidancePagerAdapter(Context context, List images, GuidanceFinishListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Overridden with an empty body, so calling it does not notify the pager of changes.
     */
    @Override
    public final void notifyDataSetChanged() {
    }

    @Override
    public final int getCount() {
        return images.size();
    }

    @Override
    public final Object instantiateItem(View container, final int position) {
        // Inflated without a parent; it is added to the pager container further down.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.account_guidance_item_view, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.account_guidance_item_img);
        View btnLayout = layout.findViewById(R.id.account_guidance_item_btn_layout);

        Drawable dr = (Drawable) images.get(position);
        // Only position 3 gets the finish button; with four drawables that is the last page.
        if (position != 3) {
            imageView.setImageDrawable(dr);
            btnLayout.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            btnLayout.setVisibility(View.VISIBLE);
            Button finishBtn = (Button) btnLayout.findViewById(R.id.account_guidance_item_btn);
            finishBtn.setOnClickListener(new GuidanceButtonListener(this));
        }
        ((ViewPager) container).addView(layout,0);
        return layout;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
