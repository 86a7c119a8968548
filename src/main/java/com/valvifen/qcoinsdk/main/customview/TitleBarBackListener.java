/*
 * Back-button click handler that finishes the Activity holding the title bar unless it is already
 * finishing. The title bar's context must be an Activity, or the cast throws.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.app.Activity;
import android.view.View;

import com.zentero.framework.ui.BaseClickListener;

/*package*/final class TitleBarBackListener extends BaseClickListener {

    final QcSdkTitleBarLayout titleBar;

    TitleBarBackListener (QcSdkTitleBarLayout titleBarLayout) {
        super();
        titleBar = titleBarLayout;
    }

    @Override
    public final void onViewClick(View v) {
        // 仅在Activity未结束时关闭
        if(!((Activity)titleBar.getContext()).isFinishing()){
            ((Activity)titleBar.getContext()).finish();
        }
    }
}
