/*
 * Clears the search when the clear icon is tapped; emptying the field lets SearchTextWatcher
 * reload the full list.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.view.View;

/**
 * 搜索栏删除图标监听事件
 */
final class ClearClickListener implements View.OnClickListener {
    final FansActivity activity;

    ClearClickListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.resetSearch();
    }
}
