/*
 * Opens the about screen by starting AboutUsActivity from the settings home activity each time the
 * bound view is clicked.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Intent;
import android.view.View;

final class AboutClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	AboutClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		Intent intent = new Intent( activity, AboutUsActivity.class );
		activity.startActivity( intent );
	}
}
