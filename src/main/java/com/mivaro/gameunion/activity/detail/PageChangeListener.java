package com.mivaro.gameunion.activity.detail;

import com.mivaro.gameunion.R;
import android.support.v4.view.ViewPager;

/**
 * 大图翻页时点亮对应的圆点。
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BigImageActivity activity;

    PageChangeListener(BigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.dotViews.length; i++) {
            activity.dotViews[i].setBackgroundResource(i == position ? R.drawable.game_detail_dot_selected : R.drawable.game_detail_dot_normal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
