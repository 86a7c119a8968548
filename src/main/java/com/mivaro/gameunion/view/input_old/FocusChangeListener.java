/*
 * Reports that the input field gained focus to the view's inputCallback, passing the view's
 * current inputText; losing focus and a null callback are ignored.
 */
package com.mivaro.gameunion.view.input_old;

import android.view.View;

final class FocusChangeListener implements View.OnFocusChangeListener {
	
	final SubCtrlUserInfputView view;

	FocusChangeListener(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus && this.view.inputCallback != null) {
			this.view.inputCallback.onInputFocused(this.view.inputText);
		}
	}
}
