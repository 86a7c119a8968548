/*
 * Text watcher that re-checks the custom edit text's clear icon on every change, so the icon
 * appears once text is typed and disappears when the field empties; the before and after hooks do
 * nothing.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher {
    final QcSdkCustomEditText editText;
    EditTextWatcher(QcSdkCustomEditText customEditText) {
        this.editText = customEditText;
    }
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.editText.updateClearIcon();
    }
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public final void afterTextChanged(Editable s) {}
}
