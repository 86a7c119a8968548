/*
 * Holds the title and child-name TextViews of one grid cell, filled by CategoryAdapter when it
 * inflates the cell.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.widget.TextView;

final class CategoryViewHolder {
    final CategoryAdapter adapter;
    TextView childsView;
    TextView titleView;

    CategoryViewHolder(CategoryAdapter categoryadapter) {
    	adapter = categoryadapter;
    }
}
