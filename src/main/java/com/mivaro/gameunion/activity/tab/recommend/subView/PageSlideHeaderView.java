/*
 * Runs a banner ViewPager that advances on its own every four seconds and keeps a row of dot
 * indicators in step with the selected page. setData builds the adapter and one dot per list
 * entry, registers this view as the page listener and starts the timer. initViews must have run
 * first so that the pager and the dot row exist. onPageSelected maps pager positions to dot
 * indexes, with the two end positions wrapping around. onPageScrollStateChanged jumps between the
 * end pages when the pager comes to rest.
 */
package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ListUtil;

import java.util.List;

public class PageSlideHeaderView extends ISubView implements ViewPager.OnPageChangeListener {

    ViewPager pager;
    BannerPagerAdapter adapter;
    /**
     * Delay in milliseconds before autoSlideTask runs, counted from each scheduleAutoSlide call.
     */
    private static final int SLIDE_TO_NEXT_INTERVAL = 4000;
    private List dataList;
    private LinearLayout indicatorContainer;
    private ImageView[] indicators;
    /**
     * Set to false on DRAGGING and to true on SETTLING, and read only when the pager reaches IDLE
     * to decide whether to jump to the other end.
     */
    private boolean userDragging;
    /**
     * Last selected pager position, remapped at the ends: with an adapter count of 5, position 0
     * stores 3 and position 4 stores 1.
     */
    int currentPage;

    @Override
    public int getRootLayout() {
        return R.layout.view_slide_container;
    }

    @Override
    public final void initViews() {
        pager = (ViewPager) findViewById(R.id.view_page);
        // HeaderSizeListener receives this view and runs before each draw of the pager's view
        // tree.
        pager.getViewTreeObserver().addOnPreDrawListener(new HeaderSizeListener(this));
        
        indicatorContainer = (LinearLayout) findViewById(R.id.indicator_container);
    }

    private Runnable autoSlideTask = new AutoSlideTask(this);
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    public PageSlideHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public final void setData(List dataList) {
        // An empty or null list hides the header and leaves the previous pages and dots in place.
        if (ListUtil.isEmpty(dataList)) {
            setVisibility(View.GONE);
        } else {
            // List.equals compares element by element, so passing an equal list again keeps the
            // current pages, dots and timer as they are.
            if (dataList.equals(this.dataList)) {
                return;
            }
            this.dataList = dataList;
            if (!ListUtil.isEmpty(this.dataList)) {
                adapter = new BannerPagerAdapter(this.dataList, context);
            }

            if (null != adapter) {
                pager.setAdapter(adapter);
            }
            pager.setOnPageChangeListener(this);
            // Restarts the countdown, so each new data set waits the full four seconds before the
            // first slide.
            scheduleAutoSlide();

            /*设置小圆点*/
            if (this.dataList != null) {
                indicatorContainer.removeAllViews();
                // One dot per data entry, sized by the data list rather than by the adapter count.
                indicators = new ImageView[this.dataList.size()];

                for (int i = 0; i < this.dataList.size(); i++) {
                    ImageView image = new ImageView(context);
                    // Each dot is 10 by 10 with a 10 left margin, in raw pixels rather than dp.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
                    lp.setMargins(10, 0, 0, 0);
                    image.setLayoutParams(lp);
                    indicators[i] = image;
                    // Only the first dot starts white; the others stay blue until onPageSelected
                    // repaints them.
                    if (i == 0) {
                        indicators[i].setBackgroundResource(R.drawable.indicator_white);
                    } else {
                        indicators[i].setBackgroundResource(R.drawable.indicator_blue);
                    }
                    indicatorContainer.addView(indicators[i]);
                }
            }
        }

    }

    final void scheduleAutoSlide() {
        if (pager != null && !ListUtil.isEmpty(dataList)) {
            // Removing the task first keeps at most one pending task posted through the pager, so
            // repeated calls restart the delay instead of stacking slides.
            pager.removeCallbacks(autoSlideTask);
            pager.postDelayed(autoSlideTask, SLIDE_TO_NEXT_INTERVAL);
        }
    }
    

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                userDragging = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                userDragging = true;
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                boolean isFirst = pager.getCurrentItem() == 0;
                // This branch calls getAdapter(), so it relies on setData having set an adapter
                // before this listener was registered.
                boolean isLast = pager.getCurrentItem() == pager.getAdapter().getCount() - 1;
                // At rest on the last position, when the latest non-idle state was DRAGGING, the
                // pager jumps to position 0; at rest on position 0 it jumps to the last position.
                // After SETTLING, neither jump happens.
                if (isLast && !userDragging) {
                    pager.setCurrentItem(0);
                } else if (isFirst && !userDragging) {
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                }

                break;

        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // Converts the pager position to a dot index. With an adapter count of 5, position 0 gives
        // 2, position 4 gives 0 and position 2 gives 1. The result must fall inside the indicators
        // array, which has one entry per data item.
        int value = position;
        if (value == 0) {
            value = adapter.getCount() - 3;
        } else if (value == adapter.getCount() - 1) {
            value = 0;
        } else {
            value = value - 1;
        }
        // Each pass repaints the selected dot white and every other dot blue, so after the loop
        // exactly one dot is white.
        for (int i = 0; i < indicators.length; i++) {
            indicators[value].setBackgroundResource(R.drawable.indicator_white);
            if (value != i) {
                indicators[i].setBackgroundResource(R.drawable.indicator_blue);
            }

        }
      
        currentPage = position;
        if (position == 0){
            currentPage = adapter.getCount() - 2;
        } else if (position == adapter.getCount() - 1){
            currentPage = 1;
        }
        // Only the end positions change currentPage, so ResetSlideTask is posted only when the
        // pager lands on position 0 or on the last position.
        if (position != currentPage){
            // new Handler() binds to the calling thread's looper, and ViewPager callbacks arrive
            // on the UI thread, so the task runs there 150 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new ResetSlideTask(this), 150);
        }

    }

}
