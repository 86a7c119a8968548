/*
 * Forwards clicks on the loading view's reload control to the owning activity's onReloadDataClick.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
	
    final OnLineLoadingFragmentActivity activity;


    ReloadClickListener(OnLineLoadingFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onReloadDataClick();
		
	}

}
