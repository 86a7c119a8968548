/*
 * Reacts to focus changes on the inner field: it swaps the border drawable, shows the clear button
 * only when the field is focused, clearable and not empty, and then forwards the event to the
 * caller's focus listener.
 */
package com.mivaro.gameunion.view.clearedit;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;

final class EditFocusListener implements View.OnFocusChangeListener {
	final ClearEditText clearEditText;

	EditFocusListener(ClearEditText clearEditText) {
		this.clearEditText = clearEditText;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (clearEditText.clearButton != null) {
			// The border is updated only when the clear button exists, because the whole block
			// depends on that check.
			clearEditText.borderView.setBackgroundResource(hasFocus ? R.drawable.bg_pselectcom_border_true : R.drawable.bg_pselectcom_border);
			if (clearEditText.clearable) {
				// an empty field is reported as unfocused to the callback as well
				if (TextUtils.isEmpty(clearEditText.getEditText())) {
					hasFocus = false;
				}
				clearEditText.clearButton.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
			} else {
				// When not clearable the button is hidden, but the real focus value still reaches
				// the external listener.
				clearEditText.clearButton.setVisibility(View.GONE);
			}

		}
		if (clearEditText.externalFocusListener != null) {
			clearEditText.externalFocusListener.onFocusChange(v, hasFocus);
		}

	}
}
