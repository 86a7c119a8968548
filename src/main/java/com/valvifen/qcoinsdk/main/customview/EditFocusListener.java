/*
 * Focus listener for the custom edit text: gaining focus re-checks the clear icon, which shows
 * only when there is text, and losing focus always hides it.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.view.View;

final class EditFocusListener implements View.OnFocusChangeListener {
    final QcSdkCustomEditText editText;
    EditFocusListener(QcSdkCustomEditText customEditText) {
        this.editText = customEditText;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.editText.updateClearIcon();
            return;
        } else {
            this.editText.hideClearIcon();
            return;
        }
    }
}
