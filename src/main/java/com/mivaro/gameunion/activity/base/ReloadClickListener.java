/*
 * Forwards a click on the reload control to onReloadDataClick() of the held OnLineLoadingActivity,
 * which is fixed at construction.
 */
package com.mivaro.gameunion.activity.base;

import android.view.View;

/**
 * 重新加载事件监听
 */
final class ReloadClickListener implements View.OnClickListener {

    final OnLineLoadingActivity activity;

    ReloadClickListener(OnLineLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onReloadDataClick();
    }
}
