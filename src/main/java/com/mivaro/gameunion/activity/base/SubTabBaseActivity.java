/*
 * Sub-tab page whose back key returns false without reaching the superclass. refresh clears
 * firstLoad on the first call and calls onReselected on every later call, so the first activation
 * does not count as a reselect.
 */
package com.mivaro.gameunion.activity.base;

import android.view.KeyEvent;

import com.mivaro.gameunion.activity.main.Refreshable;

/**
 * 子Tab页面基类.
 *
 *
 */
public abstract class SubTabBaseActivity extends HightQualityActivity implements Refreshable {


	/** Is the first load*/
	protected boolean firstLoad = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void refresh() {

		if (firstLoad) {
			firstLoad = false;
		} else {
			onReselected();
		}
	}

	/**
	 * 在tab第二次进入被激活时回调.
	 */
	public abstract void onReselected();

}
