/*
 * Hides the search field's soft keyboard whenever the list is touched.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.gameunion.common.util.InputMethodUtils;

/**
 * 隐藏键盘
 */
final class KeyboardHideListener implements View.OnTouchListener {
    final FansActivity activity;

    KeyboardHideListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.searchEdit != null) {
            InputMethodUtils.hideSoftInput(this.activity, this.activity.searchEdit);

        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles
        // clicks.
        return false;
    }
}
