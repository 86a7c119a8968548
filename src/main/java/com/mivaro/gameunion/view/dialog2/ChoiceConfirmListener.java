/*
 * Handles the confirm button of a ChoiceDialog: calls onConfirm on the dialog's listener when one
 * is set, then dismisses the dialog.
 */
package com.mivaro.gameunion.view.dialog2;

import android.view.View;

final class ChoiceConfirmListener implements View.OnClickListener {
	final ChoiceDialog owner;
	
	ChoiceConfirmListener(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onConfirm();
		}
		owner.dismiss();
	}
}
