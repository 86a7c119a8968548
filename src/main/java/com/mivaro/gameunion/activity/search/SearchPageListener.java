/*
 * Contract SearchPageLoadTask calls: a start hook, a background page load and result delivery.
 */
package com.mivaro.gameunion.activity.search;

import java.util.List;

public interface SearchPageListener {
    List loadItems(Integer... pageNums);

    void onLoadStart();

    void onItemsLoaded(List result);
}
