/*
 * Connects the signature dialog's buttons to the activity. Confirm sends the typed multi-line text
 * to the signature update, and cancel closes the dialog.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class SignatureDialogListener implements DialogCallback {
	SignatureDialogListener(UserInfoPageActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		// Empty or null text is replaced by "", because updateSignature calls motto.equals and
		// needs a non-null string.
		if (TextUtils.isEmpty(dialog.getMultiLineText())) {
			UserInfoPageActivity.updateSignature(activity, "");
		} else {
			UserInfoPageActivity.updateSignature(activity,
					dialog.getMultiLineText());
		}
	}

	@Override
	public final void onCancel() {
		dialog.cancel();
	}

	@Override
	public final void onDismiss() {
	}

	final ConfirmDialog dialog;
	final UserInfoPageActivity activity;
}
