/*
 * Keeps the guide's dot row in step with the pager: on each page selection the dot at that index
 * turns white and every other dot grey. The scroll callbacks do nothing.
 */
package com.mivaro.gameunion.activity.guidance;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.mivaro.gameunion.R;

/**
 * @title GuidancePageListener
 * @package com.mivaro.gameunion.activity.guidance
 */
final class GuidancePageListener implements OnPageChangeListener {
    final GuidanceActivity activity;

    GuidancePageListener(GuidanceActivity guidanceActivity) {
        activity = guidanceActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // position must be below dots.length, which holds because the pager pages and the dots
        // both come from the same four-item list.
        for (int i = 0; i < activity.dots.length; i++) {
            activity.dots[position].setBackgroundResource(R.drawable.account_guidance_dot_white);
            if (position != i) {
                activity.dots[i].setBackgroundResource(R.drawable.account_guidance_dot_grey);
            }
        }
    }
}
