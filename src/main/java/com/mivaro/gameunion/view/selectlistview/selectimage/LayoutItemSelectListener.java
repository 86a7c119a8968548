/*
 * Relays a selection from the list to a SelectImageLayout by recording the chosen info and showing
 * its label in the layout's title view.
 */
package com.mivaro.gameunion.view.selectlistview.selectimage;

import android.text.TextUtils;

/**
 * 展位选中事件
 */
final class LayoutItemSelectListener implements OnItemSelectedListener {
    final SelectImageLayout layout;

    LayoutItemSelectListener(SelectImageLayout selectimagelayout) {
        layout = selectimagelayout;
    }

    @Override
    public final void onItemSelected(SelectImageInfo info) {
        if (layout.titleView != null && info != null) {
            layout.selectedInfo = info;
            // An empty label leaves the old title text in place, though selectedInfo has already
            // changed.
            if (!TextUtils.isEmpty(info.label)) {
                layout.titleView.setText(info.label);
            }
        }
    }
}
