/*
 * Handles a click on the third tab label: it stores in the adapter's statCode a code for the page
 * currently shown, then moves the pager to page 2.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

final class ConfigThirdTabClickListener implements View.OnClickListener {

	final ConfigurableTabFragmentAdapter adapter;

	ConfigThirdTabClickListener(ConfigurableTabFragmentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {

		int position = adapter.pager.getCurrentItem();
		if (position == 1) {
			if (adapter.tabMode == 2) {

				if (!adapter.secondEnabled) {
					adapter.statCode = "gue_100700_0";
				} else {
					adapter.statCode = "gue_100601_0";
				}
			} else {
				adapter.statCode = "gue_100601_0";
			}
		} else if (position == 2) {
			adapter.statCode = "gue_100700_0";
		} else {
			adapter.statCode = "gue_100600_0";
		}

		// statCode is set first, so the idle report that follows this switch carries the page
		// being left.
		adapter.pager.setCurrentItem(2);

	}

}
