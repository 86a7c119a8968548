/*
 * Callback that receives a list of apps once a load has finished.
 */
package com.mivaro.gameunion.activity.search;

import java.util.List;

public interface AppListCallback {
    void onAppsLoaded(List list);
}
