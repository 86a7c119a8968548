/*
 * Timer task that raises the soft keyboard for the signature dialog's multi-line input, run 500 ms
 * after showSignatureDialog schedules it.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.view.inputmethod.InputMethodManager;

import com.mivaro.gameunion.view.ConfirmDialog;

import java.util.TimerTask;

final class SignatureKeyboardTask extends TimerTask {

	SignatureKeyboardTask(UserInfoPageActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) dialog
				.getMultiLineInput().getContext().getSystemService("input_method");
		// Flags 0 is a plain show request.
		inputManager.showSoftInput(dialog.getMultiLineInput(), 0);
	}

	final ConfirmDialog dialog;
	final UserInfoPageActivity activity;
}
