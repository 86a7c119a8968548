/*
 * Footer for load-more lists that builds a centered LinearLayout holding a 50 dp tall
 * LoadMoreFooterView and forwards each footer state change to it. Changes are applied by a
 * FooterStateUpdater posted 100 ms later on the footer view, so createView must have run before
 * any state change arrives.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.qcoinsdk.QcSdkResources;
import com.zentero.framework.ui.view.FooterState;
import com.zentero.framework.ui.view.RefreshFooter;
import com.zentero.framework.util.DisplayUtil;

/**
 * 加载更多控件(尾部显示更多)
 */
public final class LoadMoreFooter extends RefreshFooter {
    QcSdkResources resources;

    public LoadMoreFooter(Context context) {
        super(context);
        resources = QcSdkResources.getInstance(context);
    }

    LoadMoreFooterView footerView;

    @Override
    protected final View createView() {
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setGravity(Gravity.CENTER);

        footerView = new LoadMoreFooterView(this, context);
        footerView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        DisplayUtil.dpToPx(context, 50)));

        wrapper.addView(footerView);
        return wrapper;
    }

    @Override
    protected final void onStateChanged(FooterState newState) {
        footerView.postDelayed(new FooterStateUpdater(this, newState), 100L);
    }
}
