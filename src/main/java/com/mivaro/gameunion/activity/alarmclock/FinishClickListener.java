package com.mivaro.gameunion.activity.alarmclock;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮：关闭页面
 */
final class FinishClickListener implements View.OnClickListener {
    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
