package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

/** Tap on a sub-tab title: shows its page. */
final class SubTabClickListener implements View.OnClickListener {

	final SubTabPagerAdapter adapter;
	final int index;

	SubTabClickListener(SubTabPagerAdapter adapter, int index) {
		this.adapter = adapter;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		adapter.selectTab(index);
	}
}
