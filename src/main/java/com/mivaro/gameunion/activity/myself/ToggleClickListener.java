/*
 * Flips isGameBound, swaps which of the logged-in and logged-out layouts is visible, and saves "1"
 * for on or "0" for off. For example, with isGameBound true, the logged-in layout is hidden and
 * "0" is saved.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity owner;
	
	ToggleClickListener( UserSettingHomeActivity owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick( View v )
	{
		String value;
		
		if (owner.isGameBound)
		{
			owner.loggedInLayout.setVisibility( View.GONE );
			owner.loggedOutLayout.setVisibility( View.VISIBLE );
			owner.isGameBound = false;
			value = "0";
		}
		else
		{
			owner.loggedInLayout.setVisibility( View.VISIBLE );
			owner.loggedOutLayout.setVisibility( View.GONE );
			owner.isGameBound = true;
			value = "1";
		}
		
		owner.saveMessageRemindSetting( value );
	}
}
