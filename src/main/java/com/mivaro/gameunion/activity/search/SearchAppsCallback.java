/*
 * Receives related apps for one search result row and replaces that row's group in the adapter.
 * Null entries are dropped. When at least one app remains, a new AppGroup holding them, with the
 * stored game as header, is set at the holder's position and the adapter is refreshed. An empty
 * list, or one with only nulls, changes nothing.
 */
package com.mivaro.gameunion.activity.search;

import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

final class SearchAppsCallback implements AppListCallback {
    final SearchResultsHolder holder;
    final GameApp app;

    SearchAppsCallback(SearchResultsHolder resultsHolder, GameApp gameApp) {
        this.holder = resultsHolder;
        this.app = gameApp;
    }

    @Override
    public final void onAppsLoaded(List list) {
        if (!ListUtil.isEmpty(list)) {
            AppGroup group = new AppGroup();
            List apps = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                GameApp app = (GameApp) list.get(i);
                if (app != null)
                    apps.add(app);
            }
            if (!ListUtil.isEmpty(apps)) {
                group.apps = apps;
                group.headerApp = app;
                // set replaces in place, so holder.position must still be a valid index into
                // groups.
                holder.adapter.groups.set(holder.position, group);
                holder.adapter.notifyDataSetChanged();
            }
        }
    }
}
