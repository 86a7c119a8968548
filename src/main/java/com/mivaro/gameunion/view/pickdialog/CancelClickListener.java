/*
 * Closes the pick dialog from its cancel button without calling the PickCallback.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final BasePickDialog owner;
	
	CancelClickListener(BasePickDialog dlg) {
		owner = dlg;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
	}
}
