/*
 * Handles taps on grid cells: looks up the tapped category by position, reports a stats event with
 * the position followed by the name, and opens the category screen by name.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final TabCategoryActivity activity;

    CategoryItemClickListener(TabCategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Category category = activity.adapter.getCategory(i);
        // The empty string adds nothing, so position 2 named "RPG" is reported as "2RPG".
        StatsReporter.report("", (new StringBuilder()).append(i).append("").append(category.name).toString());
        ActivityLauncher.openGameCategory(activity, category.name);
    }
}
