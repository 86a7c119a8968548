/*
 * Click handler for the clear button: it empties the inner EditText, which fires the text watcher
 * that hides the button while the field is focused.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
	final FloatLoginClearEditText clearEditText;

	ClearTextClickListener(FloatLoginClearEditText et) {
		clearEditText = et;
	}

	@Override
	public final void onClick(View v) {
		if (clearEditText.editText != null) {
			clearEditText.editText.setText("");
		}
	}
}
