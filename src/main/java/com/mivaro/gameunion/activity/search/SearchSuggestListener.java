/*
 * Contract SearchSuggestTask calls: a start hook, a background suggestion load by keyword and
 * result delivery.
 */
package com.mivaro.gameunion.activity.search;

import java.util.List;

public interface SearchSuggestListener {
    List loadSuggestions(String... keywords);

    void onLoadStart();

    void onSuggestionsLoaded(List result);
}
