package com.zentero.framework.ui.view;

import android.view.View;

/**
 * 加载失败时点击列表尾重新加载
 */
final class ClickRefreshListener implements View.OnClickListener {

    final RefreshViewLayout layout;

    ClickRefreshListener(RefreshViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.canPull()) {
            layout.setLoadState(FooterState.REFRESHING);
        }
    }
}
