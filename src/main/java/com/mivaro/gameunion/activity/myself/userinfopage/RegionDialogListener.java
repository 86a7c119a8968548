/*
 * Connects the region dialog's buttons to the activity. Confirm sends the typed multi-line text to
 * the region update, and cancel closes the dialog.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.TextUtils;

import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.DialogCallback;

final class RegionDialogListener implements DialogCallback {
	RegionDialogListener(UserInfoPageActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		// TextUtils.isEmpty also catches null, so updateRegion always receives a string.
		// updateRegion calls area.equals, which would throw on null.
		if (TextUtils.isEmpty(dialog.getMultiLineText())) {
			UserInfoPageActivity.updateRegion(activity, "");
		} else {
			UserInfoPageActivity.updateRegion(activity,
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
