/*
 * On click, shows the text-and-image layout of SubCtrlUserInfputView through
 * setShowTextImageLayout(true), the counterpart of HideTextImageClickListener.
 */
package com.mivaro.gameunion.view.input_old;

import android.view.View;

final class ShowTextImageClickListener implements View.OnClickListener {
	
	final SubCtrlUserInfputView view;

	ShowTextImageClickListener(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final void onClick(final View v) {
		this.view.setShowTextImageLayout(true);
	}
}
