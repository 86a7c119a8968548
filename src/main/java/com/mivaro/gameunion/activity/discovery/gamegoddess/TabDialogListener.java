/*
 * Confirm callback for the dialog shown when scoring is unavailable. It refreshes the list
 * fragment at pager index 1 and then switches the pager to that page; cancel and dismiss do
 * nothing.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.support.v4.view.ViewPager;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.DialogCallback;

/**
 * 提示页卡切换对话框的按钮点击事件
 */
final class TabDialogListener implements DialogCallback {

	final GameGoddessFragment fragment;

	TabDialogListener(GameGoddessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		// The pager is found through the fragment's activity, so the fragment must still be
		// attached, and the adapter's item 1 must be a GoddessListFragment.
		ViewPager pager = (ViewPager) fragment.getActivity().findViewById(R.id.viewpager);
		GoddessPagerAdapter adapter = (GoddessPagerAdapter) pager.getAdapter();
		((GoddessListFragment) adapter.getFragment(1)).refresh();
		if (pager != null) {
			pager.setCurrentItem(1);
		}
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onDismiss() {
	}

}
