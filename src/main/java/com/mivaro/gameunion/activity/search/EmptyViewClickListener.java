package com.mivaro.gameunion.activity.search;

import android.view.View;

/**
 * 点击结果下方的空白区域: 收起软键盘
 */
final class EmptyViewClickListener implements View.OnClickListener {
    final SearchActivity activity;

    EmptyViewClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideKeyboard();
    }
}
