/*
 * Runs a search for the tapped suggestion, passing the suggestion text and the current trimmed
 * input to SearchActivity.startSearch.
 */
package com.mivaro.gameunion.activity.search;

import android.view.View;
import android.widget.AdapterView;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        String query = (String) this.activity.suggestionAdapter.getItem(position);
        SearchActivity.startSearch(this.activity, query, this.activity.searchInput.getText().toString().trim());
    }
}
