/*
 * Text watcher that enables CodeInputPanel's send button only while the phone input holds text,
 * checked again on every change. The before and after callbacks do nothing.
 */
package com.mivaro.gameunion.view.loginview.subview.verify;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class ButtonEnableWatcher implements TextWatcher {

    final CodeInputPanel panel;

    ButtonEnableWatcher(CodeInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (panel.phoneInput != null) {
            String phone = panel.phoneInput.getEditText();
            // sendButton has no null check here, so it must be set before phoneInput gets any
            // text.
            panel.sendButton.setEnabled(!TextUtils.isEmpty(phone));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
