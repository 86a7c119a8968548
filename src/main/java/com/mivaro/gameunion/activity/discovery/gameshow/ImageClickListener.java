/*
 * Opens the full-size image viewer for a feed picture after recording a stats event. It passes the
 * adapter's whole feed list and the tapped position, so the viewer can page through every feed.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.gameimage.ShowBigGameImagesActivity;
import com.mivaro.gameunion.stats.StatsReporter;

final class ImageClickListener implements View.OnClickListener {
    final MyCareListItem item;

    ImageClickListener(MyCareListItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.report("",
                this.item.position + "" + this.item.praiseCountText.getText() + ""
                        + this.item.feed.game.getGameId());
        Intent intent1 = new Intent(this.item.context,
                ShowBigGameImagesActivity.class);
        Bundle bundle = new Bundle();
        // Uses the key "game_feeds", the same key GameShowFragment.onGalleryResult reads back.
        bundle.putParcelableArrayList("game_feeds", this.item.adapter.feeds);
        bundle.putInt("game_feeds_position", item.position);
        intent1.putExtras(bundle);

        // startActivityForResult exists only on Activity; with any other context nothing opens.
        if (item.context instanceof Activity) {
            ((Activity) item.context).startActivityForResult(intent1, 688);
        }
    }
}
