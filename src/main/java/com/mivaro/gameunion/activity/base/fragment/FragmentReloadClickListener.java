package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

/** Reload tap on a BaseFragment's loading view. */
final class FragmentReloadClickListener implements View.OnClickListener {

	final BaseFragment fragment;

	FragmentReloadClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.onReloadDataClick();
	}
}
