package com.zentero.framework.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 包住 ScrollRefreshable 内容的滚动容器
 */
public class RefreshScrollView extends ScrollView implements RefreshView {

    private OnScrollToBottomListener scrollToBottomListener;

    public RefreshScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean isReachTheTop() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean isReachTheBottom() {
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        return getScrollY() + getHeight() >= child.getBottom();
    }

    @Override
    public void scrollToTop(boolean smooth) {
        if (smooth) {
            smoothScrollTo(0, 0);
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    public void scrollToBottom(boolean smooth) {
        int bottom = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getBottom() - getHeight());
        if (smooth) {
            smoothScrollTo(0, bottom);
        } else {
            scrollTo(0, bottom);
        }
    }

    @Override
    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt && scrollToBottomListener != null && isReachTheBottom()) {
            scrollToBottomListener.onScrollToBottom();
        }
    }
}
