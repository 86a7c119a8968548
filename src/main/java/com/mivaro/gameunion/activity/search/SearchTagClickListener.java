/*
 * Handles taps on the chips built by SearchPageCallback, reading the entity and index stored as
 * view tags. A chip with a non-empty value and a name that is non-empty and not "0" opens the game
 * detail for that name. Otherwise a non-empty id starts a search that uses the id as both
 * arguments. Each action first reports a stats event with the index, a flag of 1 for detail or 0
 * for search, and the id length.
 */
package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.StringTripleEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

final class SearchTagClickListener implements View.OnClickListener {
    final SearchPageCallback owner;

    SearchTagClickListener(SearchPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        StringTripleEntity entity = (StringTripleEntity) view.getTag(R.id.search_entity);
        // Unboxing needs the index tag to be present; SearchPageCallback sets both tags on each
        // chip it builds.
        int index = ((Integer) view.getTag(R.id.search_index)).intValue();
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.value)) {
                if ((!TextUtils.isEmpty(entity.name)) && (!entity.name.equals("0"))) {
                    // id may be null on this path, so a length of 0 is reported in that case.
                    StatsReporter.report("gue_100100_1", "lWords|" + index + "|" + "1" + "|" + (entity.id == null ? 0 : entity.id.length()));
                    ActivityLauncher.openGameDetail(this.owner.activity, entity.name, (String) null, false);
                } else if (!TextUtils.isEmpty(entity.id)) {
                    StatsReporter.report("gue_100100_1", "lWords|" + index + "|" + "0" + "|" + entity.id.length());
                    SearchActivity.startSearch(this.owner.activity, entity.id, entity.id);
                }
            } else if (!TextUtils.isEmpty(entity.id)) {
                StatsReporter.report("gue_100100_1", "lWords|" + index + "|" + "0" + "|" + entity.id.length());
                SearchActivity.startSearch(this.owner.activity, entity.id, entity.id);
            }
        }
    }
}
