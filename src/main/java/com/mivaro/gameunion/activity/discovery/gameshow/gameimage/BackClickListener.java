/*
 * Closes the viewer and hands the activity's feed list back to the caller as a RESULT_OK result
 * under the "game_feeds" extra.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.gameimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final ShowBigGameImagesActivity activity;

    BackClickListener(ShowBigGameImagesActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The list can carry praise and follow changes that PraiseCallback and RatingCallback
        // wrote back into feeds.
        intent.putExtra("game_feeds", activity.feeds);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
