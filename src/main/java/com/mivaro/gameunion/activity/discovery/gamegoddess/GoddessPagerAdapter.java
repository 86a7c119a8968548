package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 女神发现页的两个页卡：打分（GameGoddessFragment）和排行（GoddessListFragment）
 */
public final class GoddessPagerAdapter extends FragmentPagerAdapter {

	private final FragmentManager fragmentManager;
	private final ViewPager pager;
	private GameGoddessFragment scoreFragment;
	private GoddessListFragment rankFragment;

	public GoddessPagerAdapter(FragmentManager fm, ViewPager pager) {
		super(fm);
		this.fragmentManager = fm;
		this.pager = pager;
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Fragment getItem(int position) {
		if (position == 0) {
			if (scoreFragment == null) {
				scoreFragment = new GameGoddessFragment();
			}
			return scoreFragment;
		}
		if (rankFragment == null) {
			rankFragment = new GoddessListFragment();
		}
		return rankFragment;
	}

	public final ViewPager getViewPager() {
		return pager;
	}

	/** 页上正在显示的fragment（FragmentManager里的那个，没有则为getItem的） */
	public final Fragment getFragment(int position) {
		Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
		return fragment != null ? fragment : getItem(position);
	}
}
