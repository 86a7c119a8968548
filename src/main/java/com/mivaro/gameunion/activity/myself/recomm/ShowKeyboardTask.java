/*
 * Timer task that shows the soft keyboard for editText, with flags 0, through the
 * InputMethodManager of that view's own context; it runs on the Timer's background thread.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {

    final RecommActivity activity;
    final EditText editText;

    ShowKeyboardTask(RecommActivity activity, EditText editText) {
        this.activity=activity;
        this.editText=editText;
    }

    @Override
    public final void run() {
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

}
