/*
 * Turns edits of the fans search field into list changes. Clearing the text returns to the full
 * list at once, while any other text is searched only after a one-second delay.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final FansActivity activity;

    SearchTextWatcher(FansActivity followActivity) {
        this.activity = followActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String keyword = "";
        if (s != null) {
            keyword = s.toString().trim();
        }
        activity.clearButton.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        // lastKeyword is the untrimmed previous text from beforeTextChanged, so going from "  " to
        // "" still counts as clearing and triggers a reload.
        if (TextUtils.isEmpty(activity.lastKeyword) && TextUtils.isEmpty(keyword)) {
            activity.isSearchMode = false;
            activity.keyword = "";

        } else if (!TextUtils.isEmpty(activity.lastKeyword) && TextUtils.isEmpty(keyword)) {
            activity.isSearchMode = false;
            activity.keyword = "";
            activity.refresh();

        } else {
            // Each edit queues its own delayed message; FansMessageHandler drops every one whose
            // text no longer matches the field.
            Message msg = activity.handler.obtainMessage(5, keyword);
            activity.handler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.lastKeyword = s.toString();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
