/*
 * Reads the update type and check origin extras from a self-update broadcast and forwards both to
 * sendUpgradeMessage on the settings home activity.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SelfUpdateTypeReceiver extends BroadcastReceiver
{
	final UserSettingHomeActivity activity;
	
	SelfUpdateTypeReceiver( UserSettingHomeActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onReceive( Context context, Intent intent )
	{
		if (null != intent)
		{
			// The intent must carry extras, because getExtras is dereferenced directly; a missing
			// key reads as 0.
			int type = intent.getExtras()
					.getInt("com.mivaro.gameunion.broadcast_self_update_type");
			int fromWhere = intent.getExtras().getInt("com.mivaro.gameunion.BROADCAST_CHECK_FROM");
			UserSettingHomeActivity.sendUpgradeMessage(activity, type, fromWhere);
		}
	}
}
