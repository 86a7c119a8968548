/*
 * Shows hiddenLayout and requests the played-game setting opposite to isPhoneBound. It sends "0"
 * when the phone is currently bound and "1" when it is not.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

final class ExpandClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity owner;
	
	ExpandClickListener( UserSettingHomeActivity owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick( View v )
	{
		String hide = "1";
		
		if (owner.isPhoneBound)
		{
			hide = "0";
		}
		
		owner.hiddenLayout.setVisibility( View.VISIBLE );
		owner.loadPlayedGames( hide );
	}
}
