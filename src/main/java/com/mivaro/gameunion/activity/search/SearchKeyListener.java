/*
 * Key handler for the search input. Enter starts a search with the trimmed text when
 * SearchActivity.checkInput allows it, and Back leaves results for the suggestion view.
 */
package com.mivaro.gameunion.activity.search;

import android.view.KeyEvent;
import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean bool = true;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            this.activity.searchInput.clearFocus();
            String query = this.activity.searchInput.getText().toString().trim();
            // A failed check consumes the key without searching.
            if (!SearchActivity.checkInput(this.activity))
                return bool;
            // After the search the method goes on to return false, so Enter is not consumed.
            SearchActivity.startSearch(this.activity, query, query);
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Back on key-down is consumed only while results, the loading footer or the error
            // view is visible. Otherwise a stats event is sent and returning false lets the
            // activity handle Back.
            if ((this.activity.resultListView.getVisibility() == 0) || (this.activity.bottomLoadingContainer.getVisibility() == 0) || (this.activity.bottomErrorView.getVisibility() == 0)) {
                this.activity.hideBottomLoading();
                StatsReporter.report("gue_100101_0", "bBack");
                if (this.activity.searchInput != null)
                    this.activity.searchInput.setText(null);
                this.activity.resultListView.setVisibility(View.GONE);
                this.activity.emptyText.setVisibility(View.GONE);
                this.activity.suggestionContainer.setVisibility(View.VISIBLE);
                return bool;
            }
            StatsReporter.report("gue_100100_1", "btn|" + 0);
        }
        return false;
    }
}
