/*
 * Eye-button handler that flips the owner's passwordVisible flag, switches the EditText between
 * visible and masked password input, swaps the eye icon to match, and then puts the cursor after
 * the last character.
 */
package com.mivaro.gameunion.floatdialog.login;

import android.text.InputType;
import android.view.View;

import com.mivaro.gameunion.R;

final class PasswordVisibilityClickListener implements View.OnClickListener {
	final FloatLoginClearEditText clearEditText;

	PasswordVisibilityClickListener(FloatLoginClearEditText et) {
		clearEditText = et;
	}

	@Override
	public final void onClick(View v) {
		clearEditText.passwordVisible = !clearEditText.passwordVisible;
		if (clearEditText.eyeButton != null && clearEditText.editText != null) {
			// Visible text pairs with the closed-eye icon, and masked text with the open-eye icon.
			if (clearEditText.passwordVisible) {
				clearEditText.editText
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				clearEditText.eyeButton
						.setImageResource(R.drawable.float_l_g_eye_close);
			} else {
				clearEditText.editText
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_CLASS_TEXT);
				clearEditText.eyeButton
						.setImageResource(R.drawable.float_l_g_eye_open);
			}
			clearEditText.moveCursorToEnd();
		}
	}
}
