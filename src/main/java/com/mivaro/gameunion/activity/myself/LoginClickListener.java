/*
 * Click handler for the VIP entry on the settings home screen. With no user logged in, it shows a
 * confirm dialog asking to log in and wires it to LoginDialogListener. Otherwise it opens a friend
 * chat using the VIP nickname and content strings, an image address and a trailing value of 2.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.view.ConfirmDialog;

final class LoginClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	LoginClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		if( !LoginManager.isLoggedIn() )
		{
			ConfirmDialog dialog = new ConfirmDialog( activity, true );
			dialog.setMessage( activity.getString( R.string.setting_vip_login_dlg ) );
			dialog.setCallback( new LoginDialogListener( this, dialog ) );
			dialog.show();
		}
		else
		{
			ActivityLauncher.openFriendChat( activity,
					activity.getResources().getString( R.string.vip_nickname ),
					activity.getResources().getString( R.string.vip_content ),
					"http://p3.qhimg.com/t01a7cba1c354d2a248.png", 2 );
		}
	}
}
