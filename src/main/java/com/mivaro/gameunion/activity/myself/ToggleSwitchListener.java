/*
 * Flips isSilentMode and shows onLayout when it is now on or offLayout when it is off. It then
 * stores the new value through AccountHelper, so the screen and the stored setting match.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.preference.AccountHelper;

final class ToggleSwitchListener implements View.OnClickListener
{
	final UserSettingHomeActivity owner;
	
	ToggleSwitchListener( UserSettingHomeActivity owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick( View v )
	{
		owner.isSilentMode = !owner.isSilentMode;
		owner.onLayout.setVisibility( owner.isSilentMode ? View.VISIBLE : View.GONE );
		owner.offLayout.setVisibility( owner.isSilentMode ? View.GONE : View.VISIBLE );
		AccountHelper.setSilentMode( owner, owner.isSilentMode );
	}
}
