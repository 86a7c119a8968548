/*
 * Click handler for the fourth banner: it reports a stats event with empty strings, then starts
 * BestTopicActivity from the tab activity.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.besttopic.BestTopicActivity;
import com.mivaro.gameunion.stats.StatsReporter;

final class CategoryTopicClickListener implements View.OnClickListener {
    final TabCategoryActivity activity;

    CategoryTopicClickListener(TabCategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    @Override
    public final void onClick(View view) {
        StatsReporter.report("", "");
        Context context = activity;
        if (context != null) {
            Intent intent = new Intent(context, BestTopicActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(0x10000000);
            context.startActivity(intent);
        }
    }
}
