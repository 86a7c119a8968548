/*
 * On each text change, enables the send button only when the field has a character other than an
 * ASCII space, a full-width space or a newline. It also shows a limit toast whenever the text is
 * 500 characters or longer.
 */
package com.mivaro.gameunion.view.input_old;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;

final class SubCtrlTextWatcher implements TextWatcher {

    final SubCtrlUserInfputView view;

    SubCtrlTextWatcher(SubCtrlUserInfputView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // Both views are null until the host view finishes inflating, and the button state is left
        // alone until then.
        if (view.inputText != null && view.sendButton != null) {
            Editable inputText = view.inputText.getText();

            if (inputText == null) {
                view.sendButton.setEnabled(false);
            } else {
                String inputTextStr = inputText.toString();

                if (TextUtils.isEmpty(inputTextStr)) {
                    view.sendButton.setEnabled(false);
                } else {
                    // 检查是否全是空格
                    boolean allSpace = true;
                    for (int i = 0; i < inputTextStr.length(); ++i) {
                        char c = inputTextStr.charAt(i);
                        // 全半角空格、换行都视为空白
                        if (c != ' ' && c != '\u3000' && c != '\n') {
                            allSpace = false;
                            break;
                        }
                    }

                    if (allSpace) {
                        view.sendButton.setEnabled(false);
                    } else {
                        view.sendButton.setEnabled(true);
                    }
                }
            }
        }

        // 长度达到上限提示,限制500个文字
        if (view.inputText != null) {
            Editable inputText = view.inputText.getText();
            if (inputText != null) {
                String inputTextStr = inputText.toString();
                // The toast fires on every change at or above 500 characters; typing the 500th and
                // then the 501st character shows it twice. Nothing here shortens the text.
                if (!TextUtils.isEmpty(inputTextStr) && inputTextStr.length() >= 500) {
                    ToastUtil.show(view.hostActivity, view.hostActivity.getString(R.string.message_input_limit));
                }
            }
        }
    }

}
