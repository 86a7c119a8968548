/*
 * Reports the exit-button statistics event and closes the settings home screen. Unlike
 * LogoutClickListener, it leaves the login session in place.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

final class ExitClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	ExitClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		StatsReporter.report( "gue_600000_1", "btn|0" );
		activity.finish();
	}
}
