package com.mivaro.gameunion.activity.base.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.gameunion.R;

/**
 * Pager adapter of a sub-tab page (ranking): up to four tab titles over a ViewPager,
 * with an indicator bar under the selected title.
 */
public abstract class SubTabPagerAdapter extends FragmentPagerAdapter {

	protected Activity activity;
	protected ViewPager pager;
	ImageView indicator;
	TextView[] tabs;
	int currentTab = 0;

	public SubTabPagerAdapter(FragmentManager fm, Activity activity) {
		super(fm);
		this.activity = activity;
	}

	/** Binds the pager and the tab titles of the activity's layout. */
	public final void setupTabs() {
		pager = (ViewPager) activity.findViewById(R.id.view_pager_rank);
		pager.setOffscreenPageLimit(getCount() - 1);
		pager.setAdapter(this);
		pager.setOnPageChangeListener(new SubTabPageListener(this));

		indicator = (ImageView) activity.findViewById(R.id.game_rank_fragment_image);
		int[] ids = {R.id.rank_one, R.id.rank_two, R.id.rank_three, R.id.rank_four};
		tabs = new TextView[Math.min(ids.length, getCount())];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = (TextView) activity.findViewById(ids[i]);
			tabs[i].setOnClickListener(new SubTabClickListener(this, i));
		}
		updateTabs(0);
	}

	/** Shows the page of the given tab. */
	public final void selectTab(int index) {
		if (pager != null && index >= 0 && index < getCount()) {
			pager.setCurrentItem(index);
			updateTabs(index);
		}
	}

	/** Highlights the title of the selected tab and moves the indicator under it. */
	final void updateTabs(int index) {
		if (tabs == null) {
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			if (i == index) {
				tabs[i].setTextColor(activity.getResources().getColor(R.color.blue));
			} else {
				tabs[i].setTextColor(Color.parseColor("#FF7F8C8D"));
			}
		}
		if (indicator != null && tabs.length > 0) {
			View tab = tabs[Math.min(index, tabs.length - 1)];
			View first = tabs[0];
			float from = (currentTab < tabs.length ? tabs[currentTab].getLeft() : 0) - first.getLeft();
			float to = tab.getLeft() - first.getLeft();
			TranslateAnimation animation = new TranslateAnimation(from, to, 0, 0);
			animation.setDuration(200L);
			animation.setFillAfter(true);
			indicator.startAnimation(animation);
		}
		currentTab = index;
	}
}
