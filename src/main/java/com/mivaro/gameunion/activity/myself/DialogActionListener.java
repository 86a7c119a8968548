/*
 * Callback for the upgrade confirm dialog on the settings home screen. Confirm starts the upgrade
 * through the activity and then dismisses the dialog. Cancel cancels the dialog, and dismissal
 * needs no action.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class DialogActionListener implements DialogCallback
{
	final UserSettingHomeActivity activity;
	final ConfirmDialog dialog;
	
	DialogActionListener( UserSettingHomeActivity activity, ConfirmDialog dialog )
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onConfirm()
	{
		activity.onUpgradeClicked();
		dialog.dismiss();
	}
	
	@Override
	public final void onCancel()
	{
		dialog.cancel();
	}
	
	@Override
	public final void onDismiss()
	{
		;
	}
}
