/*
 * Online loading page used as a tab: back-key presses return false without reaching the
 * superclass, and refresh only clears firstLoad on its first call.
 */
package com.mivaro.gameunion.activity.base;

import android.view.KeyEvent;

import com.mivaro.gameunion.activity.main.Refreshable;

public abstract class OnLineSubTabBaseActivity extends OnLineLoadingActivity implements Refreshable {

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
		}
	}

	
}
