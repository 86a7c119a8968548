/*
 * Starts the upgrade on confirm and ignores cancel and dismiss. Unlike DialogActionListener, it
 * holds no dialog reference, so it never closes a dialog itself.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.view.DialogCallback;

final class RefreshDialogListener implements DialogCallback
{
	final UserSettingHomeActivity activity;
	
	RefreshDialogListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm()
	{
		activity.onUpgradeClicked();
	}
	
	@Override
	public final void onCancel()
	{
		;
	}
	
	@Override
	public final void onDismiss()
	{
		;
	}
}
