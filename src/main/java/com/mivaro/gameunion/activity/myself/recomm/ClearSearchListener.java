/*
 * Empties the search field on click; SearchTextWatcher then reacts to the blank text by clearing
 * the results.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.view.View;

final class ClearSearchListener implements View.OnClickListener {

    final RecommActivity activity;

    ClearSearchListener(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void onClick(View v) {
        activity.searchInput.setText("");
    }

}
