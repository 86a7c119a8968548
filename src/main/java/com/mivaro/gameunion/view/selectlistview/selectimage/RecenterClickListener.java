/*
 * Click handler that starts a recenter on the layout's list view, which then brings the previous
 * item in from the left over several timer ticks.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

import android.view.View;

/**点击返回*/
final class RecenterClickListener implements android.view.View.OnClickListener {
    final SelectImageLayout layout;

    RecenterClickListener(SelectImageLayout selectimagelayout) {
        layout = selectimagelayout;
    }

    @Override
    public final void onClick(View v) {
        // The list view may be absent, in which case the click does nothing.
        if (layout.listView != null) {
            layout.listView.startRecenter();
        }
    }
}
