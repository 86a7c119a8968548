/*
 * Starts a manual upgrade check from the settings home screen. If the network check fails, it
 * shows a tip and stops. Otherwise it runs SelfUpgradeChecker on a new thread and shows a loading
 * dialog. Cancelling that dialog or pressing back sets isDestroyed through CancelListener or
 * ProgressKeyListener.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.service.selfupgrade.SelfUpgradeChecker;
import com.mivaro.gameunion.view.dialog2.LoadingDialog;

final class SyncClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	SyncClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		boolean isNetOK = NetworkUtils.checkNetworkOrTip( activity );
		
		if (!isNetOK)
		{
			return;
		}
		
		if (activity != null)
		{
			SelfUpgradeChecker checker = new SelfUpgradeChecker( activity, null, 2 );
			// The checker runs off the main thread, so the click returns at once and the dialog
			// appears while it works.
			Thread main = new Thread( checker );
			main.start();
		}
		
		// Reset before showing the new dialog, so a flag left over from an earlier cancel does not
		// carry over.
		activity.isDestroyed = false;
		activity.progressDialog = new LoadingDialog( activity );
		activity.progressDialog.setOnCancelListener( new CancelListener( this ) );
		activity.progressDialog.setOnKeyListener( new ProgressKeyListener( this ) );
		activity.progressDialog.show();
	}
}
