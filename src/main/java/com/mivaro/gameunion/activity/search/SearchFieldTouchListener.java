/*
 * Touch handler for the search input that acts only on finger-up. With empty or blank text it
 * hides suggestion or result views, depending on which is showing. With text it strips the query
 * through SearchActivity.stripQuery and starts a SearchSuggestTask for it. It returns false, so
 * the touch still reaches the field.
 */
package com.mivaro.gameunion.activity.search;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

final class SearchFieldTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchFieldTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP)
            if ((this.activity.searchInput.getText() == null) || (this.activity.searchInput.getText().toString().trim().equals(""))) {
                // 0 is View.VISIBLE. Visible results hide the suggestions; otherwise a visible
                // suggestion container hides both lists.
                if (this.activity.resultListView.getVisibility() == 0) {
                    this.activity.suggestionListView.setVisibility(View.GONE);
                    this.activity.suggestionContainer.setVisibility(View.GONE);
                } else if (this.activity.suggestionContainer.getVisibility() == 0) {
                    this.activity.suggestionListView.setVisibility(View.GONE);
                    this.activity.resultListView.setVisibility(View.GONE);
                }
            } else {
                this.activity.searchInput.setSelectAllOnFocus(true);
                String query = this.activity.searchInput.getText().toString().trim();
                query = SearchActivity.stripQuery(query);
                if (!TextUtils.isEmpty(query)) {
                    // The task holds keywordListener through a WeakReference, so a listener that
                    // has already been collected gets no calls.
                    SearchSuggestTask task = new SearchSuggestTask(new WeakReference(this.activity.keywordListener));
                    String[] params = new String[1];
                    params[0] = query;
                    task.execute(params);
                }
            }
        return false;
    }
}
