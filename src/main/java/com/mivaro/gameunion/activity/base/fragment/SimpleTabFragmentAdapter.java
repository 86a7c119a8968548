/*
 * Two-tab pager adapter base. init binds the pager, the indicator and both labels, attaches a
 * click listener to each label, and sets SimpleTabPageListener on the pager. That listener reads
 * these package fields and lastX to recolor the labels and slide the indicator. Subclasses supply
 * the pages and getCount.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public abstract class SimpleTabFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final String tag = "BaseFragmentDetailAdapter";
    protected Activity activity;
    protected ViewPager pager;
    ImageView indicator;
    TextView firstTab;
    TextView secondTab;
    float lastX = -999.9f;

    public SimpleTabFragmentAdapter(android.support.v4.app.FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Call after the activity's layout is set; every id must exist, since each view found here is
     * used at once.
     */
    public final void init(){
        pager = (ViewPager) activity.findViewById(R.id.gameunion_viewpager);
        pager.setAdapter(this);
        pager.setOnPageChangeListener(pageListener);

        indicator = (ImageView) activity.findViewById(R.id.gameunion_indicator);

        firstTab = (TextView) activity.findViewById(R.id.gameunion_first_tab);
        firstTab.setOnClickListener(new SimpleFirstTabClickListener(this));
        secondTab = (TextView) activity.findViewById(R.id.gameunion_second_tab);
        secondTab.setOnClickListener(new SimpleSecondTabClickListener(this));
    }


    @Override
    public abstract int getCount();

    // Center of the tab at the given position, as a fraction of the pager width.
    float computeIndicatorX(int position) {
        // With a getCount() of 2, position 0 gives 0.25 and position 1 gives 0.75.
        float totalPages = 1.0f / getCount();
        return (totalPages / 2) + position * totalPages;
    }

    /**
     * Built during field initialization, so it already exists when init attaches it.
     */
    OnPageChangeListener pageListener = new SimpleTabPageListener(this);

}
