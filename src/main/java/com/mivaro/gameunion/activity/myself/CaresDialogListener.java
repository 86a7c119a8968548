/*
 * Dialog callback for the logged-out prompt built by CaresClickListener: confirm opens login,
 * cancel closes the dialog, and dismiss does nothing.
 */
package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class CaresDialogListener implements DialogCallback {
	final CaresClickListener caresClickListener;
	final ConfirmDialog dialog;

	CaresDialogListener(CaresClickListener caresClickListener,
			ConfirmDialog dialog) {
		this.caresClickListener = caresClickListener;
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss() {
	}

	@Override
	public final void onCancel() {
		// The dialog comes in through the constructor because this callback closes it itself on
		// cancel.
		dialog.cancel();
	}

	@Override
	public final void onConfirm() {
		LoginManager.showLogin();
	}


}
