/*
 * Applies a footer state to the footer view on the UI thread. FAIL shows the retry text as a
 * padded pill with no icon. NOMORE shows the no-more text with no icon. REFRESHING or DONE show
 * the loading text with the spinning icon. Any other state leaves the text as it was but still
 * clears the pill background and padding.
 */
package com.valvifen.qcoinsdk.main.customview;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zentero.framework.ui.view.FooterState;
import com.zentero.framework.util.DisplayUtil;

final class FooterStateUpdater implements Runnable {
    private final FooterState state;
    final LoadMoreFooter footer;

    FooterStateUpdater(LoadMoreFooter footer, FooterState state) {
        this.footer = footer;
        this.state = state;
    }

    @Override
    public final void run() {
        LoadMoreFooterView view = footer.footerView;
        FooterState newState = state;
        if (newState == FooterState.FAIL) {
            view.updateStatus(false, view.messages[1]);
        } else if (newState == FooterState.NOMORE) {
            view.updateStatus(false, view.messages[2]);
        } else if (newState == FooterState.REFRESHING || newState == FooterState.DONE) {
            view.updateStatus(true, view.messages[0]);
        }

        if (newState == FooterState.FAIL) {
            int radius = DisplayUtil.dpToPx(view.getContext(), 15);
            int marginTopBottom = DisplayUtil.dpToPx(view.getContext(), 5);
            view.statusText.setBackgroundResource(view.owner.resources.getDrawableId("qcsdk_bg_footer"));
            view.statusText.setPadding(radius, marginTopBottom, radius, marginTopBottom);
        } else {
            view.statusText.setBackgroundColor(Color.TRANSPARENT);
            view.statusText.setPadding(0, 0, 0, 0);
        }
        ((LinearLayout)view.getParent()).setGravity(Gravity.CENTER);
        ((LinearLayout)view.getParent()).invalidate();
    }
}
