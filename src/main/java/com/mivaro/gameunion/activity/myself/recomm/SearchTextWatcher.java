/*
 * Keeps the search results and the clear icon in step with the field: blank or whitespace-only
 * text empties the search adapter's list and hides the icon, and any other text shows it.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final RecommActivity activity;

    SearchTextWatcher(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s == null || s.toString().trim().equals("")) {
            // Results are cleared as soon as the field turns blank, so earlier matches do not stay
            // listed under an empty query.
            activity.searchAdapter.getItems().clear();
            activity.searchAdapter.notifyDataSetChanged();
            activity.clearIcon.setVisibility(View.GONE);
        } else {
            activity.clearIcon.setVisibility(View.VISIBLE);
        }
    }

}
