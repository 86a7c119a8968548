/*
 * Starts FloatingSettingActivity from the settings home activity, with no extras and without
 * waiting for a result.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.myself.floatingsetting.FloatingSettingActivity;

final class FloatingSettingClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	FloatingSettingClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		Intent intent = new Intent( activity, FloatingSettingActivity.class );
		activity.startActivity( intent );
	}
}
