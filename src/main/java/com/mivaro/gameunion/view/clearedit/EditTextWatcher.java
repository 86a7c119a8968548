/*
 * Relays each text-change callback to the owner's optional external watcher and, on each change,
 * shows the owner's clear button only while the field is focused, clearable and non-empty. It
 * reads the owner's fields directly, so those fields must already be set when text starts
 * changing.
 */
package com.mivaro.gameunion.view.clearedit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class EditTextWatcher implements TextWatcher {
	final ClearEditText clearEditText;

	EditTextWatcher(ClearEditText clearEditText) {
		this.clearEditText = clearEditText;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (clearEditText.externalTextWatcher != null) {
			clearEditText.externalTextWatcher.afterTextChanged(s);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (clearEditText.externalTextWatcher != null) {
			clearEditText.externalTextWatcher.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		boolean hasFocus = clearEditText.editText.hasFocus();
		// When unfocused or not clearable, the button's visibility is left as it was, not hidden
		// here.
		if (hasFocus && clearEditText.clearable) {
			boolean isEmpty = TextUtils.isEmpty(clearEditText.getEditText());
			clearEditText.clearButton.setVisibility(hasFocus && !isEmpty ? View.VISIBLE : View.GONE);
		}
		// Forwarding happens after the visibility update.
		if (clearEditText.externalTextWatcher != null) {
			clearEditText.externalTextWatcher.onTextChanged(s, start, before, count);
		}
	}
}
