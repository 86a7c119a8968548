/*
 * Forwards a click on the attached view to SubCtrlUserInfputView.switchInputMode, whichever view
 * was clicked.
 */
package com.mivaro.gameunion.view.input_old;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	
	final SubCtrlUserInfputView view;

	ActionClickListener(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		this.view.switchInputMode();
	}
}
