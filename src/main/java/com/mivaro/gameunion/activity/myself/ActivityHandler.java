/*
 * Main-thread handler for the settings home screen with two codes. Code 1 passes arg1 and arg2 to
 * onUpgradeChecked. Code 9, posted by SettingHomeTokenReceiver, refreshes settings and then
 * updates the login and binding views.
 */
package com.mivaro.gameunion.activity.myself;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler
{
	final UserSettingHomeActivity activity;
	
	ActivityHandler( UserSettingHomeActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{

		if (msg.what == 1)
		{
			UserSettingHomeActivity.onUpgradeChecked(activity, msg.arg1, msg.arg2);
		}
		else if (msg.what == 9)
		{
			activity.settingsManager.refresh();
			activity.updateLoginViews();
			activity.updateAccountBinding();
			activity.updatePhoneBinding();
		}

		super.handleMessage(msg);
	}

}
