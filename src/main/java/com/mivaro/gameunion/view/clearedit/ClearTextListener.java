/*
 * Empties the inner field when the clear button is tapped; EditTextWatcher then sees the change
 * and, if the field is focused, hides the button.
 */
package com.mivaro.gameunion.view.clearedit;

import android.view.View;

final class ClearTextListener implements View.OnClickListener {
	final ClearEditText clearEditText;

	ClearTextListener(ClearEditText clearEditText) {
		this.clearEditText = clearEditText;
	}

	@Override
	public final void onClick(View v) {
		if (clearEditText.editText != null) {
			clearEditText.editText.setText("");
		}
	}
}
