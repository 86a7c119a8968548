/*
 * Forwards a click on the back control to onBack() of the held CustomTitleOnLineLoadingActivity,
 * fixed at construction.
 */
package com.mivaro.gameunion.activity.base;

import android.view.View;

/**
 * 返回事件监听
 */
final class BackClickListener implements View.OnClickListener {

    final CustomTitleOnLineLoadingActivity activity;

    BackClickListener(CustomTitleOnLineLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBack();
    }
}
