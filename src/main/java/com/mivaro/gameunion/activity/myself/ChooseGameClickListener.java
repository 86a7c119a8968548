/*
 * Starts the shake-start game chooser for a result. Request code 300 is the value the settings
 * home activity must match to handle the reply.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Intent;
import android.view.View;

final class ChooseGameClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	ChooseGameClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		Intent intent = new Intent( activity, ChooseShakeStartingGameActivity.class );
		activity.startActivityForResult( intent, 300 );
	}
}
