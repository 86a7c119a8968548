/*
 * Callback for a self-update dialog in which both choices end the screen. Confirm starts the
 * update and finishes the activity. Cancel cancels the dialog and finishes the activity.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class SelfUpdateDialogListener implements DialogCallback
{
	final SelfUpdateDialogActivity activity;
	final ConfirmDialog dialog;
	
	SelfUpdateDialogListener( SelfUpdateDialogActivity activity, ConfirmDialog dialog )
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onConfirm()
	{
		activity.startUpdate();
		activity.finish();
	}
	
	@Override
	public final void onCancel()
	{
		dialog.cancel();
		activity.finish();
	}
	
	@Override
	public final void onDismiss()
	{
		;
	}
}
