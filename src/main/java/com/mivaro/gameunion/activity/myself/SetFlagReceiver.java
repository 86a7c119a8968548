/*
 * Sets the settings home activity's isUpdating flag on any non-null intent; ClearFlagReceiver
 * resets it to false.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SetFlagReceiver extends BroadcastReceiver
{
	final UserSettingHomeActivity activity;
	
	SetFlagReceiver( UserSettingHomeActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onReceive( Context context, Intent intent )
	{
		if (intent != null)
			activity.isUpdating = true;
	}
}
