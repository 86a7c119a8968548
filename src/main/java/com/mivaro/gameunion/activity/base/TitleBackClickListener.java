/*
 * Forwards a title-bar back click to onBack() of the held CustomTitleActivity, which is fixed at
 * construction.
 */
package com.mivaro.gameunion.activity.base;

import android.view.View;

/**
 * 标题栏返回事件监听
 */
final class TitleBackClickListener implements View.OnClickListener {

    final CustomTitleActivity activity;

    TitleBackClickListener(CustomTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBack();
    }
}
