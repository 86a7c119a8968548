/*
 * Callback for the login prompt dialog. Confirm shows the login screen without dismissing the
 * dialog itself, cancel cancels the dialog, and dismissal is ignored.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class LoginDialogListener implements DialogCallback
{
	final LoginClickListener owner;
	final ConfirmDialog dialog;
	
	LoginDialogListener( LoginClickListener owner, ConfirmDialog dialog )
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onConfirm()
	{
		LoginManager.showLogin();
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
