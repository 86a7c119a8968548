/*
 * Keeps the signature dialog's character counter in step with its input by rewriting it after
 * every edit.
 */
package com.mivaro.gameunion.activity.myself.userinfopage;

import android.text.Editable;
import android.text.TextWatcher;

import com.mivaro.gameunion.view.ConfirmDialog;

final class SignatureCounterWatcher implements TextWatcher {

	SignatureCounterWatcher(UserInfoPageActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int i = s.length();
		// The 20 matches the LengthFilter(20) on the signature input. For example, 12 characters
		// give "12/20"; deleting everything gives "0/20".
		dialog.setCountText(i + "/" + 20);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	final ConfirmDialog dialog;
	final UserInfoPageActivity activity;
}
