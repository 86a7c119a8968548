/*
 * Reacts to the login prompt opened by LikeClickListener: confirming opens the login screen,
 * cancelling cancels the dialog, and dismissing does nothing.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess.headimage;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class LoginDialogCallback implements DialogCallback {

	LoginDialogCallback(ShowBigHeadImageActivity that, ConfirmDialog dialog) {

		this.activity = that;
		this.dialog = dialog;

	}

	@Override
	public final void onConfirm() {

		// The dialog itself is not cancelled on this path.
		LoginManager.showLogin();

	}

	@Override
	public final void onCancel() {

		dialog.cancel();

	}

	@Override
	public final void onDismiss() {

	}

	private final ShowBigHeadImageActivity activity;
	private final ConfirmDialog dialog;

}
