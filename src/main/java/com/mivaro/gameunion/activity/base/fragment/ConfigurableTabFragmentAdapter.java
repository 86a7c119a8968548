/*
 * Base pager adapter for a screen with up to three tab labels above a ViewPager and a sliding
 * indicator; subclasses supply the pages and getCount. initTabs must be called after the
 * activity's layout exists. It binds the pager, indicator and labels, attaches a click listener to
 * each label and the shared page listener, then hides or sizes parts of the bar according to
 * tabMode. The listeners read and write this object's package fields (pager, labels, lastX,
 * statCode, the enabled flags), so they work as one unit with it.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.detail.GameDetailActivity;

public abstract class ConfigurableTabFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private final String tag = "BaseFragmentDetailAdapter";

	/**
	 * Static, so it holds the last idle page of whichever instance reported last; each new adapter
	 * resets it to 0.
	 */
	public static int currentTab = 0;

	protected Activity activity;
	protected ViewPager pager;
	ImageView indicator;
	TextView firstTab;
	TextView secondTab;
	TextView thirdTab;
	/**
	 * -999.9f means no indicator animation has run yet.
	 */
	float lastX = -999.9f;

	private LinearLayout lineLayout;
	private LinearLayout tabsLayout;
	private FrameLayout indicatorLayout;
	private ImageView firstDivider;
	private ImageView secondDivider;

	/**
	 * Code for the page being left, set by a click listener or a drag and sent when the pager goes
	 * idle.
	 */
	String statCode = "";

	boolean thirdEnabled = false;

	boolean secondEnabled = false;

	// 1: no tab bar, 2: up to three tabs with one possibly hidden, otherwise three tabs
	int tabMode = 1;

	public ConfigurableTabFragmentAdapter(android.support.v4.app.FragmentManager fm, Activity activity, boolean secondEnabled, int tabMode) {
		super(fm);
		this.activity = activity;
		// Every construction sets this to true; only secondEnabled comes from the caller.
		this.thirdEnabled = true;
		this.secondEnabled = secondEnabled;
		this.tabMode = tabMode;
		ConfigurableTabFragmentAdapter.currentTab = 0;
	}

	public final void initTabs() {
		pager = (ViewPager) activity.findViewById(R.id.fragment_viewpager);
		// Without the pager the method returns before any tab view is looked up, so no listener
		// gets attached.
		if (pager == null) {
			return;
		}

		// Keeps two pages on each side alive, so all three pages of a three-tab bar stay created.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(this);
		pager.setOnPageChangeListener(pageListener);

		indicator = (ImageView) activity.findViewById(R.id.index_indicator_new);
		lineLayout = (LinearLayout) activity.findViewById(R.id.tab_line);
		tabsLayout = (LinearLayout) activity.findViewById(R.id.tabs);
		indicatorLayout = (FrameLayout) activity.findViewById(R.id.tab_indicator_layout);

		// The label, divider and layout ids must exist whenever the pager does, since each view
		// found here is used at once.
		firstTab = (TextView) activity.findViewById(R.id.first_tab);
		firstTab.setOnClickListener(new ConfigFirstTabClickListener(this));
		firstDivider = (ImageView) activity.findViewById(R.id.divider_first);
		secondTab = (TextView) activity.findViewById(R.id.second_tab);
		secondTab.setOnClickListener(new ConfigSecondTabClickListener(this));
		secondDivider = (ImageView) activity.findViewById(R.id.divider_second);
		thirdTab = (TextView) activity.findViewById(R.id.third_tab);
		thirdTab.setOnClickListener(new ConfigThirdTabClickListener(this));

		if (tabMode == 1) {
			indicatorLayout.setVisibility(View.GONE);
			tabsLayout.setVisibility(View.GONE);
			lineLayout.setVisibility(View.GONE);

		} else if (tabMode == 2) {

			// Makes the indicator half the screen wide and 4 px high, to match two visible tabs.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					GameDetailActivity.screenWidth / 2, 4);
			indicator.setLayoutParams(params2);

			// Hides the second label with its divider, so the third label stands at page 1.
			if (!secondEnabled) {
				firstDivider.setVisibility(View.GONE);
				secondTab.setVisibility(View.GONE);
			} else if (!thirdEnabled) {
				secondDivider.setVisibility(View.GONE);
				thirdTab.setVisibility(View.GONE);
			}

		} else {
			// Any mode other than 1 and 2 gives the indicator a third of the screen width.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					GameDetailActivity.screenWidth / 3, 4);
			indicator.setLayoutParams(params1);
		}
	}

	// Center of the tab at the given position, as a fraction of the pager width.
	float computeIndicatorX(int position) {
		// Example: a getCount() of 3 gives 1/3, so position 2 maps to 1/6 + 2/3 = 5/6. A count of
		// 0 yields float infinity, not an exception.
		float totalPages = 1.0f / getCount();
		return (totalPages / 2) + position * totalPages;
	}

	/**
	 * Created during field initialization, before the constructor body runs, and attached to the
	 * pager by initTabs.
	 */
	OnPageChangeListener pageListener = new ConfigTabPageListener(this);

	@Override
	public abstract int getCount();
}
