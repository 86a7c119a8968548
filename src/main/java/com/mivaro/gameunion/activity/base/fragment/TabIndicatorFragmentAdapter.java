/*
 * Two-tab pager adapter base. setupPager binds the pager, the indicator and the labels, and keeps
 * its own TabIndicatorPageListener on the pager for the label colors and the indicator movement.
 * Callers that need page selections set the public pageListener, which the internal listener calls
 * after its own work. getFragment returns the page fragment the pager already holds, when there is
 * one.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

public abstract class TabIndicatorFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
	
	private final String tag = "BaseFragmentDetailAdapter";
	
	protected Activity activity;
    protected ViewPager pager;
    ImageView indicator;
    TextView firstTab;
    TextView secondTab;
    float lastX = -999.9f;

	/**
	 * Optional; only onPageSelected is forwarded to it, not scroll events.
	 */
	public OnPageChangeListener pageListener = null;
	/**
	 * Kept to look up fragments that this adapter has already added.
	 */
	private final android.support.v4.app.FragmentManager fragmentManager;

    public TabIndicatorFragmentAdapter(android.support.v4.app.FragmentManager fm, Activity activity) {
        super(fm);
        this.fragmentManager = fm;
        this.activity = activity;
    }

    /**
     * Call after the layout is set; all four ids must exist.
     */
    public final void setupPager(){
    	pager = (ViewPager) activity.findViewById(R.id.fragment_viewpager);
        pager.setAdapter(this);
        pager.setOnPageChangeListener(internalListener);
		
		indicator = (ImageView) activity.findViewById(R.id.index_indicator);

		firstTab = (TextView)activity.findViewById(R.id.first_tab);
		firstTab.setOnClickListener(new FirstTabClickListener(this));
		secondTab = (TextView)activity.findViewById(R.id.second_tab);
		secondTab.setOnClickListener(new SecondTabClickListener(this));

    }
    
    @Override
    public abstract int getCount();

    // Center of the tab at the given position, as a fraction of the pager width.
    float computeIndicatorX(int position) {
        float totalPages = 1.0f / getCount();
        return (totalPages / 2) + position * totalPages;
    }

    OnPageChangeListener internalListener = new TabIndicatorPageListener(this);

    // The fragment the pager shows at the position (the one the FragmentManager holds, else getItem's).
    public final Fragment getFragment(int position) {
        Fragment fragment = null;
        if (pager != null) {
            // By default FragmentPagerAdapter tags its fragments "android:switcher:" + pager id +
            // ":" + position, so this finds the live instance.
            fragment = fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        }
        // Before setupPager, or when no fragment has been added yet, getItem builds a fresh one
        // that the pager does not hold.
        return fragment != null ? fragment : getItem(position);
    }
}
