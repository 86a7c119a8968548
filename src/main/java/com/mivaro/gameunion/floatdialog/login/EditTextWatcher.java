/*
 * Forwards each text-change callback from a FloatLoginClearEditText to its optional textWatcher.
 * While the field is focused and clearing is enabled, it also shows the clear button only when the
 * text is non-empty.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class EditTextWatcher implements TextWatcher {
	final FloatLoginClearEditText clearEditText;

	EditTextWatcher(FloatLoginClearEditText et) {
		clearEditText = et;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (clearEditText.textWatcher != null) {
			clearEditText.textWatcher.afterTextChanged(s);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		if (clearEditText.textWatcher != null) {
			clearEditText.textWatcher
					.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		boolean hasFocus = clearEditText.editText.hasFocus();
		// When unfocused or with clearing disabled, the button's visibility is left unchanged.
		if (hasFocus && clearEditText.clearEnabled) {
			String text = clearEditText.getEditText();
			// From here hasFocus is reused to mean the text is non-empty. For example, "" gives
			// GONE and "a" gives VISIBLE.
			if (!TextUtils.isEmpty(text)) {
				hasFocus = true;
			} else {
				hasFocus = false;
			}
			clearEditText.clearButton
					.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
		}
		// This runs after the button update, so the outer watcher sees the new visibility.
		if (clearEditText.textWatcher != null) {
			clearEditText.textWatcher.onTextChanged(s, start, before, count);
		}
	}
}
