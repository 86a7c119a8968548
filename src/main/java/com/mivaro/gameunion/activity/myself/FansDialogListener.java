/*
 * Answers the login prompt from FansClickListener: confirm shows login, cancel closes the dialog
 * it was given, and dismiss is ignored.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class FansDialogListener implements DialogCallback {
	final FansClickListener fansClickListener;
	final ConfirmDialog dialog;

	FansDialogListener(FansClickListener fansClickListener,
			ConfirmDialog dialog) {
		this.fansClickListener = fansClickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onCancel() {
		dialog.cancel();
	}

	@Override
	public final void onConfirm() {
		// This callback only requests login; it does not open the fan list afterwards.
		LoginManager.showLogin();
	}

}
