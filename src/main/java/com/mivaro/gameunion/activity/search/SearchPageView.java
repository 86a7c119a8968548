/*
 * Interface for a search page that holds SearchQueryData and can be reset or given a pair of query
 * strings.
 */
package com.mivaro.gameunion.activity.search;

public interface SearchPageView {
    void reset();

    void setData(SearchQueryData searchQueryData);

    void setQuery(String str, String str2);

    SearchQueryData getData();
}
