/*
 * Click handler that starts a left fling on the layout's list view, which then scrolls one item
 * out to the left over several timer ticks.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

import android.view.View;

/**点击向左*/
final class LeftFlingClickListener implements android.view.View.OnClickListener {
    final SelectImageLayout layout;

    LeftFlingClickListener(SelectImageLayout selectimagelayout) {
        layout = selectimagelayout;
    }

    @Override
    public final void onClick(View v) {
        // The list view may be absent, in which case the click does nothing.
        if (layout.listView != null) {
            layout.listView.startLeftFling();
        }
    }
}
