/*
 * Handles a token update broadcast. Only when TOKEN_UPDATE_TYPE is 3 and the activity's handler
 * exists does it post message 9, which makes ActivityHandler refresh the settings and the login
 * and binding views.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SettingHomeTokenReceiver extends BroadcastReceiver
{
	final UserSettingHomeActivity activity;
	
	SettingHomeTokenReceiver( UserSettingHomeActivity activity )
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive( Context arg0, Intent intent )
	{
		if( intent == null )
		{
			return;
		}
		
		// A missing extra reads as 0, so such broadcasts are ignored.
		final int type = intent.getIntExtra( "TOKEN_UPDATE_TYPE", 0 );

		if( type == 3 && activity.handler != null )
		{
			activity.handler.sendEmptyMessage( 9 );
		}
	}
}
