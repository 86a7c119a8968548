/*
 * Forwards a click on the shake-start game chooser's refresh control to onRefreshClicked.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final ChooseShakeStartingGameActivity activity;
	
	RefreshClickListener( ChooseShakeStartingGameActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		activity.onRefreshClicked();
	}
}
