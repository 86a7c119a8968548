/*
 * Forwards token-update broadcasts to its sub view, but only while that view's root is bound and
 * visible, so hidden or unbound sub views ignore them.
 */
package com.mivaro.gameunion.view.loginview.subview.username;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SubViewReceiver extends BroadcastReceiver {

    final BaseSubView subView;

    SubViewReceiver(BaseSubView subView) {
        this.subView = subView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && subView.rootView != null && subView.rootView.getVisibility() == View.VISIBLE) {
            subView.handleTokenUpdate(intent);
        }
    }
}
