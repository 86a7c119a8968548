/*
 * Builds a new SizeSeekDialog on every click and shows it, keeping no reference to it afterwards.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

import com.mivaro.gameunion.view.dialog.SizeSeekDialog;

final class ShowDialogClickListener implements View.OnClickListener
{
	final UserSettingHomeActivity activity;
	
	ShowDialogClickListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View v )
	{
		SizeSeekDialog dialog = new SizeSeekDialog( activity );
		dialog.show();
	}
}
