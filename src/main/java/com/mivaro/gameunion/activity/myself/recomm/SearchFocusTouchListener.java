/*
 * On any touch, swaps the screen into search mode: shows the search container and its title, hides
 * the bar and the recommendation list, shows the search list, then focuses the input and asks for
 * the keyboard later.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.view.MotionEvent;
import android.view.View;

import com.mivaro.gameunion.R;

final class SearchFocusTouchListener implements View.OnTouchListener {

    final RecommActivity activity;

    SearchFocusTouchListener(RecommActivity activity) {this.activity=activity;}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.searchContainer.setVisibility(View.VISIBLE);
        activity.setTitleText(R.string.find_search_input_hint);
        activity.searchBar.setVisibility(View.GONE);
        activity.recommList.setVisibility(View.GONE);
        activity.searchList.setVisibility(View.VISIBLE);
        activity.searchInput.requestFocus();
        activity.showInputMethodLater(activity.searchInput);
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }

}
