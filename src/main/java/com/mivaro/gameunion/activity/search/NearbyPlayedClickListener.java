/*
 * Click handler that opens the NearByPlayedGames screen from the search activity with an explicit
 * intent that carries no extras.
 */
package com.mivaro.gameunion.activity.search;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.simplewebview.NearByPlayedGames;

final class NearbyPlayedClickListener implements View.OnClickListener {
    final SearchActivity activity;

    NearbyPlayedClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, NearByPlayedGames.class));
    }
}
