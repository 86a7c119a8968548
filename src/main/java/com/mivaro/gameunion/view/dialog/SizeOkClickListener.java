/*
 * Saves the size chosen in SizeSeekDialog, storing Integer.MAX_VALUE for values over 300, and then
 * dismisses the dialog without making any callback.
 */
package com.mivaro.gameunion.view.dialog;

import android.view.View;
import com.mivaro.gameunion.preference.AccountHelper;

final class SizeOkClickListener implements View.OnClickListener {
	final SizeSeekDialog dialog;

	SizeOkClickListener(SizeSeekDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.cacheSize > 300) {
			AccountHelper.setCacheSize(dialog.context, Integer.MAX_VALUE);
		} else {
			AccountHelper.setCacheSize(dialog.context, dialog.cacheSize);
		}
		dialog.dismiss();
	}
}
