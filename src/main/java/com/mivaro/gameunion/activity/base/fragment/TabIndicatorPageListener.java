/*
 * Internal page listener of a TabIndicatorFragmentAdapter. On each selection it colors the chosen
 * one of two labels blue and the other with a fixed color. It then slides the indicator from the
 * adapter's lastX to the new tab's center and stores that center. Last, it passes the selection on
 * to the adapter's optional pageListener. Scroll state and offset events are not forwarded.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.mivaro.gameunion.R;

final class TabIndicatorPageListener  implements OnPageChangeListener {
    final TabIndicatorFragmentAdapter adapter;

    TabIndicatorPageListener(TabIndicatorFragmentAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        // Positions other than 0 and 1 leave the colors alone but still move the indicator.
        switch (arg0){
            case 0:
                adapter.firstTab.setTextColor(adapter.activity.getResources().getColor(R.color.blue));
                adapter.secondTab.setTextColor(Color.parseColor("#FF7F8C8D"));
                break;
            case 1:
                adapter.firstTab.setTextColor(Color.parseColor("#FF7F8C8D"));
                adapter.secondTab.setTextColor(adapter.activity.getResources().getColor(R.color.blue));
                break;
        }

        // -999.9f means no move has happened yet, so the first slide starts from page 0's center.
        if (adapter.lastX == -999.9f) {
            adapter.lastX = adapter.computeIndicatorX(0);
        }

        final int width = adapter.pager.getRight() - adapter.pager.getLeft();

        // With two pages, page 0 gives 0.25 and page 1 gives 0.75.
        float newX = adapter.computeIndicatorX(arg0);
        setTabIndicatorTranslateAnimation(adapter.lastX, newX, 0, 0, 200L, adapter.indicator, width);
        adapter.lastX = newX;
        
        // Forwarded after lastX is updated, so the outside listener runs once the indicator for
        // this page has been set.
        if (adapter.pageListener != null) {
            adapter.pageListener.onPageSelected(arg0);
        }
    }

    /**
     * Subtracts half the indicator width, as a fraction of the pager width, from both x values so
     * that the indicator's center lands on the tab center; callers pass 0 for y.
     */
    private void setTabIndicatorTranslateAnimation(float fromx, float tox, float fromy, float toy, long duration,
                                                   View centerBar, int width) {

        // Half the indicator width, as a fraction of the pager width when positive.
        float indicatorWidth = (centerBar.getRight() - centerBar.getLeft()) / 2.0f;
        if (indicatorWidth > 0) {
            indicatorWidth /= width;
        }
        fromx -= indicatorWidth;
        tox -= indicatorWidth;

        fromx += 0.0f;
        tox += 0.0f;
        fromy += 0.0f;
        toy += 0.0f;

        // The x values are fractions of the indicator's parent width, and fill-after holds the
        // final position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromx,
                Animation.RELATIVE_TO_PARENT, tox, Animation.RELATIVE_TO_SELF, fromy, Animation.RELATIVE_TO_SELF, fromy);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        centerBar.startAnimation(translateAnimation);
    }
}
