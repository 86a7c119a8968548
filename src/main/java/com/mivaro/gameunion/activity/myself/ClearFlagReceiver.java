/*
 * Clears the settings home activity's isUpdating flag on any non-null intent. SetFlagReceiver sets
 * the same flag, so the two receivers toggle it between them.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClearFlagReceiver extends BroadcastReceiver
{
	final UserSettingHomeActivity activity;
	
	ClearFlagReceiver( UserSettingHomeActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onReceive( Context context, Intent intent )
	{
		if (intent != null)
			activity.isUpdating = false;
	}
}
