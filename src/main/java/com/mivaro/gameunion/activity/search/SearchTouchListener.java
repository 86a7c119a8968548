/*
 * Hides the soft keyboard on any touch of the attached view and returns false, so the view still
 * handles the event.
 */
package com.mivaro.gameunion.activity.search;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.hideKeyboard();
        return false;
    }
}
