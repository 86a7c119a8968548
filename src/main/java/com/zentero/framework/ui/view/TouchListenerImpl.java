package com.zentero.framework.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * 正在拉动刷新头或尾时吃掉内容控件的触摸，内容不跟着滚动
 */
final class TouchListenerImpl implements View.OnTouchListener {

    final RefreshViewLayout layout;

    TouchListenerImpl(RefreshViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return isPulling(layout.headerState) || isPulling(layout.footerState);
    }

    private static boolean isPulling(PullState state) {
        return state == PullState.PULL_TO_REFRESH || state == PullState.RELEASE_TO_REFRESH;
    }
}
