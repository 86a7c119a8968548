/*
 * Keeps the chat send button enabled only while the field holds text that is not all whitespace,
 * and checks again on every change.
 */
package com.mivaro.gameunion.view.input_new;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {
    final ChatMsgInputView chatInput;

    InputTextWatcher(ChatMsgInputView chatInput) {
        this.chatInput = chatInput;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputText = chatInput.getEditText();
        // Whitespace-only input such as "  " trims to empty and disables sending. trim removes
        // only characters at or below U+0020, so a full-width space counts as content.
        boolean enable = !TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText.trim());

        chatInput.sendButton.setEnabled(enable);
    }
}
