/*
 * Reports the logout-button statistics event, logs out through LoginManager and closes the
 * settings home screen, in that order.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.stats.StatsReporter;

final class LogoutClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	LogoutClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		StatsReporter.report( "gue_600000_1", "btn|1" );
		LoginManager.logout();
		activity.finish();
	}
}
