/*
 * Switches the inner field between masked and plain password input on each tap of the toggle,
 * updates the toggle icon to match and moves the cursor to the end.
 */
package com.mivaro.gameunion.view.clearedit;

import android.text.InputType;
import android.view.View;

import com.mivaro.gameunion.R;

final class PasswordToggleListener implements View.OnClickListener {
	final ClearEditText clearEditText;

	PasswordToggleListener(ClearEditText clearEditText) {
		this.clearEditText = clearEditText;
	}

	@Override
	public final void onClick(View v) {
		// 更改状态
		clearEditText.passwordVisible = !clearEditText.passwordVisible;
		if (clearEditText.passwordToggle != null && clearEditText.editText != null) {
			if (clearEditText.passwordVisible) {
				// 当前为显示状态
				clearEditText.passwordToggle.setImageResource(R.drawable.ydmm_icon_password_visible);
				clearEditText.editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				// 当前为隐藏状态
				clearEditText.passwordToggle.setImageResource(R.drawable.ydmm_icon_password_invisible);
				clearEditText.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// Puts the cursor back at the end of the text after the input type changes.
			clearEditText.moveCursorToEnd();
		}
	}
}
