/*
 * TimerTask that, when its timer fires, asks the input method manager to show the soft keyboard
 * for the comment editor's input field; it runs on the timer's thread.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {

    final CommentActivity activity;

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.commentInput.getContext().getSystemService("input_method");
        imm.showSoftInput(activity.commentInput, 0);
    }

    ShowKeyboardTask(CommentActivity activity) {
        super();
        this.activity = activity;
    }
}
