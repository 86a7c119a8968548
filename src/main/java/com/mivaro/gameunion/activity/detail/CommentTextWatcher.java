/*
 * Keeps the editor's submit button enabled only while the comment input holds at least one
 * character, checked again after every text change; the other two TextWatcher callbacks do
 * nothing.
 */
package com.mivaro.gameunion.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {

    final CommentActivity activity;

    @Override
    public void afterTextChanged(Editable s) {
        String content = activity.commentInput.getText().toString();
        activity.submitButton.setEnabled(content.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }
}
