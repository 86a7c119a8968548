/*
 * Forwards a click on the shake-start game chooser's start control to onStartClicked.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

final class StartClickListener implements View.OnClickListener
{
	final ChooseShakeStartingGameActivity activity;
	
	StartClickListener( ChooseShakeStartingGameActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		activity.onStartClicked();
	}
}
