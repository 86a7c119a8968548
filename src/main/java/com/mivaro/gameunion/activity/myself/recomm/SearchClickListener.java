/*
 * Requests the next page from the shared static startIndex, passing true as loadNextPage's second
 * argument.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    final RecommActivity activity;

    SearchClickListener(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void onClick(View v) {
        activity.loadNextPage(RecommActivity.startIndex, true);
    }

}
