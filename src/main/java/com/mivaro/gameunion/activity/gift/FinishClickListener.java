/*
 * Click listener that closes the GiftActivity it was given by calling finish() whenever the view
 * is clicked.
 */
package com.mivaro.gameunion.activity.gift;

import android.view.View;

/**
 * 具体结束活动
 * 
 */
final class FinishClickListener implements View.OnClickListener {
    final GiftActivity activity;

    FinishClickListener(GiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
