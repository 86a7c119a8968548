/*
 * Click handler that resets the search screen: it empties the result adapter, clears the input and
 * the suggestion list, shows the suggestion container, and hides the loading footer and result
 * views.
 */
package com.mivaro.gameunion.activity.search;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearHistoryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.resultAdapter.getItems().clear();
        this.activity.resultAdapter.notifyDataSetChanged();
        this.activity.searchInput.setText("");
        this.activity.suggestionList.clear();
        this.activity.suggestionContainer.setVisibility(View.VISIBLE);
        // Passes the list that was just cleared, so the suggestion adapter shows no entries.
        this.activity.suggestionAdapter.setData(this.activity.suggestionList);
        this.activity.hideBottomLoading();
        SearchActivity.hideResultViews(this.activity);
    }
}
