/*
 * Applies the reply to a played-game visibility request on the settings home screen. It first
 * hides hiddenLayout, then parses the show-played-game flag from the response. On success it
 * stores the raw response, swaps the bound and unbound layouts, mirrors the flag into isPhoneBound
 * and broadcasts a settings update. On failure it only shows the error message.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.playedgame.PlayedGameListener;

final class ActionResultCallback implements PlayedGameListener
{
	final UserSettingHomeActivity activity;
	
	ActionResultCallback( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onResult( int errorCode, String errorMsg, String result )
	{
		activity.hiddenLayout.setVisibility( View.GONE );
		String showPlayedGame = UserSettingEntity.parseShowPlayedGame( activity, result );
		
		// A null flag takes the toast branch even when errorCode is 0. A flag other than "1" or
		// "0" is still saved and broadcast, but the layouts are left untouched.
		if( errorCode == 0 && showPlayedGame != null )
		{
			ReminderManager.saveNetValue( activity, activity.userId, result );
			
			if( showPlayedGame.equals( "1" ) )
			{
				activity.boundLayout.setVisibility( View.VISIBLE );
				activity.unboundLayout.setVisibility( View.GONE );
				activity.isPhoneBound = true;
			}
			else if( showPlayedGame.equals( "0" ) )
			{
				activity.boundLayout.setVisibility( View.GONE );
				activity.unboundLayout.setVisibility( View.VISIBLE );
				activity.isPhoneBound = false;
			}
			
			Intent intent = new Intent( "com.mivaro.gameunion.broadcast_setting_update" );
			activity.sendBroadcast( intent );
		}
		else
		{
			ToastUtil.show( activity, errorMsg );
		}
	}
}
