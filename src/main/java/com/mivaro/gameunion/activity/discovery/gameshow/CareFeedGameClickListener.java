/*
 * Handles a tap on a feed's game name. It records a stats event, then opens the game detail screen
 * with the game's id and name as extras.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

final class CareFeedGameClickListener implements View.OnClickListener {
    final MyCareListItem item;

    CareFeedGameClickListener(MyCareListItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The stats string joins row position, praise text and game id with no separator, so
        // position 3, praise "12" and id "5001" give "3125001".
        StatsReporter.report("",
                this.item.position + "" + this.item.praiseCountText.getText() + ""
                        + this.item.feed.game.getGameId());

        Intent intent = new Intent(this.item.context,
                GameShowGameDetailActivity.class);
        intent.putExtra("soft_id", this.item.feed.game.getGameId());
        // 游戏名
        intent.putExtra("gamename", this.item.feed.game.getName());
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        item.context.startActivity(intent);
    }
}
