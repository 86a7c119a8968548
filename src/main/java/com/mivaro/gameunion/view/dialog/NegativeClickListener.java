/*
 * Notifies the dialog's listener of a cancel on click, then closes the dialog.
 */
package com.mivaro.gameunion.view.dialog;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	final CacheSizeDialog dialog;
	NegativeClickListener(CacheSizeDialog dialog){this.dialog = dialog;}
	@Override
	public void onClick(View v) {
		if (dialog.listener != null) {
			dialog.listener.onCancel();
		}
		// Dismissal happens even when no listener is set.
		dialog.dismiss();
	}
}
