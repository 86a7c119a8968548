/*
 * Supplies the four ranking tab fragments to a SubTabPagerAdapter. getItem creates each fragment
 * on first request and returns the same instance afterwards; refreshFirst reloads only the first
 * one, and clearTabs drops all four references so the next getItem builds fresh fragments.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.activity.base.fragment.SubTabPagerAdapter;
import com.mivaro.gameunion.activity.tab.rankinglist.fragment.GlobalRankingFragment;
import com.mivaro.gameunion.activity.tab.rankinglist.fragment.GroupedRankingFragment;
import com.mivaro.gameunion.activity.tab.rankinglist.fragment.LocalRankingFragment;
import com.mivaro.gameunion.activity.tab.rankinglist.fragment.RankingFragment;

/**
 * 排行页面的adapter
 */
public final class RankingPagerAdapter extends SubTabPagerAdapter {
	/**
	 * getItem compares positions 1, 2 and 3 against these fields, while position 0 is tested as a
	 * literal.
	 */
	public static int TAB_ONE = 1;
	public static int TAB_TWO = 2;
	public static int TAB_THREE = 3;
	/**
	 * Returned by getCount; TabRankingListActivity uses it to bound the sub-tab indices it
	 * accepts.
	 */
	public static int TAB_COUNT = 4;
	
	private GlobalRankingFragment firstTab;
	private LocalRankingFragment secondTab;
	private RankingFragment thirdTab;
	private GroupedRankingFragment fourthTab;
	
	public RankingPagerAdapter(FragmentManager fm, Activity activity) {
		super(fm, activity);
	}

	/** 
	 * 刷新第一个fragment
	 */
	public final void refreshFirst() {
		// Does nothing until getItem(0) has created the first fragment, or after clearTabs.
		if (firstTab != null) {
			firstTab.refreshData();
		}
	}
	
	public final void clearTabs() {
		firstTab = null;
		secondTab = null;
		thirdTab = null;
		fourthTab = null;
	}
	
	@Override
	public final Fragment getItem(int position) {
		BaseAppDownLoadFragment fragment = null;
		if (position == 0) {
			if (firstTab == null) {
				firstTab = new GlobalRankingFragment();
			}
			fragment = firstTab;
		} else if (position == TAB_ONE) {
			if (secondTab == null) {
				secondTab = new LocalRankingFragment();
			}
			fragment = secondTab;
		} else if (position == TAB_TWO) {
			if (thirdTab == null) {
				thirdTab = new RankingFragment();
			}
			fragment = thirdTab;
		} else if (position == TAB_THREE) {
			if (fourthTab == null) {
				fourthTab = new GroupedRankingFragment();
			}
			fragment = fourthTab;
		}
		// Any position outside 0 to 3 returns null.
		return fragment;
	}

	@Override
	public final int getCount() {
		return TAB_COUNT;
	}
}
