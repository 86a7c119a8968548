/*
 * Reacts to focus changes of the inner EditText. It swaps the frame background between the focused
 * and default drawables, and shows the clear button only when clearing is enabled and the field
 * has both focus and text. It then forwards the event to the optional focusChangeCallback.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;

final class EditFocusChangeListener implements View.OnFocusChangeListener {
	final FloatLoginClearEditText clearEditText;

	EditFocusChangeListener(FloatLoginClearEditText et) {
		clearEditText = et;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// With no clear button, the background and the button are left untouched and only the
		// callback runs.
		if (clearEditText.clearButton != null) {
			if (hasFocus) {
				clearEditText.layout
						.setBackgroundResource(R.drawable.float_l_g_input);
			} else {
				clearEditText.layout
						.setBackgroundResource(R.drawable.float_l_g_input_default);
			}
			if (clearEditText.clearEnabled) {
				// an empty field is also passed on to the callback as unfocused
				if (TextUtils.isEmpty(clearEditText.getEditText())) {
					hasFocus = false;
				}
				clearEditText.clearButton
						.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
			} else {
				clearEditText.clearButton.setVisibility(View.GONE);
			}
		}
		if (clearEditText.focusChangeCallback != null) {
			clearEditText.focusChangeCallback.onFocusChange(v, hasFocus);
		}
	}
}
