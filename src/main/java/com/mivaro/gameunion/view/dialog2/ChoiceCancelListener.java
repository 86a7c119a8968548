/*
 * Handles the cancel button of a ChoiceDialog: notifies the dialog's listener, if one is set, then
 * always dismisses the dialog.
 */
package com.mivaro.gameunion.view.dialog2;

import android.view.View;

final class ChoiceCancelListener implements View.OnClickListener {
	final ChoiceDialog owner;
	
	ChoiceCancelListener(ChoiceDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onCancel();
		}
		owner.dismiss();
	}
}
