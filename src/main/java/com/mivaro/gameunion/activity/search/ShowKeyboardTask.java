/*
 * TimerTask that asks the input method service to show the soft keyboard for the search input. It
 * does nothing when the activity, the input field or the service is null.
 */
package com.mivaro.gameunion.activity.search;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final SearchActivity activity;

    ShowKeyboardTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity host = this.activity;
        EditText editText = this.activity.searchInput;
        if ((host != null) && (editText != null)) {
            InputMethodManager manager = (InputMethodManager) host.getSystemService("input_method");
            if (manager != null)
                manager.showSoftInput(editText, 1);
        }
    }
}
