/*
 * Activity base with the loading-view behavior that reports the back key as unhandled without
 * calling the parent's onKeyDown; all other keys get the usual handling.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.view.KeyEvent;

import com.mivaro.gameunion.activity.main.Refreshable;

public abstract class SubTabBaseFragmentActivity extends OnLineLoadingFragmentActivity implements Refreshable {
	protected boolean keyEnabled = true;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
		    return false;

		default:
			return super.onKeyDown(keyCode, event);
		}

	}
}
