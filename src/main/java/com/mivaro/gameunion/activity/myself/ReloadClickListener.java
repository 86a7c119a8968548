/*
 * Forwards a click on the settings home screen's reload control to the activity's reload method.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity owner;
	
	ReloadClickListener( UserSettingHomeActivity owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick( View v )
	{
		owner.reload();
	}
}
