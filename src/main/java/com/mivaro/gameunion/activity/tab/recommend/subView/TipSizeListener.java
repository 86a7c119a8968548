package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 小提示入口按宽度定高（宽:高 = 2:1）
 */
final class TipSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final SubTipView view;
    final View tip;
    private boolean sized;

    TipSizeListener(SubTipView view, View tip) {
        this.view = view;
        this.tip = tip;
    }

    @Override
    public final boolean onPreDraw() {
        if (!sized && tip.getMeasuredWidth() > 0) {
            ViewGroup.LayoutParams lp = tip.getLayoutParams();
            lp.height = tip.getMeasuredWidth() / 2;
            tip.setLayoutParams(lp);
            sized = true;
        }
        return true;
    }
}
